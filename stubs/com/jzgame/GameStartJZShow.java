// Stand-in for the game-promotion ad service: shows nothing.
package com.jzgame;

import android.app.Activity;

public class GameStartJZShow {

	public static void showGame(Activity activity) {
	}

	public static void resume(Activity activity) {
	}

	public static void pause(Activity activity) {
	}
}
