/*
 * Plain holder of eight strings extending no base class; a six-argument constructor fills most of
 * them and setters cover the rest.
 */
package com.velroria.sxsmk.bean;

public class MeanBean {
    /**
     * appType and cardNo are not constructor parameters, so they stay null until setAppType or
     * setCardNo is called.
     */
    private String appType;
    private String cardNo;
    private String menuId;
    private String codeType;
    private String jumpUrl;
    private String vilidate;
    private String adUrl;
    /**
     * jump_type uses snake_case among camelCase fields; its accessors are getJump_type and
     * setJump_type, so name-based mapping sees jump_type.
     */
    private String jump_type;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * This is the only constructor, so there is no no-arg form; argument order is menuId,
     * codeType, jumpUrl, vilidate, adUrl, jump_type, and swapping two of these strings still
     * compiles without error.
     */
    public MeanBean(String menuId, String codeType, String jumpUrl, String vilidate, String adUrl, String jump_type) {
        this.menuId = menuId;
        this.codeType = codeType;
        this.jumpUrl = jumpUrl;
        this.vilidate = vilidate;
        this.adUrl = adUrl;
        this.jump_type = jump_type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }
}
