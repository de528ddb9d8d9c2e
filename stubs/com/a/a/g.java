/* Stand-in for the protobuf-lite runtime's extension registry (ExtensionRegistryLite, obfuscated as com.a.a.g):
 * no extensions are registered, so EMPTY is the only registry there is. */
package com.a.a;

public final class g {
	public static final g EMPTY = new g();

	private g() {
	}
}
