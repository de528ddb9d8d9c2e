/*
 * Runs the launcher under Robolectric. The first test inspects the splash engine's scene through
 * reflected fields and then its timed hand-off. The second reaches the menu through
 * GameTestSupport.startMenu and lists the menu scene as text.
 */
package com.zalrinex.vacantgame;

import static com.zalrinex.vacantgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the launcher's splash, then the main menu it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashShowsTheLogoThenStartsTheMenu() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Engine engine = field(splash, "mEngine");
		Scene scene = engine.getScene();
		ColorBackground white = (ColorBackground) scene.getBackground();
		// Each channel is at most 1, so a sum of 3 means white.
		assertEquals(3f, white.getRed() + white.getGreen() + white.getBlue(), 0);
		TextureRegion logo = field(splash, "mLoadingScreenTextureRegion");
		assertEquals(220, logo.getWidth());
		Sprite sprite = (Sprite) scene.getChild(0);
		int width = field(splash, "CAMERA_WIDTH"), height = field(splash, "CAMERA_HEIGHT");
		// The sprite's centre lies within half a pixel of the camera centre.
		assertEquals(width / 2f, sprite.getX() + sprite.getWidth() / 2, 0.5f);
		assertEquals(height / 2f, sprite.getY() + sprite.getHeight() / 2, 0.5f);

		// 1.9 s is before the two-second splash ends, so nothing has started yet; 200 ms more
		// passes it.
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		idle(200);
		nextStarted(splash, WelcomeActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void launcherLeadsToTheMainMenu() {
		WelcomeActivity menu = startMenu();
		Scene scene = field(menu, "scene");
		StringBuilder shown = new StringBuilder("Main menu:");
		describe(scene, shown);
		// Printed so the menu, as a player would read it, shows in the test output.
		System.out.println(shown);
		assertTrue(shown.toString().contains("[Panic Mode]"));
		assertTrue(shown.toString().contains("[Challenge Others]"));
	}

	/**
	 * Walks only direct children. A TiledSprite with Integer user data counts as a button when it
	 * has a child, whose first child gives the label, and otherwise as an icon named by its code.
	 * Any other entity with children counts as a group of clouds, and childless non-text entities
	 * are skipped.
	 */
	private static void describe(IEntity entity, StringBuilder out) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (child instanceof Text) {
				out.append("\n  text \"").append(((Text) child).getText()).append('"');
			} else if (child instanceof TiledSprite && child.getUserData() instanceof Integer && child.getChildCount() > 0) {
				out.append("\n  button [").append(((Text) child.getChild(0)).getText()).append(']');
			} else if (child instanceof TiledSprite && child.getUserData() instanceof Integer) {
				int code = (Integer) child.getUserData();
				// Codes not listed fall to the last label.
				out.append("\n  icon ").append(code == 200 ? "settings" : code == 201 ? "help" : code == 202 ? "leaderboard"
						: code == 1000 ? "like" : "Heyzap");
			} else if (child.getChildCount() > 0) {
				out.append("\n  group of ").append(child.getChildCount()).append(" clouds");
			}
		}
	}
}
