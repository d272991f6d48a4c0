/*
 * Keeps serialize and deserialize inverse to each other: serialization bytes are written as two
 * hex digits each and read back in pairs.
 */
package com.evtenex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns an object into text and back through Java serialization. The text is lower-case hex, so
 * it never starts with "{" and passes URL encoding unchanged.
 */
public final class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		StringBuilder builder = new StringBuilder();
		byte[] bs = bytes.toByteArray();
		// Two hex digits a byte, high nibble first, as DetailMallHealthActivity builds its token.
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xf after the shift drops the sign bits, so byte -1 gives "f","f" and
			// byte 10 gives "0","a".
			builder.append(Integer.toHexString((bs[i] >> 4) & 0xf));
			builder.append(Integer.toHexString(bs[i] & 0xf));
		}
		return builder.toString();
	}

	public static Object deserialize(String str) throws IOException, ClassNotFoundException {
		// Half the length gives the byte count; an odd trailing digit is not read.
		byte[] bs = new byte[str.length() / 2];
		for (int i = 0; i < bs.length; i++) {
			// parseInt yields 0 to 255, and the byte cast wraps values above 127 to negatives,
			// e.g. "ff" gives -1.
			bs[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bs));
		try {
			// The stream is closed whether readObject returns or throws.
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
