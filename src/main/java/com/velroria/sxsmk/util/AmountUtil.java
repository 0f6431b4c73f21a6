package com.velroria.sxsmk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money text conversion. Worked in BigDecimal, so no binary rounding creeps in.
 */
public class AmountUtil {

    /**
     * Yuan text to whole cents text: "10" gives "1000", "100.0" gives "10000", "12.34" gives
     * "1234". A third decimal is rounded half up ("0.005" gives "1"). Text that is not a number,
     * null included, throws NumberFormatException.
     */
    public static String changeY2F(String yuan) {
        if (yuan == null) {
            throw new NumberFormatException("amount is null");
        }
        return new BigDecimal(yuan.trim())
                .movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
