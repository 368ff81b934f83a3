/*
 * Holds one parsed response as plain mutable values: an outer envelope with a code, a message and
 * one nested Data record, where Data carries a single flat set of match fields. Nothing here
 * reads, validates or derives anything; every setter stores its argument as given and every getter
 * returns the stored value, so callers fill the object field by field and read it back. Data is a
 * non-static inner class, so each Data instance is bound to an enclosing CPGuessDetialModel and
 * cannot exist without one. Apart from ZAN, which is an int, every field is a String and stays
 * null until set.
 */
package com.dravebex.lottery.activity.model;

public class CPGuessDetialModel {
    /**
     * Null until setData is called; getData hands back this same reference, so changes made
     * through it are seen by every holder of this model.
     */
    private Data data;
    /**
     * code and msg are kept as raw text; nothing here compares code against any value, so deciding
     * success or failure is left to the caller.
     */
    private String code;
    private String msg;

    /**
     * Stores the reference without copying; passing null clears the nested record, and later
     * getData calls then return null.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns null when setData was never called, so readers should test for it before reaching
     * into the nested record.
     */
    public Data getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Because this class is not static, creating one needs an outer instance (outer.new Data()),
     * and its implicit constructor takes that enclosing instance as a hidden first parameter, so
     * reflection-based creation must supply one.
     */
    public class Data {
        /**
         * Fields are declared in no fixed grouping and their accessors follow a different order,
         * so look members up by name rather than by position; no field depends on another.
         */
        private String HH2;
        private String D2;
        private String HA2;
        private String A2;
        /**
         * The H_ and A_ prefixed fields (H_CN_ABBR, A_CN_ABBR, H_CN_ABBR_LOGO, A_CN_ABBR_LOGO) are
         * separate values with no link kept between them; setting one never updates its
         * counterpart.
         */
        private String H_CN_ABBR_LOGO;
        private String HH;
        /**
         * The only primitive field: it starts at 0 rather than null, so a record where ZAN was
         * never set reads the same as one explicitly set to 0.
         */
        private int ZAN;
        /**
         * S0 through S7 form eight independent text fields; S0, S1 and S2 are declared here and S3
         * to S7 further down, and no method reads them as a group.
         */
        private String S2;
        private String S1;
        private String S0;
        /**
         * Kept as text, so any numeric use needs the caller to parse it, and a null or non-numeric
         * value only surfaces at that point.
         */
        private String FIXEDODDS;
        private String DD;
        private String L_CN_ABBR;
        private String DH;
        /**
         * CDATE, MDATE and UDATE are unparsed strings; no format is checked on set, so comparison
         * or date arithmetic means parsing them first.
         */
        private String CDATE;
        private String FULL;
        /**
         * RESULTHALF, RESULTF, RESULT, RESULTCT and RESULTPL are each stored separately, with no
         * check that they agree with one another or with HALF and FULL.
         */
        private String RESULTHALF;
        private String A_CN_ABBR_LOGO;
        private String AD;
        private String AA;
        /**
         * A String rather than a boolean, so callers must test its text; null, empty and any
         * unexpected value all pass through set and get unchanged.
         */
        private String ISFIXEDODDS;
        private String AH;
        private String D;
        private String RESULTF;
        private String A;
        /**
         * The four-digit S fields number 28 in all, in six runs: S0000 to S0005, S0100 to S0105,
         * S0200 to S0205, S0300 to S0303, S0400 to S0402 and S0500 to S0502; no field exists for
         * other numbers such as S0304 or S0403.
         */
        private String S0401;
        private String S0402;
        private String MDATE;
        private String S0502;
        private String S0400;
        private String S0500;
        private String S0501;
        /**
         * This STATUS is unrelated to the outer code field; each is set on its own and neither is
         * checked against the other.
         */
        private String STATUS;
        private String H;
        private String S0101;
        private String A_CN_ABBR;
        private String S0005;
        private String S0100;
        private String S0103;
        private String RESULT;
        private String S0102;
        private String S0000;
        private String H_CN_ABBR;
        private String S0002;
        private String S0105;
        /**
         * Held as text, so leading zeros or non-digit characters survive unchanged.
         */
        private String NUM;
        private String S0001;
        private String S0104;
        private String RESULTCT;
        private String S0004;
        private String S0003;
        private String HD2;
        /**
         * MATCH_ID and PLANSINGL_ID are Strings, so identifiers of any length keep their exact
         * digits with no int or long overflow.
         */
        private String MATCH_ID;
        private String HD;
        private String S0200;
        private String S0303;
        private String S0302;
        private String S0202;
        private String HA;
        private String S0201;
        private String S0204;
        private String S0203;
        private String DA;
        private String S0301;
        private String S0205;
        private String S0300;
        private String S3;
        private String S4;
        private String S5;
        private String PLANSINGL_ID;
        private String S6;
        private String MCODE;
        private String S7;
        private String H2;
        private String RESULTPL;
        private String UDATE;
        private String HALF;

