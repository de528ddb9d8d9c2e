/* Stand-in for the protobuf-lite runtime's generated-message builder (GeneratedMessageLite.Builder, obfuscated as
 * com.a.a.i): e() copies the builder. */
package com.a.a;

public abstract class i extends b_2 {
	public abstract i e();
}
