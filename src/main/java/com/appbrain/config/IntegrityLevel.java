package com.appbrain.config;

/** Config's integrity level, an enum field (number 12): INTEGRITY_ONLY, also the field's default. */
public enum IntegrityLevel {
	INTEGRITY_ONLY(1);

	private final int number;

	IntegrityLevel(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	/** The level with this wire number, or null when there is none. */
	public static IntegrityLevel forNumber(int number) {
		for (IntegrityLevel level : values()) {
			if (level.number == number) {
				return level;
			}
		}
		return null;
	}
}
