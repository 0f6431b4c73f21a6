// Stand-in for the BLE SDK's helper (com.plk.bluetoothlesdk.PlkUtilTool): the byte-to-hex conversion
// the app calls, done for real (two upper-case hex digits per byte).
package com.plk.bluetoothlesdk;

public final class PlkUtilTool {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private PlkUtilTool() {
    }

    public static String byteToHexString(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0xF], HEX[b & 0xF]});
    }
}
