/*
 * Hashes bytes with MD5 and renders bytes as two-digit hex text.
 */
package com.vellano.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hex {
   
   public static String toHex(byte[] bytes, String splitor, boolean upperCase)
   {
      StringBuilder buf = new StringBuilder();
      for (byte b : bytes) {
         // Masking with 0xff stops sign extension, so the byte -1 gives "ff" rather than
         // "ffffffff".
         String hex = Integer.toHexString(b & 0xff);
         if (upperCase) {
            hex = hex.toUpperCase();
         }
         if (hex.length() == 1) {
            buf.append("0");
         }
         // The separator follows every byte, the last one included, so ":" gives "0a:ff:".
         buf.append(hex).append(splitor);
      }
      return buf.toString();
   }
   
   public static String md5Hex(byte[] src, boolean upperCase)
   {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         md.reset();
         md.update(src);
         byte[] bytes = md.digest();
         // The 16-byte digest becomes 32 hex characters.
         return toHex(bytes, "", upperCase);
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      }
   }
}
