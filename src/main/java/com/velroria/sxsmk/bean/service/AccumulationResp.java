/*
 * Adds nothing to BaseResp; it exists only as a distinct named type.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseResp;

public class AccumulationResp extends BaseResp {
}
