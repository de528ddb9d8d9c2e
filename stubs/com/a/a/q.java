/* Stand-in for the protobuf-lite runtime's UninitializedMessageException (obfuscated as com.a.a.q): a message built
 * without its required fields; a() turns it into the parse error l. */
package com.a.a;

public class q extends RuntimeException {
	public q() {
		super("Message was missing required fields.");
	}

	public l a() {
		return new l(getMessage());
	}
}
