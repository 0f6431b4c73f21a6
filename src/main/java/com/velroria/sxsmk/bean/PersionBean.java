/*
 * Pairs a persion string with a long refuse value, which read null and 0 until set. Because both
 * are package-private, code in this package can read them directly, bypassing the accessors.
 */
package com.velroria.sxsmk.bean;

public class PersionBean {
    String persion;

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public long getRefuse() {
        return refuse;
    }

    public void setRefuse(long refuse) {
        this.refuse = refuse;
    }

    long refuse;
}
