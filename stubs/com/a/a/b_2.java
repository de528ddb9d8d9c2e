/* Stand-in for the protobuf-lite runtime's abstract builder (AbstractMessageLite.Builder, obfuscated as com.a.a.b_2):
 * f() copies the builder, a(input, registry) merges fields read from the input. */
package com.a.a;

public abstract class b_2 implements p {
	public abstract b_2 f();

	public abstract b_2 a(d input, g registry);
}
