// Stand-in for the safety-check library's signature check (com.lzy.safecheck.task.SignCheckTask). It
// does the check: reads the running package's signing certificates from the PackageManager, takes the
// SHA-1 of each, writes it as colon-separated upper-case hex ("A8:B8:...", the form the app passes) and
// passes when one equals the expected value (case and colons ignored).
package com.lzy.safecheck.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SignCheckTask implements ISafeCheck {
    private final Context context;
    private final String expected;

    public SignCheckTask(Context context, String expectedSha1) {
        this.context = context;
        this.expected = expectedSha1;
    }

    @Override
    public String getName() {
        return "SignCheck";
    }

    @Override
    public TaskEvent check() {
        List<String> found;
        try {
            found = signerFingerprints(context);
        } catch (PackageManager.NameNotFoundException e) {
            return new TaskEvent(false, "package not found: " + context.getPackageName());
        }
        if (found.isEmpty()) {
            return new TaskEvent(false, "no signing certificate");
        }
        String want = normalise(expected);
        for (String f : found) {
            if (normalise(f).equals(want)) {
                return new TaskEvent(true, "signature matches " + f);
            }
        }
        return new TaskEvent(false, "signature mismatch: " + found);
    }

    /** SHA-1 fingerprints ("AA:BB:...") of the package's current signers. */
    public static List<String> signerFingerprints(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        Signature[] sigs = null;
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo si = info.signingInfo;
            if (si != null) {
                sigs = si.getApkContentsSigners();
            }
        }
        if (sigs == null || sigs.length == 0) {
            @SuppressWarnings("deprecation")
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sigs = info.signatures;
        }
        List<String> out = new ArrayList<String>();
        if (sigs != null) {
            for (Signature s : sigs) {
                if (s != null) {
                    out.add(sha1(s.toByteArray()));
                }
            }
        }
        return out;
    }

    private static String sha1(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < d.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(Character.toUpperCase(Character.forDigit((d[i] >> 4) & 0xF, 16)))
                        .append(Character.toUpperCase(Character.forDigit(d[i] & 0xF, 16)));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalise(String s) {
        return s == null ? "" : s.replace(":", "").trim().toUpperCase();
    }
}
