/*
 * Runs one round of a sorting game on AndEngine: a column of tiles of random types moves down
 * toward a door line, and the player drags the bottom tile left or right into the side whose
 * container holds that type. Fonts, textures and sounds load in onLoadResources and assetsToLoad.
 * onAssetsLoaded sets up layout, gestures and storage, and startGame then scales the layout,
 * builds the widgets and calls continueGame for the first round. Each correct throw raises the
 * score and calls gameLogic, which loads the next LEVELS row when the score reaches its threshold
 * and schedules container swaps and background dimming, while a repeating TimerHandler moves the
 * column until it reaches the door. Pause, game over and retry go through dialog sprites whose
 * buttons carry CONSTANT codes, and scores go to local storage and a Scoreloop leaderboard.
 */
package com.zalrinex.vacantgame;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.heyzap.sdk.HeyzapLib;
import com.scoreloop.client.android.core.controller.RankingController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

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
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationByModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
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

/**
 * onFling is the IFlingDetector callback, reached through the Flinger built in onAssetsLoaded;
 * onScoreSubmit is the Scoreloop callback that submitScore registers.
 */
public class VacantActivity extends LoadingActivity implements IFlingDetector,OnScoreSubmitObserver{

	/**
	 * Replaced for each grabbed tile on touch-down and registered on that tile; onFling sets its
	 * velocity.
	 */
	private PhysicsHandler physicsHandler;
	
	private BitmapTextureAtlas buttonTexture;

	private DataHelper db;

	private TiledTextureRegion mainTextureRegion;

	private BitmapTextureAtlas mainTexture;

	private TextureRegion backTextureRegion;

	private BitmapTextureAtlas backTexture;

	private TiledTextureRegion tileTextureRegion;

	private BitmapTextureAtlas tileTexture;

	private Sprite background;

	/**
	 * Holds the two side containers; isCorrect, getRandomTileIndex and gameLogic all read the
	 * types it holds.
	 */
	private Container container;
	/**
	 * Y of the door line; GameHandler ends the fall when the lowest tile gets within 20 scaled
	 * pixels of it.
	 */
	private float bottomDoorSpace;

	private TextureRegion bottomTextureRegion;
	private BitmapTextureAtlas bottomTexture;
	private float bottomY;
	private TextureRegion doorTextureRegion;
	private BitmapTextureAtlas doorTexture;

	private TextureRegion dialogTextureRegion;
	private BitmapTextureAtlas dialogTexture;

	private TiledTextureRegion buttonTextureRegion;

	private Font titleFont;

	private Font rankFont;

	private BitmapTextureAtlas rankFontTexture;

	private BitmapTextureAtlas scoreFontTexture;

	private Sprite dialog;

	private TextureRegion pissTextureRegion;

	private BitmapTextureAtlas pissTexture;

	private Sprite pissSprite;

	private TiledTextureRegion pauseTextureRegion;

	private BitmapTextureAtlas pauseTexture;

	/**
	 * The GestureDetector wraps this Flinger, and OnAreaTouch passes it every touch event.
	 */
	private Flinger fling;

	private GestureDetector detector;

	private ScreenAdvertisement mAdvertisement;
	
	/**
	 * While true, the game-over dialog offers an extra-life purchase instead of the rating button;
	 * getPurchasedItems and game mode 2 turn it off.
	 */
	private boolean enableLifeBuying=true;
	/**
	 * When true, a failure costs a life before the game ends; holiday mode and an owned extralife2
	 * purchase turn it on.
	 */
	private boolean enableLife=false;
	
	/**
	 * One row per level, read by loadLevel(global_level). After splitting on commas, positions 1
	 * to 10 fill level_score, level_add, level_image_count, level_swap_count, level_increment,
	 * level_mode_time, level_invert_images, level_invert_image_count, level_rotate_image and
	 * level_current_cut in that order; position 0 is not read. For example, the first row's "0214"
	 * gives a threshold of 14 throws and "052" gives two swaps.
	 */
	private final String LEVELS[]={
			"011,0214,031,040,052,062,07300,080,090,100,110",
			"012,0228,031,040,054,062,07300,081,096,100,110",
			"013,0245,030,040,055,063,07300,081,096,100,110",
			"014,0260,030,040,055,064,07300,081,095,100,110",
			"015,0275,031,040,054,065,07300,081,095,100,110",
			"016,02100,030,040,054,066,07300,081,094,100,111",
			"017,02115,030,040,055,066,07300,081,094,100,110",
			"018,02130,030,040,056,066,07300,081,095,100,111",
			"019,02145,030,040,057,067,07300,081,095,100,110",
			"0110,02160,030,040,057,067,07300,081,094,100,110",
			"0111,02175,030,040,056,068,07300,081,093,100,110",
			"0112,02190,030,040,057,069,07300,081,092,100,111",
			"0113,02205,031,040,058,069,07300,081,092,100,110",
			"0114,02220,030,040,059,069,07300,081,092,100,110",
			"0115,02235,030,040,059,069,07300,081,092,100,111",
			"0116,02250,030,040,059,0610,07300,081,092,100,110",
			"0116,02265,030,040,059,0611,07300,081,092,100,110",
			"0116,02280,030,040,0510,0610,07300,081,092,100,111",
			"0116,02295,031,040,0510,0611,07300,081,092,100,110",
			"0116,02310,030,040,0511,0612,07300,081,092,100,110",
			"0116,02325,030,040,0510,0613,07300,081,092,100,110",
			"0116,02340,030,040,0512,0614,07300,081,092,100,111",
			"0116,02360,030,040,0511,0614,07300,081,092,100,110",
			"0116,02385,030,040,0512,0615,07300,081,092,100,110",
			"0116,02400,030,040,0512,0616,07300,081,092,100,110",
			"0116,02425,030,040,0512,0618,07300,081,092,100,111",
			"0116,02445,031,040,0513,0619,07300,081,092,100,110",
			"0116,02500,031,040,0520,0620,07300,081,092,100,111",
			"0116,02500,031,040,0520,0625,07300,081,092,100,111",
			"0116,02500,031,040,0525,0630,07300,081,092,100,111"

	};

	private int increment=3;
	/**
	 * Period in seconds of the fall timer and also the duration of each step in moveTiles, so one
	 * step ends as the next tick starts.
	 */
	private float timer=0.1f;

	

	private int level_no=0;
	private int level_score=0;
	private int level_add=0;
	private int level_image_count=0;
	private int level_swap_count=0;
	private float level_increment=0;
	private int level_mode_time=0;
	private int level_invert_images=0;
	private int level_invert_image_count=0;
	private int level_rotate_image=0;
	private int level_current_cut=0;
	/**
	 * The column of tiles. Index 0 is the lowest tile and the only one registered for touch; the
	 * last entry is the top, where adjustTiles adds new tiles.
	 */
	private final LinkedList<AnimatedSprite> mainSprites=new LinkedList<AnimatedSprite>();
	/**
	 * X of the column's left edge; resolveSizes sets it so that a tile is centred horizontally.
	 */
	private float pX=160;
	private int game_mode=1;
	/**
	 * Base sizes for a 320-wide screen. resolveSizes scales them, and startGame later replaces
	 * them with scaled 46 by 92, after BASE_LINE and bottomDoorSpace have been computed from the
	 * first values.
	 */
	private int TILE_WIDTH=42;
	private int TILE_HEIGHT=84;
	private float pY=-TILE_HEIGHT;
	private int CONTAINER_WIDTH=60;
	private int CONTAINER_HEIGHT=60;
	private int CONTAINER_GAP=20;
	/**
	 * Drag distance in pixels, on either axis, beyond which a grabbed tile counts as thrown;
	 * resolveSizes sets it to half a tile width.
	 */
	private float ADJUST_TILES=18.0f;
	/**
	 * Y of the lowest tile row, computed once in startGame and used for every later column layout.
	 */
	private float BASE_LINE=0;
	private int ROW_COUNT=5;
	private int SPRITE_COUNT=15;
	private float TILE_ANIMATION_LENGTH=.6f;
	private float TILE_FALL_ANIMATION_LENGTH=.2f;
	private float mainTopY=48;


	private float doorHeight=6;
	private float bottomSpace=30;
	private int count_tiles=0;
	/**
	 * False until the first correct throw starts the fall timer; casual mode starts with it true,
	 * so the timer never starts there.
	 */
	private boolean startGame=false;

	private boolean showAd=true;

	private int global_score=0;
	private int global_level=0;
	/**
	 * Set on the first tile release of a game and read by gameOverDialog.
	 */
	private long game_start_time=0;
	private long game_end_time=0;
	/**
	 * Times of the previous and the latest correct throw; the gap between them sets the points for
	 * each throw.
	 */
	private long game_start_time_casual=0;
	private long game_end_time_casual=0;

	private int global_score_casual=0;


	private SpritePool spritePool;
	private float spaceToDoor=90;
	private float topDoorSpace=50;
	private int pauseButtonHeight=32;
	private int global_life_count=0;
	private int game_best_score=0;
	private int piss_width=150;
	private int replayCount=0;
	private int global_swap_count=0;
	private int next_swap_score=0;
	/**
	 * Score at which currentCut dims the background, or -1 when no dimming is due in this game.
	 */
	private int global_current_cut=-1;
	/**
	 * Ascending scores at which the containers swap; gameLogic fills it for each level and drops
	 * the head once that score is reached.
	 */
	private LinkedList<Integer> swapList=new LinkedList<Integer>();

	private float currentCutTime=5.0f;

	/**
	 * Set once a drag passes ADJUST_TILES; onFling clears it, so one throw applies one fling
	 * velocity.
	 */
	private boolean canFling=false;
	private int count=0;
	/**
	 * True while the fall animation from adjustTiles runs, so GameHandler skips moveTiles and two
	 * MoveYModifiers do not move the column at once.
	 */
	private boolean onMove=false;
	/**
	 * True only after assetsToLoad has loaded every atlas; onPause builds no dialog before then.
	 */
	private boolean loadTextures=false;
	private int button4Y=0;
	private int buttonWidth=180;
	private int buttonHeight=45;
	private float buttonSpace=6;
	private int dialogWidth=240;
	private int dialogHeight=120;
	/**
	 * gameOverDialog blocks the pause toggle, and pauseDialog makes the next toggle resume;
	 * clearDialog resets both.
	 */
	private boolean gameOverDialog=false;
	private boolean pauseDialog=false;

