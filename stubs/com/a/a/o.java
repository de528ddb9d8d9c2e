/* Stand-in for the protobuf-lite runtime's message type (MessageLite, obfuscated as com.a.a.o): what a builder builds. */
package com.a.a;

public interface o {
}
