/*
 * Holds the app's shared integer codes and strings: game mode numbers, INAPP_ strings, option and
 * button codes, counters and the help page list that AddUserDialog pages through.
 */
package com.zalrinex.vacantgame;

public final class CONSTANT {

	public static final int RESOLUTION = 1024;
	public static final int ANDROID = 2;
		
	public static final int BUTTONCLICK = 103;
	/**
	 * Entries are asset-relative file names in page order, read by AddUserDialog, so each name
	 * added here adds a help page.
	 */
	public static final String[] HELPFILES = {"help.html"};
	
	
	public static final String MARKETURL = "market://details?id=com.zalrinex.vacantgame";
	
	//GAMEMODES
	public static final int PANICMODE = 0;
	
	/**
	 * The mode numbers run 0 to 5 with no gaps: PANIC 0, CASUAL 1, HOLIDAY 2, IMPOSSIBLE 3, OTHER
	 * 4 and KIDS 5. GAMEMODE is a String key, not one of these values.
	 */
	public static final int CASUALMODE	= 1;	
	public static final int KIDSMODE	= 5;
	public static final int OTHERMODE	= 4;
	public static final String GAMEMODE = "GAMEMODE";
	public static final int HOLIDAYMODE = 2;
	public static final int IMPOSSIBLEMODE = 3;
	
	//MODE
	
	public static final String INAPP_TESTONLY = "android.test.purchased";
	public static final String INAPP_HOLIDAYMODE = "impossiblemode_original";
	public static final String INAPP_EXTRALIFE = "extralife2";
	public static final String INAPP_IMPOSSIBLEMODE = "impossiblemode2";
	public static final int SWIPE = 100;
	public static final int SWAP = 101;
	public static final int TILEFALL = 102;
	//Male female
	public static final int MALE = 0;
	public static final int FEMALE = 1;
	
	//Holiday TilesFood
	public static final int JUNK = 5;
	public static final int BABY = 3;
	public static final int DOG = 4;
	public static final int FAMILY = 6;
	public static final int DOCTOR = 7;
	public static final int PRIEST = 8;
	
	public static final int LIFECOUNT = 3;
	public static final int REPLAYCOUNTER = 6;
	public static final int TAPJOYPOINTS = 1;
	
	public static final int FACEBOOK = 1000;
	public static final int LIKEDFACEBOOK = 3000;
	
	public static final int HEYZAP = 1005;		
	//back button options
	public static final int SETTINGS = 200;
	public static final int HELP = 201;
	public static final int SCORELOOP = 202;
	public static final int PAUSE = 203;
	public static final int RETRY = 204;
	public static final int QUIT = 205;
	public static final int RESUME = 206;
	public static final int RATEGAME = 207;
	public static final int LIFEBUTTON = 208;
	/**
	 * LIFE and LIFEBUTTON share 208, so they cannot both be case labels in one switch, and a test
	 * for one also matches the other.
	 */
	public static final int LIFE = 208;
	
	public static final int SUBMITSCORE = 209;
	public static final int TAPJOY = 210;
	
	public static final int SFX = 601; 
	public static final int MUSIC = 600;
	
	/**
	 * REPLAY equals FACEBOOK at 1000, so the same clash applies wherever both are compared against
	 * one value.
	 */
	public static final int REPLAY = 1000;
	public static final int ISRATED = 1001;
	public static final int OK = 500;
}