        /**
         * Every setter below is a plain assignment with no trimming, null check or copy, so the
         * matching getter returns exactly the reference last passed in.
         */
        public void setHA2(String HA2) {
            this.HA2 = HA2;
        }

        /**
         * Getters return the stored value directly; there is no fallback or default for a null
         * field.
         */
        public String getHA2() {
            return HA2;
        }

        public void setA2(String A2) {
            this.A2 = A2;
        }

        public String getA2() {
            return A2;
        }

        public void setH_CN_ABBR_LOGO(String H_CN_ABBR_LOGO) {
            this.H_CN_ABBR_LOGO = H_CN_ABBR_LOGO;
        }

        public String getH_CN_ABBR_LOGO() {
            return H_CN_ABBR_LOGO;
        }

        public void setHH(String HH) {
            this.HH = HH;
        }

        public String getHH() {
            return HH;
        }

        /**
         * Accepts any int, negatives included; there is no range check.
         */
        public void setZAN(int ZAN) {
            this.ZAN = ZAN;
        }

        /**
         * Returns 0 for a fresh Data, following Java's default for int fields.
         */
        public int getZAN() {
            return ZAN;
        }

        public void setS2(String S2) {
            this.S2 = S2;
        }

        public String getS2() {
            return S2;
        }

        public void setS1(String S1) {
            this.S1 = S1;
        }

        public String getS1() {
            return S1;
        }

        public void setS0(String S0) {
            this.S0 = S0;
        }

        public String getS0() {
            return S0;
        }

        public void setFIXEDODDS(String FIXEDODDS) {
            this.FIXEDODDS = FIXEDODDS;
        }

        public String getFIXEDODDS() {
            return FIXEDODDS;
        }

        public void setDD(String DD) {
            this.DD = DD;
        }

        public String getDD() {
            return DD;
        }

        public void setL_CN_ABBR(String L_CN_ABBR) {
            this.L_CN_ABBR = L_CN_ABBR;
        }

        public String getL_CN_ABBR() {
            return L_CN_ABBR;
        }

        public void setDH(String DH) {
            this.DH = DH;
        }

        public String getDH() {
            return DH;
        }

        /**
         * Overwrites without comparing to MDATE or UDATE, so no order among the three date strings
         * is kept.
         */
        public void setCDATE(String CDATE) {
            this.CDATE = CDATE;
        }

        public String getCDATE() {
            return CDATE;
        }

        public void setFULL(String FULL) {
            this.FULL = FULL;
        }

        public String getFULL() {
            return FULL;
        }

        public void setRESULTHALF(String RESULTHALF) {
            this.RESULTHALF = RESULTHALF;
        }

        public String getRESULTHALF() {
            return RESULTHALF;
        }

        public void setA_CN_ABBR_LOGO(String A_CN_ABBR_LOGO) {
            this.A_CN_ABBR_LOGO = A_CN_ABBR_LOGO;
        }

        public String getA_CN_ABBR_LOGO() {
            return A_CN_ABBR_LOGO;
        }

