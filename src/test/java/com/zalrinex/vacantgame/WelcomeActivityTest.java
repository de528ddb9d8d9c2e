/*
 * Robolectric tests drive the welcome menu through the shared support helpers. Each test starts it
 * with startMenu, reads private shapes, sounds and music by field name, taps or touches them, and
 * then checks started intents, dialogs, toasts and settings read back through DataHelper. Settings
 * are keyed by number: a stored 1 under 600 or 601 silences the music or the sound effects and
 * shows that box checked. The tests also use 1000 as a play count and 1001 as the rated flag for
 * the rate prompt, and 3000 for the like answer.
 */
package com.zalrinex.vacantgame;

import static com.zalrinex.vacantgame.GameTestSupport.centre;
import static com.zalrinex.vacantgame.GameTestSupport.field;
import static com.zalrinex.vacantgame.GameTestSupport.idle;
import static com.zalrinex.vacantgame.GameTestSupport.nextStarted;
import static com.zalrinex.vacantgame.GameTestSupport.scoreRows;
import static com.zalrinex.vacantgame.GameTestSupport.startMenu;
import static com.zalrinex.vacantgame.GameTestSupport.tap;
import static com.zalrinex.vacantgame.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.heyzap.sdk.HeyzapLib;
import com.scoreloop.client.android.ui.ChallengesScreenActivity;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * The page that both the like icon and a positive answer to the like alert must open with
	 * ACTION_VIEW.
	 */
	private static final String LIKE_URL = "http://m.facebook.com/pages/Example-Game/100000000000000";
	/**
	 * Replaced each time startMenu is called, so every helper below reads from the latest menu.
	 */
	private WelcomeActivity menu;
	private DataHelper db;

	/**
	 * The DataHelper is opened lazily and then reused, so one test can seed a setting before
	 * startMenu and read it back after a dialog closes.
	 */
	private DataHelper db() {
		if (db == null) {
			db = new DataHelper(RuntimeEnvironment.getApplication());
		}
		return db;
	}

	/**
	 * Closes only a DataHelper that the test actually opened.
	 */
	@After
	public void closeDb() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Relies on the generic field helper to infer the Shape type from the return type, so no cast
	 * is written.
	 */
	private Shape shape(String name) {
		return field(menu, name);
	}

	/**
	 * Counts plays of the button-click sound, so a test can compare the count before and after a
	 * tap to see whether sound effects fired.
	 */
	private int clicks() {
		return ((Sound) field(menu, "buttonClick")).getPlayCount();
	}

	private Music music() {
		return field(menu, "backgroundMusic");
	}

	/**
	 * Scans only the scene's direct children, in order, and returns the first match. When text is
	 * given, each match of the type is cast to Text, so text is only passed with Text.class.
	 */
	private IEntity child(Class<?> type, String text) {
		Scene scene = field(menu, "scene");
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity e = scene.getChild(i);
			if (type.isInstance(e) && (text == null || text.equals(((Text) e).getText()))) {
				return e;
			}
		}
		// Failing with the type and text names the entity that was missing.
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/**
	 * Ends with idle(50), as the other action helpers do, before the caller checks anything.
	 */
	private void tapAndIdle(String name) {
		tap(menu, shape(name));
		idle(50);
	}

	/**
	 * Sends a full press, a down event followed by an up event, the same pair a device delivers
	 * for the back key.
	 */
	private void back() {
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/**
	 * The button is an AlertDialog constant such as BUTTON_POSITIVE, and the dialog must be an
	 * AlertDialog for the cast to hold.
	 */
	private static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		idle(50);
	}

	@Test
	public void menuShowsAnimatedTitleButtonsIconsCloudsAndMusic() {
		menu = startMenu();
		Text title = (Text) child(Text.class, "RestRoom"), word = (Text) child(Text.class, "Panic");
		float wordX = word.getX();
		// The title begins above its resting place and slides down to y = 50 within 600 of idle
		// time.
		assertTrue(title.getY() < 50);
		idle(600);
		assertEquals(50, title.getY(), 0.01f); // adjustHeight(52) on a 470-high screen
		idle(1100);
		// The second word moves right and stops where its right edge meets the title's: x =
		// title.x + title.width − word.width.
		assertTrue(word.getX() > wordX);
		assertEquals(title.getX() + title.getWidth() - word.getWidth(), word.getX(), 0.01f);
		String[] buttons = { "panicMode", "casualMode", "impossibleMode", "otherMode" };
		String[] labels = { "Panic Mode", "Valentine Mode", "Impossible Mode", "Challenge Others" };
		Scene scene = field(menu, "scene");
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(labels[i], ((Text) shape(buttons[i]).getChild(0)).getText());
		}
		for (String icon : new String[] { "mSettingsButton", "helpButton", "scoreloopButton", "likeButton", "heyZapButton" }) {
			// Each icon must be registered as a touch area, not merely drawn.
			assertTrue(icon, scene.getTouchAreas().contains(shape(icon)));
		}
		IEntity clouds = child(SpriteGroup.class, null);
		// Ten clouds share one sprite group. One cloud's y changes over 200 of idle time, which
		// shows they drift.
		assertEquals(10, clouds.getChildCount());
		float cloudY = clouds.getChild(0).getY();
		idle(200);
		assertNotEquals(cloudY, clouds.getChild(0).getY(), 0f);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
	}

	@Test
	public void welcomeBackOnlyOnFirstRestoreAndMusicOffStaysSilent() {
		menu = startMenu();
		// The first start shows this toast. The second start adds none, and because 600 was seeded
		// to 1 its music stays off.
		assertEquals("Welcome Back", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		db().insertOrUpdate(600, 1);
		menu = startMenu();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(music().isPlaying());
	}

	@Test
	public void releasingAModeButtonStartsItsModeWithClickAndGrowth() {
		menu = startMenu();
		String[] buttons = { "panicMode", "casualMode", "impossibleMode" };
		// Only modes 0, 1 and 3 have buttons here; mode 2 is reached through the challenge test
		// below.
		int[] modes = { 0, 1, 3 };
		for (int i = 0; i < buttons.length; i++) {
			Shape button = shape(buttons[i]);
			int clicks = clicks();
			float[] c = centre(button);
			touch(menu, MotionEvent.ACTION_DOWN, c[0], c[1]);
			// Pressing down starts nothing; the mode starts only on release. The pressed button
			// then sits at scale 1.2 and one click has played.
			assertNull(shadowOf(menu).getNextStartedActivity());
			touch(menu, MotionEvent.ACTION_UP, c[0], c[1]);
			assertEquals(modes[i], nextStarted(menu, VacantActivity.class).getIntExtra("GAMEMODE", -1));
			assertEquals(1.2f, button.getScaleX(), 0f);
			assertEquals(clicks + 1, clicks());
		}
		// By the end of the loop the first button is back at scale 1.
		assertEquals(1f, shape("panicMode").getScaleX(), 0f);
	}

	@Test
	public void challengeOthersStartsTheChosenModeAsAChallenge() {
		menu = startMenu();
		// The session fields are cleared first, so the values checked afterwards can only come
		// from the challenge pick.
		MainApp.gamePlaySessionStatus = null;
		MainApp.gamePlaySessionMode = null;
		tapAndIdle("otherMode");
		Intent intent = nextStarted(menu, ChallengesScreenActivity.class);
		ChallengesScreenActivity challenges = Robolectric.buildActivity(ChallengesScreenActivity.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) challenges.findViewById(android.R.id.content)).getChildAt(0);
		// Picking row 2 marks the session as a CHALLENGE in mode 2, and the menu then starts
		// VacantActivity with GAMEMODE 2.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		assertEquals(MainApp.GamePlaySessionStatus.CHALLENGE, MainApp.gamePlaySessionStatus);
		assertEquals(Integer.valueOf(2), MainApp.gamePlaySessionMode);
		assertEquals(2, nextStarted(menu, VacantActivity.class).getIntExtra("GAMEMODE", -1));
	}

	@Test
	public void iconsOpenLeaderboardAndLikePageAndCheckInWithHeyzap() throws Exception {
		menu = startMenu();
		// A score of 4321 is recorded in mode 3 first, so the leaderboard rows the icon opens must
		// include it.
		ScoreloopManagerSingleton.get().onGamePlayEnded(4321.0, 3);
		tapAndIdle("scoreloopButton");
		assertTrue(scoreRows(nextStarted(menu, EntryScreenActivity.class)).contains("Mode 3: 4321"));
		tapAndIdle("likeButton");
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(LIKE_URL, page.getDataString());
		// A check-in with "before" comes first, so the empty message afterwards shows that the
		// icon checked in again.
		HeyzapLib.checkin(menu, "before");
		tapAndIdle("heyZapButton");
		assertEquals("", HeyzapLib.getLastCheckinMessage());
	}

	@Test
	public void helpDialogsOpenWithOnePageAndDoneCloses() {
		menu = startMenu();
		// The help icon opens a one-page image dialog with back and next disabled, and done
		// dismisses it.
		tapAndIdle("helpButton");
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertNotNull(((ImageView) help.findViewById(R.id.imageview)).getDrawable());
		assertFalse(help.findViewById(R.id.back).isEnabled());
		assertFalse(help.findViewById(R.id.next).isEnabled());
		help.findViewById(R.id.done_button).performClick();
		assertFalse(help.isShowing());
		// The static builders are checked directly: the titled one loads help.html from the assets
		// into a WebView, and the untitled one shows the image page.
		Dialog web = AddUserDialog.helpDialog(menu);
		assertTrue(web.isShowing());
		assertEquals("How to Play", shadowOf(web).getTitle().toString());
		WebView view = web.findViewById(R.id.webview);
		assertEquals("file:///android_asset/help.html", shadowOf(view).getLastLoadedUrl());
		assertFalse(web.findViewById(R.id.next).isEnabled());
		Dialog plain = AddUserDialog.helpDialogNoTitle(menu);
		assertTrue(plain.isShowing());
		assertNotNull(((ImageView) plain.findViewById(R.id.imageview)).getDrawable());
		plain.findViewById(R.id.done_button).performClick();
		assertFalse(plain.isShowing());
	}

	@Test
	public void settingsShowStoredBoxesAndOkStoresThemAndSwitchesSound() {
		// Only 601 is seeded, so the sound-effects box opens checked and the music box opens
		// unchecked.
		db().insertOrUpdate(601, 1);
		menu = startMenu();
		int clicks = clicks();
		tapAndIdle("mSettingsButton");
		Dialog settings = ShadowDialog.getLatestDialog();
		assertEquals("SETTINGS", shadowOf(settings).getTitle().toString());
		CheckBox musicBox = settings.findViewById(600), sfxBox = settings.findViewById(601);
		assertFalse(musicBox.isChecked());
		assertTrue(sfxBox.isChecked());
		musicBox.performClick();
		sfxBox.performClick();
		assertTrue(settings.isShowing());
		// View 500 is the OK button. It stores each box as 1 when checked and 0 when unchecked,
		// then applies the values: 600 = 1 stops the music.
		settings.findViewById(500).performClick();
		assertFalse(settings.isShowing());
		assertEquals(1, db().selectSetting(600));
		assertEquals(0, db().selectSetting(601));
		assertFalse(music().isPlaying());
		assertEquals(clicks, clicks()); // SFX was off for that tap
		// With 601 now at 0, this tap plays the click again.
		tapAndIdle("mSettingsButton");
		assertEquals(clicks + 1, clicks());
		settings = ShadowDialog.getLatestDialog();
		musicBox = settings.findViewById(600);
		assertTrue(musicBox.isChecked());
		// Unchecking music stores 0 under 600, and OK restarts the music.
		musicBox.performClick();
		settings.findViewById(500).performClick();
		assertEquals(0, db().selectSetting(600));
		assertTrue(music().isPlaying());
	}

	@Test
	public void likeAlertStoresTheAnswerAndType210OnlyCloses() {
		menu = startMenu();
		// Alert type 1000 is the like prompt. The positive button stores 1 under 3000 and opens
		// the like page; the negative button stores 0.
		menu.createAlert("Like", "Like us?", "Yes", "No", 1000);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, db().selectSetting(3000));
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(LIKE_URL, page.getDataString());
		menu.createAlert("Like", "Like us?", "Yes", "No", 1000);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, db().selectSetting(3000));
		// Type 210 only dismisses on either button. It starts nothing, leaves 3000 at 0 and does
		// not finish the menu.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			menu.createAlert("Note", "Hello", "OK", "Cancel", 210);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			press(alert, button);
			assertFalse(alert.isShowing());
		}
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(0, db().selectSetting(3000));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backAfterPlaysAsksToRateLaterLowersTheCountRateStoresIt() {
		menu = startMenu();
		// Four plays are seeded after start. Back shows "Rate Game" instead of finishing, and the
		// negative button lowers the count to 3 and then finishes.
		db().insertOrUpdate(1000, 4);
		back();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Game", shadowOf(alert).getTitle().toString());
		assertFalse(menu.isFinishing());
		press(alert, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, db().selectSetting(1000));
		assertTrue(menu.isFinishing());
		// With the count at 3 the prompt still appears. The positive button stores 1 under 1001
		// and opens this game's market page before finishing.
		menu = startMenu();
		back();
		alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Game", shadowOf(alert).getTitle().toString());
		press(alert, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, db().selectSetting(1001));
		assertEquals("market://details?id=com.zalrinex.vacantgame", shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backClosesWithoutPromptAfterTwoPlaysOrOnceRated() {
		// With two plays, back finishes at once. With nine plays but 1001 = 1 (already rated), it
		// does the same.
		db().insertOrUpdate(1000, 2);
		menu = startMenu();
		back();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(menu.isFinishing());
		db().insertOrUpdate(1000, 9);
		db().insertOrUpdate(1001, 1);
		menu = startMenu();
		back();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void purchaseBeforeModeBuysUnownedItemsAndStartsOwnedOrTestOnes() {
		// Item ids are made unique with nanoTime, so they cannot match transactions recorded by
		// other tests.
		String owned = "owned" + System.nanoTime(), refunded = "refunded" + System.nanoTime(), unowned = "unowned" + System.nanoTime();
		BillingController.addTransaction(new Transaction(owned, Transaction.PurchaseState.PURCHASED));
		BillingController.addTransaction(new Transaction(refunded, Transaction.PurchaseState.REFUNDED));
		final List<String> requested = new ArrayList<String>();
		// The observer records only the item ids of purchase-request responses, in order.
		BillingController.registerObserver(new IBillingObserver() {
			public void onBillingChecked(boolean supported) {
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			}

			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				requested.add(itemId);
			}

			public void onTransactionsRestored() {
			}
		});
		menu = startMenu();
		menu.checkBillingBeforeStart(3, unowned, false);
		menu.checkBillingBeforeStart(3, refunded, false);
		idle(50);
		// Unowned and refunded items both lead to a purchase request and start no mode.
		assertEquals(Arrays.asList(unowned, refunded), requested);
		assertNull(shadowOf(menu).getNextStartedActivity());
		// An owned item starts its mode directly.
		menu.checkBillingBeforeStart(3, owned, false);
		assertEquals(3, nextStarted(menu, VacantActivity.class).getIntExtra("GAMEMODE", -1));
		// With the last argument true, mode 1 starts even for the unowned item and no request is
		// made, so the list stays at two.
		menu.checkBillingBeforeStart(1, unowned, true);
		assertEquals(1, nextStarted(menu, VacantActivity.class).getIntExtra("GAMEMODE", -1));
		assertEquals(2, requested.size());
	}
}
