/*
 * Carries one picture entry as seven text fields, each filled by its setter and returned unchanged
 * by its getter, with no validation and null for any field never set.
 */
package com.dravebex.lottery.activity.model;

public class CPLBannerModel {

    private String NAME ;
    private String MASTER_ID ;
    private String PATH ;
    private String CREATETIME ;
    private String PICTURES_ID ;
    private String BZ ;
    private String TITLE ;
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
    public String getNAME() {
        return NAME;
    }

    public void setMASTER_ID(String MASTER_ID) {
        this.MASTER_ID = MASTER_ID;
    }
    public String getMASTER_ID() {
        return MASTER_ID;
    }

    /**
     * The path is stored as given; nothing here checks its form or joins it to a base.
     */
    public void setPATH(String PATH) {
        this.PATH = PATH;
    }
    public String getPATH() {
        return PATH;
    }

    /**
     * Unparsed text; any time comparison needs parsing by the caller.
     */
    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }
    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setPICTURES_ID(String PICTURES_ID) {
        this.PICTURES_ID = PICTURES_ID;
    }
    public String getPICTURES_ID() {
        return PICTURES_ID;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }
    public String getBZ() {
        return BZ;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
    public String getTITLE() {
        return TITLE;
    }
}
