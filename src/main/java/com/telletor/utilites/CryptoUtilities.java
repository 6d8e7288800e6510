package com.telletor.utilites;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CryptoUtilities {

    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Only s.length() bytes are hashed, assuming one US-ASCII byte per char.
            digest.update(s.getBytes(Charset.forName("US-ASCII")), 0, s.length());
            byte[] magnitude = digest.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            // The 16-byte digest gives width 32 ("%032x"), keeping leading zeros.
            String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
            return hash;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns "" when hashing fails.
        return "";
    }
}
