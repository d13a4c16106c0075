/*
 * Encrypts or decrypts a whole byte array in one call, using AES in CBC mode with PKCS5 padding.
 * Each call builds a new Cipher from the key and IV strings, so calls share no state. Decryption
 * reverses encryption only with the same key and IV strings.
 */
package com.vellano.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

   public static byte[] encrypt(String iv, String key, byte[] bytes) 
         throws InvalidAlgorithmParameterException,
                InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
   {
      // The key bytes come from the platform default charset and must form a valid AES key length
      // of 16, 24 or 32 bytes, or init throws InvalidKeyException.
      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // The IV must be exactly 16 bytes, the AES block size, or init throws
      // InvalidAlgorithmParameterException.
      IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

      // Padding rounds the output up to the next multiple of 16, so 20 bytes give 32, and 16 bytes
      // also give 32.
      byte[] result = cipher.doFinal(bytes);

      return result;
   }
   
   public static byte[] decrypt(String iv, String key, byte[] bytes) 
         throws InvalidAlgorithmParameterException,
                InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
   {
      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

      // Input whose length is not a multiple of 16 throws IllegalBlockSizeException, and a wrong
      // key or IV usually throws BadPaddingException.
      byte[] result = cipher.doFinal(bytes);

      return result;
   }
}
