// Stand-in for the SDK's bundled QR decoder class essclib.google.essczxing.BinaryBitmap: hands on to
// com.google.zxing.BinaryBitmap (zxing core, on the class path).
package essclib.google.essczxing;

import essclib.google.essczxing.common.HybridBinarizer;

public final class BinaryBitmap {
    private final com.google.zxing.BinaryBitmap delegate;

    public BinaryBitmap(HybridBinarizer binarizer) {
        delegate = new com.google.zxing.BinaryBitmap(binarizer.unwrap());
    }

    public com.google.zxing.BinaryBitmap unwrap() {
        return delegate;
    }
}
