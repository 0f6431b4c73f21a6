package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of CC/CC26 (cards found for a certificate). The callers only pass it on to the view and
 * read nothing from it, so it adds no field to BaseResp.
 */
public class ACardInforResp extends BaseResp {
}
