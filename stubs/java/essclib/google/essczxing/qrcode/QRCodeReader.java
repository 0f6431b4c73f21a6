// Stand-in for the SDK's bundled QR decoder class essclib.google.essczxing.qrcode.QRCodeReader: hands on
// to com.google.zxing.qrcode.QRCodeReader (zxing core, on the class path) and returns its Result.
package essclib.google.essczxing.qrcode;

import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import essclib.google.essczxing.BinaryBitmap;

public class QRCodeReader {
    private final com.google.zxing.qrcode.QRCodeReader delegate = new com.google.zxing.qrcode.QRCodeReader();

    public Result decode(BinaryBitmap image) throws ReaderException {
        return delegate.decode(image.unwrap());
    }
}
