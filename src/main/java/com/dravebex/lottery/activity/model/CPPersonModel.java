/*
 * Holds one user's profile as flat String fields behind setters and getters that assign and return
 * values as given, with no validation or derived values. The class is Serializable with a fixed
 * serialVersionUID, so instances can be written with Java serialization and read back across
 * builds as long as field types stay compatible. Every field is null until its setter runs.
 */
package com.dravebex.lottery.activity.model;

import java.io.Serializable;

/**
 * 个人信息实体数据类
 *
 */
public class CPPersonModel implements Serializable{

    /**
     * Pinning the id at 1L stops the JVM from computing one from the class shape, so adding or
     * removing a field keeps older serialized instances readable, with new fields coming back
     * null; changing a field's type instead makes reading an old stream fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every instance field is a String, which is itself Serializable, so writing an instance never
     * hits a non-serializable member.
     */
    private String STATUS;
    private String BZ;
    private String ROLE_ID;
    private String NUMBER;
    private String PHONE;
    private String LAST_LOGIN;
    private String SEX;
    private String YEARS;
    private String EMAIL;
    private String WXID;
    private String WX;
    private String PASSWORD;
    private String SFID;
    private String ZFB;
    private String NAME;
    private String BANKCARD;
    private String USER_ID;
    /**
     * GOLD and DIAMOND are held as text; any arithmetic needs the caller to parse them, and a null
     * or non-numeric value fails only at that step.
     */
    private String GOLD;
    private String IP;
    /**
     * START_TIME, END_TIME and LAST_LOGIN are unparsed strings; no order between start and end is
     * enforced.
     */
    private String START_TIME;
    private String DIAMOND;
    private String AUTOPAY;
    private String USERNAME;
    private String END_TIME;
    private String PHOTO;
    /**
     * BANKCARD, BANKCARDGROUP and BANKCARDNAME are set independently, and nothing keeps them
     * consistent.
     */
    private String BANKCARDGROUP;
    private String BANKCARDNAME;
    private String PINVITECODE;//邀请码
    /**
     * Kept apart from PINVITECODE; both are free text, and setting one leaves the other unchanged.
     */
    private String MYINVITECDOE;


    /**
     * A single String; any structure inside it is left for callers to interpret.
     */
    private String RIGHTS;

    //我的邀请码
    public String getMYINVITECDOE() {
        return MYINVITECDOE;
    }
    public void setMYINVITECDOE(String MYINVITECDOE) {
        this.MYINVITECDOE = MYINVITECDOE;
    }

    public String getPINVITECODE() {
        return PINVITECODE;
    }
    public void setPINVITECODE(String PINVITECODE) {
        this.PINVITECODE = PINVITECODE;
    }

    public String getBANKCARDNAME() {
        return BANKCARDNAME;
    }
    public void setBANKCARDNAME(String BANKCARDNAME) {
        this.BANKCARDNAME = BANKCARDNAME;
    }

    public String getBANKCARDGROUP() {
        return BANKCARDGROUP;
    }
    public void setBANKCARDGROUP(String BANKCARDGROUP) {
        this.BANKCARDGROUP = BANKCARDGROUP;
    }

    /**
     * Replaces the whole value; there is no merge with what was stored before.
     */
    public void setRIGHTS(String RIGHTS) {
        this.RIGHTS = RIGHTS;
    }
    public String getRIGHTS() {
        return RIGHTS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
    public String getSTATUS() {
        return STATUS;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }
    public String getBZ() {
        return BZ;
    }

    public void setROLE_ID(String ROLE_ID) {
        this.ROLE_ID = ROLE_ID;
    }
    public String getROLE_ID() {
        return ROLE_ID;
    }

    public void setNUMBER(String NUMBER) {
        this.NUMBER = NUMBER;
    }
    public String getNUMBER() {
        return NUMBER;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }
    public String getPHONE() {
        return PHONE;
    }

    public void setLAST_LOGIN(String LAST_LOGIN) {
        this.LAST_LOGIN = LAST_LOGIN;
    }
    public String getLAST_LOGIN() {
        return LAST_LOGIN;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }
    public String getSEX() {
        return SEX;
    }

    public void setYEARS(String YEARS) {
        this.YEARS = YEARS;
    }
    public String getYEARS() {
        return YEARS;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }
    public String getEMAIL() {
        return EMAIL;
    }

    public void setWXID(String WXID) {
        this.WXID = WXID;
    }
    public String getWXID() {
        return WXID;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }
    public String getWX() {
        return WX;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }
    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setSFID(String SFID) {
        this.SFID = SFID;
    }
    public String getSFID() {
        return SFID;
    }

    public void setZFB(String ZFB) {
        this.ZFB = ZFB;
    }
    public String getZFB() {
        return ZFB;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
    public String getNAME() {
        return NAME;
    }

    public void setBANKCARD(String BANKCARD) {
        this.BANKCARD = BANKCARD;
    }
    public String getBANKCARD() {
        return BANKCARD;
    }

    /**
     * Stored as text, so the id is never parsed and cannot overflow.
     */
    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
    public String getUSER_ID() {
        return USER_ID;
    }

    public void setGOLD(String GOLD) {
        this.GOLD = GOLD;
    }
    public String getGOLD() {
        return GOLD;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }
    public String getIP() {
        return IP;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }
    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setDIAMOND(String DIAMOND) {
        this.DIAMOND = DIAMOND;
    }
    public String getDIAMOND() {
        return DIAMOND;
    }

    /**
     * A String rather than a boolean, so callers compare its text; null and unexpected values are
     * accepted as is.
     */
    public void setAUTOPAY(String AUTOPAY) {
        this.AUTOPAY = AUTOPAY;
    }
    public String getAUTOPAY() {
        return AUTOPAY;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }
    public String getUSERNAME() {
        return USERNAME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }
    public String getEND_TIME() {
        return END_TIME;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }
    public String getPHOTO() {
        return PHOTO;
    }

}
