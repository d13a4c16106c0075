/*
 * Converts bytes to Base64 text and back, using the standard alphabet. encode turns each 3-byte
 * group into four characters and adds a line feed after every 76 characters. It then pads a 1- or
 * 2-byte tail with '='. decode skips whitespace, gathers 6 bits per character, writes three bytes
 * for every four characters and rebuilds the tail from the count of '=' characters.
 */
package com.vellano.security;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

   /**
    * Indexed by a 6-bit value: 0 is 'A', 62 is '+' and 63 is '/'.
    */
   private static final byte[] ENCODE_TABLE = new byte[]
         { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
           'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
           'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
           'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
           'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
           'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
           'w', 'x', 'y', 'z', '0', '1', '2', '3',
           '4', '5', '6', '7', '8', '9', '+', '/' };

   public static String encode(byte[] data, String charsetName) throws UnsupportedEncodingException
   {
      // Sizes the buffer at four thirds of the input, plus one slot per 76 characters for line
      // breaks, plus 3 for padding. For 3 bytes this gives 4 + 0 + 3 = 7.
      int len = (data.length * 4) / 3;
      len += len / 76 + 3;
      
      byte[] out = new byte[len];
      int index, charCount, cArrayIndex;
      int i;
      // len now counts only the bytes in full groups, so 7 input bytes give 6.
      len = data.length - (data.length % 3);
      charCount = cArrayIndex = 0;
      for (i = 0; i < len; i += 3) {
         // Splits 24 bits into four 6-bit indices. For example, "Man" (77, 97, 110) gives 19, 22,
         // 5 and 46, which encode as "TWFu".
         index = (data[i] & 0xFF) >> 2;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         index = (data[i] & 0x3) << 4;
         index |= (data[i+1] & 0xFF) >> 4;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         index = (data[i+1] & 0xF) << 2;
         index |= (data[i+2] & 0xFF) >> 6;
         out[cArrayIndex++] = (ENCODE_TABLE[index]);
         
         index = (data[i+2] & 0x7F) & 0x3F;
         out[cArrayIndex++] = (ENCODE_TABLE[index]);

         // charCount counts the line feeds already written, so the difference counts only Base64
         // characters. A feed follows every 19 groups.
         if ((cArrayIndex - charCount) % 76 == 0 && cArrayIndex != 0) {
            out[cArrayIndex++] = 0xA;
            charCount++;
         }
      }
      // After the loop, i equals len, the index of the first leftover byte.
      switch (data.length % 3) {
      case 0:
        break;
      // One leftover byte gives two characters and "==", so 77 becomes "TQ==".
      case 1:
         index = (data[i] & 0xFF) >> 2;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         index = (data[i] & 0x3) << 4;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         out[cArrayIndex++] = '=';
         out[cArrayIndex++] = '=';
        
         break;
      case 2:
         index = (data[i] & 0xFF) >> 2;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         index = (data[i] & 0x3) << 4;
         index |= (data[i+1] & 0xFF) >> 4;
         out[cArrayIndex++] = ENCODE_TABLE[index];
         
         index = (data[i+1] & 0xF) << 2;
         out[cArrayIndex++] = (ENCODE_TABLE[index]);
         out[cArrayIndex++] = ('=');
         
         break;
      }

      // The bytes are ASCII and are turned into a String with the given charset; an unknown name
      // throws UnsupportedEncodingException.
      return new String(out, 0, cArrayIndex, charsetName);
   }

   public static byte[] decode(byte[] data)
   {
      return decode(data, data.length);
   }
   
   public static byte[] decode(byte[] data, int length)
   {
      // This is an upper bound of 3 bytes per 4 input characters, with whitespace counted. Input
      // shorter than 4 returns an empty array.
      int multiple = length / 4 * 3;
      if (multiple == 0)
          return new byte[0];

      byte temp[] = new byte[multiple];

      // Drop trailing whitespace and '=' characters, counting the '=' padding
      int pad = 0;
      // Walks back from the end. For "TQ==\n" it skips the feed, counts pad as 2 and stops with
      // length 2.
      for (; ; length--)
      {
          byte last = data[length-1];
          if (last == '\n' || last == '\r' || last == ' ' || last == '\t')
              continue;
          if (last != '=')
              break;
          pad++;
      }

      int i = 0;
      int j = 0;
      int n = 0;
      for (int k = 0; k < length; k++)
      {
          int sval = data[k];
          if (sval != '\n' && sval != '\r' && sval != ' ' && sval != '\t')
          {
              byte bval;
              if (sval >= 'A' && sval <= 'Z')
                  bval = (byte)(sval - 65);
              else
              if (sval >= 'a' && sval <= 'z')
                  bval = (byte)(sval - 97 + 26);
              else
              if (sval >= '0' && sval <= '9')
                  bval = (byte)(sval - 48 + 52);
              else
              if (sval == '+')
                  bval = 62;
              else
              if (sval == '/')
                  bval = 63;
              else
                  return null;
              // j counts only alphabet characters, so whitespace does not upset grouping. After
              // every fourth one, the low 24 bits of n hold three bytes.
              n = n << 6 | bval;
              if (j % 4 == 3)
              {
                  temp[i++] = (byte)((n & 0xff0000) >> 16);
                  temp[i++] = (byte)((n & 0xff00) >> 8);
                  temp[i++] = (byte)(n & 255);
              }
              j++;
          }
      }

      if (pad > 0)
      {
          // Shifting moves the leftover characters to the top of 24 bits. For "TQ==", n is 1232,
          // and 1232 << 12 is 0x4D0000, which yields the byte 77.
          int fiero = n << pad * 6;
          temp[i++] = (byte)((fiero & 0xff0000) >> 16);
          if (pad == 1)
              temp[i++] = (byte)((fiero & 0xff00) >> 8);
      }
      // Trims temp to the bytes actually written.
      byte retval[] = new byte[i];
      System.arraycopy(temp, 0, retval, 0, i);
      return retval;
   }  
}
