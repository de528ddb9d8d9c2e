/*
 * Plays VacantActivity from the launcher under Robolectric. GameTestSupport starts the splash, the
 * menu and the game; the tests then act only through touches on the render view, key events,
 * lifecycle calls and steps of the Robolectric clock, and they read private state (tile list, door
 * maps, texts, dialog flags) by reflection. The helpers build on that: drop aims the bottom tile
 * at a door half, shown flattens a dialog into one string, and setting reads the settings table.
 * Cases cover scoring, level rows, the fall timer, pause, dialog buttons, lives, purchases and
 * rank, and a purchase added to the static billing state is marked refunded after its test.
 */
package com.zalrinex.vacantgame;

import static com.zalrinex.vacantgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.heyzap.sdk.HeyzapLib;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The game, started from the launcher and played through touches on the render view. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so the game's System.currentTimeMillis follows Robolectric's clock (the score depends on it).
@Config(instrumentedPackages = "com.zalrinex.vacantgame")
public class VacantActivityTest {

	/**
	 * Indexed by a tile's type, its Integer user data, to name the field of the sound the game
	 * plays for that tile.
	 */
	private static final String[] SOUNDS = { "male", "female", "android", "baby", "dog", "trash" };
	private static final float BASE_LINE = 299; // resting y of the bottom tile on the 320x470 display

	/**
	 * The first element is the bottom tile, the only one registered for touch.
	 */
	private static LinkedList<AnimatedSprite> tiles(VacantActivity game) {
		return field(game, "mainSprites");
	}

	/**
	 * A field of the game's container object; its keys are the tile types that door takes.
	 */
	private static Map<Integer, AnimatedSprite> door(VacantActivity game, String side) {
		return field(field(game, "container"), side);
	}

	private static Set<Integer> doorTypes(VacantActivity game) {
		Set<Integer> types = new HashSet<Integer>(door(game, "first_container").keySet());
		types.addAll(door(game, "second_container").keySet());
		return types;
	}

	private static String text(Object owner, String name) {
		return ((Text) field(owner, name)).getText();
	}

	/**
	 * Registration as a scene touch area is the tests' measure of whether a tile or button reacts.
	 */
	private static boolean touchable(VacantActivity game, Object area) {
		return ((Scene) field(game, "scene")).getTouchAreas().contains(area);
	}

