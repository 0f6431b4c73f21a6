/*
 * Converts between text and hex: full-width to half-width characters, hex strings to bytes and
 * back, hex decoded as ASCII or GBK text, and zero-padded hex numbers. Hex input is read two
 * characters per byte, so an odd trailing character is ignored.
 */
package com.velroria.sxsmk.util;

import com.plk.bluetoothlesdk.PlkUtilTool;

/**
 * 通用格式转换
 */
public class TransCodeUtils {
    /**
     * 将全角字符转换为半角字符
     **/
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code point 12288 maps to 32, and code points strictly between 65280 and 65375 drop
            // by 65248, e.g. 65313 becomes 65; all others stay as they are.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    //ASCII
    public static String ASCIItoStringHex16(String byteStr) {
        // A pair that fails to parse is logged and leaves a zero byte; if decoding fails, the
        // original hex string is returned.
        int len = byteStr.length() / 2;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                b[i] = (byte) (0xFF & Integer.parseInt(byteStr.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            byteStr = new String(b, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteStr;
    }

    public static String padLeft(String src, int len) {
        // Input already as long as len, or a len outside 0..16, comes back unchanged; otherwise
        // zeros are prefixed, e.g. ("1f", 4) gives "001f".
        if (len <= src.length() || len > 16 || len < 0)
            return src;
        String tpl = "0000000000000000";
        return tpl.substring(0, len - src.length()) + src;
    }

    public static byte[] hexStringToByteArray(String hexString) {
        if (hexString == null)
            return null;
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int k = 0; k < byteArray.length; k++) {
            int i = k * 2;
            int m = Integer.parseInt(hexString.substring(i, 2 + i), 16);
            byte b;
            // Values above 0x7F are shifted by 256 to fit a signed byte, e.g. "ff" gives -1; a
            // non-hex pair throws NumberFormatException.
            if (m > 0x7F) {
                b = (byte) (m - 256);
            } else {
                b = (byte) m;
            }
            byteArray[k] = b;
        }
        return byteArray;
    }

    public static String byteArrayToHexString(byte[] b) {
        String ret = "";
        if (b == null)
            return null;
        for (int i = 0; i < b.length; i++) {
            // PlkUtilTool renders each byte and the results are joined in order; an empty array
            // gives "".
            ret += PlkUtilTool.byteToHexString(b[i]);
        }
        return ret;
    }

    /**
     * Uses the same pairing as ASCIItoStringHex16 but decodes as GBK, so a multi-byte character
     * spans several pairs.
     */
    public static String GBKtoStringHex(String byteStr) {
        int len = byteStr.length() / 2;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                b[i] = (byte) (0xFF & Integer.parseInt(byteStr.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            byteStr = new String(b, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteStr;
    }

    public static String toHex(int num, int len) {
        // toHexString gives unpadded lowercase digits, and padLeft then zero-fills them, e.g.
        // (255, 4) gives "00ff".
        String str = Integer.toHexString(num);
        return TransCodeUtils.padLeft(str, len);
    }

}
