// Stand-in for czxing's native reader: decodes a code from a Bitmap with the served
// com.google.zxing:core (MultiFormatReader on the bitmap's pixels).
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeReader {

    private static final BarcodeReader INSTANCE = new BarcodeReader();

    /** Formats to look for; empty means all formats zxing knows. */
    private final List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();

    public static BarcodeReader getInstance() {
        return INSTANCE;
    }

    /** Restricts reading to these formats. */
    public synchronized void setBarcodeFormat(BarcodeFormat... barcodeFormats) {
        formats.clear();
        for (BarcodeFormat f : barcodeFormats) {
            formats.add(com.google.zxing.BarcodeFormat.valueOf(f.name()));
        }
    }

    /** The code found in the bitmap, or null if there is none (or bitmap is null). */
    public synchronized CodeResult read(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, new ArrayList<>(formats));
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        // The hybrid binarizer suits photos; the global one catches some flat, low-contrast codes.
        BinaryBitmap[] attempts = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))
        };
        for (BinaryBitmap attempt : attempts) {
            try {
                Result result = reader.decodeWithState(attempt);
                return new CodeResult(result.getText());
            } catch (ReaderException notFound) {
                reader.reset();
            }
        }
        return null;
    }
}
