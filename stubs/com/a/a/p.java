/* Stand-in for the protobuf-lite runtime's message builder interface (MessageLite.Builder, obfuscated as com.a.a.p):
 * g() builds, b(input, registry) merges fields read from the input. */
package com.a.a;

public interface p {
	o g();

	p b(d input, g registry);
}
