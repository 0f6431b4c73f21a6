package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of an SMS code request. Callers only read BaseResp.msg, so it adds no field.
 */
public class SendCodeResp extends BaseResp {
}
