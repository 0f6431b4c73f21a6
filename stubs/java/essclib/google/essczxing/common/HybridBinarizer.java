// Stand-in for the SDK's bundled QR decoder class essclib.google.essczxing.common.HybridBinarizer: hands
// on to com.google.zxing.common.HybridBinarizer (zxing core, on the class path).
package essclib.google.essczxing.common;

import essclib.google.essczxing.RGBLuminanceSource;

public class HybridBinarizer {
    private final com.google.zxing.common.HybridBinarizer delegate;

    public HybridBinarizer(RGBLuminanceSource source) {
        delegate = new com.google.zxing.common.HybridBinarizer(source.unwrap());
    }

    public com.google.zxing.Binarizer unwrap() {
        return delegate;
    }
}
