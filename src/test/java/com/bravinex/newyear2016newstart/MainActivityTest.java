/*
 * Checks the home screen: the top score, the known-logo count and the start or continue label it
 * builds from the "LogoGame" preferences. It also checks the title list it loads, the three
 * answers of the exit dialog that back opens, and the feedback icon's send screen.
 */
package com.bravinex.newyear2016newstart;

import static com.bravinex.newyear2016newstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Writes all three keys in one commit before the home screen opens, so the screen reads them
	 * on start.
	 */
	static void prefs(String myLogo, int topScore, String order) {
		RuntimeEnvironment.getApplication().getSharedPreferences("LogoGame", Context.MODE_PRIVATE).edit()
				.putString("MY_LOGO", myLogo).putInt("MY_TOP_SCORE", topScore)
				.putString("GAME_LOGO_ORDER", order).commit();
	}

	@Test
	public void homeScreenShowsScoresStartLabelAndSortedTitles() throws Exception {
		// Two known logos, top score 7 and no saved order give the start label.
		prefs(",text/a01.txt,text/c01.txt", 7, "");
		MainActivity home = Screens.home();
		assertEquals("最高分：7", text(home, R.id.textView4));
		assertEquals("认识Logo数：2", text(home, R.id.textView5));
		assertEquals("开始游戏", text(home, R.id.textView2));
		// c01 starts with a blank line; a01's hyphen is filtered out
		assertEquals(Arrays.asList("SONY", "宝马", "法拉利", "华为", "可口可乐", "梅赛德斯奔驰"),
				MainActivity.allTitles);

		// An empty MY_LOGO counts 0 logos, and a saved order gives the continue label.
		prefs("", 0, "text/a01.txt");
		home = Screens.home();
		assertEquals("认识Logo数：0", text(home, R.id.textView5));
		assertEquals("继续游戏", text(home, R.id.textView2));
	}

	private static AlertDialog back(MainActivity home) {
		// Back is consumed by showing a dialog instead of finishing.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MainActivity home = Screens.home();
		back(home).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		// The neutral answer opens a store page and leaves the home screen open.
		back(home).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.bravinex.logoguess", market.getDataString());
		assertFalse(home.isFinishing());

		back(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void feedbackIconOpensSendScreen() throws Exception {
		MainActivity home = Screens.home();
		home.findViewById(R.id.imageView3).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as its extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}
}
