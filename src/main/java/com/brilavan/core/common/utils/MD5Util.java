/*
 * Hashes a string with MD5 into 32 lower-case hex characters; the input must not be null.
 */
package com.brilavan.core.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
  /**
   * The lower-case hex MD5 of the string's UTF-8 bytes.
   */
  public static String MD5Encode(String origin) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff" rather than a
        // sign-extended value, and %02x pads 0x0a to "0a".
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, so this is not expected to happen; it is rethrown
      // unchecked.
      throw new IllegalStateException(e);
    }
  }
}
