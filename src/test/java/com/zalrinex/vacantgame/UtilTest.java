/*
 * Unit checks of Util's static helpers with fixed inputs; only getBackground is random, and it is
 * checked by sampling.
 */
package com.zalrinex.vacantgame;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The game's index, text, centring and choice helpers. */
public class UtilTest {

	@Test
	public void typesZeroToSixKeepTheirIndexAndAnyOtherGivesSeven() {
		for (int type = 0; type <= 6; type++) {
			assertEquals(type, Util.getContainerIndex(type));
			assertEquals(type, Util.getTileIndex(type));
		}
		// Outside 0 to 6, both below and above, the index is 7.
		assertEquals(7, Util.getContainerIndex(-1));
		assertEquals(7, Util.getTileIndex(12));
	}

	@Test
	public void textsForScoreTimeAndLevel() {
		assertEquals("Score\n5", Util.formatString(5));
		assertEquals("Score\n42", Util.formatString(42));
		assertEquals("Timer\n02:05", Util.formatTime(125));
		assertEquals("Timer\n10:09", Util.formatTime(609));
		// Minutes are not capped at two digits: 6000 s is 100:00.
		assertEquals("Timer\n100:00", Util.formatTime(6000));
		// Negative seconds show as 00:00.
		assertEquals("Timer\n00:00", Util.formatTime(-5));
		assertEquals("", Util.formatLevel(3));
	}

	@Test
	public void centringHelpers() {
		Sprite parent = new Sprite(100, 40, 200, 100, null);
		Sprite child = new Sprite(7, 9, 80, 20, null);
		// Parent 200x100, child 80x20: (200 - 80) / 2 = 60 and (100 - 20) / 2 = 40, positions
		// relative to the parent.
		Util.centerChildInParent(parent, child);
		assertPosition(60, 40, child);
		// This one adds the parent's position: 100 + 60 = 160 and 40 + 40 = 80.
		Util.centerShapeInShape(parent, child);
		assertPosition(160, 80, child);
		child.setPosition(7, 9);
		Util.centerChildInParentHorizontally(parent, child);
		assertPosition(60, 9, child);
		Util.centerChildInParentVertically(parent, child);
		assertPosition(60, 40, child);
		// (320 - 80) / 2 = 120; y keeps its 40.
		Util.centerChildInSceneHorizontally(320, 480, child);
		assertPosition(120, 40, child);
		// (480 - 20) / 2 = 230.
		Util.centerChildInScene(320, 480, child);
		assertPosition(120, 230, child);
	}

	@Test
	public void randomBooleanOnlyForThreeAndBackgroundsFromTheThreeImages() {
		assertTrue(Util.randomBoolean(3));
		assertFalse(Util.randomBoolean(2));
		Set<String> seen = new HashSet<String>();
		// With 200 draws, the chance of missing one of the three images is about 3 × (2/3)^200,
		// which is negligible.
		for (int i = 0; i < 200; i++) {
			seen.add(Util.getBackground());
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("orange0.jpg", "orange1.jpg", "orange2.jpg")), seen);
	}

	private static void assertPosition(float x, float y, Sprite sprite) {
		assertEquals(x, sprite.getX(), 1e-4);
		assertEquals(y, sprite.getY(), 1e-4);
	}
}
