/*
 * Holds one decoded result as plain mutable fields: a code and msg string plus two lists, data of
 * DataBean rows and data2 of Data2Bean rows. Nothing is computed or checked. Each setter stores
 * the reference it is given and each getter hands it back, so a list passed in stays shared with
 * whoever built it. Unset fields stay null, and the int IDX stays 0.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class Data_FootballLottery {

    private String code;
    private String msg;
    /**
     * May be null or empty, since no default list is created, so code iterating it must check
     * first.
     */
    private List<DataBean> data;
    /**
     * Kept apart from data, with its own element type; this class links the two lists in no way
     * and does not require them to have the same length.
     */
    private List<Data2Bean> data2;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    public void setData2(List<Data2Bean> data2) {
        this.data2 = data2;
    }

    /**
     * One row of the data list. Every field except IDX is a String, so any numeric or date value
     * in it comes as text and must be parsed by the code that reads it.
     */
    public static class DataBean {

        private String D;
        private String A;
        private String MDATE;
        private String H;
        private String A_CN_ABBR;
        /**
         * A primitive int, so a missing value reads as 0 rather than null, and that 0 cannot be
         * told apart from an explicit zero.
         */
        private int IDX;
        /**
         * Typed String here, whereas the field of the same name in Data_Homepage.MATCH14Bean is
         * Object, so the same key is read differently in the two models.
         */
        private String RESULT;
        private String UDATE;
        private String MNUM;
        private String MATCHSS_ID;
        private String L_CN_ABBR;
        private String H_CN_ABBR;
        /**
         * CDATE, UDATE, MDATE and ENDDATE are kept as raw strings with no format check.
         * DateUtils.getFormatDate accepts only the yyyy-MM-dd HH:mm:ss form and returns an empty
         * string for any other text.
         */
        private String CDATE;
        private String ENDDATE;

        public String getD() {
            return D;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getA() {
            return A;
        }

        public void setA(String A) {
            this.A = A;
        }

        public String getMDATE() {
            return MDATE;
        }

        public void setMDATE(String MDATE) {
            this.MDATE = MDATE;
        }

        public String getH() {
            return H;
        }

        public void setH(String H) {
            this.H = H;
        }

        public String getA_CN_ABBR() {
            return A_CN_ABBR;
        }

        public void setA_CN_ABBR(String A_CN_ABBR) {
            this.A_CN_ABBR = A_CN_ABBR;
        }

        public int getIDX() {
            return IDX;
        }

        public void setIDX(int IDX) {
            this.IDX = IDX;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getUDATE() {
            return UDATE;
        }

        public void setUDATE(String UDATE) {
            this.UDATE = UDATE;
        }

        public String getMNUM() {
            return MNUM;
        }

        public void setMNUM(String MNUM) {
            this.MNUM = MNUM;
        }

        public String getMATCHSS_ID() {
            return MATCHSS_ID;
        }

        public void setMATCHSS_ID(String MATCHSS_ID) {
            this.MATCHSS_ID = MATCHSS_ID;
        }

        public String getL_CN_ABBR() {
            return L_CN_ABBR;
        }

        public void setL_CN_ABBR(String L_CN_ABBR) {
            this.L_CN_ABBR = L_CN_ABBR;
        }

        public String getH_CN_ABBR() {
            return H_CN_ABBR;
        }

        public void setH_CN_ABBR(String H_CN_ABBR) {
            this.H_CN_ABBR = H_CN_ABBR;
        }

        public String getCDATE() {
            return CDATE;
        }

        public void setCDATE(String CDATE) {
            this.CDATE = CDATE;
        }

        public String getENDDATE() {
            return ENDDATE;
        }

        public void setENDDATE(String ENDDATE) {
            this.ENDDATE = ENDDATE;
        }
    }

    /**
     * One row of the data2 list. Like DataBean, it only stores and returns values and has no
     * derived fields.
     */
    public static class Data2Bean {

        private String STATUS;
        /**
         * MONEYCT, MONEY and PRICE are strings, so any arithmetic on them needs parsing first, and
         * that parsing can fail on empty or non-numeric text.
         */
        private String MONEYCT;
        private String CT1;
        private String CT2;
        /**
         * Declared as Object rather than String, so a caller must check for null and the runtime
         * type before casting. BPURL and PLANFILE work the same way.
         */
        private Object EDATE;
        private Object BPURL;
        private String PRICE;
        private String USER_ID;
        private String SDATE;
        private String MONEY;
        private String PLAN_ID;
        private Object PLANFILE;
        /**
         * MNUM and CDATE repeat names that DataBean also has, but nothing here ties a Data2Bean to
         * a DataBean row.
         */
        private String MNUM;
        private String CDATE;
        private String TYPE;
        /**
         * Separate from the outer class's lower-case code field. The two hold independent values,
         * read through getCODE and getCode.
         */
        private String CODE;

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getMONEYCT() {
            return MONEYCT;
        }

        public void setMONEYCT(String MONEYCT) {
            this.MONEYCT = MONEYCT;
        }

        public String getCT1() {
            return CT1;
        }

        public void setCT1(String CT1) {
            this.CT1 = CT1;
        }

        public String getCT2() {
            return CT2;
        }

        public void setCT2(String CT2) {
            this.CT2 = CT2;
        }

        /**
         * Returns the stored Object without conversion; the caller has to cast it.
         */
        public Object getEDATE() {
            return EDATE;
        }

        public void setEDATE(Object EDATE) {
            this.EDATE = EDATE;
        }

        public Object getBPURL() {
            return BPURL;
        }

        public void setBPURL(Object BPURL) {
            this.BPURL = BPURL;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getSDATE() {
            return SDATE;
        }

        public void setSDATE(String SDATE) {
            this.SDATE = SDATE;
        }

        public String getMONEY() {
            return MONEY;
        }

        public void setMONEY(String MONEY) {
            this.MONEY = MONEY;
        }

        public String getPLAN_ID() {
            return PLAN_ID;
        }

        public void setPLAN_ID(String PLAN_ID) {
            this.PLAN_ID = PLAN_ID;
        }

        public Object getPLANFILE() {
            return PLANFILE;
        }

        public void setPLANFILE(Object PLANFILE) {
            this.PLANFILE = PLANFILE;
        }

        public String getMNUM() {
            return MNUM;
        }

        public void setMNUM(String MNUM) {
            this.MNUM = MNUM;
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
    }
}
