/*
 * Accumulates fifteen config fields in a mutable builder and turns them into a Config, recording
 * in presenceBits which fields were explicitly set. Values arrive three ways: the public setters,
 * mergeConfig copying the fields a Config reports as present, and parseFields reading tag and
 * value pairs from a com.a.a.d reader. toConfig copies every value plus the presence bits into a
 * new Config, and build and buildParsed reject that result when isInitialized is false.
 * copyBuilder makes a copy by passing a toConfig snapshot through mergeConfig on a fresh builder.
 */
package com.appbrain.config;

import com.a.a.b_2;
import com.a.a.c;
import com.a.a.g;
import com.a.a.i;
import com.a.a.l;
import com.a.a.o;
import com.a.a.p;
import com.a.a.q;

public final class ConfigBuilder extends i {
    /**
     * The string-valued fields are declared Object: the setters and mergeConfig store a String,
     * while parseFields stores whatever the reader's e() returns.
     */
    private Object packageName;
    private c payload;
    private c signature;
    private long timeMillis;
    private IntegrityLevel integrityLevel;
    private boolean isDebug;
    private Object requestId;
    private boolean isEnabled;
    private Object locale;
    private Object country;
    private Object carrier;
    private Object deviceModel;
    private Object osVersion;
    private int retryCount;
    private Object sessionToken;
    /**
     * Each bit marks one field as explicitly set, in declaration order: 0x1 packageName, 0x2
     * payload, 0x4 signature, 0x8 timeMillis, 0x10 integrityLevel, and so on up to 0x4000
     * sessionToken.
     */
    private int presenceBits;

    /**
     * Every field starts at its default and presenceBits stays 0, so a fresh builder reports no
     * field as set; clearIntegrityLevel restores the same INTEGRITY_ONLY default used here.
     */
    ConfigBuilder() {
        packageName = "";
        payload = c.a;
        signature = c.a;
        integrityLevel = IntegrityLevel.INTEGRITY_ONLY;
        requestId = "";
        locale = "";
        country = "";
        carrier = "";
        deviceModel = "";
        osVersion = "";
        sessionToken = "";
    }

    // Builds a parsed message, reporting missing required fields as a parse error.
    Config buildParsed() throws l {
        // Makes the same isInitialized check as build, but throws the value returned by q().a()
        // instead of the q itself.
        Config config = toConfig();
        if (!config.isInitialized()) {
            throw new q().a();
        }
        return config;
    }

    static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * Throws q instead of returning, so a Config that fails isInitialized never leaves this
     * method.
     */
    public final Config build() {
        Config config = toConfig();
        if (!config.isInitialized()) {
            throw new q();
        } else {
            return config;
        }
    }

    /**
     * Copies every value unconditionally, defaults included, and carries each of the fifteen
     * presence bits over one test at a time. For example, presenceBits 0x9 (packageName and
     * timeMillis set) gives config.presenceBits 0x9, while the other thirteen fields still get
     * their builder defaults. No validation happens here; build and buildParsed do that.
     */
    Config toConfig() {
        Config config = new Config();
        int fromBits = presenceBits;
        int toBits = 0;
        if ((fromBits & 1) == 1) {
            // 0x0 | 0x1 is simply 0x1, and plain assignment works because toBits is still 0 at
            // this point.
            toBits = 0x0 | 0x1;
        }
        config.packageName = packageName;
        if ((fromBits & 2) == 2) {
            toBits |= 0x2;
        }
        config.payload = payload;
        if ((fromBits & 4) == 4) {
            toBits |= 0x4;
        }
        config.signature = signature;
        if ((fromBits & 8) == 8) {
            toBits |= 0x8;
        }
        config.timeMillis = timeMillis;
        if ((fromBits & 16) == 16) {
            toBits |= 0x10;
        }
        config.integrityLevel = integrityLevel;
        if ((fromBits & 32) == 32) {
            toBits |= 0x20;
        }
        config.isDebug = isDebug;
        if ((fromBits & 64) == 64) {
            toBits |= 0x40;
        }
        config.requestId = requestId;
        if ((fromBits & 128) == 128) {
            toBits |= 0x80;
        }
        config.isEnabled = isEnabled;
        if ((fromBits & 256) == 256) {
            toBits |= 0x100;
        }
        config.locale = locale;
        if ((fromBits & 512) == 512) {
            toBits |= 0x200;
        }
        config.country = country;
        if ((fromBits & 1024) == 1024) {
            toBits |= 0x400;
        }
        config.carrier = carrier;
        if ((fromBits & 2048) == 2048) {
            toBits |= 0x800;
        }
        config.deviceModel = deviceModel;
        if ((fromBits & 4096) == 4096) {
            toBits |= 0x1000;
        }
        config.osVersion = osVersion;
        if ((fromBits & 8192) == 8192) {
            toBits |= 0x2000;
        }
        config.retryCount = retryCount;
        if ((fromBits & 16384) == 16384) {
            toBits |= 0x4000;
        }
        config.sessionToken = sessionToken;
        // Only the fifteen tested bits reach toBits, so any higher bit in presenceBits would be
        // dropped.
        config.presenceBits = toBits;

        return config;
    }

