// Stand-in for a transit card (the "交通联合" application, AID A000000632010105) as the app's reader
// (util.nfc.NfcReadUtils) talks to it through IsoDep. It answers the APDUs the app sends: select,
// read of the card number (file 15) and elder flag (file 05), the log record (none), get balance
// (805C), initialise for load (8050) and credit for load (8052), keeping its balance, counter and a
// started load in its state. Other commands answer 6D00, other applications 6A82.
//
// The card's keys are left out: MAC1, MAC2 and TAC are mac(...) below, which the backend stand-in
// computes the same way. A credit whose MAC2 does not fit the started load answers 9302; a credit
// with no started load (none begun, or the card lost power since) answers 6985.
//
// tag() is the card as Android hands it over (an ISO-DEP Tag); of(tag) finds the card again, so
// test code can route IsoDep calls on that tag to transceive.
package standin.card;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.WeakHashMap;

public final class TransitCard {
    private static final String AID = "A000000632010105";
    private static final Map<Tag, TransitCard> CARDS = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String cardNo;
    private final boolean elder;
    private final Tag tag;
    private int balance;
    private int counter;
    private boolean selected;
    /** The started load: amount, terminal, random; null when none. */
    private String[] load;

    /** cardNo: 19 digits; balance in cents; elder: an elder card (its loads count double in the app). */
    public TransitCard(String cardNo, int balance, boolean elder) {
        if (!cardNo.matches("\\d{19}")) throw new IllegalArgumentException("card number of 19 digits");
        this.cardNo = cardNo;
        this.balance = balance;
        this.elder = elder;
        byte[] id = new byte[7];
        RANDOM.nextBytes(id);
        tag = Tag.createMockTag(id, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        synchronized (CARDS) {
            CARDS.put(tag, this);
        }
    }

    public static TransitCard of(Tag tag) {
        synchronized (CARDS) {
            return CARDS.get(tag);
        }
    }

    public Tag tag() {
        return tag;
    }

    public String cardNo() {
        return cardNo;
    }

    public synchronized int balance() {
        return balance;
    }

    /** The card is lifted off the phone and laid back: it lost power, so a started load is gone. */
    public synchronized void lift() {
        load = null;
        selected = false;
    }

    public synchronized byte[] transceive(byte[] apdu) {
        return hex(answer(hex(apdu)));
    }

    private String answer(String c) {
        if (c.startsWith("00A404")) {
            selected = c.length() >= 10 && c.substring(10).startsWith(AID);
            load = null;
            return selected ? "9000" : "6A82";
        }
        if (c.startsWith("00A4")) return "6A82";
        if (!selected) return "6985";
        if (c.startsWith("00B09500")) {
            // issuer, type and version (20 digits), then the 20-digit serial: "0" + the card number
            return "3100000000000000" + "0201" + "0" + cardNo + "20240101" + "20341231" + "0000" + "9000";
        }
        if (c.startsWith("00B08500")) return (elder ? "01" : "00") + "00" + "9000";
        if (c.startsWith("00B2")) return "6A83";
        if (c.startsWith("805C0002")) return hex(balance, 8) + "9000";
        if (c.startsWith("0020")) return "9000";
        if (c.startsWith("805000020B01") && c.length() >= 32) {
            int amount = Integer.parseInt(c.substring(12, 20), 16);
            String terminal = c.substring(20, 32);
            String random = hex(RANDOM.nextInt(), 8);
            load = new String[]{String.valueOf(amount), terminal, random};
            String mac1 = mac("MAC1", cardNo, String.valueOf(balance), load[0], String.valueOf(counter), random, terminal);
            return hex(balance, 8) + hex(counter, 4) + "01" + "00" + random + mac1 + "9000";
        }
        if (c.startsWith("805200000B") && c.length() >= 32) {
            if (load == null) return "6985";
            String date = c.substring(10, 18), time = c.substring(18, 24), mac2 = c.substring(24, 32);
            String amount = load[0], terminal = load[1];
            if (!mac2.equals(mac("MAC2", cardNo, amount, String.valueOf(counter), load[2], terminal, date, time))) {
                load = null;
                return "9302";
            }
            balance += Integer.parseInt(amount);
            String tac = mac("TAC", cardNo, String.valueOf(balance), amount, String.valueOf(counter), terminal, date, time);
            counter++;
            load = null;
            return tac + "9000";
        }
        return "6D00";
    }

    /** The stand-in's MAC: the first 4 bytes of SHA-256 over the parts joined by "|", upper-case hex. */
    public static String mac(String... parts) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
            return hex(new byte[]{d[0], d[1], d[2], d[3]});
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int value, int digits) {
        String s = Integer.toHexString(value).toUpperCase();
        while (s.length() < digits) s = "0" + s;
        return s.substring(s.length() - digits);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
