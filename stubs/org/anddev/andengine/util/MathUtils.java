/* Stand-in for AndEngine GLES1's MathUtils: random numbers in a range (ints inclusive of both ends). */
package org.anddev.andengine.util;

import java.util.Random;

public final class MathUtils {
	private static final Random RANDOM = new Random();

	private MathUtils() {
	}

	public static int random(final int pMin, final int pMax) {
		return pMin + (int) (RANDOM.nextDouble() * (pMax - pMin + 1));
	}

	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
