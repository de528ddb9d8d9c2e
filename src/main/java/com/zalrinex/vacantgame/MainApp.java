package com.zalrinex.vacantgame;

import android.app.Application;

/** The application: holds the game-play session status and mode that a challenge sets. */
public class MainApp extends Application {

	public enum GamePlaySessionStatus {
		CHALLENGE
	}

	static GamePlaySessionStatus gamePlaySessionStatus;
	static Integer gamePlaySessionMode;

	public static void setGamePlaySessionStatus(GamePlaySessionStatus status) {
		gamePlaySessionStatus = status;
	}

	public static void setGamePlaySessionMode(Integer mode) {
		gamePlaySessionMode = mode;
	}
}
