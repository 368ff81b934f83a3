/*
 * Holds one purchase-detail response: a status code, a message, one DataBean under data and a list
 * of Data2Bean under data2. Unlike the inner classes in the other models, both nested types are
 * static, so they can be built and used without an enclosing Data_Buyed. All fields are strings
 * except IDX. Both nested types carry USER_ID, PLAN_ID, BUYRATE and CDATE, and nothing here links
 * or syncs those pairs; each is set on its own.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class Data_Buyed {

    /**
     * data is a single DataBean, not a list, while data2 is a list; both are null until set.
     */
    private DataBean data;
    private String code;
    private String msg;
    private List<Data2Bean> data2;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    public void setData2(List<Data2Bean> data2) {
        this.data2 = data2;
    }

    /**
     * Static nested class: new Data_Buyed.DataBean() works without an outer instance and holds no
     * reference to one.
     */
    public static class DataBean {

        /**
         * SDATE, ODATE, EDATE and CDATE are unparsed strings, so ordering or comparing them as
         * dates needs parsing by the caller.
         */
        private String SDATE;
        private String ODATE;
        private String USER_ID;
        private String PLANFILE;
        private String EDATE;
        private String CDATE;
        private String TYPE;
        /**
         * CODE is separate from the outer code field: Data_Buyed.getCode returns the outer value
         * and DataBean.getCODE returns this one, and setting either leaves the other unchanged.
         */
        private String CODE;
        private String PLAN_ID;
        /**
         * MNUM, PRICE, MONEYCT, BUYCT, MONEY, MYBUYCT and BUYRATE are all strings with no
         * conversion or range check here, so arithmetic needs parsing by the caller, and a null or
         * non-numeric value would fail that parse.
         */
        private String MNUM;
        private String PRICE;
        private String MONEYCT;
        private String BUYCT;
        private String BPURL;
        private String MONEY;
        private String STATUS;
        private String MYBUYCT;
        private String BUYRATE;

        public String getSDATE() {
            return SDATE;
        }

        public void setSDATE(String SDATE) {
            this.SDATE = SDATE;
        }

        public String getODATE() {
            return ODATE;
        }

        public void setODATE(String ODATE) {
            this.ODATE = ODATE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getPLANFILE() {
            return PLANFILE;
        }

        public void setPLANFILE(String PLANFILE) {
            this.PLANFILE = PLANFILE;
        }

        public String getEDATE() {
            return EDATE;
        }

        public void setEDATE(String EDATE) {
            this.EDATE = EDATE;
        }

        public String getCDATE() {
            return CDATE;
        }

        public void setCDATE(String CDATE) {
            this.CDATE = CDATE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getPLAN_ID() {
            return PLAN_ID;
        }

        public void setPLAN_ID(String PLAN_ID) {
            this.PLAN_ID = PLAN_ID;
        }

        public String getMNUM() {
            return MNUM;
        }

        public void setMNUM(String MNUM) {
            this.MNUM = MNUM;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getMONEYCT() {
            return MONEYCT;
        }

        public void setMONEYCT(String MONEYCT) {
            this.MONEYCT = MONEYCT;
        }

        public String getBUYCT() {
            return BUYCT;
        }

        public void setBUYCT(String BUYCT) {
            this.BUYCT = BUYCT;
        }

        public String getBPURL() {
            return BPURL;
        }

        public void setBPURL(String BPURL) {
            this.BPURL = BPURL;
        }

        public String getMONEY() {
            return MONEY;
        }

        public void setMONEY(String MONEY) {
            this.MONEY = MONEY;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getMYBUYCT() {
            return MYBUYCT;
        }

        public void setMYBUYCT(String MYBUYCT) {
            this.MYBUYCT = MYBUYCT;
        }

        public String getBUYRATE() {
            return BUYRATE;
        }

        public void setBUYRATE(String BUYRATE) {
            this.BUYRATE = BUYRATE;
        }
    }

    /**
     * Static nested class used as the element type of data2; each element is independent and holds
     * no reference to a Data_Buyed.
     */
    public static class Data2Bean {

        /**
         * IDX is the only int field and reads 0 when never set, so an unset index can't be told
         * apart from an explicit 0.
         */
        private int IDX;
        /**
         * This BUYRATE is independent of the one in DataBean; setting one leaves the other
         * unchanged.
         */
        private String BUYRATE;
        private String USER_ID;
        private String PLAN_ID;
        private String USERNAME;
        private String MATCHORDER_ID;
        /**
         * BUYMONEY and RESULTMONEY are strings, so comparing or totalling them across list
         * elements needs parsing first.
         */
        private String BUYMONEY;
        private String CDATE;
        private String RESULTMONEY;

        public int getIDX() {
            return IDX;
        }

        public void setIDX(int IDX) {
            this.IDX = IDX;
        }

        public String getBUYRATE() {
            return BUYRATE;
        }

        public void setBUYRATE(String BUYRATE) {
            this.BUYRATE = BUYRATE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getPLAN_ID() {
            return PLAN_ID;
        }

        public void setPLAN_ID(String PLAN_ID) {
            this.PLAN_ID = PLAN_ID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getMATCHORDER_ID() {
            return MATCHORDER_ID;
        }

        public void setMATCHORDER_ID(String MATCHORDER_ID) {
            this.MATCHORDER_ID = MATCHORDER_ID;
        }

        public String getBUYMONEY() {
            return BUYMONEY;
        }

        public void setBUYMONEY(String BUYMONEY) {
            this.BUYMONEY = BUYMONEY;
        }

        public String getCDATE() {
            return CDATE;
        }

        public void setCDATE(String CDATE) {
            this.CDATE = CDATE;
        }

        public String getRESULTMONEY() {
            return RESULTMONEY;
        }

        public void setRESULTMONEY(String RESULTMONEY) {
            this.RESULTMONEY = RESULTMONEY;
        }
    }
}
