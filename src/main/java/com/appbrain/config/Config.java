/*
 * Holds one configuration message whose fields ConfigBuilder fills directly, setting one
 * presenceBits bit per field. Each hasX method tests its field's bit, and each getX returns the
 * raw field, with string fields passed through text(). parseFrom is the entry point for bytes: a
 * fresh builder reads the input with g.EMPTY, an UncheckedIOException from reading becomes an l,
 * and buildParsed turns the builder into the Config.
 */
package com.appbrain.config;

import com.a.a.c;
import com.a.a.d;
import com.a.a.g;
import com.a.a.l;
import com.a.a.o;
import java.io.UncheckedIOException;

/**
 * The message ConfigBuilder builds. Field numbers (wire tags in ConfigBuilder's parse switch): locale 1,
 * country 2, carrier 3, deviceModel 4, osVersion 5, retryCount 6, sessionToken 7, packageName 9, payload 10,
 * timeMillis 11, integrityLevel 12, isDebug 13, requestId 14, isEnabled 15, signature 16. packageName and
 * payload are required. presenceBits uses ConfigBuilder's bits. String fields hold a String when set through
 * the builder and a c (UTF-8 bytes) when parsed.
 */
public final class Config implements o {
	/**
	 * Made once when the class loads, from a builder with nothing set, so every getDefaultInstance
	 * call returns this same object.
	 */
	private static final Config DEFAULT_INSTANCE = ConfigBuilder.create().toConfig();

	/**
	 * Read it through getPackageName rather than by cast, since setters and parsing leave
	 * different types here; the same holds for the other Object fields.
	 */
	Object packageName;
	c payload;
	c signature;
	long timeMillis;
	IntegrityLevel integrityLevel;
	boolean isDebug;
	Object requestId;
	boolean isEnabled;
	Object locale;
	Object country;
	Object carrier;
	Object deviceModel;
	Object osVersion;
	int retryCount;
	Object sessionToken;
	/**
	 * Bit 0x1 is packageName, and each following field in getter order doubles it, up to 0x4000
	 * for sessionToken; only the two required fields set gives 0x3.
	 */
	int presenceBits;

	Config() {
	}

	public static Config getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static ConfigBuilder newBuilder() {
		return ConfigBuilder.create();
	}

	/** Parses the wire format; malformed input or missing required fields throw l. */
	public static Config parseFrom(byte[] data) throws l {
		ConfigBuilder builder = newBuilder();
		// Errors from reading arrive unchecked; the cause's message is rethrown as the checked l,
		// so callers handle one exception type.
		try {
			builder.a(new d(data), g.EMPTY);
		} catch (UncheckedIOException e) {
			throw new l(e.getCause().getMessage());
		}
		return builder.buildParsed();
	}

	public boolean isInitialized() {
		// Only the two required fields count, so a Config whose presenceBits is 0x3 is already
		// initialized.
		return hasPackageName() && hasPayload();
	}

	private boolean has(int bit) {
		return (presenceBits & bit) == bit;
	}

	private static String text(Object value) {
		// A parsed c is decoded on every call and the String is not stored back, so each read
		// decodes again.
		return value instanceof c ? ((c) value).toStringUtf8() : (String) value;
	}

	public boolean hasPackageName() {
		return has(0x1);
	}

	public String getPackageName() {
		return text(packageName);
	}

	public boolean hasPayload() {
		return has(0x2);
	}

	public c getPayload() {
		return payload;
	}

	public boolean hasSignature() {
		return has(0x4);
	}

	public c getSignature() {
		return signature;
	}

	public boolean hasTimeMillis() {
		return has(0x8);
	}

	public long getTimeMillis() {
		return timeMillis;
	}

	public boolean hasIntegrityLevel() {
		return has(0x10);
	}

	public IntegrityLevel getIntegrityLevel() {
		return integrityLevel;
	}

	public boolean hasIsDebug() {
		return has(0x20);
	}

	public boolean getIsDebug() {
		return isDebug;
	}

	public boolean hasRequestId() {
		return has(0x40);
	}

	public String getRequestId() {
		return text(requestId);
	}

	public boolean hasIsEnabled() {
		return has(0x80);
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public boolean hasLocale() {
		return has(0x100);
	}

	public String getLocale() {
		return text(locale);
	}

	public boolean hasCountry() {
		return has(0x200);
	}

	public String getCountry() {
		return text(country);
	}

	public boolean hasCarrier() {
		return has(0x400);
	}

	public String getCarrier() {
		return text(carrier);
	}

	public boolean hasDeviceModel() {
		return has(0x800);
	}

	public String getDeviceModel() {
		return text(deviceModel);
	}

	public boolean hasOsVersion() {
		return has(0x1000);
	}

	public String getOsVersion() {
		return text(osVersion);
	}

	public boolean hasRetryCount() {
		return has(0x2000);
	}

	public int getRetryCount() {
		return retryCount;
	}

	public boolean hasSessionToken() {
		return has(0x4000);
	}

	public String getSessionToken() {
		return text(sessionToken);
	}
}
