package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of C/C002 and the bike-state query. No caller sets anything on it, so it adds no field.
 */
public class BikeStateReq extends BaseReq {
}
