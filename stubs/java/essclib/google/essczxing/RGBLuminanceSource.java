// Stand-in for the SDK's bundled QR decoder class essclib.google.essczxing.RGBLuminanceSource: hands on
// to com.google.zxing.RGBLuminanceSource (zxing core, on the class path).
package essclib.google.essczxing;

public final class RGBLuminanceSource {
    private final com.google.zxing.RGBLuminanceSource delegate;

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        delegate = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    public com.google.zxing.LuminanceSource unwrap() {
        return delegate;
    }
}
