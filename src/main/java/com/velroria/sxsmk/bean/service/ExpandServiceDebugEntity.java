/*
 * Holds a single title string behind a getter and setter.
 */
package com.velroria.sxsmk.bean.service;

public class ExpandServiceDebugEntity {

    private String mtitle;

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }
}
