package com.velroria.sxsmk.util.encypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of data the app keeps on the device (the cached user profile). AES-128 in CBC mode
 * with PKCS5 padding under a fixed key held in this class. Every encode draws a fresh random IV,
 * which is put in front of the cipher text; the whole is Base64 text without line breaks. So
 * decode(encode(x)) equals x, while two encodes of the same text differ.
 * <p>
 * The key lives in the app itself, so this only keeps the profile from being read as plain text
 * in the preference file; it is no protection against someone who has the app.
 */
public class LocalDataDesUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final byte[] KEY = {
            0x3a, 0x71, (byte) 0xc4, 0x0e, 0x52, (byte) 0x9d, 0x27, (byte) 0xe8,
            0x6b, 0x14, (byte) 0xf0, 0x39, (byte) 0x85, 0x4c, (byte) 0xd2, 0x17
    };
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts UTF-8 text. null and "" are returned unchanged.
     */
    public static String encode(String plain) throws GeneralSecurityException {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Reverses encode. null and "" are returned unchanged. Text that is not Base64, is too short,
     * or was made under another key throws (IllegalArgumentException or GeneralSecurityException).
     */
    public static String decode(String encoded) throws GeneralSecurityException {
        if (encoded == null || encoded.isEmpty()) {
            return encoded;
        }
        byte[] all = Base64.decode(encoded, Base64.NO_WRAP);
        if (all.length <= IV_LENGTH) {
            throw new GeneralSecurityException("encrypted text too short");
        }
        byte[] iv = Arrays.copyOfRange(all, 0, IV_LENGTH);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
