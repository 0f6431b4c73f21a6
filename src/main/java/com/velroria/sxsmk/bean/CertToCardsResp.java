package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;

/**
 * Card entries found for a certificate. Callers only use the nested DataBean, so the outer class
 * adds no field.
 */
public class CertToCardsResp extends BaseResp {

    /**
     * One card found; only its number is shown.
     */
    public static class DataBean implements Serializable {

        private String card_no;

        public String getCard_no() {
            return card_no;
        }
    }
}