	/** Every text shown in the entity and its children, in order. */
	private static String shown(IEntity entity) {
		// Depth first, each text followed by '|' and a parent's text before its children's, giving
		// strings such as "Paused|Restart|Resume|Submit Score|Quit|".
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (child instanceof Text)
				out.append(((Text) child).getText()).append('|');
			out.append(shown(child));
		}
		return out.toString();
	}

	private static String dialog(VacantActivity game) {
		return shown((IEntity) field(game, "dialog"));
	}

	private static void set(Object o, String name, int value) throws Exception {
		// Looks only in the object's own class, unlike field(), so it reaches fields declared
		// directly in VacantActivity.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, value);
	}

	/** Drags the bottom tile to just inside the half whose door holds its type (or the other half) and lets go. */
	private static void drop(VacantActivity game, boolean onItsDoor) {
		AnimatedSprite tile = tiles(game).getFirst();
		float[] c = centre(tile);
		// True when the half to aim at is the first door's: the tile's own door when onItsDoor,
		// else the other one.
		boolean left = door(game, "first_container").containsKey(tile.getUserData()) == onItsDoor;
		float x = left ? 150 : 170; // the tile's centre then sits 2.3 px right of the finger
		touch(game, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(game, MotionEvent.ACTION_MOVE, x, c[1] - 40);
		touch(game, MotionEvent.ACTION_UP, x, c[1] - 40);
	}

	private static void tapButton(VacantActivity game, String button) {
		tap(game, (Shape) field(game, button));
	}

	private static int setting(VacantActivity game, int key) {
		// A fresh helper on the game's context for each read, closed after it.
		try (DataHelper db = new DataHelper(game)) {
			return db.selectSetting(key);
		}
	}

	private static void key(VacantActivity game, int code) {
		// Only a down event is sent; the tests rely on the game acting on it without an up.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void gameStartsWithTwoDoorsFiveTilesScoreAndRank() {
		VacantActivity game = startGame(startMenu(), "casualMode");
		assertEquals(Set.of(0), door(game, "first_container").keySet());
		assertEquals(Set.of(1), door(game, "second_container").keySet());
		LinkedList<AnimatedSprite> tiles = tiles(game);
		assertEquals(5, tiles.size());
		for (int i = 0; i < 5; i++) {
			// Stacked upward 92 px apart: 299, 207, 115, 23, -69.
			assertEquals(BASE_LINE - 92 * i, tiles.get(i).getY(), 0.01f);
			assertEquals(i == 0, touchable(game, tiles.get(i)));
			assertTrue(doorTypes(game).contains(tiles.get(i).getUserData()));
		}
		assertEquals("Score: 0", text(game, "scoreText"));
		assertEquals("Rank: None", text(game, "worldRank"));
		assertTrue(touchable(game, field(game, "pauseButton")));
		assertEquals(field(game, "scene"), ((IEntity) field(game, "lifeButton")).getParent());
		// Key 1000 counts plays; starting this game made it 1.
		assertEquals(1, setting(game, 1000));
		// The ad is shown during play.
		assertEquals(View.VISIBLE, game.findViewById(R.id.game_ad).getVisibility());
	}

	@Test
	public void correctDropScoresShiftsTheStackAndStartsTheFall() {
		VacantActivity game = startGame(startMenu(), "panicMode");
		List<AnimatedSprite> before = new ArrayList<AnimatedSprite>(tiles(game));
		AnimatedSprite dropped = before.get(0);
		drop(game, true);
		assertEquals("Score: 100", text(game, "scoreText"));
		idle(300);
		LinkedList<AnimatedSprite> tiles = tiles(game);
		// The dropped tile leaves the front, the others move down one place, and a new tile joins
		// the top.
		assertEquals(before.subList(1, 5), tiles.subList(0, 4));
		assertFalse(before.contains(tiles.getLast()));
		assertTrue(touchable(game, tiles.getFirst()));
		for (int i = 0; i < 5; i++)
			assertEquals(BASE_LINE - 92 * i, tiles.get(i).getY(), 3);
		// The dropped tile fades out and is hidden by 700 ms.
		assertTrue(dropped.getAlpha() < 0.8f);
		idle(400);
		assertFalse(dropped.isVisible());
		idle(1000); // the fall timer runs: about 1.96 px per 0.1 s tick
		assertEquals(BASE_LINE + 25, tiles.getFirst().getY(), 6);
	}

	@Test
	public void scoreAddsFiftyThousandOverTheMillisecondsSinceTheLastDrop() {
		VacantActivity game = startGame(startMenu(), "casualMode");
		drop(game, true);
		assertEquals("Score: 100", text(game, "scoreText"));
		// 500 ms since the last drop: 50000 / 500 = 100 points.
		idle(500);
		drop(game, true);
		assertEquals("Score: 200", text(game, "scoreText"));
		// 50000 / 2000 = 25, so 200 becomes 225.
		idle(2000);
		drop(game, true);
		assertEquals("Score: 225", text(game, "scoreText"));
		// 50000 / 50001 is 0 in integer division, so the score stays while global_score still
		// counts the drop.
		idle(50001);
		drop(game, true);
		assertEquals("Score: 225", text(game, "scoreText"));
		assertEquals(4, (int) field(game, "global_score"));
		idle(500); // Valentine mode has no fall timer
		assertEquals(BASE_LINE, tiles(game).getFirst().getY(), 0.5f);
	}

	@Test
	public void theTileCentresHalfDecidesTheDoorAndAShortDragSnapsBack() {
		VacantActivity game = startGame(startMenu(), "casualMode");
		Set<Boolean> sides = new HashSet<Boolean>();
		// Drops until the bottom tile has belonged to each door at least once, so both halves are
		// tried; 40 drops is the guard.
		for (int score = 1; sides.size() < 2; score++) {
			assertTrue("both doors within 40 drops", score <= 40);
			sides.add(door(game, "first_container").containsKey(tiles(game).getFirst().getUserData()));
			drop(game, true);
			assertEquals(score, (int) field(game, "global_score"));
			idle(600);
		}
		AnimatedSprite tile = tiles(game).getFirst();
		float x = tile.getX(), y = tile.getY();
		float[] c = centre(tile);
		touch(game, MotionEvent.ACTION_DOWN, c[0], c[1]);
		// 20 px right and down, instead of drop's move up into a half: position, scale, order and
		// touch area all stay.
		touch(game, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 20);
		touch(game, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 20);
		assertEquals(x, tile.getX(), 0);
		assertEquals(y, tile.getY(), 0);
		assertEquals(1f, tile.getScaleX(), 0);
		assertSame(tile, tiles(game).getFirst());
		assertTrue(touchable(game, tile));
		// A tile released over the other door's half ends even casual play.
		drop(game, false);
		assertTrue(field(game, "gameOverDialog"));
	}

	@Test
	public void wrongDropEndsTheGameWithOopsAndOffersAnExtraLife() {
		VacantActivity game = startGame(startMenu(), "panicMode");
		drop(game, true);
		idle(600);
		AnimatedSprite tile = tiles(game).getFirst();
		// The sound for this tile's type; a wrong drop plays it once.
		Sound sound = field(game, SOUNDS[(Integer) tile.getUserData()]);
		int plays = sound.getPlayCount();
		drop(game, false);
		assertEquals(plays + 1, sound.getPlayCount());
		for (AnimatedSprite s : tiles(game)) {
			// Every tile dims to 0.1 and loses touch.
			assertEquals(0.1f, s.getAlpha(), 0);
			assertFalse(touchable(game, s));
		}
		// The background music stops at game over.
		assertFalse(((Music) field(game, "backgroundMusic")).isPlaying());
		String shown = dialog(game);
		assertTrue(shown, shown.startsWith("Oops!|Final Score: 100|Best Score: 100|World Rank: "));
		assertTrue(shown, shown.endsWith("|Retry|High Scores|Submit Score|Quit|Get Extra Life|"));
		// Panic is mode 0, so its best score sits under key 0.
		assertEquals(100, setting(game, 0));

		List<String> asked = new ArrayList<String>();
		BillingController.registerObserver(new IBillingObserver() {
			public void onBillingChecked(boolean supported) {
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			}

			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				asked.add(itemId);
			}

			public void onTransactionsRestored() {
			}
		});
		idle(600);
		// rateButton is the dialog's last button: labelled Get Extra Life here, it asks billing
		// for extralife2; in the owned-life test it reads Rate Game.
		tapButton(game, "rateButton");
		assertEquals(List.of("extralife2"), asked);
	}

	@Test
	public void tilesFallEachTickUntilTheDoorLineEndsTheGame() {
		VacantActivity game = startGame(startMenu(), "panicMode");
		drop(game, true);
		idle(300);
		AnimatedSprite bottom = tiles(game).getFirst();
		float y = bottom.getY();
		idle(1000);
		// Ten 0.1 s ticks at 1.96 px each make 19.6 px.
		assertEquals(y + 19.6f, bottom.getY(), 2);
		assertFalse(((Sprite) field(game, "pissSprite")).isVisible());
		assertFalse(field(game, "gameOverDialog"));
		idle(7500);
		assertTrue(((Sprite) field(game, "pissSprite")).isVisible());
		assertTrue(dialog(game).startsWith("Oops!|"));
		float end = bottom.getY();
		assertEquals(471.1f - 19.6f + 3, end, 1.5f); // the check fires past the door line less 20, one tick's move ends
		idle(500);
		// After game over, the timer no longer moves the tile.
		assertEquals(end, bottom.getY(), 0);
	}

	@Test
	public void levelsBringDoorTypesAndSwapsAtTheScheduledScores() {
		VacantActivity game = startGame(startMenu(), "casualMode");
		drop(game, true);
		List<Integer> swaps = new ArrayList<Integer>(field(game, "swapList"));
		assertEquals(2, swaps.size()); // level_swap_count of the first row
		// 13 scores to the next row in three slots of 4: one swap in 2..5, one in 6..9
		assertTrue(swaps.toString(), 2 <= swaps.get(0) && swaps.get(0) <= 5 && 6 <= swaps.get(1) && swaps.get(1) <= 9);
		idle(600);
		// For scores 2 to 13, the first door's types change on a drop exactly when that score is
		// scheduled.
		for (int score = 2; score < 14; score++) {
			Set<Integer> first = new HashSet<Integer>(door(game, "first_container").keySet());
			drop(game, true);
			idle(600);
			assertEquals("swap at " + score + " of " + swaps, swaps.contains(score),
					!first.equals(door(game, "first_container").keySet()));
		}
		assertEquals(2, doorTypes(game).size());
		drop(game, true);
		assertEquals(14, (int) field(game, "global_score"));
		// Score 14 reaches the next row, which adds a third door type and sets level_score to 28.
		assertEquals(3, doorTypes(game).size());
		assertEquals(28, (int) field(game, "level_score"));
	}

	@Test
	public void currentCutDimsTheBackgroundAndTheLastRowCompletesTheGame() throws Exception {
		VacantActivity game = startGame(startMenu(), "casualMode");
		Sprite background = field(game, "background");
		set(game, "global_level", 5); // the sixth row has a current cut
		drop(game, true);
		int cut = field(game, "global_current_cut");
		assertTrue("cut at " + cut, 1 <= cut && cut <= 101);
		// The background dims right away only if the cut fell on this first drop.
		assertEquals(cut == 1 ? 0.3f : 1f, background.getAlpha(), 0);
		set(game, "global_score", cut - 1);
		// Score now sits one below the cut, so the next drop reaches it.
		idle(600);
		drop(game, true);
		assertEquals(0.3f, background.getAlpha(), 0);
		// The dim lasts less than 5.1 s.
		idle(5100);
		assertEquals(1f, background.getAlpha(), 0);

		set(game, "global_level", 29);
		set(game, "global_score", (int) field(game, "level_score") - 1);
		// On row 29, with the score one below its target, this drop completes the game.
		drop(game, true);
		assertTrue(dialog(game).startsWith("Game Complete|"));
	}

	@Test
	public void loadLevelReadsEachFieldByPosition() {
		WelcomeActivity menu = startMenu();
		VacantActivity game = startGame(menu, "panicMode");
		game.loadLevel(12); // "0113,02205,031,040,058,069,07300,081,092,100,110"
		// Each piece is a two-digit position followed by a value: 02205 gives level_score 205, 058
		// gives level_swap_count 8, and 069 gives the 9 behind level_increment.
		int[] expected = { 205, 1, 0, 8, 300, 1, 2, 0, 0 };
		String[] names = { "level_score", "level_add", "level_image_count", "level_swap_count", "level_mode_time",
				"level_invert_images", "level_invert_image_count", "level_rotate_image", "level_current_cut" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], expected[i], (int) field(game, names[i]));
		// 9 scaled by the 470 px display height over 480 is 8.8125 px per tick.
		assertEquals(9 * 470 / 480f, (float) field(game, "level_increment"), 0.001f);
		game.loadLevel(5);
		assertEquals(1, (int) field(game, "level_current_cut"));
		assertEquals(100, (int) field(game, "level_score"));

		VacantActivity impossible = startGame(menu, "impossibleMode");
		impossible.loadLevel(12); // three more swaps and 3 px more per tick
		assertEquals(11, (int) field(impossible, "level_swap_count"));
		assertEquals(9 * 470 / 480f + 3, (float) field(impossible, "level_increment"), 0.001f);
	}

	@Test
	public void pauseStopsTimerMusicAndTouchUntilResumed() {
		WelcomeActivity menu = startMenu();
		tap(menu, (Shape) field(menu, "panicMode"));
		ActivityController<VacantActivity> controller = Robolectric.buildActivity(VacantActivity.class,
				nextStarted(menu, VacantActivity.class)).setup();
		VacantActivity game = controller.get();
		idle(100);
		Music music = field(game, "backgroundMusic");
		drop(game, true);
		idle(300);
		// Four ways in: the pause button, Back, Menu, and leaving the activity; Resume ends way 2
		// and Back ends the others.
		for (int way = 0; way < 4; way++) {
			if (way == 0) {
				tapButton(game, "pauseButton");
				controller.pause().resume(); // leaving while paused keeps the game paused
			} else if (way == 1)
				key(game, KeyEvent.KEYCODE_BACK);
			else if (way == 2)
				key(game, KeyEvent.KEYCODE_MENU);
			else
				controller.pause().resume();
			AnimatedSprite bottom = tiles(game).getFirst();
			assertEquals("way " + way, "Paused|Restart|Resume|Submit Score|Quit|", dialog(game));
			assertFalse(music.isPlaying());
			assertFalse(touchable(game, bottom));
			idle(200); // the move of the tick under way ends
			float y = bottom.getY();
			idle(600);
			// Nothing falls while paused.
			assertEquals(y, bottom.getY(), 0);
			if (way == 2)
				tapButton(game, "resumeButton");
			else
				key(game, KeyEvent.KEYCODE_BACK);
			assertFalse(field(game, "pauseDialog"));
			assertTrue(music.isPlaying());
			assertTrue(touchable(game, bottom));
			idle(500);
			// About five 1.96 px ticks in 0.5 s, near 9.8 px, so more than 5.
			assertTrue(bottom.getY() > y + 5);
			drop(game, true);
			idle(300);
		}
	}

	@Test
	public void dialogButtonsRestartSubmitShowScoresAndQuit() throws Exception {
		VacantActivity game = startGame(startMenu(), "panicMode");
		drop(game, true);
		idle(600);
		drop(game, false);
		idle(600);
		// High Scores opens the leaderboard screen.
		tapButton(game, "scoreloopButton");
		nextStarted(game, LeaderboardsScreenActivity.class);

		tapButton(game, "submitScoreButton");
		// Submit shows a toast, records a score of 100 in mode 0, and opens the result overlay,
		// whose list includes that score.
		assertEquals("Submitting your score.", ShadowToast.getTextOfLatestToast());
		List<Score> scores = ScoreloopManagerSingleton.get().getScores();
		Score last = scores.get(scores.size() - 1);
		assertEquals(100.0, last.getResult(), 0);
		assertEquals(0, (int) last.getMode());
		assertTrue(scoreRows(nextStarted(game, ShowResultOverlayActivity.class)).contains("Mode 0: 100"));
		assertEquals("I scored 100 points in Restroom Panic", HeyzapLib.getLastCheckinMessage());

		List<AnimatedSprite> oldDoors = new ArrayList<AnimatedSprite>(door(game, "first_container").values());
		oldDoors.addAll(door(game, "second_container").values());
		tapButton(game, "retryButton");
		idle(100);
		// Retry detaches the old doors, builds two new door types, resets the score and counts a
		// second play.
		for (AnimatedSprite d : oldDoors)
			assertNull(d.getParent());
		assertEquals(2, doorTypes(game).size());
		assertEquals("Score: 0", text(game, "scoreText"));
		assertEquals(2, setting(game, 1000));
		assertTrue(touchable(game, tiles(game).getFirst()));
		assertFalse(field(game, "gameOverDialog"));

		drop(game, false); // a new game lost before any drop scored nothing
		assertTrue(dialog(game), dialog(game).startsWith("Oops!|Final Score: 0|Best Score: 100|"));
		idle(600);
		tapButton(game, "quitButton");
		// Quit finishes the activity.
		assertTrue(game.isFinishing());
	}

	@Test
	public void challengeModeHasThreeLivesAndCloudsAndPlayGoesOnAfterALifeLost() throws Exception {
		WelcomeActivity menu = startMenu();
		// Mode 2 as a challenge: the request sets MainApp's static status and mode and passes the
		// mode as GAMEMODE.
		menu.onStartGamePlayRequest(2);
		assertEquals(MainApp.GamePlaySessionStatus.CHALLENGE, MainApp.gamePlaySessionStatus);
		assertEquals(2, (int) MainApp.gamePlaySessionMode);
		Intent intent = nextStarted(menu, VacantActivity.class);
		assertEquals(2, intent.getIntExtra("GAMEMODE", -1));
		VacantActivity game = Robolectric.buildActivity(VacantActivity.class, intent).setup().get();
		idle(100);
		assertEquals("3", text(game, "lifeText"));
		Scene scene = field(game, "scene");
		int clouds = 0;
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChild(i) instanceof SpriteGroup)
				clouds += scene.getChild(i).getChildCount();
		// Clouds are counted over every SpriteGroup directly under the scene.
		assertEquals(12, clouds);

		// With lives left, a wrong drop costs one and shows the banner instead of ending the game.
		drop(game, false);
		Text banner = field(game, "lifeLostText");
		assertTrue(banner.isVisible());
		assertEquals("LIFE LOST", banner.getText());
		assertEquals("2", text(game, "lifeText"));
		assertFalse(field(game, "gameOverDialog"));
		idle(100);
		// Touch stays off while the banner shows; both are back by 3.7 s.
		assertFalse(touchable(game, tiles(game).getFirst()));
		idle(3600);
		assertFalse(banner.isVisible());
		assertTrue(touchable(game, tiles(game).getFirst()));
		drop(game, true);
		assertEquals("Score: 100", text(game, "scoreText"));

		set(game, "global_level", 29); // reaching the last row with lives left costs a life each time
		for (int lives = 1; lives >= 0; lives--) {
			idle(4000);
			set(game, "global_score", 499);
			drop(game, true);
			assertEquals("" + lives, text(game, "lifeText"));
		}
		// With lives at 0, the next correct drop shows Game Complete.
		idle(4000);
		drop(game, true);
		assertTrue(dialog(game).startsWith("Game Complete|"));
	}

	@Test
	public void ownedExtraLifeGivesThreeLivesAndRateGameComesAfterSixPlays() {
		WelcomeActivity menu = startMenu();
		try (DataHelper db = new DataHelper(menu)) {
			// Five earlier plays, so this game counts as play 6.
			db.insertOrUpdate(1000, 5);
		}
		Transaction owned = new Transaction("extralife2", Transaction.PurchaseState.PURCHASED);
		// An owned extralife2 purchase starts each game with three lives.
		BillingController.addTransaction(owned);
		try {
			VacantActivity game = startGame(menu, "panicMode");
			for (int play = 6; play <= 7; play++) {
				assertEquals(play, setting(game, 1000));
				for (int lives = 3; lives > 0; lives--) {
					assertEquals("" + lives, text(game, "lifeText"));
					drop(game, false);
					assertFalse(field(game, "gameOverDialog"));
					// Waits out the life-lost banner before the next drop.
					idle(4000);
				}
				assertEquals("0", text(game, "lifeText"));
				drop(game, false);
				String shown = dialog(game);
				assertFalse(shown, shown.contains("Get Extra Life"));
				// The owned life removes Get Extra Life; Rate Game appears only at play 7.
				assertEquals(shown, play == 7, shown.endsWith("|Quit|Rate Game|"));
				idle(600);
				// Retry on play 6 starts play 7; Rate Game on play 7 opens the store page and
				// finishes.
				tapButton(game, play == 6 ? "retryButton" : "rateButton");
			}
			assertTrue(game.isFinishing());
			Intent market = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=com.zalrinex.vacantgame", market.getDataString());
		} finally {
			owned.purchaseState = Transaction.PurchaseState.REFUNDED; // later tests own nothing
		}
	}

	@Test
	public void aBetterWorldRankAfterALevelChangeShowsNewHighRank() {
		VacantActivity game = startGame(startMenu(), "impossibleMode");
		assertEquals("Rank: None", text(game, "worldRank"));
		drop(game, true); // score 1 loads the first row
		// "..." while the rank lookup runs; 50 ms later it reads 1 and the banner shows.
		assertEquals("Rank: ...", text(game, "worldRank"));
		Text banner = field(game, "newRankText");
		assertFalse(banner.isVisible());
		idle(50);
		assertEquals("Rank: 1", text(game, "worldRank"));
		assertTrue(banner.isVisible());
		assertEquals("NEW HIGH RANK", banner.getText());
		idle(300);
		drop(game, true); // no level change: no reload
		assertEquals("Rank: 1", text(game, "worldRank"));
		// The banner hides within about 3 s.
		idle(2600);
		assertFalse(banner.isVisible());
	}
}
