/*
 * Drives GameActivity from the home screen and checks what it leaves in the "LogoGame"
 * preferences. It covers a new game that holds every text asset and ends after one answer per
 * logo. It covers a saved game resumed with its score, where right answers update the top score
 * and the known-logo list. It also covers the share-for-help button, with and without an app that
 * takes the text.
 */
package com.bravinex.newyear2016newstart;

import static com.bravinex.newyear2016newstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The game uses this same preferences file, so the tests can seed and read its state directly.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("LogoGame", Context.MODE_PRIVATE);

	private static void answer(GameActivity game, String guess) {
		((TextView) game.findViewById(R.id.autoCompleteTextView1)).setText(guess);
		game.findViewById(R.id.button1).performClick();
	}

	@Test
	public void newGameShufflesAllLogosAndPlaysToTheEnd() throws Exception {
		GameActivity game = Screens.open(Screens.home(), R.id.gamestartButton, GameActivity.class);
		String[] order = prefs.getString("GAME_LOGO_ORDER", "").split(",");
		// Compared as sets because the order is shuffled.
		assertEquals(new HashSet<>(Arrays.asList("text/a01.txt", "text/a02.txt", "text/b01.txt",
				"text/c01.txt", "text/f01.txt", "text/h01.txt")), new HashSet<>(Arrays.asList(order)));
		assertNotNull(((ImageView) game.findViewById(R.id.imageView5)).getDrawable());
		// Gives one wrong answer per logo; the screen finishes only after the last one.
		for (int i = 0; i < order.length; i++) {
			assertFalse(game.isFinishing());
			answer(game, "不知道");
		}
		assertEquals("游戏结束，得分：0", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
		assertFalse(prefs.contains("GAME_LOGO_ORDER"));
		// With no right answer, nothing is added to the known logos.
		assertEquals("", prefs.getString("MY_LOGO", ""));
	}

	@Test
	public void continuedGameScoresMatchesAndRaisesTopScore() throws Exception {
		// Seeds three logos left, score 3, top score 4, and a01 already known.
		prefs.edit().putString("GAME_LOGO_ORDER", "text/a01.txt,text/c01.txt,text/b01.txt")
				.putInt("GAME_SCORE", 3).putInt("MY_TOP_SCORE", 4).putString("MY_LOGO", ",text/a01.txt").commit();
		MainActivity home = Screens.home();
		assertEquals("继续游戏", text(home, R.id.textView2));
		GameActivity game = Screens.open(home, R.id.gamestartButton, GameActivity.class);

		answer(game, "梅赛德斯奔驰"); // punctuation is filtered; a01 is known already
		assertEquals("答对了！梅赛德斯-奔驰", ShadowToast.getTextOfLatestToast());
		assertEquals("text/c01.txt,text/b01.txt", prefs.getString("GAME_LOGO_ORDER", ""));
		// The score goes from 3 to 4, which only equals the top score of 4, so the top score
		// stays.
		assertEquals(4, prefs.getInt("GAME_SCORE", 0));
		assertEquals(4, prefs.getInt("MY_TOP_SCORE", 0));

		answer(game, "sony"); // case is ignored
		// The score of 5 now passes 4, so the top score follows it.
		assertEquals(5, prefs.getInt("MY_TOP_SCORE", 0));
		answer(game, "百事可乐");
		assertTrue(ShadowToast.showedToast("答错了，正确答案是：可口可乐"));
		// The end toast comes after the wrong-answer toast and carries the final score of 5.
		assertEquals("游戏结束，得分：5", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
		// c01 is added, a01 is not added twice, and the wrongly answered b01 is not added.
		assertEquals(",text/a01.txt,text/c01.txt", prefs.getString("MY_LOGO", ""));

		home = Screens.home();
		assertEquals("最高分：5", text(home, R.id.textView4));
		// Counts two known logos, the two entries after the leading comma.
		assertEquals("认识Logo数：2", text(home, R.id.textView5));
		assertEquals("开始游戏", text(home, R.id.textView2));
	}

	@Test
	public void shareForHelpGivesTheNameOrToastsWhy() throws Exception {
		prefs.edit().putString("GAME_LOGO_ORDER", "text/h01.txt").commit();
		GameActivity game = Screens.open(Screens.home(), R.id.gamestartButton, GameActivity.class);

		game.findViewById(R.id.button2).performClick(); // no app takes the text
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing to resolve the send intent, the share reports an error and the screen
		// toasts a failure.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
		// Registering an activity with a text/plain send filter in the default category lets the
		// send intent resolve.
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(sharer);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		send.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(sharer, send);
		game.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
		// The completed share fills the answer box with the logo's name.
		assertEquals("华为", text(game, R.id.autoCompleteTextView1));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// A fresh callback instance, not the one passed to share, still shows the cancel toast.
		new OneKeyShareCallback().onCancel(null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
	}
}
