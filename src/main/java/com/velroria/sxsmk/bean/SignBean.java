package com.velroria.sxsmk.bean;

/**
 * Result JSON of the electronic social-security card SDK. actionType "001", "002" or "003" (003 =
 * cancelled) says what happened; aab301 is the area code.
 */
public class SignBean {

    private String actionType;
    private String signLevel;
    private String signNo;
    private String aab301;

    public String getActionType() {
        return actionType;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getAab301() {
        return aab301;
    }
}