	private AnimatedSprite resumeButton;
	private AnimatedSprite retryButton;
	private AnimatedSprite quitButton;
	private AnimatedSprite rateButton;
	private AnimatedSprite submitScoreButton;
	private AnimatedSprite pauseButton;
	private AnimatedSprite lifeButton;
	/**
	 * The wrongly thrown tile kept by gameOverDialog; dialogClick returns it to the pool on the
	 * next button press.
	 */
	private AnimatedSprite loaner;
	private AnimatedSprite scoreloopButton;

	private TimerHandler currentHandler;

	/**
	 * Y of the grabbed tile at touch-down; adjustTiles uses it to lower the new bottom tile.
	 */
	private float topBeforeRemove;

	/**
	 * Reused by reloadRank; it stays null until loadWorldRank has run on the UI thread.
	 */
	private Score rankScore;
	private boolean isMusic=true;
	private boolean isSFX=true;

	private RankingController rank;
	private ChangeableText scoreText;
	private ChangeableText worldRank;
	private Font scoreFont;
	/**
	 * Best world rank seen in this session. 999999999 marks none yet, so the first real rank
	 * counts as new and gameOverDialog shows None until then.
	 */
	private int previousRank=999999999;
	private int currentRank=0;
	

	private boolean isLoaded=true;
	

	private Text lifeLostText;
	private Text newRankText;
	private TimerHandler gameHandler;
	/**
	 * Mode from the intent extras, or 0 without extras. It picks the tile sheet, the lives, the
	 * tile effects and the timer, and it is the key under which the best score is stored.
	 */
	private int gameMode;
	private boolean isImpossibleMode=false;


	private Sound swipe;
	private Sound swap;
	private Sound android;
	private Sound dog;
	private Sound trash;
	private Sound tilefall;
	private Sound baby;
	private Sound female;
	private Sound male;
	private Sound buttonClick;

	private Music backgroundMusic;
	
	private ChangeableText lifeText;
	private AbstractBillingObserver mBillingObserver;
	/**
	 * Product ids in PURCHASED state, rebuilt on each getPurchasedItems call.
	 */
	final ArrayList<String> ownedItems = new ArrayList<String>();
	private Font animFont;
	private BitmapTextureAtlas animFontTexture;

	@Override
	public Engine onLoadEngine() {
		return super.onLoadEngine();
	} 
	/**
	 * Font sizes go through adjustWidth so text keeps its proportion to a 320-wide layout; 16
	 * becomes 24 on a 480-wide screen. titleFont and rankFont share one atlas.
	 */
	@Override
	public void onLoadResources() { 
		super.onLoadResources();  
		FontFactory.setAssetBasePath("font/");

		this.scoreFontTexture=new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rankFontTexture=new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.animFontTexture=new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.scoreFont = FontFactory.createFromAsset(this.scoreFontTexture, this,"burveticathick.ttf", adjustWidth(16), true,Color.BLACK);
		this.titleFont = FontFactory.createFromAsset(this.rankFontTexture, this,"burveticathick.ttf", adjustWidth(32),true,Color.BLACK);
		this.rankFont = FontFactory.createFromAsset(this.rankFontTexture, this,"burveticathick.ttf", adjustWidth(15),true,Color.BLACK);
		this.animFont = FontFactory.createStrokeFromAsset(this.animFontTexture, this,"fujiyama.ttf",adjustWidth(26),true,Color.WHITE,1.0f,Color.BLACK,false);
		
		// The atlases and the fonts must both be handed to their managers before any Text that
		// uses them is drawn.
		mEngine.getTextureManager().loadTextures(this.scoreFontTexture,this.rankFontTexture,this.animFontTexture);
		this.mEngine.getFontManager().loadFonts(this.scoreFont,this.rankFont,this.titleFont,this.animFont);

	}