    /**
     * Null is rejected before any state changes, so a failed call leaves both the value and its
     * presence bit unchanged. Returning this lets calls be chained.
     */
    public final ConfigBuilder setPackageName(String string) {
        if (string == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x1;
        packageName = string;
        return this;
    }

    public final ConfigBuilder setPayload(c least) {
        if (least == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x2;
        payload = least;
        return this;
    }

    /**
     * There is no range check: any long, including 0 or a negative value, is stored and marked
     * present. clearTimeMillis, by contrast, stores 0 and marks the field absent.
     */
    public final ConfigBuilder setTimeMillis(long millis) {
        presenceBits |= 0x8;
        timeMillis = millis;
        return this;
    }

    public final ConfigBuilder clearTimeMillis() {
        // -9 is ~0x8, so only the timeMillis bit is cleared; for example, 0x19 becomes 0x11.
        presenceBits = (presenceBits & -9);
        timeMillis = 0L;
        return this;
    }

    public final ConfigBuilder setIntegrityLevel(IntegrityLevel integrityLevel) {
        if (integrityLevel == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x10;
        this.integrityLevel = integrityLevel;
        return this;
    }

    public final ConfigBuilder clearIntegrityLevel() {
        // -17 is ~0x10, so only the integrityLevel bit is cleared and the other presence bits stay
        // as they were.
        presenceBits = (presenceBits & -17);
        integrityLevel = IntegrityLevel.INTEGRITY_ONLY;
        return this;
    }

    /**
     * Loops over tag values from the reader, storing the value that follows into the matching
     * field and setting its bit; a repeated tag overwrites the earlier value. Tag 0 ends the loop.
     * An unmatched tag is handed to inputReader.b, and the loop ends when that returns false. None
     * of the setters' null checks run on this path.
     */
    private ConfigBuilder parseFields(com.a.a.d inputReader) {
        while (true) {
            int tag = inputReader.a();
            switch (tag) {
            case 0:
                return this;
            case 10:
                presenceBits |= 0x100;
                locale = inputReader.e();
                break;
            case 18:
                presenceBits |= 0x200;
                country = inputReader.e();
                break;
            case 26:
                presenceBits |= 0x400;
                carrier = inputReader.e();
                break;
            case 34:
                presenceBits |= 0x800;
                deviceModel = inputReader.e();
                break;
            case 42:
                presenceBits |= 0x1000;
                osVersion = inputReader.e();
                break;
            case 48:
                presenceBits |= 0x2000;
                retryCount = inputReader.c();
                break;
            case 58:
                presenceBits |= 0x4000;
                sessionToken = inputReader.e();
                break;
            case 74:
                presenceBits |= 1;
                packageName = inputReader.e();
                break;
            case 82:
                presenceBits |= 2;
                payload = inputReader.e();
                break;
            case 88:
                presenceBits |= 8;
                timeMillis = inputReader.b();
                break;
            case 96: {
                // If forNumber returns null for the number, it is dropped: neither integrityLevel
                // nor bit 0x10 changes, so an earlier value or the INTEGRITY_ONLY default remains.
                int number = inputReader.f();
                IntegrityLevel integrityLevel = IntegrityLevel.forNumber(number);
                if (integrityLevel != null) {
                    presenceBits |= 0x10;
                    this.integrityLevel = integrityLevel;
                }
            }
                break;
            case 104:
                presenceBits |= 0x20;
                isDebug = inputReader.d();
                break;
            case 114:
                presenceBits |= 0x40;
                requestId = inputReader.e();
                break;
            case 120:
                presenceBits |= 0x80;
                isEnabled = inputReader.d();
                break;
            case 130:
                presenceBits |= 4;
                signature = inputReader.e();
                break;
            default:
                // A false result ends parsing early, and the fields read so far are kept.
                if (!inputReader.b(tag))
                    return this;
                break;
            }
        }
    }

    /**
     * Copies only the fields the source reports through its has* methods; every other builder
     * field and presence bit stays as it was, so successive merges override field by field.
     * Passing the exact object from Config.getDefaultInstance() is caught by an identity check and
     * changes nothing.
     */
    public final ConfigBuilder mergeConfig(Config config) {
        if (config != Config.getDefaultInstance()) {
            if (config.hasPackageName()) {
        		setPackageName(config.getPackageName());
        	}
        	if (config.hasPayload()) {
        		setPayload(config.getPayload());
        	}
        	if (config.hasSignature()) {
        		// This and several later branches repeat the setter logic inline, with the same
        		// null check and the field's own presence bit.
        		c least = config.getSignature();
                if (least == null)
                    throw new NullPointerException();
                presenceBits |= 4;
                signature = least;
        	}
        	if (config.hasTimeMillis()) {
        		setTimeMillis(config.getTimeMillis());
        	}
        	if (config.hasIntegrityLevel()) {
        		setIntegrityLevel(config.getIntegrityLevel());
        	}
        	if (config.hasIsDebug()) {
        		boolean debug = config.getIsDebug();
                presenceBits |= 0x20;
                isDebug = debug;
        	}
        	if (config.hasRequestId()) {
        		String string = config.getRequestId();
                if (string == null)
                    throw new NullPointerException();
                presenceBits |= 0x40;
                requestId = string;
        	}
        	if (config.hasIsEnabled()) {
        		boolean enabled = config.getIsEnabled();
                presenceBits |= 0x80;
                isEnabled = enabled;
        	}
        	if (config.hasLocale()) {
        		String localeValue = config.getLocale();
                if (localeValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x100;
                locale = localeValue;
        	}
        	if (config.hasCountry()) {
        		String countryValue = config.getCountry();
                if (countryValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x200;
                country = countryValue;
        	}
        	if (config.hasCarrier()) {
        		String carrierValue = config.getCarrier();
                if (carrierValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x400;
                carrier = carrierValue;
        	}
        	if (config.hasDeviceModel()) {
        		String deviceModelValue = config.getDeviceModel();
                if (deviceModelValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x800;
                deviceModel = deviceModelValue;
        	}
        	if (config.hasOsVersion()) {
        		String osVersionValue = config.getOsVersion();
                if (osVersionValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x1000;
                osVersion = osVersionValue;
        	}
        	if (config.hasRetryCount()) {
        		int retries = config.getRetryCount();
                presenceBits |= 0x2000;
                retryCount = retries;
        	}
        	if (config.hasSessionToken()) {
        		String sessionTokenValue = config.getSessionToken();
                if (sessionTokenValue == null)
                    throw new NullPointerException();
                presenceBits |= 0x4000;
                sessionToken = sessionTokenValue;
        	}
        }
        return this;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public final ConfigBuilder copyBuilder() {
        // The copy receives values only for fields whose has* method reports them on the snapshot;
        // any others keep the constructor defaults rather than this builder's values.
        return new ConfigBuilder().mergeConfig(toConfig());
    }

    /**
     * Delegates to build(), so it throws q the same way when isInitialized is false.
     */
    @Override
    public final o g() {
        return build();
    }

    /**
     * gVar is not used; the result depends only on what parseFields reads from inputReader.
     */
    @Override
    public final p b(com.a.a.d inputReader, g gVar) {
        return parseFields(inputReader);
    }

    /**
     * Like f, this returns a new builder from copyBuilder rather than this instance.
     */
    @Override
    public final i e() {
        return copyBuilder();
    }

    @Override
    public final b_2 f() {
        return copyBuilder();
    }

    @Override
    public final b_2 a(com.a.a.d inputReader, g gVar) {
        return parseFields(inputReader);
    }
}
