package com.velroria.sxsmk.widget.face.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Check value of a face image, sent as dete_check with the image so the server can see the image
 * arrived unchanged.
 */
public class FaceUtils {

    /**
     * The check value is the lower-case hex SHA-256 of the image bytes that the Base64 text
     * holds (line breaks in the text are allowed). Text that is not Base64 is hashed as its UTF-8
     * bytes instead; null is treated as "".
     */
    public static String encrty(String base64Image) {
        String text = base64Image == null ? "" : base64Image;
        byte[] data;
        try {
            data = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            data = text.getBytes(StandardCharsets.UTF_8);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
