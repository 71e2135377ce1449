/*
 * Turns a Serializable object into a text string through Java serialization plus a
 * letter-per-nibble encoding, and turns such a string back into an object. null serializes to an
 * empty string and an empty or null string deserializes to null, so null round-trips; any failure
 * inside is rethrown as a RuntimeException.
 */
package com.sellelia.focusapp.externals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            objStream.close();
            return encodeBytes(serialObj.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objStream = new ObjectInputStream(serialObj);
            return objStream.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    // each nibble is written as a letter from 'a' to 'p'
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        byte base = 97;
        for (int i = 0; i < bytes.length; ++i) {
            // The & 0xF mask is needed because >> on a negative byte sign-extends: for 0xFF (-1)
            // the high nibble would stay -1 without it, while with it 15 gives 'p'; 0x3C encodes
            // as 'd' then 'm'.
            strBuf.append((char) (base + (bytes[i] >> 4 & 0xF)));
            strBuf.append((char) (base + (bytes[i] & 0xF)));
        }

        return strBuf.toString();
    }


    public static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        byte base = 97;
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - base) << 4);
            c = str.charAt(i + 1);
            // Adding the low nibble (0..15) onto the shifted high nibble rebuilds the byte, e.g.
            // "pp" gives (byte)240 = -16, plus 15 = -1.
            bytes[i / 2] += (c - base);
        }
        return bytes;
    }
}
