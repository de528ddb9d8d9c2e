/* Stand-in for the protobuf-lite runtime's CodedInputStream (obfuscated as com.a.a.d): reads the wire format by
 * handing on to protobuf-javalite's CodedInputStream. The callers declare no IOException, so a malformed input
 * comes out as an UncheckedIOException holding the InvalidProtocolBufferException. */
package com.a.a;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class d {
	private final CodedInputStream input;

	public d(byte[] data) {
		input = CodedInputStream.newInstance(data);
	}

	/** readTag: the next tag, 0 at the end of the input. */
	public int a() {
		try {
			return input.readTag();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** readInt64. */
	public long b() {
		try {
			return input.readInt64();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** readInt32. */
	public int c() {
		try {
			return input.readInt32();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** readBool. */
	public boolean d() {
		try {
			return input.readBool();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** readBytes. */
	public c e() {
		try {
			return new c(input.readBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** readEnum: the raw enum number. */
	public int f() {
		try {
			return input.readEnum();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** skipField: skips the field of the given tag; false when the tag ends a group. */
	public boolean b(int tag) {
		try {
			return input.skipField(tag);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
