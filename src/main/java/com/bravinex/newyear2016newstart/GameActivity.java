/*
 * Runs one logo-guessing game and keeps it in the "LogoGame" preferences, so the game survives
 * leaving the screen. onCreate either shuffles every asset file under text into a new order or
 * restores a saved order and score. showLogo then shows the head of logoOrder. Each press of the
 * check button runs check, which takes that head off, scores it, and then either saves the rest
 * and shows the next logo or clears the saved game and finishes. A completed share for help
 * returns through shareSuccess.
 */
package com.bravinex.newyear2016newstart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;

import com.bravinex.newyear2016newstart.common.CommonTool;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Plays the logos of GAME_LOGO_ORDER one after another: a new game shuffles the files under assets
 * "text", a saved order goes on with its GAME_SCORE.
 */
public class GameActivity extends Activity {

	private SharedPreferences settings;
	/**
	 * Holds asset paths such as text/a01.txt; index 0 is the logo on screen until check removes
	 * it.
	 */
	private ArrayList<String> logoOrder = new ArrayList<String>();
	private int score = 0;
	/**
	 * Holds the trimmed name of the logo on screen; showLogo sets it, and check and shareSuccess
	 * read it.
	 */
	private String title;
	private AutoCompleteTextView guess;

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		settings = getSharedPreferences("LogoGame", Activity.MODE_PRIVATE);
		String order = settings.getString("GAME_LOGO_ORDER", "");
		// An empty order means no game is saved, because the end of a game removes this key.
		if (order.equals("")) {
			try {
				// list gives bare file names, so the text/ prefix is added to make paths that open
				// as assets.
				for (String file : getAssets().list("text")) {
					logoOrder.add("text/" + file);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Collections.shuffle(logoOrder);
			// The new order is saved at once with score 0, so reopening the screen goes on in this
			// same shuffled order.
			saveGame(settings.edit()).commit();
		} else {
			logoOrder.addAll(Arrays.asList(order.split(",")));
			score = settings.getInt("GAME_SCORE", 0);
		}

		guess = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		guess.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, MainActivity.allTitles));

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				check();
			}
		});

		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OneKeyShareCallback.mycontext = GameActivity.this;
				AbstractWeibo.share(GameActivity.this, "这个Logo是什么品牌？快来帮帮我！",
						new OneKeyShareCallback());
			}
		});

		showLogo();
	}

	/**
	 * Returns the editor uncommitted so check can put its own changes into the same commit; the
	 * order is joined with commas, the form onCreate splits.
	 */
	private SharedPreferences.Editor saveGame(SharedPreferences.Editor editor) {
		return editor.putString("GAME_LOGO_ORDER", TextUtils.join(",", logoOrder))
				.putInt("GAME_SCORE", score);
	}

	// 显示当前Logo的图片，并读出它的名字（第一个非空行）
	private void showLogo() {
		String path = logoOrder.get(0);
		try {
			// For text/a01.txt this opens image/a01.jpg.
			InputStream is = getAssets().open(path.replace("text", "image").replace("txt", "jpg"));
			((ImageView) findViewById(R.id.imageView5)).setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
			BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(path), "UTF-8"));
			title = br.readLine();
			// Skips leading blank lines, so the name is the first non-blank line.
			while (title.trim().equals("")) {
				title = br.readLine();
			}
			title = title.trim();
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		guess.setText("");
	}

	private void check() {
		// The logo leaves the order before the answer is judged, so a wrong answer also moves on.
		String path = logoOrder.remove(0);
		SharedPreferences.Editor editor = settings.edit();
		// Punctuation is stripped from both sides and case is ignored, so a typed sony matches
		// SONY.
		if (CommonTool.filterSpecialChar(guess.getText().toString())
				.equalsIgnoreCase(CommonTool.filterSpecialChar(title))) {
			score++;
			String myLogo = settings.getString("MY_LOGO", "");
			// MY_LOGO is a comma list that starts with a comma, e.g. "" becomes ",text/a01.txt"; a
			// path already in it is not added again.
			if (!Arrays.asList(myLogo.split(",")).contains(path)) {
				editor.putString("MY_LOGO", myLogo + "," + path);
			}
			// The top score rises as soon as it is passed, not only at the end of the game.
			if (score > settings.getInt("MY_TOP_SCORE", 0)) {
				editor.putInt("MY_TOP_SCORE", score);
			}
			Toast.makeText(this, "答对了！" + title, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "答错了，正确答案是：" + title, Toast.LENGTH_SHORT).show();
		}

		if (logoOrder.isEmpty()) {
			Toast.makeText(this, "游戏结束，得分：" + score, Toast.LENGTH_LONG).show();
			// Only the game in progress is dropped; MY_LOGO and MY_TOP_SCORE stay.
			editor.remove("GAME_LOGO_ORDER").remove("GAME_SCORE").commit();
			finish();
		} else {
			// Saving after every answer lets a restart go on at the next logo with this score.
			saveGame(editor).commit();
			showLogo();
		}
	}

	/** Called by OneKeyShareCallback once a share for help went out: the answer is given. */
	public void shareSuccess() {
		// Only fills in the answer box; the player still presses the check button to score it.
		guess.setText(title);
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
