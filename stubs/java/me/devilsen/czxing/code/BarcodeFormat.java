// Stand-in for czxing: the barcode formats (only the one the app names). Each constant has the
// name of the matching com.google.zxing.BarcodeFormat.
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    QR_CODE
}
