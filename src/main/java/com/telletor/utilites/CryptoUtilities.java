/*
 * Returns the MD5 hash of a string's US-ASCII bytes as lowercase hexadecimal, or an empty string
 * if hashing fails, including when s is null.
 */
package com.telletor.utilites;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CryptoUtilities {

    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // All of the US-ASCII encoded bytes are hashed.
            byte[] bytes = s.getBytes(Charset.forName("US-ASCII"));
            digest.update(bytes, 0, bytes.length);
            byte[] magnitude = digest.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            // Signum 1 keeps the value positive. The width is 16 digest bytes shifted left once,
            // giving 32 digits, so a hash that starts with a zero byte keeps its leading zeros.
            String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
            return hash;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }
}