        public void setAD(String AD) {
            this.AD = AD;
        }

        public String getAD() {
            return AD;
        }

        public void setAA(String AA) {
            this.AA = AA;
        }

        public String getAA() {
            return AA;
        }

        /**
         * Does not touch FIXEDODDS; the two are stored independently and can disagree.
         */
        public void setISFIXEDODDS(String ISFIXEDODDS) {
            this.ISFIXEDODDS = ISFIXEDODDS;
        }

        public String getISFIXEDODDS() {
            return ISFIXEDODDS;
        }

        public void setAH(String AH) {
            this.AH = AH;
        }

        public String getAH() {
            return AH;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getD() {
            return D;
        }

        public void setRESULTF(String RESULTF) {
            this.RESULTF = RESULTF;
        }

        public String getRESULTF() {
            return RESULTF;
        }

        public void setA(String A) {
            this.A = A;
        }

        public String getA() {
            return A;
        }

        public void setS0401(String S0401) {
            this.S0401 = S0401;
        }

        public String getS0401() {
            return S0401;
        }

        public void setS0402(String S0402) {
            this.S0402 = S0402;
        }

        public String getS0402() {
            return S0402;
        }

        public void setMDATE(String MDATE) {
            this.MDATE = MDATE;
        }

        public String getMDATE() {
            return MDATE;
        }

        public void setS0502(String S0502) {
            this.S0502 = S0502;
        }

        public String getS0502() {
            return S0502;
        }

        public void setS0400(String S0400) {
            this.S0400 = S0400;
        }

        public String getS0400() {
            return S0400;
        }

        public void setS0500(String S0500) {
            this.S0500 = S0500;
        }

        public String getS0500() {
            return S0500;
        }

        public void setS0501(String S0501) {
            this.S0501 = S0501;
        }

        public String getS0501() {
            return S0501;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setH(String H) {
            this.H = H;
        }

        public String getH() {
            return H;
        }

        public void setS0101(String S0101) {
            this.S0101 = S0101;
        }

        public String getS0101() {
            return S0101;
        }

        public void setA_CN_ABBR(String A_CN_ABBR) {
            this.A_CN_ABBR = A_CN_ABBR;
        }

        public String getA_CN_ABBR() {
            return A_CN_ABBR;
        }

        public void setS0005(String S0005) {
            this.S0005 = S0005;
        }

        public String getS0005() {
            return S0005;
        }

        public void setS0100(String S0100) {
            this.S0100 = S0100;
        }

        public String getS0100() {
            return S0100;
        }

        public void setS0103(String S0103) {
            this.S0103 = S0103;
        }

        public String getS0103() {
            return S0103;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setS0102(String S0102) {
            this.S0102 = S0102;
        }

        public String getS0102() {
            return S0102;
        }

        public void setS0000(String S0000) {
            this.S0000 = S0000;
        }

        public String getS0000() {
            return S0000;
        }

        public void setH_CN_ABBR(String H_CN_ABBR) {
            this.H_CN_ABBR = H_CN_ABBR;
        }

        public String getH_CN_ABBR() {
            return H_CN_ABBR;
        }

        public void setS0002(String S0002) {
            this.S0002 = S0002;
        }

        public String getS0002() {
            return S0002;
        }

        public void setS0105(String S0105) {
            this.S0105 = S0105;
        }

        public String getS0105() {
            return S0105;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }

        public String getNUM() {
            return NUM;
        }

        public void setS0001(String S0001) {
            this.S0001 = S0001;
        }

        public String getS0001() {
            return S0001;
        }

        public void setS0104(String S0104) {
            this.S0104 = S0104;
        }

        public String getS0104() {
            return S0104;
        }

        public void setRESULTCT(String RESULTCT) {
            this.RESULTCT = RESULTCT;
        }

        public String getRESULTCT() {
            return RESULTCT;
        }

        public void setS0004(String S0004) {
            this.S0004 = S0004;
        }

        public String getS0004() {
            return S0004;
        }

        public void setS0003(String S0003) {
            this.S0003 = S0003;
        }

        public String getS0003() {
            return S0003;
        }

        public void setHD2(String HD2) {
            this.HD2 = HD2;
        }

        public String getHD2() {
            return HD2;
        }

        /**
         * Replaces the id in place; a Data object is not tied to one match and can be reused by
         * overwriting this field.
         */
        public void setMATCH_ID(String MATCH_ID) {
            this.MATCH_ID = MATCH_ID;
        }

        public String getMATCH_ID() {
            return MATCH_ID;
        }

        public void setHD(String HD) {
            this.HD = HD;
        }

        public String getHD() {
            return HD;
        }

        public void setS0200(String S0200) {
            this.S0200 = S0200;
        }

        public String getS0200() {
            return S0200;
        }

        public void setS0303(String S0303) {
            this.S0303 = S0303;
        }

        public String getS0303() {
            return S0303;
        }

        public void setS0302(String S0302) {
            this.S0302 = S0302;
        }

        public String getS0302() {
            return S0302;
        }

        public void setS0202(String S0202) {
            this.S0202 = S0202;
        }

        public String getS0202() {
            return S0202;
        }

        public void setHA(String HA) {
            this.HA = HA;
        }

        public String getHA() {
            return HA;
        }

        public void setS0201(String S0201) {
            this.S0201 = S0201;
        }

        public String getS0201() {
            return S0201;
        }

        public void setS0204(String S0204) {
            this.S0204 = S0204;
        }

        public String getS0204() {
            return S0204;
        }

        public void setS0203(String S0203) {
            this.S0203 = S0203;
        }

        public String getS0203() {
            return S0203;
        }

        public void setDA(String DA) {
            this.DA = DA;
        }

        public String getDA() {
            return DA;
        }

        public void setS0301(String S0301) {
            this.S0301 = S0301;
        }

        public String getS0301() {
            return S0301;
        }

        public void setS0205(String S0205) {
            this.S0205 = S0205;
        }

        public String getS0205() {
            return S0205;
        }

        public void setS0300(String S0300) {
            this.S0300 = S0300;
        }

        public String getS0300() {
            return S0300;
        }

        public void setS3(String S3) {
            this.S3 = S3;
        }

        public String getS3() {
            return S3;
        }

        public void setS4(String S4) {
            this.S4 = S4;
        }

        public String getS4() {
            return S4;
        }

        public void setS5(String S5) {
            this.S5 = S5;
        }

        public String getS5() {
            return S5;
        }

        public void setPLANSINGL_ID(String PLANSINGL_ID) {
            this.PLANSINGL_ID = PLANSINGL_ID;
        }

        public String getPLANSINGL_ID() {
            return PLANSINGL_ID;
        }

        public void setS6(String S6) {
            this.S6 = S6;
        }

        public String getS6() {
            return S6;
        }

        public void setMCODE(String MCODE) {
            this.MCODE = MCODE;
        }

        public String getMCODE() {
            return MCODE;
        }

        public void setS7(String S7) {
            this.S7 = S7;
        }

        public String getS7() {
            return S7;
        }

        public void setH2(String H2) {
            this.H2 = H2;
        }

        public String getH2() {
            return H2;
        }

        public void setRESULTPL(String RESULTPL) {
            this.RESULTPL = RESULTPL;
        }

        public String getRESULTPL() {
            return RESULTPL;
        }

        public void setUDATE(String UDATE) {
            this.UDATE = UDATE;
        }

        public String getUDATE() {
            return UDATE;
        }

        /**
         * D2, HALF and HH2 have their accessors at the end, away from their field declarations,
         * but they behave like every other pair.
         */
        public void setD2(String D2) {
            this.D2 = D2;
        }

        public String getD2() {
            return D2;
        }

        public void setHALF(String HALF) {
            this.HALF = HALF;
        }

        public String getHALF() {
            return HALF;
        }

        public void setHH2(String HH2) {
            this.HH2 = HH2;
        }

        public String getHH2() {
            return HH2;
        }
    }
}
