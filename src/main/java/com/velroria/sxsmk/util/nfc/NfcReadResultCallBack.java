/*
 * Lets a caller receive a read's NfcData on success or failure.
 */
package com.velroria.sxsmk.util.nfc;

public interface NfcReadResultCallBack {
    /**
     * NFC读卡成功
     */
    void NfcReadSuccess(NfcData nfcData);
    /**
     * NFC读卡失败
     */
    void NfcReadFail(NfcData nfcData);
}
