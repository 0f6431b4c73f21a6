/*
 * Generic expandable-group holder: one parent of type K, a list of children of type Y, and an
 * expanded flag, each stored and returned as given.
 */
package com.velroria.sxsmk.bean.service;

import java.util.List;

public class ExpandDebugEntity<K, Y> {
    private K mParent;
    private List<Y> mChildList;
    /**
     * Defaults to false, so a new group starts collapsed.
     */
    private boolean mExpand;

    public K getmParent() {
        return mParent;
    }

    public void setmParent(K mParent) {
        this.mParent = mParent;
    }

    public List<Y> getmChildList() {
        return mChildList;
    }

    public void setmChildList(List<Y> mChildList) {
        this.mChildList = mChildList;
    }

    public boolean ismExpand() {
        return mExpand;
    }

    public void setmExpand(boolean mExpand) {
        this.mExpand = mExpand;
    }
}
