package com.velroria.sxsmk.app.home.present;

import com.velroria.sxsmk.module.base.XPresent;

/**
 * Presenter with no requests of its own. The raw XPresent type leaves its view type unbound.
 */
public class ScanPresent extends XPresent {
    public ScanPresent() {
    }
}
