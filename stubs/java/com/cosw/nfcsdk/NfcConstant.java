// Stand-in for the NFC card SDK's constants (com.cosw.nfcsdk.NfcConstant): the foreground-dispatch
// filter and tech list for ISO-DEP (ISO 14443-4) cards, as the app's reader talks to them through IsoDep.
package com.cosw.nfcsdk;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

public final class NfcConstant {
    public static final IntentFilter[] FILTERS = new IntentFilter[]{
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
    };

    public static final String[][] TECHLISTS = new String[][]{
            new String[]{IsoDep.class.getName()}
    };

    private NfcConstant() {
    }
}
