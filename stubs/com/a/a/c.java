/* Stand-in for the protobuf-lite runtime's ByteString (obfuscated as com.a.a.c): immutable bytes, wrapping
 * protobuf-javalite's ByteString; a is the empty one. */
package com.a.a;

import com.google.protobuf.ByteString;

public final class c {
	public static final c a = new c(ByteString.EMPTY);

	private final ByteString bytes;

	c(ByteString bytes) {
		this.bytes = bytes;
	}

	public static c copyFrom(byte[] data) {
		return new c(ByteString.copyFrom(data));
	}

	public static c copyFromUtf8(String text) {
		return new c(ByteString.copyFromUtf8(text));
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	public String toStringUtf8() {
		return bytes.toStringUtf8();
	}
}
