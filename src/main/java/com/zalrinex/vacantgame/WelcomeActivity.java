/*
 * Runs the game's main menu on an AndEngine scene. It loads fonts and sprite sheets, builds an
 * animated title, four mode buttons, a bottom row of icons and falling clouds, then acts only when
 * a touch is released. The action depends on the integer code stored as each sprite's user data:
 * start a game mode, open Scoreloop screens, show help or the settings dialog, open a web page or
 * check in with Heyzap. Music, sound effects, rating and replay counts persist through DataHelper
 * settings, where 1 means the sound is switched off or the game is rated. A billing observer keeps
 * ownedItems refreshed with the ids of purchased products, and every size is given for a 320x480
 * layout and scaled by adjustWidth and adjustHeight.
 */
package com.zalrinex.vacantgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.heyzap.sdk.HeyzapLib;
import com.scoreloop.client.android.ui.ChallengesScreenActivity;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.OnStartGamePlayRequestObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationByModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class WelcomeActivity extends LoadingActivity implements
		OnStartGamePlayRequestObserver, Scene.IOnAreaTouchListener {
	private boolean TESTMODE = false;
	private AbstractBillingObserver mBillingObserver;
	private TiledSprite casualMode, panicMode, otherMode, impossibleMode = null;
	private BitmapTextureAtlas backTexture;
	private BitmapTextureAtlas buttonTexture;
	private TiledTextureRegion buttonTextureRegion;
	private TextureRegion backTextureRegion;
	private BitmapTextureAtlas fontTexture;
	private BitmapTextureAtlas whiteButtonFontTexture;
	private String uid = "";
	/**
	 * Layout values in the 320x480 design space; startGame scales buttonHeight, button4Y and
	 * buttonSpace in place before the bottom icon row uses them.
	 */
	private int button4Y = 360;
	private int buttonWidth = 200;
	private float buttonHeight = 40;
	private float buttonSpace = 10;
	private BitmapTextureAtlas settingsTexture;
	private TiledTextureRegion settingsTextureRegion;
	private TiledSprite mSettingsButton, helpButton, scoreloopButton,
			likeButton, heyZapButton;
	private Music backgroundMusic;
	private Sound buttonClick;

	private BitmapTextureAtlas heyZapTexture;
	private TiledTextureRegion heyZapRegion;
	private DataHelper db;

	private BitmapTextureAtlas logoTexture;
	private BitmapTextureAtlas logo1Texture;

	private Font logoFont, buttonFont, whiteButtonFont, logo1Font;
	private ProgressDialog mProgress;
	private ScreenAdvertisement mAdvertisement;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		HeyzapLib.load(this);
	}

	@Override
	public Engine onLoadEngine() {
		// Registered here so that Scoreloop challenge starts arrive in onStartGamePlayRequest;
		// onDestroy clears it again.
		ScoreloopManagerSingleton.get()
				.setOnStartGamePlayRequestObserver(this);

		return super.onLoadEngine();
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
		FontFactory.setAssetBasePath("font/");

		// Each font gets its own 512x1024 atlas. Sizes are design sizes passed through
		// adjustWidth, so on a 480-wide camera the logo size 52 becomes 78.
		logoTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		logo1Texture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		whiteButtonFontTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		logoFont = FontFactory.createFromAsset(logoTexture, this,
				"burveticathick.ttf", adjustWidth(52), true, Color.BLACK);
		logo1Font = FontFactory.createFromAsset(logo1Texture, this,
				"fujiyama.ttf", adjustWidth(32), true, Color.RED);
		buttonFont = FontFactory.createFromAsset(fontTexture, this,
				"burveticathick.ttf", adjustWidth(18), true, Color.BLACK);
		whiteButtonFont = FontFactory.createFromAsset(whiteButtonFontTexture, this,
				"burveticathick.ttf", adjustWidth(18), true, Color.WHITE);

		// Atlases and fonts are only usable for drawing once they have been handed to the engine's
		// texture and font managers.
		mEngine.getTextureManager().loadTextures(logoTexture, fontTexture,
				whiteButtonFontTexture, logo1Texture);
		mEngine.getFontManager().loadFonts(logoFont, buttonFont, whiteButtonFont,
				logo1Font);
	}

	@Override
	public Scene onLoadScene() {
		return super.onLoadScene();
	}

	@Override
	protected void assetsToLoad() {

		buttonTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		backTexture = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR);
		settingsTexture = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		heyZapTexture = new BitmapTextureAtlas(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The button sheet is cut into 1 column by 2 rows, giving tiles 0 and 1.
		buttonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonTexture, this, "button.png", 0, 0,
						1, 2);

		backTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backTexture, this, "background2.jpg", 0, 0);
		// The settings sheet is cut into 4 columns by 2 rows, giving tiles 0 to 7; the menu uses
		// 0, 1, 2 and 7 for icons and 6 for clouds.
		settingsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(settingsTexture, this, "settings.png", 0,
						0, 4, 2);
		heyZapRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(heyZapTexture, this, "heyzap.png", 0, 0,
						1, 1);
		mEngine.getTextureManager().loadTextures(buttonTexture, backTexture,
				settingsTexture, heyZapTexture);

		// db is created here, so the null checks on db in onKeyDown, rateGame and onResume tell
		// whether this loading step has run.
		db = new DataHelper(this);
		// Both loaders only load while isMusic and isSFX are true at this moment. If a load fails
		// the field stays null, and the play methods skip it.
		loadMusic();
		loadSFX();

	}

	@Override
	protected Scene onAssetsLoaded() {

		// The backdrop is stretched to the full camera size and used as the scene background, so
		// it is drawn beneath every attached entity.
		final Sprite back = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				backTextureRegion) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableTextures(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		scene.setBackground(new SpriteBackground(back));

		// showAd and hideAd dereference mAdvertisement, so they must not run before this method
		// has.
		mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad, true);

		return scene;
	}

	@Override
	protected void startGame() {

		// The anonymous observer forwards each billing callback to the method of the same name on
		// this activity. It is registered before checkBillingSupported so that the answer reaches
		// onBillingChecked.
		mBillingObserver = new AbstractBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				WelcomeActivity.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId,
					Transaction.PurchaseState state) {
				WelcomeActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId,
					BillingRequest.ResponseCode response) {
				WelcomeActivity.this.onRequestPurchaseResponse(itemId, response);
			};
		};
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);

		// ownedItems is filled from the stored transactions before any button exists; later
		// purchase responses refresh it through onRequestPurchaseResponse.
		getPurchasedItems();
		// A stored value of 1 means the user switched the sound off, so any other stored value
		// leaves music or effects on.
		isMusic = db.selectSetting(CONSTANT.MUSIC) != 1;
		isSFX = db.selectSetting(CONSTANT.SFX) != 1;

		final Text logo = new Text(10, adjustHeight(52), logoFont, "RestRoom");
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT, logo);
		// The logo is parked just above the top edge, at minus its own height, so the
		// MoveYModifier below can slide it down to adjustHeight(52).
		logo.setPosition(logo.getX(), -logo.getHeight());

		scene.attachChild(logo);

		final Text logo1 = new Text(10, (int) (adjustHeight(52) + logo
				.getHeight()), logo1Font, "Panic");
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT, logo1);
		// This is the x at which logo1's right edge lines up with the logo's right edge. For
		// example, a logo at x 100 and 280 wide with a logo1 120 wide gives 100 + 280 - 120 = 260.
		final float x = logo.getX() + logo.getWidth() - logo1.getWidth();
		logo1.setPosition(-logo1.getWidth(), logo1.getY());

		scene.attachChild(logo1);

		// logo1 starts its 1-second slide in from the left only when the logo's 0.5-second drop
		// finishes, so the two words arrive one after the other.
		logo.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.5f, logo.getY(), adjustHeight(52),
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								logo1.registerEntityModifier(new SequenceEntityModifier(
										new MoveXModifier(1.0f, logo1.getX(), x)));
							}
						})));

		logo1.registerEntityModifier(new LoopEntityModifier(
				getTileModifier(5)));

		// Button Panic Mode
		panicMode = new TiledSprite(10, adjustHeight(150), adjustWidth(180),
				adjustWidth(45), buttonTextureRegion.deepCopy());
		// Each button gets a deep copy of the tiled region because the current tile is kept on the
		// region itself. With one shared region, setting tile 1 on casualMode would change every
		// button. Tile 0 pairs with the black font and tile 1 with the white one.
		panicMode.setCurrentTileIndex(0);

		final Text t = new Text(10, 10, buttonFont, "Panic Mode");
		panicMode.attachChild(t);
		scene.attachChild(panicMode);
		// The user data is the code that onEntityTouchTiled dispatches on: a game mode starts that
		// mode, except HOLIDAYMODE, which opens challenges.
		panicMode.setUserData(new Integer(CONSTANT.PANICMODE));
		Util.centerChildInParent(panicMode, t);
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT,
				panicMode);

		// The parity of the argument picks the wobble direction. The buttons at heights 150, 200,
		// 250 and 300 get 1, 2, 3 and 4, so neighbouring buttons sway against each other.
		panicMode.registerEntityModifier(new LoopEntityModifier(
				getTileModifier(1)));

		// ButtonCasualModeButton
		casualMode = new TiledSprite(10, adjustHeight(200), adjustWidth(180),
				adjustWidth(45), buttonTextureRegion.deepCopy());
		casualMode.setCurrentTileIndex(1);
		final Text t1 = new Text(10, 10, whiteButtonFont, "Valentine Mode");
		casualMode.attachChild(t1);
		casualMode.setUserData(new Integer(CONSTANT.CASUALMODE));
		scene.attachChild(casualMode);

		Util.centerChildInParent(casualMode, t1);
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT,
				casualMode);
		casualMode.registerEntityModifier(new LoopEntityModifier(
				getTileModifier(2)));

		// Button Challenge Others
		otherMode = new TiledSprite(10, adjustHeight(300),
				adjustWidth(180), adjustWidth(45),
				buttonTextureRegion.deepCopy());
		otherMode.setCurrentTileIndex(0);
		final Text t2 = new Text(10, 10, buttonFont, "Challenge Others");
		otherMode.attachChild(t2);
		otherMode.setUserData(new Integer(CONSTANT.HOLIDAYMODE));
		scene.attachChild(otherMode);

		Util.centerChildInParent(otherMode, t2);
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT,
				otherMode);
		otherMode.registerEntityModifier(new LoopEntityModifier(
				getTileModifier(4)));

		// Button Impossible Mode
		impossibleMode = new TiledSprite(10, adjustHeight(250), adjustWidth(180),
				adjustWidth(45), buttonTextureRegion.deepCopy());
		impossibleMode.setCurrentTileIndex(0);
		final Text t3 = new Text(10, 10, buttonFont, "Impossible Mode");
		impossibleMode.attachChild(t3);
		// Although built after otherMode's code, impossibleMode sits at design height 250, between
		// casualMode at 200 and otherMode at 300.
		impossibleMode.setUserData(new Integer(CONSTANT.IMPOSSIBLEMODE));

		scene.attachChild(impossibleMode);

		Util.centerChildInParent(impossibleMode, t3);
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT,
				impossibleMode);
		impossibleMode.registerEntityModifier(new LoopEntityModifier(
				getTileModifier(3)));

		// With a 480x800 camera these become buttonHeight 60, button4Y 600 and buttonSpace 15.
		// Icons are square, so their height is scaled by width.
		buttonHeight = adjustWidth(buttonHeight);
		button4Y = adjustHeight(button4Y);
		buttonSpace = adjustWidth(buttonSpace);

		// The icon row is laid out right to left, each icon buttonHeight plus buttonSpace left of
		// the previous one. With the numbers above, settings lands at x 405, help at 330,
		// Scoreloop at 255 and the like icon at 180.
		mSettingsButton = new TiledSprite(CAMERA_WIDTH - buttonHeight
				- buttonSpace, button4Y, buttonHeight, buttonHeight,
				settingsTextureRegion.deepCopy());
		mSettingsButton.setUserData(new Integer(CONSTANT.SETTINGS));
		mSettingsButton.setCurrentTileIndex(2);
		scene.attachChild(mSettingsButton);

		helpButton = new TiledSprite(mSettingsButton.getX() - buttonHeight
				- buttonSpace, button4Y, buttonHeight, buttonHeight,
				settingsTextureRegion.deepCopy());
		helpButton.setUserData(new Integer(CONSTANT.HELP));
		helpButton.setCurrentTileIndex(1);
		scene.attachChild(helpButton);

		scoreloopButton = new TiledSprite(helpButton.getX() - buttonHeight
				- buttonSpace, button4Y, buttonHeight, buttonHeight,
				settingsTextureRegion.deepCopy());
		scoreloopButton.setUserData(new Integer(CONSTANT.SCORELOOP));
		scoreloopButton.setCurrentTileIndex(0);
		scene.attachChild(scoreloopButton);

		likeButton = new TiledSprite(
				scoreloopButton.getX() - buttonHeight - buttonSpace, button4Y,
				buttonHeight, buttonHeight, settingsTextureRegion.deepCopy());
		likeButton.setUserData(new Integer(CONSTANT.FACEBOOK));
		likeButton.setCurrentTileIndex(7);
		scene.attachChild(likeButton);

		// The Heyzap button is anchored to the left edge instead; it is 90 design units wide and
		// as tall as the icons.
		heyZapButton = new TiledSprite(adjustWidth(5), button4Y,
				adjustWidth(90), buttonHeight, heyZapRegion.deepCopy());
		heyZapButton.setUserData(new Integer(CONSTANT.HEYZAP));
		heyZapButton.setCurrentTileIndex(0);
		scene.attachChild(heyZapButton);

		// With binding on, a touch that starts on an area keeps going to that area for its moves
		// and release.
		scene.setOnAreaTouchListener(this);
		scene.setTouchAreaBindingEnabled(true);

		// Only these nine sprites are registered, so the logos and clouds never reach
		// onAreaTouched.
		scene.registerTouchArea(panicMode);
		scene.registerTouchArea(casualMode);
		scene.registerTouchArea(impossibleMode);
		scene.registerTouchArea(otherMode);
		scene.registerTouchArea(scoreloopButton);
		scene.registerTouchArea(helpButton);
		scene.registerTouchArea(mSettingsButton);
		scene.registerTouchArea(likeButton);
		scene.registerTouchArea(heyZapButton);

		playMusic();
		initClouds(10, scene);
		// rate caches ISRATED for onKeyDown and is not reread afterwards. The positive answer in
		// the rating prompt writes the setting and then finishes the activity.
		rate = db.selectSetting(CONSTANT.ISRATED);
	}

	/**
	 * Four 0.4-second turns of mod degrees that sum to zero, so a looped sequence rocks the entity
	 * back to its start angle every 1.6 seconds. Even counts go 0, +mod, 0, -mod, 0, and odd
	 * counts mirror that. The swing is adjustWidth(2), which is 3 degrees on a 480-wide camera.
	 */
	public SequenceEntityModifier getTileModifier(int count_tiles) {
		final float mod = adjustWidth(2);
		if (count_tiles % 2 == 0) {
			return new SequenceEntityModifier(new RotationByModifier(0.4f, mod),
					new RotationByModifier(0.4f, -mod),
					new RotationByModifier(0.4f, -mod), new RotationByModifier(
							0.4f, mod));
		} else {

			return new SequenceEntityModifier(new RotationByModifier(0.4f,
					-mod), new RotationByModifier(0.4f, mod),
					new RotationByModifier(0.4f, mod), new RotationByModifier(
							0.4f, -mod));
		}

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Down and move events are consumed without action so the press is claimed. Work happens
		// only on release, which plays the click and dispatches. Any other action type returns
		// false.
		boolean ret = false;
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
			ret = true;
		} else if (pSceneTouchEvent.isActionUp()) {
			playSFX(CONSTANT.BUTTONCLICK);
			// Every registered area is a TiledSprite, so each release on one of them is
			// dispatched.
			if (pTouchArea instanceof TiledSprite) {
				onEntityTouchTiled(pTouchArea);
			}
			ret = true;
		}
		return ret;
	}

	private void onEntityTouch(final Scene.ITouchArea pTouchArea) {
		panicMode.setScale(1);
		casualMode.setScale(1);
		impossibleMode.setScale(1);

		Sprite entity = (Sprite) pTouchArea;
		entity.setScale(1.2f);
		Integer mode = ((Integer) entity.getUserData());
		if (mode != null) {
			if (mode.intValue() == 0) {
				startAct(mode, mode, VacantActivity.class);

			} else if (mode.intValue() == 1) {
				startAct(mode, mode, VacantActivity.class);

			} else if (mode.intValue() == 2) {
				if (!ownedItems.contains(
						"impossiblemode_original")) {
					Log.w("Hello world", "good boy");
					runOnUiThread(new Runnable() {
						public void run() {

							BillingController
									.requestPurchase(
											WelcomeActivity.this,
											"impossiblemode_original", true);

						}
					});
				} else {
					startAct(mode, mode, VacantActivity.class);
				}

			}
		}

	}

	/**
	 * Every one of the nine sprites is scaled back to 1 before the touched one grows to 1.2, so
	 * only the last pressed item stays enlarged. The three game codes go to startAct, which passes
	 * the code on as the GAMEMODE extra.
	 */
	private void onEntityTouchTiled(final Scene.ITouchArea pTouchArea) {
		panicMode.setScale(1);
		casualMode.setScale(1);
		impossibleMode.setScale(1);
		helpButton.setScale(1);
		scoreloopButton.setScale(1);
		mSettingsButton.setScale(1);
		otherMode.setScale(1);
		likeButton.setScale(1);
		heyZapButton.setScale(1);

		TiledSprite entity = (TiledSprite) pTouchArea;
		entity.setScale(1.2f);
		Integer mode = ((Integer) entity.getUserData());
		if (mode != null) {
			if (mode.intValue() == CONSTANT.PANICMODE || mode.intValue() == CONSTANT.CASUALMODE
					|| mode.intValue() == CONSTANT.IMPOSSIBLEMODE) { // panic, valentine & impossible modes
				startAct(mode, mode, VacantActivity.class);
			} else if (mode.intValue() == CONSTANT.HOLIDAYMODE) {

				startActivity(new Intent(this, ChallengesScreenActivity.class));

			} else if (mode.intValue() == CONSTANT.SCORELOOP) {
				startActivity(new Intent(this, EntryScreenActivity.class));
			} else if (mode.intValue() == CONSTANT.HELP) {
				runOnUiThread(new Runnable() {
					public void run() {
						AddUserDialog.helpDialogImage(WelcomeActivity.this);

					}
				});
			} else if (mode.intValue() == CONSTANT.SETTINGS) {
				runOnUiThread(new Runnable() {
					public void run() {

						showThemeDialog();
					}
				});

			} else if (mode.intValue() == CONSTANT.FACEBOOK) {
				// Opening the page here does not write LIKEDFACEBOOK; only the dialog in
				// createAlert records that answer.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.facebook.com/pages/Example-Game/100000000000000"));
				startActivity(browserIntent);
			} else if (mode.intValue() == CONSTANT.HEYZAP) {
				runOnUiThread(new Runnable() {
					public void run() {
						HeyzapLib.checkin(WelcomeActivity.this);
					}
				});

			}
		}
	}

	/**
	 * type selects the behaviour: FACEBOOK stores the like answer in the LIKEDFACEBOOK setting,
	 * RATEGAME is the rating prompt, and TAPJOY only closes the dialog.
	 */
	public void createAlert(final String title, final String content,
			final String yes, final String no, final int type) {
		// Building and showing the dialog is posted to the UI thread, so createAlert can be called
		// from any thread.
		runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						WelcomeActivity.this);
				builder.setTitle(title);
				builder.setMessage(content)
						.setCancelable(true)
						.setPositiveButton(yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {

										if (type == CONSTANT.FACEBOOK) {
											dialog.cancel();
											// facebook check: write value in db
											db.insertOrUpdate(CONSTANT.LIKEDFACEBOOK, 1);
											Intent browserIntent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://m.facebook.com/pages/Example-Game/100000000000000"));
											startActivity(browserIntent);
										} else if (type == CONSTANT.RATEGAME) {
											// ISRATED set to 1 stops the rating prompt.
											// onKeyDown checks this through rate.
											db.insertOrUpdate(
													CONSTANT.ISRATED, 1);
											Intent goToMarket = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(CONSTANT.MARKETURL));
											startActivity(goToMarket);

											finish();
										} else if (type == CONSTANT.TAPJOY) {
											dialog.cancel();
										}

									}
								});
				builder.setNegativeButton(no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								if (type == CONSTANT.FACEBOOK) {
									db.insertOrUpdate(CONSTANT.LIKEDFACEBOOK,
											0);
									dialog.cancel();
								} else if (type == CONSTANT.RATEGAME) {

									// Declining lowers the stored REPLAY count by one before
									// finishing. For example, 3 becomes 2, so onKeyDown's
									// replayCount > 2 test fails until the count grows again.
									replayCount = replayCount - 1;
									db.insertOrUpdate(CONSTANT.REPLAY,
											replayCount);
									dialog.cancel();
									finish();
								}
								if (type == CONSTANT.TAPJOY) {
									dialog.cancel();
								}
							}

						});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});
	}

	// In-App Calling Methods

	public void checkBillingBeforeStart(Integer mode, final String inappName,
			final boolean test) {
		// When test is true the ownership check is skipped and the mode starts at once. Otherwise,
		// a product missing from ownedItems opens the purchase flow on the UI thread, and the mode
		// starts only on a later call once ownedItems holds the id.
		if (test) {
			startAct(mode, mode, VacantActivity.class);
		} else {
			if (!ownedItems.contains(inappName)) {
				runOnUiThread(new Runnable() {
					public void run() {

						BillingController.requestPurchase(
								WelcomeActivity.this,
								inappName, true);

					}
				});
			} else {
				startAct(mode, mode, VacantActivity.class);
			}

		}
	}

	private Dialog settingsDialog;

	/**
	 * Settings dialog. The checkboxes only show the stored values; nothing is saved until the OK
	 * button (id OK) is pressed.
	 */
	private void showThemeDialog() {
		// A new dialog is built on every call and kept in settingsDialog so that ClickListener can
		// close it.
		settingsDialog = new Dialog(this);

		settingsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		settingsDialog.setTitle("SETTINGS");
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.changetheme, null);

		settingsDialog.setContentView(layout);

		music = (CheckBox) layout.findViewById(R.id.music);
		// The view IDs are replaced so ClickListener can tell the OK button from the
		// checkboxes. It ignores taps on the checkboxes.
		music.setId(CONSTANT.MUSIC);
		ClickListener cl = new ClickListener();
		music.setOnClickListener(cl);
		// The checkbox shows the stored flag directly: 1 shows as checked.
		music.setChecked(db.selectSetting(CONSTANT.MUSIC) == 1 ? true : false);

		sfx = (CheckBox) layout.findViewById(R.id.sfx);
		sfx.setId(CONSTANT.SFX);
		ClickListener sfxCL = new ClickListener();
		sfx.setOnClickListener(sfxCL);
		sfx.setChecked(db.selectSetting(CONSTANT.SFX) == 1 ? true : false);

		Button okCheck = (Button) layout.findViewById(R.id.store_theme);
		okCheck.setId(CONSTANT.OK);
		ClickListener okCL = new ClickListener();
		okCheck.setOnClickListener(okCL);
		settingsDialog.show();
	}

	/**
	 * Each view gets its own instance, but only the view whose id was set to OK acts. It saves
	 * both checkboxes as 1 or 0 and applies them straight away to isMusic and isSFX.
	 */
	class ClickListener implements View.OnClickListener {
		public void onClick(View v) {

			if (v.getId() == CONSTANT.OK) {

				db.insertOrUpdate(CONSTANT.MUSIC, music.isChecked() ? 1 : 0);
				db.insertOrUpdate(CONSTANT.SFX, sfx.isChecked() ? 1 : 0);

				// a checked box means the sound is turned off
				if (music.isChecked()) {
					// stopMusic runs before isMusic is cleared because it does nothing while
					// isMusic is false. Likewise, isMusic is set true before playMusic, which
					// checks it too and restarts the track.
					stopMusic();
					isMusic = false;
				} else {
					isMusic = true;
					playMusic();
				}

				if (sfx.isChecked()) {
					isSFX = false;
				} else {
					isSFX = true;
				}

				// The dialog closes only after both settings are stored and applied.
				settingsDialog.cancel();
			}

		}
	}

	/**
	 * Both flags start true. They are set from the stored settings in startGame and by the
	 * settings dialog, and the music and sound methods check them.
	 */
	private boolean isMusic = true;
	private boolean isSFX = true;
	private CheckBox music, sfx;
	private int tapJoyCount = 0;

	/**
	 * The chosen mode reaches the launched activity only as the GAMEMODE extra.
	 */
	private void startAct(int mode, int startType, Class c) {
		Intent start = new Intent(this, c);
		start.putExtra(CONSTANT.GAMEMODE, mode);
		startActivity(start);

	}

	public void loadMusic() {
		if (isMusic) {
			MusicFactory.setAssetBasePath("mfx/");
			try {
				// If the asset cannot be loaded the error is logged and backgroundMusic stays
				// null, which the play, pause and resume methods check for.
				backgroundMusic = MusicFactory.createMusicFromAsset(
						mEngine.getMusicManager(), this, "back.mp3");
			} catch (final Exception e) {
				Debug.e(e);
			}
		}
	}

	public void playMusic() {

		if (isMusic && backgroundMusic != null) {
			try {

				// Seeking to 0 makes every call restart the track from the beginning, and looping
				// keeps it repeating. Player exceptions are logged and swallowed, so a failing
				// player leaves the menu silent instead of crashing it.
				backgroundMusic.seekTo(0);
				backgroundMusic.play();
				backgroundMusic.setVolume(0.9f);
				backgroundMusic.setLooping(true);
			} catch (final Exception e) {
				Log.w("OCCUPIED_ERROR", e.toString());
			}
		}

	}

	/**
	 * Paired with onPause; resumeMusic continues from the paused position, unlike playMusic.
	 */
	public void pauseMusic() {
		if (isMusic && backgroundMusic != null) {

			try {

				backgroundMusic.pause();

			} catch (Exception e) {
				Log.w("OCCUPIED_ERROR", e.toString());
			}

		}

	}

	public void resumeMusic() {
		if (isMusic && backgroundMusic != null) {

			try {

				backgroundMusic.resume();

			} catch (Exception e) {
				Log.w("OCCUPIED_ERROR", e.toString());
			}

		}
	}

	/**
	 * The track is only paused, and only while playing, so the same Music object can be started
	 * again later by playMusic.
	 */
	public void stopMusic() {

		if (isMusic && backgroundMusic != null && backgroundMusic.isPlaying()) {
			try {

				backgroundMusic.pause();

			} catch (Exception e) {
				Log.w("OCCUPIED_ERROR", e.toString());
			}

		}
	}

	public void loadSFX() {
		if (isSFX) {
			SoundFactory.setAssetBasePath("mfx/");
			try {
				buttonClick = SoundFactory.createSoundFromAsset(
						mEngine.getSoundManager(), this, "buttonclick.mp3");

			} catch (IOException e) {
				Debug.e(e);
			}
		}
	}

	/**
	 * Only BUTTONCLICK has a sound. Other types are ignored, as are calls made while isSFX is
	 * false or when the click sound failed to load.
	 */
	public void playSFX(int sfxType) {
		if (isSFX) {
			switch (sfxType) {
			case CONSTANT.BUTTONCLICK:
				if (buttonClick != null)
					buttonClick.play();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Float math, so there is no rounding; for example, 180 becomes 270 on a 480-wide camera.
	 */
	private float adjustWidth(float width) {
		// width is based on 320 resolution X value
		return (CAMERA_WIDTH * width) / 320f;
	}

	/**
	 * Integer math truncates the result: on an 800-high camera, 52 gives 41600 / 480 = 86 rather
	 * than 86.67.
	 */
	private int adjustHeight(int height) {
		// height is based on 480 resolution Y value
		return (CAMERA_HEIGHT * height) / 480;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	/**
	 * replayCount mirrors the REPLAY setting and rate mirrors ISRATED; both are 0 until read from
	 * db.
	 */
	private int replayCount = 0;
	private int rate = 0;
	private boolean isImpossibleMode = false;

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses with the activity; onResume resumes it from the same position.
		pauseMusic();
	}

	private final String rateMessage = "Please rate 'Restroom Panic' to keep us motivated. If you are having any problems please send us a email, we will fix it.\nThanks for your support!";

	/**
	 * replayCount is reread from the REPLAY setting on every key press because it is updated outside
	 * this activity.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (db != null) {
			replayCount = db.selectSetting(CONSTANT.REPLAY);
		}

		// On back, a shown AppBrain interstitial replaces the prompt and the menu finishes at
		// once. Otherwise, an unrated game with more than two stored replays shows the rating
		// prompt and consumes the press: REPLAY 3 with rate 0 shows it, while REPLAY 2 does not.
		// Other keys get the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			if ((AppBrain.getAds().maybeShowInterstitial(this))) {
				finish();
			} else {
				if (rate != 1 && replayCount > 2) {
					return rateGame();
				}
				return super.onKeyDown(pKeyCode, pEvent);
			}
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}

	/**
	 * Returns true in every case so that onKeyDown reports the back press as handled. Without db
	 * the menu simply finishes.
	 */
	public boolean rateGame() {
		if (db != null) {
			if (replayCount > 2) {
				createAlert("Rate Game", rateMessage, "Rate Game", "Later",
						CONSTANT.RATEGAME);
			}
		} else {
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// db is only set once asset loading has run, so resuming is skipped before that step.
		if (db != null) {
			resumeMusic();
		}

	}

	protected void showAd() {
		mAdvertisement.showAdvertisement();
	}

	protected void hideAd() {
		mAdvertisement.hideAdvertisement();
	}

	/**
	 * Reached through mBillingObserver after checkBillingSupported. A supported result restores
	 * earlier transactions unless the observer reports they already were, and shows a welcome
	 * toast when it restores them.
	 */
	public void onBillingChecked(boolean supported) {
		if (supported) {
			restoreTransactions();
		}
	}

	private void restoreTransactions() {
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(WelcomeActivity.this, "Welcome Back",
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
	}

	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		// Any purchase response, success or failure, rebuilds ownedItems from the stored
		// transactions.
		getPurchasedItems();
	}

	/**
	 * Holds the product ids of transactions in the PURCHASED state; checkBillingBeforeStart looks
	 * ids up here.
	 */
	final ArrayList<String> ownedItems = new ArrayList<String>();

	public void getPurchasedItems() {
		final List<Transaction> transactions = BillingController
				.getTransactions(this);
		// Cleared first so that items no longer purchased drop out. A product with two purchased
		// transactions appears twice, which contains() handles.
		ownedItems.clear();
		Log.w("Alex 123", "getPurchasedItems");
		for (Transaction t : transactions) {
			if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
				ownedItems.add(t.productId);
				Log.w("Alex Hello world", t.productId + "");
			}
		}
	}

	/**
	 * Builds cloudCount falling sprites from tile 6 of the settings sheet, batched in one
	 * SpriteGroup on the settings atlas. Each cloud finds its sway state in the three arrays by
	 * the index stored as its user data. The anonymous subclass captures the arrays, so they live
	 * as long as the clouds do.
	 */
	private void initClouds(int cloudCount, Scene scene1) {

		SpriteGroup cloudsSpriteGroup;

		cloudsSpriteGroup = new SpriteGroup(settingsTexture, cloudCount);

		double[] phases = new double[cloudCount];
		double[] phaseSteps = new double[cloudCount];
		double[] swayWidths = new double[cloudCount];

		float w = adjustWidth(26);
		for (int i = 0; i < cloudCount; i++) {
			phases[i] = 0;
			swayWidths[i] = Math.random();
			// Each update advances the phase by 0.03 to 0.13 radians and moves x by swayWidth (0
			// to 1 pixel) times its sine. The cloud drifts side to side while falling at a random
			// speed between adjustWidth(20) and adjustWidth(88) pixels per second.
			phaseSteps[i] = 0.03 + (Math.random() / 10.00);
			final TiledSprite cloud = new TiledSprite(MathUtils.random(0,
					CAMERA_WIDTH), MathUtils.random(0, CAMERA_HEIGHT / 2), w,
					w, settingsTextureRegion.deepCopy()) {
				final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
				{
					this.registerUpdateHandler(this.mPhysicsHandler);
					mPhysicsHandler.setVelocityY(MathUtils
							.random(adjustWidth(20), adjustWidth(88)));
				}

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {

					int i = (Integer) this.getUserData();
					// A cloud past the bottom or right edge is put back at a random x at least w
					// from either side and within the top fifth of the screen, so the same sprites
					// keep falling.
					if (this.getY() > CAMERA_HEIGHT || this.getX() > CAMERA_WIDTH) {
						this.setPosition(
								MathUtils.random(w, CAMERA_WIDTH - w),
								MathUtils.random(0, CAMERA_HEIGHT / 5));
					} else {
						phases[i] += phaseSteps[i];
						this.setPosition(
								(float) (this.getX() + swayWidths[i]
										* (Math.sin(phases[i]))), this.getY());
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			cloud.setUserData(i);
			cloud.setCurrentTileIndex(6);
			// A random scale between 0.5 and 1 shows clouds of width w at half to full size.
			float scaleTotal = MathUtils.random(0.5f, 1f);
			cloud.setScale(scaleTotal, scaleTotal);
			cloudsSpriteGroup.attachChild(cloud);

		}
		scene1.attachChild(cloudsSpriteGroup);

	}

	@Override
	public void onStartGamePlayRequest(Integer mode) {
		// For a Scoreloop challenge start, the session is marked as a challenge in MainApp and the
		// mode is recorded before the game is launched with that mode.
		MainApp.setGamePlaySessionStatus(MainApp.GamePlaySessionStatus.CHALLENGE);
		MainApp.setGamePlaySessionMode(mode);
		startAct(mode, mode, VacantActivity.class);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the observer set in onLoadEngine so the singleton no longer calls into this
		// destroyed activity.
		ScoreloopManagerSingleton.get().setOnStartGamePlayRequestObserver(null);
	}
	

}
