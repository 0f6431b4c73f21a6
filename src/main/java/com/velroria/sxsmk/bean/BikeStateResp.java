package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of CC/CC03. No caller reads a field of it, so it adds none to BaseResp.
 */
public class BikeStateResp extends BaseResp {
}
