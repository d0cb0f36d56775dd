/*
 * Main menu screen of the logo game. onCreate builds the menu, shows a progress dialog that cannot
 * be cancelled, and starts InitTask. In the background, InitTask fills the static allTitles list
 * from the asset text files and reads the saved game order from the "LogoGame" preferences. Back
 * on the UI thread, it sets the start button label and closes the dialog. onResume reads the top
 * score and known-logo count from the same preferences. The back key opens an exit confirmation
 * through showDialog and onCreateDialog.
 */
package com.bravinex.newyear2016newstart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.bravinex.newyear2016newstart.common.CommonTool;
import com.jzgame.GameStartJZShow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MainActivity extends Activity {

	private ProgressDialog progressDialog;
	private String logoOrdersStr;

	/**
	 * Static, so it is shared by every instance and lasts for the process; getAllTitle fills it
	 * only once.
	 */
	public static ArrayList<String> allTitles;

	public static boolean noAd = false;

	/**
	 * Each file under the assets "text" folder adds one title: its first non-blank line, trimmed
	 * and passed through CommonTool.filterSpecialChar. A title already in the list is skipped, so
	 * two files with the same first line give one entry.
	 */
	private void getAllTitle() {
		try {
			// Later calls return at once, because the list from the first call is kept in the
			// static field.
			if (allTitles != null) {
				return;
			}
			allTitles = new ArrayList<String>();
			AssetManager manager = getAssets();
			String[] files = manager.list("text");
			for (int i = 0; i < files.length; i++) {

				InputStream in = null;
				try {
					in = manager.open("text/" + files[i]);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String data = null;

				int count = 0;
				// 只取第一个非空行作为标题
				while ((data = br.readLine()) != null) {
					if (data.trim().equals("")) {
						continue;
					}
					// count never leaves 0, so the first non-blank line always lands here and the
					// break stops reading that file.
					if (count == 0) {
						String originalTitle = CommonTool.filterSpecialChar(data
								.trim());
						if (!allTitles.contains(originalTitle)) {
							allTitles.add(originalTitle);
						}
						break;
					} else {
						continue;
					}

				}
				br.close();

			}

			// A Collator for Locale.CHINA sorts by that locale's collation rules rather than by
			// raw char codes.
			Collections.sort(allTitles, Collator.getInstance(Locale.CHINA));

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	private final int EXIT_DIALOG = -1;

	public void onResume() {
		super.onResume();
		GameStartJZShow.resume(this);
		MobclickAgent.onResume(this);
		// Runs on every resume, so a score saved on another screen shows as soon as the user comes
		// back.
		getTopScore();

	}

	public void onPause() {
		super.onPause();
		GameStartJZShow.pause(this);
		MobclickAgent.onPause(this);

	}
	
	// 最高分和你已经认识了多少个Logo
	private void getTopScore() {
		SharedPreferences settings = getSharedPreferences("LogoGame",
				Activity.MODE_PRIVATE);
		int myTopScore = settings.getInt("MY_TOP_SCORE", 0);

		String userLogoNames = settings.getString("MY_LOGO", "");

		// The count is the number of comma-split pieces minus one, which fits a string that puts a
		// comma before each name: ",a,b" splits into ["", "a", "b"] and gives 2, while the empty
		// default splits into [""] and gives 0.
		int myLogoNum = userLogoNames.split(",").length - 1;

		TextView myTopScoreTextView = (TextView) findViewById(R.id.textView4);
		myTopScoreTextView.setText("最高分：" + myTopScore);

		TextView myLogoNumTextView = (TextView) findViewById(R.id.textView5);
		myLogoNumTextView.setText("认识Logo数：" + (myLogoNum));

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			this.showDialog(EXIT_DIALOG);
			// super is not called, so the back key does not close the activity; only the dialog's
			// exit button calls finish.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The framework calls this the first time showDialog is used with an id. Any id other than
	 * EXIT_DIALOG gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case EXIT_DIALOG:
			dialog = buildExitDialog(this);
			break;

		}
		return dialog;
	}

	private Dialog buildExitDialog(Context ctx) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		b.setTitle("确定要退出吗？           ");
		b.setMessage("如果您喜欢本应用, 请给个好评吧^_^");
		b.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});

		b.setNeutralButton("五星好评", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			    go2url("market://details?id=com.bravinex.logoguess");
			}
		});

		// The listener is empty; pressing the button just closes the dialog.
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		return b.create();
	}

	private void go2url(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	protected void onDestroy() {
		super.onDestroy();
		AbstractWeibo.stopSDK(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 显示游戏推广页面
		GameStartJZShow.showGame(MainActivity.this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Log.i("main", "hahahahhahahahahaha");

		// Indeterminate, and the last argument false makes it not cancelable, so it stays until
		// InitTask.onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(MainActivity.this, null,
				"初始化中，请等待...", true, false);

		// 自动检查升级
		UmengUpdateAgent.update(MainActivity.this);

		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		LinearLayout gamestart = (LinearLayout) findViewById(R.id.gamestartButton);
		gamestart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(MainActivity.this, GameActivity.class);
				startActivity(in);

			}
		});

		LinearLayout mylogo = (LinearLayout) findViewById(R.id.myLogoButton);
		mylogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(MainActivity.this,
						MyLogoMainActivity.class);
				startActivity(in);

			}
		});

		ImageView feedback = (ImageView) findViewById(R.id.imageView3);
		feedback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
				agent.startFeedbackActivity();

			}
		});

		// Runs getAllTitle off the UI thread, because it opens and reads every asset file.
		new InitTask().execute();

		AbstractWeibo.initSDK(MainActivity.this);

	}

	class InitTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... param) {

			getAllTitle();
			SharedPreferences settings = getSharedPreferences("LogoGame",
					Activity.MODE_PRIVATE);
			// An empty value, which is also the default, means no game is saved; onPostExecute
			// reads this field on the UI thread to choose the label.
			logoOrdersStr = settings.getString("GAME_LOGO_ORDER", "");
			 Log.i("logoOrdersStr", logoOrdersStr);
			return "ok";
		}

		@Override
		protected void onPostExecute(String result) {

			TextView gamestartTextView = (TextView) findViewById(R.id.textView2);
			if (logoOrdersStr == null || logoOrdersStr.equals("")) {
				gamestartTextView.setText("开始游戏");
			} else {
				gamestartTextView.setText("继续游戏");
			}

			// Dismissed only after the label is set, so the menu never shows without it.
			progressDialog.dismiss();

		}
	}

}