	@Override
	protected void assetsToLoad() {

		Bundle  extras = getIntent().getExtras(); 

		// Without extras gameMode keeps its default 0, which then picks the standard tile sheet
		// below.
		if(extras !=null) 
		{
			gameMode= extras.getInt(CONSTANT.GAMEMODE);
		}

		// loadTextures stays false until every atlas below is loaded, which is the check onPause
		// relies on.
		loadTextures=false;
		this.buttonTexture=new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mainTexture=new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.backTexture=new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		this.tileTexture=new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bottomTexture=new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.doorTexture=new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.pauseTexture=new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.dialogTexture=new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.pissTexture=new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
		this.buttonTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonTexture, this, "button.png", 0, 0,1,2);
		// Casual mode loads a different tile sheet with the same 4 by 2 tile layout.
		this.mainTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainTexture, this, gameMode==CONSTANT.CASUALMODE ? "tiles_valentine.png":"tiles.png", 0, 0, 4,2);
		this.backTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(backTexture, this, "background2.jpg", 0, 0);
		this.tileTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tileTexture, this, "sprites.png", 0, 0, 4,2);
		this.bottomTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(bottomTexture, this, "blur.png", 0, 0);
		this.doorTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(doorTexture, this, "door.png", 0, 0);
		this.pauseTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTexture, this, "settings.png", 0, 0, 4,2);
		this.dialogTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(dialogTexture, this, "dialog.png", 0, 0);
		this.pissTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(pissTexture, this, "piss.png", 0, 0);

		mEngine.getTextureManager().loadTextures(mainTexture,backTexture,this.tileTexture,this.bottomTexture,this.doorTexture,this.pauseTexture,this.buttonTexture,this.dialogTexture,this.pissTexture);
		loadTextures=true;
		loadMusic();
		loadSFX();


	}


	@Override
	public Scene onLoadScene() {
		// Logs the frame rate through the engine's update loop.
		mEngine.registerUpdateHandler(new FPSLogger());
		return super.onLoadScene();
	}

	@Override
	protected Scene onAssetsLoaded() {

		// resolveSizes must run before anything below uses the tile sizes. It scales fields in
		// place, so it must run only once per activity.
		resolveSizes();


		fling = new Flinger(this);
		this.detector = new GestureDetector(fling);

		// Full-screen background with dithering turned on when first drawn; currentCut fades it,
		// and background.reset restores it.
		background=new Sprite(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT,this.backTextureRegion){
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableTextures(pGL);
				GLHelper.enableDither(pGL);

			}
		};



		scene.setBackground(new SpriteBackground(background));

		mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad, true);
		// startGame and continueGame read db, so they depend on this line having run.
		db=new DataHelper(this);
		return scene;
	}

	public boolean loadLevel(int level){

		//each field is a two-digit key followed by its value; the first field is skipped
		String items[]=LEVELS[level].split(",");

		for(int j=0;j<items.length;j++){
			String sub=items[j];
			// An empty field is skipped, so its target keeps the value from the previous level.
			if(sub!=null && !sub.equals("")){

				// Dropping two characters strips the key: "07300" yields 300 and "0116" yields 16.
				// A value that is not a number makes Integer.parseInt throw.
				sub=sub.substring(2);
				if(j==1){
					level_score=Integer.parseInt(sub);
				}else if(j==2){
					level_add=Integer.parseInt(sub);
				}else if(j==3){
					level_image_count=Integer.parseInt(sub);
				}else if(j==4){
					// Impossible mode adds three swaps, so "052" gives 5 instead of 2.
					level_swap_count=Integer.parseInt(sub)+addExtra();
				}else if(j==5){
					// The increment is the pixels a tile falls per timer tick. It is scaled to
					// screen height, and impossible mode adds 3 unscaled pixels. For example, "062" on
					// a 480-high screen gives 2 px per 0.1 s, or 20 px/s.
					level_increment=adjustHeight(Integer.parseInt(sub))+addExtra();
				}else if(j==6){
					level_mode_time=Integer.parseInt(sub);
				}else if(j==7){
					level_invert_images=Integer.parseInt(sub);
				}else if(j==8){
					level_invert_image_count=Integer.parseInt(sub);
				}else if(j==9){
					level_rotate_image=Integer.parseInt(sub);
				}else if(j==10){
					level_current_cut=Integer.parseInt(sub);
				}

			}
		}

		return true;

	}
	/**
	 * Only impossible mode gets harder: three more swaps per level and a faster fall.
	 */
	public int addExtra() {
		return gameMode!=CONSTANT.IMPOSSIBLEMODE ? 0:3;
	}

	@Override
	protected void startGame() {
		// The anonymous observer forwards the three billing callbacks to this activity's methods
		// of the same names.
		mBillingObserver = new AbstractBillingObserver(this) {
			public void onBillingChecked(boolean supported) {
				VacantActivity.this.onBillingChecked(supported);
			}
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
				VacantActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId,
					BillingRequest.ResponseCode response) {
				VacantActivity.this.onRequestPurchaseResponse(itemId,response);

			}
		};
		
		BillingController.registerObserver(mBillingObserver);
		// The answer arrives in onBillingChecked, which restores earlier transactions when billing
		// is supported.
		BillingController.checkBillingSupported(this);

		// The MUSIC and SFX settings hold 1 when music or sound is switched off.
		this.isMusic=db.selectSetting(CONSTANT.MUSIC)!=1;
		this.isSFX=db.selectSetting(CONSTANT.SFX)!=1;

		// Holiday mode always plays with lives, starting from CONSTANT.LIFECOUNT.
		if(gameMode==CONSTANT.HOLIDAYMODE){
			global_life_count=CONSTANT.LIFECOUNT;
			enableLife=true;
		}

		// These lines scale fields in place from 320 by 480 base values, so a second startGame
		// would scale them twice.
		spaceToDoor=adjustHeight(spaceToDoor);
		mainTopY=adjustHeight(mainTopY);
		doorHeight=adjustHeight(doorHeight);
		topDoorSpace=adjustHeight(topDoorSpace);
		buttonSpace=adjustHeight(buttonSpace);
		buttonWidth=adjustWidth(buttonWidth); 
		buttonHeight=adjustWidth(buttonHeight);
		dialogWidth=adjustWidth(dialogWidth);
		dialogHeight=adjustWidth(dialogHeight);
		piss_width=adjustWidth(piss_width);
		// On a 320 by 480 screen this is 48 + 90 + 84 × 4 = 474, using the tile height from
		// resolveSizes.
		bottomDoorSpace=mainTopY+(spaceToDoor) + (TILE_HEIGHT) * (ROW_COUNT-1);	

		// Containers stack upward from 30 % of spaceToDoor above the door line. The sizes (92 by
		// 92, gap 16, sides at x 10 and 220) are in 320 by 480 units, and Container rescales them.
		container=new Container(CAMERA_WIDTH,CAMERA_HEIGHT,92, 92, 16,(int)(bottomDoorSpace-(spaceToDoor*0.3f)), 10, 220,this.tileTextureRegion);

		//ADD SCORE TEXT
		int x=adjustWidth(8);
		// A ChangeableText is sized by its initial text, so the long placeholder reserves room for
		// later scores before setText shows 0.
		this.scoreText=new ChangeableText(x,mainTopY, this.scoreFont, "Score: 0123456789");
		scoreText.setText("Score: 0");
		this.scene.attachChild(scoreText);

		//WORLD_RANK_TEXT
		this.worldRank=new ChangeableText(x, mainTopY, this.scoreFont, "Rank:. 0123456789");
		worldRank.setPosition(x, scoreText.getY()+scoreText.getHeight()+adjustHeight(3));
		worldRank.setText("Rank: ...");
		this.scene.attachChild(worldRank);

		pauseButtonHeight=adjustWidth(32);
		// The pause button sits in the top-right corner, one margin from the edge, and its user
		// data routes touches to onPauseDialog.
		pauseButton=new AnimatedSprite(CAMERA_WIDTH-pauseButtonHeight-x,mainTopY,pauseButtonHeight,pauseButtonHeight, this.pauseTextureRegion);
		pauseButton.setUserData(new Integer(CONSTANT.PAUSE));
		pauseButton.setCurrentTileIndex(3);
		this.scene.attachChild(pauseButton);
		this.scene.registerTouchArea(pauseButton);

		// Index 4 makes createButton build the changeable lifeText label that updateLife writes
		// to.
		lifeButton=createButton(""+global_life_count, (int)(pauseButton.getX()-pauseButtonHeight-adjustWidth(8)),(int)(mainTopY), pauseButtonHeight, pauseButtonHeight,CONSTANT.LIFEBUTTON, pauseTextureRegion,4);
		this.scene.attachChild(lifeButton);

		// Centred on the door line and shown only when a tile reaches the door.
		pissSprite=new Sprite(0, bottomDoorSpace-(piss_width/2), piss_width, piss_width, pissTextureRegion);
		this.scene.attachChild(pissSprite);
		Util.centerChildInSceneHorizontally(CAMERA_WIDTH, CAMERA_HEIGHT,pissSprite);
		pissSprite.setVisible(false);

		Sprite sp=new Sprite(0, bottomDoorSpace, CAMERA_WIDTH, doorHeight, doorTextureRegion);
		this.scene.attachChild(sp);
		// On 320 by 480 this is -84 + 48 + 84 × 4 = 300. It uses the older TILE_HEIGHT, so these
		// lines must stay before the reassignment below.
		pY=-TILE_HEIGHT;
		pY+=mainTopY;
		pY+=(TILE_HEIGHT * (ROW_COUNT-1));
		BASE_LINE=pY;
		// From here on tiles are 46 by 92 in scaled units, which sets the row spacing in
		// continueGame and adjustTiles.
		TILE_HEIGHT=adjustWidth(92);

		TILE_WIDTH=adjustWidth(46);
		// Every column tile comes from and returns to this pool, built with SPRITE_COUNT (15) as
		// its size.
		spritePool=new SpritePool (SPRITE_COUNT,this.mainTextureRegion, scene,-TILE_HEIGHT,TILE_WIDTH, TILE_HEIGHT,CAMERA_WIDTH,CAMERA_HEIGHT);

		lifeLostText=new Text(10, 10, this.animFont, "LIFE LOST");


		newRankText=new Text(10, 10, this.animFont, "NEW HIGH RANK");
		scene.attachChild(lifeLostText);
		scene.attachChild(newRankText);
		lifeLostText.setVisible(false);
		newRankText.setVisible(false);
		
		// Game mode 2 never offers the extra-life purchase.
		if(gameMode!=2)
			getPurchasedItems();
		else
			enableLifeBuying=false;
		

		showAd();
		loadWorldRank();
		

		if(gameMode==CONSTANT.HOLIDAYMODE)
			initClouds(12,scene);
		
		continueGame();
	}

	/**
	 * Refreshes the label only when it exists and lives are on, so callers need not check either.
	 */
	public void updateLife(){
		if(lifeText!=null && enableLife){
			lifeText.setText(""+global_life_count);
		}
	}

	/**
	 * Resets everything for a new round; startGame calls it once, and the retry button calls it
	 * again.
	 */
	private void continueGame() {


		if(gameMode==CONSTANT.CASUALMODE)
			startGame=true;
		else
			startGame=false;

		// The best score is stored in the settings table under the game mode's own key.
		game_best_score=db.selectSetting(gameMode);
		// With lives on, every round starts again from CONSTANT.LIFECOUNT, even after a purchase
		// set three.
		if(enableLife)
			global_life_count=CONSTANT.LIFECOUNT;
		
		updateLife();
		
		// The REPLAY setting counts plays. The first play always shows male and female; later plays pick
		// two at random.
		replayCount=db.selectSetting(CONSTANT.REPLAY);

		if(replayCount <1){
			replayCount=1;
			db.insertOrUpdate(CONSTANT.REPLAY, replayCount);
		}else{
			replayCount++;
			db.insertOrUpdate(CONSTANT.REPLAY, replayCount);
		}

		// All score, level and timing state goes back to zero, and the dimming score goes back to
		// -1.
		global_score=0;
		global_score_casual=0;
		global_level=0;
		global_swap_count=0;
		global_current_cut=-1;
		level_score=0;

		game_start_time=0;
		game_end_time=0;
		game_start_time_casual=0;
		game_end_time_casual=0; 
		
		scoreText.setText("Score: 0");
		
		// Old container sprites are detached later on the update thread, but the maps are cleared
		// at once, so getRemainingContainerTypes below already returns all six types.
		container.clearAll();
		clearSprites();

		this.scene.setTouchAreaBindingEnabled(true);
		this.scene.setOnAreaTouchTraversalFrontToBack();
		// A new OnAreaTouch also drops the old listener's isDialog flag and any grab state.
		this.scene.setOnAreaTouchListener(new OnAreaTouch());

		// Each draw comes from the types not yet placed, so the two containers never share a type.
		if(replayCount>1){

			Integer t1[]=container.getRemainingContainerTypes();
			if(t1.length>0)
				container.add(t1[MathUtils.random(0,t1.length-1)],Util.randomBoolean(gameMode));

			t1=container.getRemainingContainerTypes();

			if(t1.length>0)
				container.add(t1[MathUtils.random(0,t1.length-1)],Util.randomBoolean(gameMode));


		}else{

			container.add(CONSTANT.MALE,Util.randomBoolean(gameMode));
			container.add(CONSTANT.FEMALE,Util.randomBoolean(gameMode));

		}

		// With BASE_LINE 300 and 92-high tiles, rows land at -68, 24, 116, 208 and 300.
		pY=BASE_LINE-(TILE_HEIGHT * (ROW_COUNT-1));

		for(int i=0;i<ROW_COUNT;i++){

			AnimatedSprite mainSprite=spritePool.obtainPoolItem();

			mainSprite.setPosition(pX, pY);

			TileType t= getRandomTileIndex();

			mainSprite.registerEntityModifier(new LoopEntityModifier(getTileModifier(t.type)));


			// Only the lowest tile, placed last, accepts touches.
			if(i==ROW_COUNT-1)
				this.scene.registerTouchArea(mainSprite);

			mainSprite.setCurrentTileIndex(t.index);
			mainSprite.setUserData(t.type);

			// addFirst puts each lower tile in front, so after the loop index 0 is the bottom row.
			mainSprites.addFirst(mainSprite);

			pY+=TILE_HEIGHT;

			// The parity of count_tiles picks which way getNormalTileModifier starts its wobble.
			count_tiles++;

		}
		pissSprite.setVisible(false);

		playMusic();
	}



	/**
	 * Returns every column tile to the pool before emptying the list; clear alone would not hand
	 * them back.
	 */
	private void clearSprites() {
		Iterator<AnimatedSprite> it=mainSprites.iterator();
		while(it.hasNext()){
			AnimatedSprite s = it.next();
			spritePool.recyclePoolItem(s);
		}
		mainSprites.clear();
	}

	/**
	 * Picks uniformly among the types shown in either container, so any tile has a matching side;
	 * returns null when no container exists.
	 */
	private TileType getRandomTileIndex() {

		TileType typeObj=new TileType();
		Integer type[] = container.getContainerTypes();

		if(type.length==0){
			typeObj=null;
		}else{
			typeObj.type=type[MathUtils.random(0,type.length-1)];
			// index is the tile in the sprite sheet for that type.
			typeObj.index=Util.getTileIndex(typeObj.type);
		}
		return typeObj;
	}





	private boolean isCorrect(AnimatedSprite s) {

		int type=(Integer)s.getUserData();
		Integer i[];



		// The tile's centre decides the side: left of the middle checks the first container, right
		// checks the second, and exactly on the middle is wrong. getWidthScaled includes the 1.1
		// grab scale, so a 46-wide tile at x 100 has its centre at 125.3 and is checked against
		// the left side.
		float w=CAMERA_WIDTH*0.5f;
		float location=s.getX() + s.getWidthScaled() *0.5f;
		boolean correct=false;



		if(location < w){


			i=container.getFirstContainerTypes();

			for(int j=0;j<i.length;j++){

				if(i[j]==type){
					correct=true;
					// A match also pulses that container.
					container.animateContainer(Container.DOOR_1,type);
				}

			}

		}else if(location > w){
			i=container.getSecondContainerTypes();
			for(int j=0;j<i.length;j++){
				if(i[j]==type){
					correct=true;
					container.animateContainer(Container.DOOR_2,type);
				}
			}

		}else{
			correct=false;

		}


		return correct;


	}






	/**
	 * Each tile gets a fresh step of level_increment over one timer period, starting from its
	 * current Y, so successive ticks chain into a steady fall, such as 2 px every 0.1 s.
	 */
	private void moveTiles() {

		for(AnimatedSprite s:mainSprites){
			s.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier( timer, s.getY(), s.getY()+level_increment)));
		}


	}

	private void gameLogic() {

		// Runs after each correct throw, once the score has been raised. A new game has
		// level_score 0, so the first call loads row 0 with threshold 14, and at score 14 row 1
		// loads with threshold 28.
		if(global_score==0 || global_score>=level_score){

			//CHECK MAX LEVEL

			if(global_level>=(LEVELS.length-1)){

				// Once global_level reaches LEVELS.length - 1, reaching the threshold ends the
				// game through gameOver with no tile.
				gameOver(null,"Game Complete");
				return;
			}


			loadLevel(global_level);
			// Swap scheduling from the previous level is thrown away.
			next_swap_score=0;
			global_swap_count=0;

			// From the second level on, a row with level_add 1 brings in one unused type in a new
			// container.
			if(level_add==1 && global_level > 0){
				//get Remaining Containers
				Integer i[]=container.getRemainingContainerTypes();

				if(i.length>0)
					container.add(i[MathUtils.random(0,i.length-1)],Util.randomBoolean(gameMode));


			}

			// The dimming score is drawn from the current score up to the current score plus the
			// new threshold.
			if(level_current_cut==1 && (global_score+level_score) >= global_score){
				//pick the score at which the current cut is shown
				global_current_cut=MathUtils.random(global_score,(global_score+level_score));
			}

			if(level_swap_count>0){
				//spread the level's swaps over random score points
				int tempScore=Math.abs(global_score-level_score);
				// tempScore is the level's length in throws, cut into level_swap_count + 1 slots
				// of div throws. From score 1 to threshold 14 with 2 swaps, div is 13 / 3 = 4;
				// random picks 2 and 4 give swaps at scores 3 and 9.
				int div=tempScore/(level_swap_count+1);
				next_swap_score=0;
				swapList.clear();

				for(int i=0;i<level_swap_count;i++){

					int rand;

					// With div 0 or 1, each swap lands one throw after the one before it.
					if(div>1)
						rand=MathUtils.random(1,div);
					else 
						rand=1;

					if(i==0)
						next_swap_score+=global_score+rand;
					else
						next_swap_score+=rand;

					swapList.addLast(next_swap_score);
					// Adding div - rand moves the running score to the end of the current slot.
					next_swap_score+=div-rand;

				}					

			}

			// global_level counts the rows loaded, so it is one ahead of the row in use.
			global_level++;

			// Each new level asks for a fresh ranking of the current casual score.
			reloadRank();
		}

		// An exact match is enough, because the score rises by one per throw.
		if(global_score==global_current_cut){
			currentCut(1);
		}

		// The list is ascending and the score rises by one, so only its head needs checking. If a
		// swap is still animating, Container.swap ignores the call, but the entry is removed
		// anyway.
		if(swapList.size() > 0 && swapList.getFirst()==global_score){
			//SWAP CONTAINER
			container.swap();
			swapList.removeFirst();
			
		} 



	}


	private void powerAnimation(String text,float duration,final AnimatedSprite s){


		// The LIFE LOST banner slides in from the left over 0.3 s, holds for duration seconds and
		// leaves to the right; the fall stays stopped until it finishes.
		lifeLostText.setPosition(-100, CAMERA_HEIGHT/3);
		lifeLostText.setVisible(true);

		final int EMBOSS_START=CAMERA_WIDTH/2-(int) (lifeLostText.getWidth()/2);


		lifeLostText.registerEntityModifier( new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// A non-null s is the wrongly thrown tile, already taken out of mainSprites by
				// adjustTiles. It goes back to the pool, and the new bottom tile becomes
				// touchable. With no s the bottom tile reached the door, so that tile is pooled
				// and adjustTiles moves the column down.
				if(s!=null){
					scene.registerTouchArea(mainSprites.getFirst());
					spritePool.recyclePoolItem(s);
				}else{
					pissSprite.setVisible(false);
					spritePool.recyclePoolItem(mainSprites.getFirst());
					adjustTiles();
				}

				// Restarts the fall that gameOver stopped.
				startTimer();
				lifeLostText.setVisible(false);

			}
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Touch areas change through runOnUpdateThread, so the change happens on the
				// engine's update thread. While the banner runs, no tile can be grabbed.
				if(s!=null){
					runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							scene.unregisterTouchArea(s);
						}
					});
					runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							scene.unregisterTouchArea(mainSprites.getFirst());
						}
					});
				}else{
					runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							scene.unregisterTouchArea(mainSprites.getFirst());
						}
					});
				}

			} 


		},new MoveXModifier(.3f, -150, EMBOSS_START),new DelayModifier(duration),new MoveXModifier(.3f, EMBOSS_START, CAMERA_WIDTH)));

	}	


	/**
	 * Same slide-in, hold and slide-out for the new-rank banner; it does not touch tiles or the
	 * timer.
	 */
	private void powerAnimation(String text,float duration){

		newRankText.setPosition(-100, CAMERA_HEIGHT/3);
		newRankText.setVisible(true);

		final int EMBOSS_START=CAMERA_WIDTH/2-(int) (newRankText.getWidth()/2);

		newRankText.registerEntityModifier( new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.setVisible(false);

			}


			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}


		},new MoveXModifier(.3f, -150, EMBOSS_START),new DelayModifier(duration),new MoveXModifier(.3f, EMBOSS_START, CAMERA_WIDTH)));

	}

	public void gameOver(final AnimatedSprite s,String title) {

		resetTimer();
		// With lives off or none left the game ends; otherwise one life is spent and play resumes
		// after the banner.
		if(!enableLife || global_life_count<=0){

			stopMusic();

			// type chooses the sound: the wrong tile's type, or, when no tile is given, the type
			// of the lowest column tile.
			int type=-1; 
			int i=0;

			if(s!=null)
				type=(Integer)s.getUserData();


			game_end_time=System.currentTimeMillis();

			// In every mode, the dialog and the local best use the casual score, not global_score.
			final int score=global_score_casual;

			submitLocalScore(score);


			// Every column tile is faded to 0.1 alpha and made untouchable behind the dialog.
			for(AnimatedSprite s1:mainSprites){
				scene.unregisterTouchArea(s1);
				s1.setAlpha(0.1f);

				if(i==0 && type==-1)
					type=(Integer)s1.getUserData();
				i++;
			}


			playSFX(type);
			gameOverDialog(s,score,title);
		}else{
			//LIFE LOST
			powerAnimation("LIFE LOST", 3f, s);
			global_life_count--;
			updateLife();
		}
	}

	/**
	 * Keeps the best score for each mode; an equal score is not written again.
	 */
	private void submitLocalScore(int score) {
		if(game_best_score < score){
			game_best_score=score;
			db.insertOrUpdate(gameMode, score);
		}
	}

	/**
	 * Posts three tasks to the UI thread: a toast, the Scoreloop submission with the score as a
	 * Double and the mode, and a Heyzap check-in. Scoreloop answers through onScoreSubmit.
	 */
	private void submitScore(final int score) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(VacantActivity.this,"Submitting your score.", Toast.LENGTH_LONG).show();  
			}
		});
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				ScoreloopManagerSingleton.get().onGamePlayEnded(new Double(score), new Integer(gameMode)); 
			}
		});  

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HeyzapLib.checkin(VacantActivity.this, "I scored "+score+" points in Restroom Panic"); 
			}
		}); 
	}

	/**
	 * Dims the background to 0.3 alpha for currentCutTime seconds (5); the one-shot TimerHandler
	 * then calls background.reset, which restores it.
	 */
	private void currentCut(final int type){

		background.setAlpha(0.3f);


		currentHandler=new TimerHandler(currentCutTime,new ITimerCallback() {


			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				background.reset();
			}
		});



		scene.registerUpdateHandler(currentHandler);


	}

	/**
	 * Wobbles ±20° in four 0.4 s steps that add up to zero, so looping it keeps the tile upright
	 * between cycles; the parity of count_tiles picks the starting direction.
	 */
	public SequenceEntityModifier getNormalTileModifier() {
		return (count_tiles %2)==0 ? new SequenceEntityModifier(new RotationByModifier(0.4f, 20) ,new RotationByModifier(0.4f, -20),new RotationByModifier(0.4f, -20),new RotationByModifier(0.4f, 20)): new SequenceEntityModifier(new RotationByModifier(0.4f, -20) ,new RotationByModifier(0.4f, 20),new RotationByModifier(0.4f, 20),new RotationByModifier(0.4f, -20));
	}

	public SequenceEntityModifier getTileModifier(int type){
		// In impossible mode every type except the baby gets a random fade, spin or wobble.
		return gameMode==CONSTANT.IMPOSSIBLEMODE ? (type!=CONSTANT.BABY ? getFlashModifierForTile() : getNormalTileModifier() ) : getNormalTileModifier();
	}

	/**
	 * A 0.5 s dip to 30 % alpha and back, looped on a wrongly thrown tile.
	 */
	public SequenceEntityModifier getFlashModifier() {
		return new SequenceEntityModifier(new AlphaModifier(.2f, 1, 0.3f), new AlphaModifier(.3f, 0.3f, 1.0f));
	}

	/**
	 * Looped on containers added with animate set: a 0.1 s fade out, then black, then a 0.2 s fade
	 * in, then normal colour. Each listener keeps its own count across passes, so the container
	 * flips upside down on passes 0, 4, 8… and back on passes 0, 9, 18…, which keeps it flipped
	 * from pass 4 until the fade-in of pass 9.
	 */
	public SequenceEntityModifier getFlashModifierForContainer() {
		return new SequenceEntityModifier(new AlphaModifier(.1f, 1, .0f,new IEntityModifier.IEntityModifierListener() {
			int count=0;
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				//set black
				pItem.setColor(0, 0, 0);
				if(count%4==0 && pItem instanceof AnimatedSprite){
					((AnimatedSprite)pItem).setFlippedVertical(true);
				}
				count++;

			} 

		}), new AlphaModifier(.2f,.0f,1, new IEntityModifier.IEntityModifierListener() {
			int count=0;
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				//set normal
				pItem.setColor(1.0f, 1.0f, 1.0f);
				if(count%9 ==0 && pItem instanceof AnimatedSprite){
					((AnimatedSprite)pItem).setFlippedVertical(false);
				}
				count++;


			}


		}));
	}


	public SequenceEntityModifier getFlashModifierForTile() {

		// v picks one of three effects: a 1.2 s fade out and back, a full 360° turn in 1 s in a
		// random direction, or the normal wobble.
		int v=MathUtils.random(0, 2);
		int plusminus= (MathUtils.random(0, 1)==0 ? -1 : 1);

		return  v==0 ?

				new SequenceEntityModifier(
						new AlphaModifier(.40f, 1.0f, 0f),
						new DelayModifier(.4f),
						new AlphaModifier(.40f, 0f, 1.0f)
						)
						:
							v==1? new SequenceEntityModifier(new RotationByModifier(1f, (plusminus*360))) :  getNormalTileModifier();
	}

	/**
	 * Unregisters the previous handler before registering a new repeating one, so a second call
	 * does not leave two timers moving tiles.
	 */
	public void startTimer() {
		resetTimer();
		if(scene!=null){
			gameHandler=new TimerHandler(timer, true, new GameHandler()); 
			scene.registerUpdateHandler(gameHandler);
		}


	}

	private void resetTimer() {
		if(scene!=null)
			scene.unregisterUpdateHandler(gameHandler);
	}

	@Override
	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Nothing happens until a drag has passed the threshold; canFling starts false, and
		// physicsHandler is null until the first grab.
		if(canFling){
			physicsHandler.setVelocity(velocityX, velocityY);
			canFling=false;
		}
	}


	private void adjustTiles() {
		count++;

		// The thrown tile leaves the list but stays in the scene, still moved by the touch handler
		// and its physics.
		mainSprites.removeFirst();
		AnimatedSprite top=mainSprites.getFirst();

		if(top!=null)
			scene.registerTouchArea(top);


		AnimatedSprite newSprite=spritePool.obtainPoolItem();



		// The new tile starts one row above the current top.
		newSprite.setPosition(pX, mainSprites.getLast().getY()-TILE_HEIGHT);

		TileType t=getRandomTileIndex();

		// MathUtils.random is inclusive, so with level_invert_image_count 2, one new tile in three
		// is flipped; with 0, none is.
		if(level_invert_images==1 && MathUtils.random(0,level_invert_image_count)==1){
			newSprite.setFlippedVertical(true);
		}

		newSprite.registerEntityModifier(new LoopEntityModifier(getTileModifier(t.type)));

		// The junk type has three tile variants side by side in the texture, picked at random.
		if(t.type==CONSTANT.JUNK)
			newSprite.setCurrentTileIndex(t.index+MathUtils.random(0, 2));
		else
			newSprite.setCurrentTileIndex(t.index);


		newSprite.setUserData(t.type);

		mainSprites.addLast(newSprite);

		// oldSprite holds the previous tile's target Y; -10000 marks the first, lowest tile.
		float oldSprite = -10000.0f;

		for(int i=0;i<mainSprites.size();i++){

			final AnimatedSprite s=mainSprites.get(i);

			if(game_mode==1){

				float topY;

				// The new bottom tile moves to BASE_LINE, or stays lower if it already is, plus a
				// quarter of how far the thrown tile was below BASE_LINE. With BASE_LINE 300, a
				// thrown tile at 320 and the next tile at 208, the target is 300 + 5 = 305, then
				// 213 and 121 up the column.
				if(oldSprite==-10000.0f){
					float temp=topBeforeRemove-BASE_LINE;
					topY=(BASE_LINE < s.getY() ? s.getY() : BASE_LINE)
					+(temp<=0? 0 :temp/4f);

				}else{
					topY=oldSprite-TILE_HEIGHT;
				}



				// onMove covers the fall, so GameHandler does not add its own steps on top.
				s.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						onMove=true;
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						onMove=false;
					}

				}, new MoveYModifier( TILE_FALL_ANIMATION_LENGTH,s.getY(), topY)));
				oldSprite=topY;


			}else if(game_mode==2){
				
				// This branch stacks rows at fixed heights from BASE_LINE, without the offset.
				s.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(TILE_FALL_ANIMATION_LENGTH,s.getY(),BASE_LINE - TILE_HEIGHT * i)));
			}


		}
	}


	public AnimatedSprite createButton(String text,int x,int y,int width,int height,int userData,TiledTextureRegion region,int index){

		// deepCopy gives each button its own region, so setting one button's tile index does not
		// change the others.
		AnimatedSprite b=new AnimatedSprite(x, y, width, height, region.deepCopy());

		Text t;
		// Index 4 marks the life button; its label is a ChangeableText kept in lifeText so
		// updateLife can rewrite it.
		if(index!=4){
			t=new Text(10, 10, this.scoreFont, text);
			b.attachChild(t);
			Util.centerChildInParent(b, t);
		}else{
			lifeText=new ChangeableText(10, 10, this.scoreFont, "0123456789");
			
			lifeText.setText(text);
			b.attachChild(lifeText);
			Util.centerChildInParent(b, lifeText);
			
		}

		b.setCurrentTileIndex(index);


		b.setUserData(new Integer(userData));

		return b;

	}

	public void dialogClick(AnimatedSprite s,int type){
		// Any dialog button returns the kept wrong tile to the pool.
		if(loaner!=null){
			spritePool.recyclePoolItem(loaner);
			loaner=null;
		}

		if(type==CONSTANT.QUIT){
			//quit
			finish();
		}else if(type==CONSTANT.RESUME){
			//resume

			resumeGame();
		}else if(type==CONSTANT.RETRY){
			//restart
			clearDialog();
			continueGame();
		}else if(type==CONSTANT.SCORELOOP){
			startActivity(new Intent(this,LeaderboardsScreenActivity.class));
		}else if(type==CONSTANT.RATEGAME){
			//go to market page
			finish();
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(CONSTANT.MARKETURL));
			startActivity(goToMarket);

		}else if(type==CONSTANT.LIFEBUTTON){
			// The result arrives in onRequestPurchaseResponse, which reads the owned items again.
			BillingController.requestPurchase(this, "extralife2", true);
		}else if(type==CONSTANT.SUBMITSCORE){
			submitScore(global_score_casual);
		}
	}

	private void resumeGame() {

		// Casual mode has no fall timer, so only the other modes restart it. The new OnAreaTouch
		// drops the isDialog flag set when the resume button was pressed.
		clearDialog();
		enableOnPause();
		if(gameMode!=CONSTANT.CASUALMODE)
			startTimer();

		resumeMusic();
		scene.setOnAreaTouchListener(new OnAreaTouch());
	}





	public void gameOverDialog(AnimatedSprite s,int score,String title) {

		loaner=s;

		// Whole seconds since the first release: long division turns 2999 ms into 2, and anything
		// under one second counts as 1.
		float diffTime=(game_end_time-game_start_time)/1000;


		if(diffTime==0)
			diffTime=1;

		float f=global_score/diffTime;

		NumberFormat nf=NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);

		// Rows stack downward: each Text or button starts buttonSpace below the bottom of the one
		// before, and the dialog's height ends buttonSpace below the last button.
		float textY=buttonSpace;
		Text t=new Text(10,textY, this.titleFont, title);
		textY=t.getY()+t.getHeight()+buttonSpace;
		Text t1=new Text(10,textY, this.scoreFont,"Final Score: "+score);
		textY=t1.getY()+t1.getHeight()+buttonSpace;
		Text t2=new Text(10,textY, this.scoreFont, "Best Score: "+game_best_score);
		textY=t2.getY()+t2.getHeight()+buttonSpace;
		// The sentinel 999999999 means no rank has arrived yet.
		Text t3=new Text(10,textY, this.scoreFont,"World Rank: "+(previousRank==999999999 ? "None" : previousRank));

		int buttonY=(int) (t3.getY()+t3.getHeight()+buttonSpace);
		retryButton=createButton("Retry", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.RETRY, buttonTextureRegion,0);
		buttonY=(int) (retryButton.getY()+retryButton.getHeight()+buttonSpace);
		scoreloopButton=createButton("High Scores", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.SCORELOOP, buttonTextureRegion,0);
		buttonY=(int) (scoreloopButton.getY()+scoreloopButton.getHeight()+buttonSpace);
		submitScoreButton=createButton("Submit Score", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.SUBMITSCORE, buttonTextureRegion,0);
		buttonY=(int) (submitScoreButton.getY()+submitScoreButton.getHeight()+buttonSpace);
		quitButton=createButton("Quit", 10,buttonY,buttonWidth, buttonHeight,CONSTANT.QUIT, buttonTextureRegion,0);

		
		boolean showRating=false;
		// With the purchase off, a rating button appears once replayCount exceeds
		// CONSTANT.REPLAYCOUNTER; with the purchase on, that slot offers an extra life.
		if(!enableLifeBuying){

			//offer rating after several replays
			if(replayCount >CONSTANT.REPLAYCOUNTER){
				buttonY=(int) (quitButton.getY()+quitButton.getHeight()+buttonSpace);
				rateButton=createButton("Rate Game", 10, buttonY,buttonWidth, buttonHeight,CONSTANT.RATEGAME, buttonTextureRegion,0);
				dialog=new Sprite(0, 0,dialogWidth,rateButton.getHeight()+rateButton.getY()+buttonSpace,this.dialogTextureRegion);
				showRating=true;
			}else{
				dialog=new Sprite(0, 0,dialogWidth,quitButton.getHeight()+quitButton.getY()+buttonSpace,this.dialogTextureRegion);
			}


		}else{
			buttonY=(int) (quitButton.getY()+quitButton.getHeight()+buttonSpace);
			// rateButton also holds the extra-life button, with the LIFEBUTTON code, so
			// clearDialog unregisters it either way.
			rateButton=createButton("Get Extra Life", 10, buttonY,buttonWidth, buttonHeight,CONSTANT.LIFEBUTTON, buttonTextureRegion,0);
			dialog=new Sprite(0, 0,dialogWidth,rateButton.getHeight()+rateButton.getY()+buttonSpace,this.dialogTextureRegion);
			showRating=true;
			
		}

		dialog.attachChild(t);
		Util.centerChildInParentHorizontally(dialog, t);

		dialog.attachChild(t1);
		Util.centerChildInParentHorizontally(dialog, t1);

		dialog.attachChild(t2);
		Util.centerChildInParentHorizontally(dialog, t2);

		dialog.attachChild(t3);
		Util.centerChildInParentHorizontally(dialog, t3);

		dialog.attachChild(retryButton);

		Util.centerChildInParentHorizontally(dialog, retryButton);

		dialog.attachChild(scoreloopButton);
		Util.centerChildInParentHorizontally(dialog, scoreloopButton);

		dialog.attachChild(submitScoreButton);
		Util.centerChildInParentHorizontally(dialog, submitScoreButton);

		dialog.attachChild(quitButton);
		Util.centerChildInParentHorizontally(dialog, quitButton);

		if(showRating){
			dialog.attachChild(rateButton);
			Util.centerChildInParentHorizontally(dialog, rateButton);

			this.scene.registerTouchArea(rateButton);
			rateButton.setColor(1.0f, 0.4f, 0.4f);
		}
		
		// The outline reads the dialog's finished size, so it must come after the dialog is built.
		drawOutlineRectangle();

		// The dialog is centred to find its resting Y, then moved above the screen and dropped in
		// over 0.5 s.
		Util.centerChildInScene(CAMERA_WIDTH, CAMERA_HEIGHT, dialog);

		float y=dialog.getY();

		dialog.setPosition(dialog.getX(),-dialog.getHeight());

		this.scene.attachChild(dialog);

		dialog.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(.5f, dialog.getY(), y)));

		this.scene.setTouchAreaBindingEnabled(true);
		this.scene.registerTouchArea(retryButton);
		this.scene.registerTouchArea(scoreloopButton);
		this.scene.registerTouchArea(quitButton);
		this.scene.registerTouchArea(submitScoreButton);

		// From here onPauseDialog ignores pause toggles until clearDialog.
		gameOverDialog=true;

	}
	
	@Override
	protected void onPause() {
		// Skipped until textures are loaded, since building a dialog needs the fonts and regions,
		// and while the pause dialog is up, since onPauseDialog would toggle the game back on.
		if(loadTextures && !pauseDialog)
		onPauseDialog(false);
		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Toggles between pause and resume, but does nothing while the game-over dialog is up. It
	 * returns true so the key press counts as handled.
	 */
	public boolean onPauseDialog(boolean userInitiated) {

		if(!gameOverDialog){
			if(!pauseDialog)
				showPauseDialog(userInitiated);
			else{
				resumeGame();
			}
		}
		return true;
	}

	public void showPauseDialog(boolean userInitiated) {
		// The timer and music stop first, and the bottom tile can no longer be grabbed while the
		// dialog shows.
		resetTimer();
		pauseMusic();
		disableOnPause();

		
		
		// Same stacked layout as the game-over dialog, with Resume first.
		Text t=new Text(10,buttonSpace, this.titleFont, "Paused");
		int buttonY=(int) (t.getY()+t.getHeight()+buttonSpace);
		resumeButton=createButton("Resume", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.RESUME, buttonTextureRegion,0);
		buttonY=(int) (resumeButton.getY()+resumeButton.getHeight()+buttonSpace);
		retryButton=createButton("Restart", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.RETRY, buttonTextureRegion,0);
		buttonY=(int) (retryButton.getY()+retryButton.getHeight()+buttonSpace);
		submitScoreButton=createButton("Submit Score", 10, buttonY,buttonWidth,buttonHeight,CONSTANT.SUBMITSCORE, buttonTextureRegion,0);
		buttonY=(int) (submitScoreButton.getY()+submitScoreButton.getHeight()+buttonSpace);
		quitButton=createButton("Quit", 10,buttonY,buttonWidth, buttonHeight,CONSTANT.QUIT, buttonTextureRegion,0);
		dialog=new Sprite(0, 0,dialogWidth,quitButton.getHeight()+quitButton.getY()+buttonSpace,this.dialogTextureRegion);


		dialog.attachChild(t);
		Util.centerChildInParentHorizontally(dialog, t);
		dialog.attachChild(retryButton);
		Util.centerChildInParentHorizontally(dialog, retryButton);
		dialog.attachChild(resumeButton);
		Util.centerChildInParentHorizontally(dialog, resumeButton);
		dialog.attachChild(submitScoreButton);
		Util.centerChildInParentHorizontally(dialog, submitScoreButton);
		dialog.attachChild(quitButton);
		Util.centerChildInParentHorizontally(dialog, quitButton);
		drawOutlineRectangle();
		

		Util.centerChildInScene(CAMERA_WIDTH, CAMERA_HEIGHT, dialog);
		float y=dialog.getY();

		dialog.setPosition(dialog.getX(),-dialog.getHeight());

		this.scene.attachChild(dialog);

		dialog.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(.5f, dialog.getY(), y)));

		this.scene.setTouchAreaBindingEnabled(true);
		this.scene.registerTouchArea(retryButton);
		this.scene.registerTouchArea(resumeButton);
		this.scene.registerTouchArea(quitButton);
		this.scene.registerTouchArea(submitScoreButton);

		pauseDialog=true;
	}

	private void disableOnPause() {
		if(mainSprites!=null){
			// An empty column throws NoSuchElementException, which is ignored so pausing still
			// works.
			try{
				AnimatedSprite s=mainSprites.getFirst();
				this.scene.unregisterTouchArea(s);

			}catch(NoSuchElementException e){

			}
		}
	}

	private void enableOnPause() {
		if(mainSprites!=null){

			// getFirst throws on an empty list, so this needs at least one tile in the column.
			AnimatedSprite s=mainSprites.getFirst();
			this.scene.registerTouchArea(s);

		}
	}

	public void clearDialog(){

		// Every dialog button field is unregistered, including ones not in the current dialog.
		// Detaching is posted to the update thread, so the dialog goes away on a later frame,
		// while the flags reset at once.
		this.scene.unregisterTouchArea(retryButton);
		this.scene.unregisterTouchArea(resumeButton);
		this.scene.unregisterTouchArea(scoreloopButton);
		this.scene.unregisterTouchArea(submitScoreButton);
		this.scene.unregisterTouchArea(quitButton);
		this.scene.unregisterTouchArea(rateButton);

		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				dialog.detachChildren();
			}
		});
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				VacantActivity.this.scene.detachChild(dialog);
			}
		});

		pauseDialog=false;
		gameOverDialog=false;

	}





	public void drawOutlineRectangle(){

		float w=dialog.getWidth();
		float h=dialog.getHeight();

		// White top and left edges and grey right and bottom edges, 2 px wide, give the dialog a
		// raised look.
		final Line border=new Line(0, 0, w, 0,2);
		border.setColor(1, 1, 1); 
		dialog.attachChild(border);


		final Line border1=new Line(0, 0, 0,h ,2);
		border1.setColor(1, 1, 1); 
		dialog.attachChild(border1);

		final Line border2=new Line(w, 0, w,h ,2);
		border2.setColor(.65f, .65f, .65f); 
		dialog.attachChild(border2);

		final Line border3=new Line(0, h, w,h ,2);
		border3.setColor(.65f, .65f, .65f); 
		dialog.attachChild(border3);



	}

	private void resolveSizes() {

		// Scales 320-wide base values by CAMERA_WIDTH / 320. The durations scale too, so the
		// animations last 0.6 s and 0.2 s at 320 and twice that at 640.
		TILE_ANIMATION_LENGTH=(TILE_ANIMATION_LENGTH*CAMERA_WIDTH)/320;
		TILE_FALL_ANIMATION_LENGTH=(TILE_FALL_ANIMATION_LENGTH*CAMERA_WIDTH)/320;
		TILE_WIDTH=(TILE_WIDTH*CAMERA_WIDTH)/320;
		TILE_HEIGHT=(TILE_HEIGHT*CAMERA_WIDTH)/320;
		// Half the scaled tile width: 21 px at 320.
		ADJUST_TILES=(TILE_WIDTH*0.5f);

		// Uses the 42-wide tile from above: (320 - 42) / 2 = 139 at 320.
		pX=(CAMERA_WIDTH-TILE_WIDTH) *0.5f ;
		pY=-TILE_HEIGHT;

		bottomSpace=adjustHeight(bottomSpace);

	}

	private int adjustWidth(int width) {
		// Multiplying before dividing keeps precision, but integer division still truncates: 15 at
		// width 240 gives 3600 / 320 = 11.
		return (width*CAMERA_WIDTH)/320;
	}

	private float adjustHeight(float height) {
		// Float arithmetic, so the result is not truncated: 20 at height 800 gives 33.33.
		return (height*CAMERA_HEIGHT)/480;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	protected void showAd() {
		mAdvertisement.showAdvertisement();
	}

	protected void hideAd() {
		mAdvertisement.hideAdvertisement();
	}


	/**
	 * Handles every scene touch: dialog buttons on release, the pause button on press, and
	 * grabbing and throwing the bottom tile. One instance lives until continueGame or resumeGame
	 * replaces it, and once a dialog button press sets isDialog, it stays set for that instance.
	 */
	class OnAreaTouch implements Scene.IOnAreaTouchListener{

		private boolean mGrabbed=false;
		private boolean isDialog=false;
		private boolean adjustTiles=false;
		/**
		 * These shadow the activity's pX and pY and hold the drag distance from the tile's
		 * starting centre.
		 */
		private float pX=0;
		private float pY=0;

		private float originalX;
		private float originalY;
		private float centerX;
		private float centerY;

		private AnimatedSprite s;
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:


				// Every area registered in this class is an AnimatedSprite with Integer user data,
				// which these casts rely on.
				s=(AnimatedSprite) pTouchArea;

				Integer userData=(Integer)s.getUserData();


				// Dialog buttons carry their CONSTANT codes, the pause button PAUSE, and tiles
				// their type 0–5.
				if(userData==CONSTANT.RESUME || userData==CONSTANT.RETRY || userData==CONSTANT.QUIT || userData==CONSTANT.SCORELOOP || userData==CONSTANT.RATEGAME || userData==CONSTANT.LIFEBUTTON || userData==CONSTANT.SUBMITSCORE)  { 
					isDialog=true;
				}else{



					if(userData==CONSTANT.PAUSE){
						onPauseDialog(true);
					}else{


						// A grab clears the idle animation, enlarges the tile by 10 % and records
						// its start position and centre.
						if(mGrabbed==false && isDialog==false){
							mGrabbed=true;
							physicsHandler = new PhysicsHandler(s); 
							s.registerUpdateHandler(physicsHandler);
							s.clearEntityModifiers();
							s.setScale(1.1f);

							originalX=s.getX();
							originalY=s.getY();

							topBeforeRemove=s.getY();
							centerX=s.getX()+s.getWidth()*0.5f;
							centerY=s.getY()+s.getHeight()*0.5f;


						}
					}

				}

				break;
			case TouchEvent.ACTION_MOVE:

				if(mGrabbed==true && isDialog==false){

					// The tile follows the finger with its centre under the touch point.
					s.setPosition(pSceneTouchEvent.getX()-s.getWidth()*0.5f,pSceneTouchEvent.getY()-s.getHeight()*0.5f);



					pX=Math.abs(centerX-pSceneTouchEvent.getX());
					pY=Math.abs(centerY-pSceneTouchEvent.getY());


					// With ADJUST_TILES 21 on a 320 screen, moving 22 px on either axis counts as
					// a throw; adjustTiles runs once per grab.
					if((pX >ADJUST_TILES || pY > ADJUST_TILES) && adjustTiles==false){
						adjustTiles=true;
						canFling=true;
						adjustTiles();

					} 

				}

				break;
			case TouchEvent.ACTION_UP:

				if(isDialog){

					dialogClick(s,(Integer)s.getUserData());

				}else{

					if(mGrabbed==true){
						mGrabbed=false;

						// game_start_time is set once per game, on the first release.
						if(game_start_time==0)
							game_start_time=System.currentTimeMillis();

						// A drag below the threshold snaps the tile back and restarts its idle
						// animation for its type.
						if(adjustTiles==false){
							//reset
							s.setPosition(originalX, originalY);	
							s.setScale(1.0f);
							s.setRotation(0);
							s.registerEntityModifier(new LoopEntityModifier(getTileModifier((Integer)s.getUserData())));
							canFling=false;
						}else{
							adjustTiles=false;
							// canFling holds the result, so only a correct throw can then be
							// flung.
							canFling=isCorrect(s);

							if(!canFling){
								//animate here
								s.registerEntityModifier(new LoopEntityModifier(getFlashModifier()));
								scene.unregisterTouchArea(s);
								gameOver(s,"Oops!");
							}else{
								playSFX(CONSTANT.SWIPE);
								// Casual mode starts with startGame true, so its timer is never
								// started here and tiles do not fall on their own.
								if(!startGame){
									startGame=true;
									startTimer();
								}


								// PersonInvisible returns the tile to the pool when the fade ends.
								s.registerEntityModifier(new ParallelEntityModifier(new  PersonInvisible(), new 
										AlphaModifier(TILE_ANIMATION_LENGTH,1.0f, 0.0f)

										));

								global_score++;

								game_end_time_casual=System.currentTimeMillis();

								// The first correct throw scores 100; after that each throw adds
								// 50000 divided by the milliseconds since the previous one, so 500
								// ms gives 100 points and 250 ms gives 200.
								if(game_start_time_casual==0){
									global_score_casual=100;
								} else{
									global_score_casual=global_score_casual+(int)(50000/(game_end_time_casual-game_start_time_casual));
								}

								scoreText.setText("Score: "+global_score_casual);


								game_start_time_casual=System.currentTimeMillis();
								// gameLogic sees the score already raised, which its level and
								// swap checks depend on.
								gameLogic();

							}


						}





					}




				}
			}

			// Every touch also goes to the GestureDetector, whether or not a tile is held.
			detector.onTouchEvent(pSceneTouchEvent.getMotionEvent());   
			return true;
		}

	}

	/**
	 * index is the sprite-sheet tile for type, from Util.getTileIndex.
	 */
	class TileType{
		public int index;
		public int type;
	}

	class GameHandler implements ITimerCallback {

		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {			

			AnimatedSprite s=mainSprites.getFirst();

			// The round ends once the lowest tile's top is within 20 scaled pixels of the door
			// line.
			if(s.getY()+adjustHeight(20) > bottomDoorSpace){
				scene.unregisterUpdateHandler(gameHandler);
				pissSprite.setVisible(true);
				gameOver(null,"Oops!");
			}


			// moveTiles is skipped while adjustTiles' fall animation runs.
			if(!onMove)
				moveTiles();	
		}

	}

	/**
	 * Two containers, one per side, each mapping a tile type to its sprite; keys are the types 0
	 * to 5, and a type sits on at most one side.
	 */
	class Container{
		private final HashMap<Integer,AnimatedSprite> first_container=new HashMap<Integer, AnimatedSprite>();
		private final HashMap<Integer,AnimatedSprite> second_container=new HashMap<Integer, AnimatedSprite>();
		public static final int DOOR_1=0x01;
		public static final int DOOR_2=0x02;
		private Integer allTypes[]=new Integer[]{0,1,2,3,4,5};
		/**
		 * Set while a swap animates; further swap calls are ignored until it finishes.
		 */
		private boolean isSwap=false;
		private TiledTextureRegion tRegion;
		private float first_left;
		private float second_left;
		private float camera_width=0;
		private float camera_height=0;
		private float tile_width=0;
		private float tile_height=0;
		private float gap=0;


		/**
		 * Sizes come in 320 by 480 units: on a 480 by 800 screen the 92 by 92 tile becomes 138 by
		 * 153.33 and the gap of 16 becomes 26.67.
		 */
		public Container(int camera_width,int camera_height,int width, int height, int gap,int base_height,int first_left,int second_left,TiledTextureRegion tRegion){

			this.camera_width=camera_width;	 
			this.camera_height=camera_height;
			tile_width=(width*camera_width)/320; 	            
			tile_height=(height*camera_height)/480;
			this.gap=(gap*camera_height)/480;
			this.base_height=base_height;           
			this.first_left=(first_left*camera_width)/320;
			this.second_left=(second_left*camera_width)/320;
			this.tRegion=tRegion;

		}

		public float base_height;

		public void add(int type,boolean animate) {

			if(!containsType(type)){

				AnimatedSprite sprite;
				float top;
				// New types go to the side with fewer containers, ties to the first, so they
				// alternate: first, second, first.
				if(first_container.size()<=second_container.size()){
					sprite=new AnimatedSprite(first_left, -tile_height, tile_width, tile_height, tRegion.deepCopy());
					// Containers stack upward from base_height: the first sits one tile height
					// above it, the second a tile height plus the gap above that, so with 92-high
					// tiles and gap 16 the tops are at base - 92 and base - 200.
					top=(base_height-(gap * first_container.size()))-(tile_height * (first_container.size()+1));
					first_container.put(type,sprite);
				}else{
					sprite=new AnimatedSprite(second_left, -tile_height, tile_width, tile_height,tRegion.deepCopy());
						top=(base_height-(gap * second_container.size()))-(tile_height * (second_container.size()+1));
						second_container.put(type,sprite);
						// Second-side sprites are mirrored; swap exchanges the flip along with the
						// side.
						sprite.setFlippedHorizontal(true);
				}

				playSFX(CONSTANT.TILEFALL);


				sprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {


					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// With animate set, the container then loops getFlashModifierForContainer
						// for good.
						if(animate)
							pItem.registerEntityModifier(new LoopEntityModifier(getFlashModifierForContainer()));
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}
				},new MoveYModifier( .3f, sprite.getY(), top)));
				sprite.setCurrentTileIndex(Util.getContainerIndex(type)); 

				scene.attachChild(sprite);
			}else{
				Debug.i("something wrong alex");
			}
		}

		/**
		 * Detaching is posted to the update thread, but the maps clear at once, so the type
		 * queries are empty right after this returns.
		 */
		public void clearAll() {

			for(final AnimatedSprite s:first_container.values()){

				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						scene.detachChild(s);
					}


				});

			}
			for(final AnimatedSprite s:second_container.values()){
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						scene.detachChild(s);
					}


				});
			}
			first_container.clear();
			second_container.clear();

		}



		public void remove(int type) {

		}

		public Integer[] getContainerTypes(){

			// Types from the first side come first, then the second, each in HashMap key order,
			// which is not defined.
			Integer[] types=new Integer[first_container.size() + second_container.size()];
			Iterator<Integer> it;
			int i=0;

			for (it = first_container.keySet().iterator(); it.hasNext();) {
				types[i]=it.next();
				i++;
			}
			for (it = second_container.keySet().iterator(); it.hasNext();) {
				types[i]=it.next();
				i++;
			}

			return types;
		}

		public Integer[] getRemainingContainerTypes(){

			// Starts from all six types and removes the ones on display, so with 0 and 1 placed
			// the result is 2, 3, 4 and 5.
			List<Integer> list=Arrays.asList(allTypes);
			LinkedList<Integer> remaining=new LinkedList<Integer>(list);
			Iterator<Integer> intr=null;
			Integer[] all=getContainerTypes();

			for (Integer it:all) {

				for (intr = remaining.iterator(); intr.hasNext();) {

					if(intr.next().intValue() == it.intValue()){
						// it is an Integer, so this is remove(Object) and removes by value, not by
						// index; the break leaves the iterator before the list changes under it.
						remaining.remove(it);
						break;
					}
				}
			}

			Integer[] result=new Integer[remaining.size()]; 
			int i=0;

			for (Integer it:remaining){
				result[i]=it;
				i++;
			}
			return result;
		}

		public Integer[] getFirstContainerTypes(){
			int i=0;

			Integer[] types=new Integer[first_container.size()];

			Iterator<Integer> it;

			for (it = first_container.keySet().iterator(); it.hasNext();) {
				types[i]=it.next();
				i++;
			}

			return types;

		}

		public Integer[] getSecondContainerTypes(){
			int i=0;
			Integer[] types=new Integer[second_container.size()];
			Iterator<Integer> it;

			for (it = second_container.keySet().iterator(); it.hasNext();) {
				types[i]=it.next();
				i++;
			}

			return types;
		}

		/**
		 * Pulses the container for type on the given side: it scales to 1.4 in 0.2 s and back in
		 * 0.1 s.
		 */
		public void animateContainer(int side, int type) {

			AnimatedSprite s=null;

			if(side==Container.DOOR_1){
				s=first_container.get(type);
			}else if(side==Container.DOOR_2){
				s=second_container.get(type);
			}

			if(s!=null){
				s.registerEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(.2f, 1, 1.4f),
								new ScaleModifier(.1f, 1.4f,1)	
								)
				);
			}

		}

		/**
		 * Moves the two sprites to each other's positions over 0.5 s. Only when sprite1's move
		 * finishes are the map entries exchanged and the flips swapped, so isCorrect uses the old
		 * sides until then.
		 */
		public void swap(final int type1, final int type2) {

			final AnimatedSprite sprite1=first_container.get(type1);
			final AnimatedSprite sprite2=second_container.get(type2);

			sprite1.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {

					synchronized(this){
						first_container.remove(type1);
						first_container.put(type2, sprite2);

						sprite1.setFlippedHorizontal(true);

						second_container.remove(type2);
						second_container.put(type1, sprite1);

						sprite2.setFlippedHorizontal(false);

						isSwap=false;
					}



				}
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {

				}


			}, new MoveModifier(0.5f,sprite1.getX(), sprite2.getX(), sprite1.getY(), sprite2.getY())));


			sprite2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {



				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {



				}
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {

				}


			}, new MoveModifier(0.5f,sprite2.getX(), sprite1.getX(), sprite2.getY(), sprite1.getY())));

		}

		public void swap() {

			// The guard drops a swap requested while another is still animating.
			if(!isSwap){
				isSwap=true;
				Integer type[]=getFirstContainerTypes();
				int type1=type[MathUtils.random(0,type.length-1)];
				type=getSecondContainerTypes();
				int type2=type[MathUtils.random(0,type.length-1)];
				swap(type1,type2);
				playSFX(CONSTANT.SWAP);

			}

		}


		public boolean containsType(int type) {
			return first_container.containsKey(type) || second_container.containsKey(type);
		}

	}

	/**
	 * Returns a tile to the pool once its fade-out finishes.
	 */
	class PersonInvisible implements IEntityModifier.IEntityModifierListener{

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			spritePool.recyclePoolItem((AnimatedSprite) pItem);
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

	}

	public void loadMusic() {

		// A failed load is logged and leaves backgroundMusic null, and the other music methods
		// then skip it.
		if(isMusic){
			MusicFactory.setAssetBasePath("mfx/");
			try{

				this.backgroundMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "back.mp3");
			}catch(Exception e){
				Log.w("OCCUPIED_ERROR", e.toString());
			}
		}
	}

	/**
	 * Restarts the track from the beginning at 0.9 volume and loops it; each new round calls this.
	 */
	public void playMusic() {
		if(isMusic){
			if(backgroundMusic!=null){
				try{	
					backgroundMusic.seekTo(0);
					backgroundMusic.play();
					backgroundMusic.setVolume(.9f);
					backgroundMusic.setLooping(true);
				}catch(Exception e){
					Log.w("OCCUPIED_ERROR", e.toString());
				}
			}
		}


	}
	
	public void pauseMusic() {
		if(isMusic){
			if(backgroundMusic!=null){
				try{	

					backgroundMusic.pause();
				}catch(Exception e){
					Log.w("OCCUPIED_ERROR", e.toString());
				}
			}
		}


	}
	public void resumeMusic() {
		if(isMusic){
			if(backgroundMusic!=null){
				try{	
					backgroundMusic.resume();
				}catch(Exception e){
					Log.w("OCCUPIED_ERROR", e.toString());
				}
			}
		}


	}
	/**
	 * Pauses only if the track is playing, so a later playMusic restarts it from the beginning.
	 */
	public void stopMusic() {
		if(isMusic){
			if(backgroundMusic!=null &&  backgroundMusic.isPlaying()){
				try{	
					backgroundMusic.pause();
				}catch(Exception e){
					Log.w("OCCUPIED_ERROR", e.toString());
				}
			}
		}

	}

	public void loadSFX(){
		if(isSFX){
			SoundFactory.setAssetBasePath("mfx/");
			// One IOException leaves the failed sound and every sound after it null; playSFX
			// checks each one for null.
			try {
				this.swipe=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "swipe.mp3");
				this.swap=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "swap.mp3");
				this.tilefall=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "tilefall.mp3");
				this.male=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "male.mp3");
				this.female=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "female.mp3");
				this.baby=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "baby.mp3");
				this.android=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "android.mp3");
				this.dog=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "dog.mp3");
				this.trash=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "trash.mp3");
				this.buttonClick=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buttonclick.mp3");

			} catch (IOException e) {
				Debug.e(e);
			}
		}
	}
	/**
	 * The effect codes SWIPE to BUTTONCLICK and the tile types MALE to JUNK each play their sound.
	 * Any other value plays nothing.
	 */
	public void playSFX(int sfxType){


		if(isSFX){

			if(sfxType==CONSTANT.SWIPE){
				if(swipe!=null)
					swipe.play();
			}else if(sfxType==CONSTANT.SWAP){
				if(swap!=null)
					swap.play();
			}else if(sfxType==CONSTANT.TILEFALL){
				if(tilefall!=null)
					tilefall.play();
			}else if(sfxType== CONSTANT.MALE){
				if(male!=null)
					male.play();
			}else if(sfxType== CONSTANT.FEMALE){
				if(female!=null)
					female.play();
			}else if(sfxType== CONSTANT.BABY){
				if(baby!=null)
					baby.play();
			}else if(sfxType== CONSTANT.ANDROID){
				if(android!=null)
					android.play();
			}else if(sfxType== CONSTANT.DOG){
				if(dog!=null)
					dog.play();
			}else if(sfxType==CONSTANT.JUNK){
				if(trash!=null)
					trash.play();
			}else if(sfxType==CONSTANT.BUTTONCLICK){
				if(buttonClick!=null)
					buttonClick.play();
			}
		}

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Menu and back both toggle the pause dialog and are consumed.
		if(pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_BACK){
			return onPauseDialog(true);
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	//SCORELOOP

	@Override
	public void onScoreSubmit(int status, Exception error) {
		// The result overlay opens whatever status or error Scoreloop reports.
		startActivity(new Intent(this,ShowResultOverlayActivity.class));		
	}

	//WORLD RANKING

	private void loadWorldRank() {

		// isLoaded allows one ranking request at a time. It is set back when a response or a
		// failure arrives.
		if(isLoaded){
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(rank==null)
						rank=new RankingController(new myObserver());

					User user=Session.getCurrentSession().getUser();

					// A score of 10.0 in the user's context, kept for reloadRank, which later sets
					// the mode and the real result.
					rankScore=new Score(Double.valueOf(10.0),user.getContext());
					rank.setSearchList(SearchList.getGlobalScoreSearchList());

					worldRank.setText("Rank: ...");
					// myObserver handles the answer and allows the next request.
					rank.loadRankingForUserInGameMode(user, gameMode);

				}
			});
			isLoaded=false;
		}
	}

	private void reloadRank() {
		// Skipped while a request is in flight. Until loadWorldRank has created rankScore, the
		// posted task sends nothing, yet isLoaded still becomes false.
		if(isLoaded){
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(rank==null)
						rank=new RankingController(new myObserver());

					User user=Session.getCurrentSession().getUser();

					rank.setSearchList(SearchList.getGlobalScoreSearchList());
					
					if(rankScore!=null){
						
						rankScore.setMode(gameMode);
						rankScore.setResult(new Double(global_score_casual));
						
						worldRank.setText("Rank: ...");
						rank.loadRankingForScore(rankScore);
					}


				}
			});
			isLoaded=false;
		}

	}

	public void onBillingChecked(boolean supported) {
		// Only supported billing triggers the restore; otherwise nothing else happens.
		if (supported) {
			restoreTransactions();
		}
	}

	private void restoreTransactions() {
		// Past purchases are restored only once, as the observer tracks.
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}
	}

	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
	}

	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		getPurchasedItems();

	}
	 
	public void getPurchasedItems(){
		
		// Built from the transactions the billing library has recorded; only PURCHASED ones count
		// as owned.
		List<Transaction> transactions = BillingController.getTransactions(this);
		
		
		ownedItems.clear();
		Log.w("Alex 123", "getPurchasedItems");
		for (Transaction t : transactions) {
			if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
				ownedItems.add(t.productId);
				Log.w("Alex Hello world",""+t.productId);
			}
		}
		
		// Owning extralife2 turns lives on with 3 lives and removes the purchase offer.
		if(this.ownedItems.contains("extralife2")){
		
			global_life_count=3;
			enableLifeBuying=false;
			enableLife=true;
			updateLife();
		}
		
		
	}

	class myObserver implements RequestControllerObserver{


		@Override
		public void requestControllerDidFail(RequestController pController,
				Exception pException) {
			isLoaded=true;

		}

		@Override
		public void requestControllerDidReceiveResponse(
				RequestController pController) {
			// A null rank is shown as None and never replaces previousRank.
			if(rank.getRanking().getRank()==null){
				currentRank=-1;
			}else{
				currentRank=rank.getRanking().getRank();
			}
			if(currentRank==-1){
				worldRank.setText("Rank: None");
			}else if(currentRank < previousRank){
				powerAnimation("NEW HIGH RANK", 2f);
				worldRank.setText("Rank: "+currentRank);

				worldRank.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(.5f, 0, 1)));
				previousRank=currentRank;

			}else{
				worldRank.setText("Rank: "+previousRank);
			}

			// Both success and failure set isLoaded back, so the next request can go out.
			isLoaded=true;
		}

	}

	private void initClouds(int cloudCount,Scene scene) {
		 	// The SpriteGroup draws every cloud in one batch from pauseTexture, so each cloud must
		 	// use a region of that atlas.
		 	SpriteGroup spriteGroup=new SpriteGroup(pauseTexture,cloudCount);
			double[] phases=new double[cloudCount];
			double[] phaseSteps=new double[cloudCount];
			double[] drifts=new double[cloudCount];
			TiledSprite cloud;
			for (int i = 0; i < cloudCount; i++) {
				phases[i]=0.0f;
				drifts[i]=Math.random();
				phaseSteps[i]=(0.03+(Math.random())/10);
				// Clouds start at a random spot in the top half, each 24 units square scaled by
				// width.
				cloud = new TiledSprite(MathUtils.random(0, CAMERA_WIDTH), MathUtils.random(0, CAMERA_HEIGHT/2), adjustWidth(24),adjustWidth(24), pauseTextureRegion.deepCopy()) {
					final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
					{
						this.registerUpdateHandler(mPhysicsHandler);
						// Each falls at a random speed between 48 and 88 scaled pixels per second.
						this.mPhysicsHandler.setVelocityY(MathUtils.random(adjustWidth(48),adjustWidth(88)));
					}

					@Override
					protected void onManagedUpdate(
							float pSecondsElapsed) {
						

                        // The user data is the cloud's index into the drift and phase arrays.
                        int i=(Integer)getUserData();
						// A cloud that leaves past the bottom or right edge reappears at a random
						// spot in the top quarter.
						if((getY()) > CAMERA_HEIGHT || (getX()) > CAMERA_WIDTH ){
							//respawn near the top once the cloud leaves the screen
							setPosition(MathUtils.random(0, CAMERA_WIDTH),  MathUtils.random(0, CAMERA_HEIGHT/4));
						}else{
							phases[i]+=phaseSteps[i];
							// Besides falling, each cloud drifts right by its own random 0 to 1
							// pixel per update.
							setPosition((float) (getX()+drifts[i]), getY());
						}

						super.onManagedUpdate(pSecondsElapsed);
					}

				};
				cloud.setUserData(i);
				// Tile 5 of the pause sheet is the cloud image, scaled randomly between 0.4 and 1.
				cloud.setCurrentTileIndex(5);
				float scaleTotal=MathUtils.random(0.4f, 1.0f);
				cloud.setScale(scaleTotal,scaleTotal);
				spriteGroup.attachChild(cloud);
			}
			
		scene.attachChild(spriteGroup);
	}

}
