/* Stand-in for the protobuf-lite runtime's InvalidProtocolBufferException (obfuscated as com.a.a.l): a parse
 * failure, malformed input or missing required fields. */
package com.a.a;

import java.io.IOException;

public class l extends IOException {
	public l(String message) {
		super(message);
	}
}
