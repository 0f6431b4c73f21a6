// Stand-in for the NFC card SDK's checked exception (com.cosw.nfcsdk.NfcException).
package com.cosw.nfcsdk;

public class NfcException extends Exception {
    public NfcException() {
    }

    public NfcException(String message) {
        super(message);
    }

    public NfcException(String message, Throwable cause) {
        super(message, cause);
    }
}
