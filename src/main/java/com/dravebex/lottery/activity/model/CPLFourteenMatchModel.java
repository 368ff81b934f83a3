/*
 * Holds one schedule entry as plain values; each setter assigns its argument and each getter
 * returns it, with no parsing or checks. IDX is the only int and defaults to 0, while every other
 * field is a String and stays null until set.
 */
package com.dravebex.lottery.activity.model;

/**
 * 赛程
 */
public class CPLFourteenMatchModel {
    private String D ;
    private String A ;
    private String MDATE ;
    private String H ;
    private String A_CN_ABBR ;
    /**
     * Because an unset IDX reads as 0, a caller using it for ordering cannot tell a missing index
     * from a real 0.
     */
    private int IDX ;
    private String UDATE ;
    /**
     * Kept as text, so leading zeros survive and no numeric parsing happens here.
     */
    private String MNUM ;
    private String ENDDATE ;//关盘时间
    private String MATCHSS_ID ;
    private String L_CN_ABBR ;
    private String H_CN_ABBR ;
    /**
     * CDATE, MDATE and UDATE are raw strings; date comparisons need parsing first.
     */
    private String CDATE ;
    public void setD(String D) {
        this.D = D;
    }
    public String getD() {
        return D;
    }

    public void setA(String A) {
        this.A = A;
    }
    public String getA() {
        return A;
    }

    public void setMDATE(String MDATE) {
        this.MDATE = MDATE;
    }
    public String getMDATE() {
        return MDATE;
    }

    public void setH(String H) {
        this.H = H;
    }
    public String getH() {
        return H;
    }

    public void setA_CN_ABBR(String A_CN_ABBR) {
        this.A_CN_ABBR = A_CN_ABBR;
    }
    public String getA_CN_ABBR() {
        return A_CN_ABBR;
    }

    public void setIDX(int IDX) {
        this.IDX = IDX;
    }
    public int getIDX() {
        return IDX;
    }

    public void setUDATE(String UDATE) {
        this.UDATE = UDATE;
    }
    public String getUDATE() {
        return UDATE;
    }

    public void setMNUM(String MNUM) {
        this.MNUM = MNUM;
    }
    public String getMNUM() {
        return MNUM;
    }

    public void setMATCHSS_ID(String MATCHSS_ID) {
        this.MATCHSS_ID = MATCHSS_ID;
    }
    public String getMATCHSS_ID() {
        return MATCHSS_ID;
    }

    public void setL_CN_ABBR(String L_CN_ABBR) {
        this.L_CN_ABBR = L_CN_ABBR;
    }
    public String getL_CN_ABBR() {
        return L_CN_ABBR;
    }

    public void setH_CN_ABBR(String H_CN_ABBR) {
        this.H_CN_ABBR = H_CN_ABBR;
    }
    public String getH_CN_ABBR() {
        return H_CN_ABBR;
    }

    public void setCDATE(String CDATE) {
        this.CDATE = CDATE;
    }
    public String getCDATE() {
        return CDATE;
    }

    /**
     * Stores the value as text with no comparison against the other date fields, so their relative
     * order is whatever the caller supplies.
     */
    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    public String getENDDATE() {
        return ENDDATE;
    }


}
