/*
 * Static helpers that convert between bytes, hex text, binary text and 16-bit values.
 */
package com.syveria.ledclock.adv.log;

import java.util.Formatter;

public class ByteUtil {

    public static byte normalizeByte(byte b) {
        // The byte's unsigned decimal digits are read as if they were hex, so 18 becomes "18",
        // which parses to 0x18 = 24.
        return (byte) Integer.parseInt("" + (b & 0xFF), 16);
    }

    public static String toBinaryString(int n, int digits) {
        char[] binaryDigits = { '0', '1' };
        char[] buf = new char[digits];
        int charPos = digits;
        // buf is filled from the right with the lowest bit of n on each pass, so only the low
        // digits bits appear: toBinaryString(5, 4) gives "0101" and toBinaryString(5, 2) gives
        // "01".
        for (int i = 0; i < digits; i++) {
            charPos = charPos - 1;
            buf[charPos] = binaryDigits[n & 1];
            n >>>= 1;
        }
        return new String(buf, 0, digits);
    }

    public static String bytesToHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder(bytes.length * 3);
        Formatter formatter = new Formatter(sb);
        for (int i = 0; null != bytes && i < bytes.length; i++) {

            // Both branches print two uppercase hex digits with no separator, so {0x0A, 0xFF}
            // becomes "0AFF".
            if (i != (bytes.length - 1))
                formatter.format("%02X", bytes[i]);
            else
                formatter.format("%02X", bytes[i]);

        }
        formatter.close();

        return sb.toString();
    }

    public static short toShort(byte b1, byte b2) {
        // b1 is sign-extended and supplies the high byte, while b2 is masked to unsigned: (0x12,
        // 0x34) gives 0x1234, and (0xFF, 0x01) gives -256 + 1 = -255.
        return (short) ((b1 << 8) + (b2 & 0xFF));
    }

    public static byte[] hexToBytes(String hexString) {
        // Spaces, line separators and tabs are stripped first, so spaced dumps such as "0A FF"
        // parse.
        hexString = hexString.replaceAll(" ", "");
        hexString = hexString.replaceAll(System.getProperty("line.separator"), "");
        hexString = hexString.replaceAll("\n", "");
        hexString = hexString.replaceAll("\t", "");

        // Input that is empty after stripping returns null rather than an empty array.
        if (hexString.length() == 0) {
            return null;
        }

        // An odd digit count is padded with F, so "ABC" becomes "ABCF" and gives {0xAB, 0xCF}.
        if (hexString.length() % 2 != 0) {
            hexString = hexString + "F";
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i = i + 2) {
            String val = hexString.substring(i, i + 2);
            int end = 0;
            // A pair that is not hex stops the loop and returns the bytes parsed so far, with
            // zeros after them: "0AZZ11" gives {0x0A, 0x00, 0x00}.
            try {
                if (val.equalsIgnoreCase(null) || val.equalsIgnoreCase(""))
                    return bytes;
                else
                    end = Integer.parseInt(val, 16);
            } catch (Exception e) {
                e.printStackTrace();
                return bytes;
            }
            bytes[i / 2] = (byte) (end & 0xff);
        }
        return bytes;
    }

}
