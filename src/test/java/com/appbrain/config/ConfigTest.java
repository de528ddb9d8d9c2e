/*
 * Checks Config built through ConfigBuilder setters, parsed from bytes written with protobuf's
 * CodedOutputStream, and combined with mergeConfig, copyBuilder and clone. wire() writes any
 * subset of fields chosen by presence bit, and hasBits reads the has-checks back into the same
 * bits, so a test compares what it wrote with what was parsed as one int.
 */
package com.appbrain.config;

import static org.junit.Assert.*;

import com.a.a.c;
import com.a.a.l;
import com.a.a.q;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

/** Config built with setters, parsed from the wire format, merged, copied and cleared. */
public class ConfigTest {
	/**
	 * Holds a negative byte, so the round trip shows bytes come back exactly as written, not as
	 * text.
	 */
	private static final byte[] SIGNATURE = {1, 2, -1};

	/** The fields whose presence bits are in mask (ConfigBuilder's bits), plus two unknown fields. */
	private static byte[] wire(int mask, int integrityNumber) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		// Fields 8 and 20 are unknown to Config and sit between known fields, a string and a
		// fixed64, so the parser must skip both wire types mid-stream; fields 1 to 7 come after 9
		// to 16, so field order is not relied on.
		out.writeString(8, "unknown");
		if ((mask & 0x1) != 0) out.writeString(9, "com.example");
		if ((mask & 0x2) != 0) out.writeBytes(10, ByteString.copyFromUtf8("payload"));
		if ((mask & 0x4) != 0) out.writeBytes(16, ByteString.copyFrom(SIGNATURE));
		if ((mask & 0x8) != 0) out.writeInt64(11, 1234567890123L);
		if ((mask & 0x10) != 0) out.writeEnum(12, integrityNumber);
		if ((mask & 0x20) != 0) out.writeBool(13, true);
		if ((mask & 0x40) != 0) out.writeString(14, "req-1");
		if ((mask & 0x80) != 0) out.writeBool(15, true);
		out.writeFixed64(20, 42L);
		if ((mask & 0x100) != 0) out.writeString(1, "en");
		if ((mask & 0x200) != 0) out.writeString(2, "DE");
		if ((mask & 0x400) != 0) out.writeString(3, "Carrier");
		if ((mask & 0x800) != 0) out.writeString(4, "Pixel");
		if ((mask & 0x1000) != 0) out.writeString(5, "15");
		if ((mask & 0x2000) != 0) out.writeInt32(6, 3);
		if ((mask & 0x4000) != 0) out.writeString(7, "token");
		out.flush();
		return bytes.toByteArray();
	}

	/** The has-checks as presence bits, in ConfigBuilder's bit order. */
	private static int hasBits(Config config) {
		boolean[] has = {config.hasPackageName(), config.hasPayload(), config.hasSignature(),
				config.hasTimeMillis(), config.hasIntegrityLevel(), config.hasIsDebug(), config.hasRequestId(),
				config.hasIsEnabled(), config.hasLocale(), config.hasCountry(), config.hasCarrier(),
				config.hasDeviceModel(), config.hasOsVersion(), config.hasRetryCount(), config.hasSessionToken()};
		int bits = 0;
		for (int k = 0; k < has.length; k++) {
			// Bit k is set when the k-th check holds; only packageName and payload give 1 | 2 =
			// 0x3.
			bits |= has[k] ? 1 << k : 0;
		}
		return bits;
	}

	private static void assertFull(Config config) {
		// 0x7fff is all 15 bits set.
		assertEquals(0x7fff, hasBits(config));
		assertEquals("com.example", config.getPackageName());
		assertEquals("payload", config.getPayload().toStringUtf8());
		assertArrayEquals(SIGNATURE, config.getSignature().toByteArray());
		assertEquals(1234567890123L, config.getTimeMillis());
		assertEquals(IntegrityLevel.INTEGRITY_ONLY, config.getIntegrityLevel());
		assertTrue(config.getIsDebug() && config.getIsEnabled());
		assertEquals("req-1", config.getRequestId());
		assertEquals("en", config.getLocale());
		assertEquals("DE", config.getCountry());
		assertEquals("Carrier", config.getCarrier());
		assertEquals("Pixel", config.getDeviceModel());
		assertEquals("15", config.getOsVersion());
		assertEquals(3, config.getRetryCount());
		assertEquals("token", config.getSessionToken());
	}

	@Test
	public void buildsWithSettersAndClears() {
		ConfigBuilder builder = Config.newBuilder().setPackageName("com.example")
				.setPayload(c.copyFromUtf8("payload")).setTimeMillis(5L)
				.setIntegrityLevel(IntegrityLevel.INTEGRITY_ONLY);
		Config config = builder.build();
		assertTrue(config.isInitialized() && config.hasTimeMillis() && config.hasIntegrityLevel());
		// 0x1b = 0x1 | 0x2 | 0x8 | 0x10: package name, payload, time and integrity level.
		assertEquals(0x1b, hasBits(config));
		assertEquals("com.example", config.getPackageName());
		assertEquals(5L, config.getTimeMillis());

		// The same builder is reused: clearing drops the bits back to the two required fields,
		// while the getters fall back to 0 and INTEGRITY_ONLY.
		config = builder.clearTimeMillis().clearIntegrityLevel().build();
		assertFalse(config.hasTimeMillis() || config.hasIntegrityLevel());
		assertEquals(0L, config.getTimeMillis());
		assertEquals(IntegrityLevel.INTEGRITY_ONLY, config.getIntegrityLevel());
		assertEquals(0x3, hasBits(config));
	}

	@Test
	public void parsesEveryFieldSkippingUnknownTagsAndEnumNumbers() throws Exception {
		int number = IntegrityLevel.INTEGRITY_ONLY.getNumber();
		assertFull(Config.parseFrom(wire(0x7fff, number)));
		// Thirteen single optional bits, 0x4 to 0x4000, each parsed alongside the two required
		// fields.
		for (int bit = 0x4; bit <= 0x4000; bit <<= 1) {
			assertEquals(0x3 | bit, hasBits(Config.parseFrom(wire(0x3 | bit, number))));
		}
		// 99 is no IntegrityLevel number, so the field is dropped: its bit stays clear and the
		// getter gives the default.
		Config dropped = Config.parseFrom(wire(0x7fff, 99));
		assertEquals(0x7fff & ~0x10, hasBits(dropped));
		assertEquals(IntegrityLevel.INTEGRITY_ONLY, dropped.getIntegrityLevel());
	}

	@Test
	public void mergesPresentFieldsOnlyAndCopies() throws Exception {
		Config parsed = Config.parseFrom(wire(0x7fff, IntegrityLevel.INTEGRITY_ONLY.getNumber()));
		ConfigBuilder builder = Config.newBuilder().mergeConfig(parsed);
		assertFull(builder.build());
		assertFull(builder.copyBuilder().build());
		assertFull(((ConfigBuilder) builder.clone()).build());

		Config other = Config.newBuilder().setPackageName("com.other").setPayload(c.copyFromUtf8("p2")).build();
		// other sets only the two required fields, so just those replace the earlier values; time
		// and token stay from the first merge.
		Config merged = builder.mergeConfig(other).build();
		assertEquals("com.other", merged.getPackageName());
		assertEquals("p2", merged.getPayload().toStringUtf8());
		assertEquals(1234567890123L, merged.getTimeMillis());
		assertEquals("token", merged.getSessionToken());
		assertEquals(0x7fff, hasBits(merged));
	}

	@Test
	public void missingRequiredFieldsOrMalformedInputThrow() throws Exception {
		try {
			// The builder rejects a missing payload with q, while parseFrom reports problems with
			// l.
			Config.newBuilder().setPackageName("com.example").build();
			fail();
		} catch (q expected) {
		}
		// Missing packageName (0x7ffe), missing payload (0x7ffd), field 9 claiming 5 bytes with
		// only 1 present, a varint tag whose continuation bit has no next byte, and tag 15, which
		// is field 1 with the undefined wire type 7.
		byte[][] bad = {wire(0x7ffe, 1), wire(0x7ffd, 1), {74, 5, 'a'}, {(byte) 0x80}, {15}};
		for (byte[] bytes : bad) {
			try {
				Config.parseFrom(bytes);
				fail();
			} catch (l expected) {
			}
		}
	}
}
