package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of CC/CC09. No caller sets anything on it, so it adds no field.
 */
public class SpotCardOpenRecordReq extends BaseReq {
}
