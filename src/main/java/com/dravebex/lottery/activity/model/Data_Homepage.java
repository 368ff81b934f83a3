/*
 * Holds one decoded result as plain mutable fields: a code and msg string, a single REST object,
 * and two lists, PICLIST of PICLISTBean and MATCH14 of MATCH14Bean. Each accessor only stores or
 * returns the reference it is given, with no copying, validation or defaults. Unset objects and
 * lists therefore stay null, and the int IDX stays 0. MATCH14Bean matches
 * Data_FootballLottery.DataBean field for field, except that its RESULT is an Object.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class Data_Homepage {

    private String code;
    /**
     * The field has the same name as its nested type REST. Java keeps field names and type names
     * apart, so REST in a type position still means the class.
     */
    private REST REST;
    private String msg;
    /**
     * Field names are upper case, as in the other model class, and the getters and setters keep
     * that spelling, for example getPICLIST and getMATCH14.
     */
    private List<PICLISTBean> PICLIST;
    private List<MATCH14Bean> MATCH14;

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

    public REST getREST() {
        return REST;
    }

    public void setREST(REST REST) {
        this.REST = REST;
    }

    public List<PICLISTBean> getPICLIST() {
        return PICLIST;
    }

    public void setPICLIST(List<PICLISTBean> PICLIST) {
        this.PICLIST = PICLIST;
    }

    public List<MATCH14Bean> getMATCH14() {
        return MATCH14;
    }

    public void setMATCH14(List<MATCH14Bean> MATCH14) {
        this.MATCH14 = MATCH14;
    }

    /**
     * Holds four string fields in two pairs by suffix, PLAN_ID14 with REST14 and PLAN_ID9 with
     * REST9. Nothing here checks that both halves of a pair are set.
     */
    public static class REST {

        public String getPLAN_ID14() {
            return PLAN_ID14;
        }

        public void setPLAN_ID14(String PLAN_ID14) {
            this.PLAN_ID14 = PLAN_ID14;
        }

        public String getREST14() {
            return REST14;
        }

        public void setREST14(String REST14) {
            this.REST14 = REST14;
        }

        public String getREST9() {
            return REST9;
        }

        public void setREST9(String REST9) {
            this.REST9 = REST9;
        }

        public String getPLAN_ID9() {
            return PLAN_ID9;
        }

        public void setPLAN_ID9(String PLAN_ID9) {
            this.PLAN_ID9 = PLAN_ID9;
        }

        /**
         * Declared after the accessors that use them. Member order in a Java class has no effect
         * on access, so these lines can be moved without changing behaviour.
         */
        private String PLAN_ID14;
        private String REST14;
        private String REST9;
        private String PLAN_ID9;
    }

    /**
     * One entry of PICLIST. Every field is a String, including CREATETIME and the ids, so sorting
     * or comparing them as numbers needs parsing first.
     */
    public static class PICLISTBean {

        private String BZ;
        private String CONTENT;
        private String CREATETIME;
        private String MASTER_ID;
        private String NAME;
        private String PATH;
        private String PICTURES_ID;
        private String TITLE;

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getMASTER_ID() {
            return MASTER_ID;
        }

        public void setMASTER_ID(String MASTER_ID) {
            this.MASTER_ID = MASTER_ID;
        }

        public String getPATH() {
            return PATH;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public String getPICTURES_ID() {
            return PICTURES_ID;
        }

        public void setPICTURES_ID(String PICTURES_ID) {
            this.PICTURES_ID = PICTURES_ID;
        }

        public String getBZ() {
            return BZ;
        }

        public void setBZ(String BZ) {
            this.BZ = BZ;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }

    /**
     * One entry of MATCH14. Apart from RESULT, its fields and types match
     * Data_FootballLottery.DataBean, but the two classes share no base type. Code that handles
     * both must be written twice or must copy fields across.
     */
    public static class MATCH14Bean {

        private String D;
        private String A;
        private String MDATE;
        private String H;
        private String A_CN_ABBR;
        /**
         * A primitive int, so when the value is absent it stays 0, which cannot be told apart from
         * a real 0.
         */
        private int IDX;
        /**
         * Object, not String: a caller must test for null and for the actual runtime type before
         * casting, unlike the String RESULT in DataBean.
         */
        private Object RESULT;
        private String UDATE;
        private String MNUM;
        private String MATCHSS_ID;
        private String L_CN_ABBR;
        private String H_CN_ABBR;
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

        /**
         * Returns the raw Object; no conversion to text happens here.
         */
        public Object getRESULT() {
            return RESULT;
        }

        public void setRESULT(Object RESULT) {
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
}
