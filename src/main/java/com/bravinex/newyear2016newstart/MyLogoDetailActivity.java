/*
 * Detail screen for one logo entry, addressed by index into the static res array shared from
 * MyLogoListActivity. onCreate reads the index and title from the intent extras, then calls
 * setContent, which loads the entry's image and text. It then builds the intro dialog and wires
 * the intro, baike and site buttons to the fields setContent filled. Touch events go through a
 * GestureDetector. A horizontal fling of more than 120 px steps index forward or back, wrapping
 * within MyLogoListActivity.logoNum, and reloads the content. Bookmark and favourite state live in
 * static fields, so every instance shares them.
 */
package com.bravinex.newyear2016newstart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MyLogoDetailActivity extends Activity implements
		GestureDetector.OnGestureListener {

	private static final int DIALOG1 = 1;

	private Dialog introDialog;
	private View introView;

	private GestureDetector detector;
	private ViewFlipper flipper;
	private String dir;
	/**
	 * -1 means no bookmark has been set.
	 */
	public static int bookMarkIndex = -1;
	/**
	 * Holds entry indexes, not titles.
	 */
	public static ArrayList<Integer> favoriteList = new ArrayList<Integer>();
	public static final int PREVIOUS = 1;
	public static final int BOOKMARK = 2;
	public static final int NEXT = 3;
	public static final int DIRECTORY = 5;
	public static String[] res = null;
	TextView t1;
	private int myScore = 0;

	private int index = 0;
	private String userScoreText = "";

	private String title = "";
	private String picurl;
	private String baikeUrl;
	private String siteUrl;

	private String intro = "";

	private String from = "";

	/**
	 * Each flag turns true on the first call of its method, so bookmarking and favouriting take
	 * effect at most once per activity instance.
	 */
	private boolean fset = false;
	private boolean mset = false;

	/**
	 * The dialog is built once and reused. The intro button sets its title and text again before
	 * showing it, because swipes change title and intro after it is built.
	 */
	public void createDialog() {
		introView = getLayoutInflater().inflate(R.layout.introduction, null);
		introDialog = new Dialog(this);
		introDialog.setContentView(introView);
		introDialog.setTitle(title);
		TextView tv = (TextView) introView.findViewById(R.id.TextView01);
		tv.setText(intro);
	}

	public void bookMark() {
		if (mset == false) {
			bookMarkIndex = index;
			Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
			mset = true;
		}
	}

	/**
	 * Toggles the current index: adds it if absent, otherwise removes it. The Integer wrapper
	 * makes remove match by value rather than by list position.
	 */
	public void addFavorite() {
		if (fset == false) {
			if (!favoriteList.contains(new Integer(index))) {
				favoriteList.add(new Integer(index));
				Toast.makeText(this, "Add success", Toast.LENGTH_SHORT).show();
			} else {
				favoriteList.remove(new Integer(index));
				Toast.makeText(this, "Remove success", Toast.LENGTH_SHORT)
						.show();
			}

			fset = true;
		}

	}

	/**
	 * Chooses the window title from the first letter of dir; a dir starting with any other letter
	 * keeps the current title.
	 */
	private void carSetTitle(String dir) {
		if (dir.startsWith("a")) {
			this.setTitle("德国品牌");
		} else if (dir.startsWith("b")) {
			this.setTitle("美国品牌");
		} else if (dir.startsWith("c")) {
			this.setTitle("日本品牌");
		} else if (dir.startsWith("d")) {
			this.setTitle("英国品牌");
		} else if (dir.startsWith("e")) {
			this.setTitle("法国品牌");
		} else if (dir.startsWith("f")) {
			this.setTitle("意大利品牌");
		} else if (dir.startsWith("g")) {
			this.setTitle("韩国品牌");
		} else if (dir.startsWith("h")) {
			this.setTitle("中国品牌");
		} else if (dir.startsWith("i")) {
			this.setTitle("其他品牌");
		}
	}

	/**
	 * Loads the image and text for res[index]. The image path is the text path with "text" replaced
	 * by "image" and "txt" by "jpg". Non-blank lines are read in order: line 0 is the name, line 1
	 * the site URL, line 2 the baike URL, and the rest form the intro.
	 */
	private void setContent() {

		ImageView iv = (ImageView) findViewById(R.id.ImageView01);

		AssetManager assetManager = getAssets();
		// For example, "text/a1.txt" maps to the image "image/a1.jpg".
		InputStream is = null;
		try {
			is = assetManager.open(res[index].replace("text", "image").replace(
					"txt", "jpg"));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		Bitmap image = BitmapFactory.decodeStream(is);
		iv.setImageBitmap(image);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		InputStream in = null;
		try {
			in = assetManager.open(res[index]);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Collects intro lines, each followed by a blank line.
		StringBuffer sb = new StringBuffer();
		String data = null;

		int count = 0;
		try {
			while ((data = br.readLine()) != null) {
				if (data.trim().equals("")) {
					continue;
				}
				// count rises only for non-blank lines, so blank lines do not shift which line is
				// the name or a URL.
				if (count == 0) {
					((TextView) findViewById(R.id.TextView01)).setText(data);
					this.title = data;
				} else if (count == 1) {
					this.siteUrl = data;
				} else if (count == 2) {
					this.baikeUrl = data;
				} else {
					// Strips bracketed runs of word characters and spaces, such as "Founded [1] in
					// 1900 [citation needed]" becoming "Founded  in 1900 ".
					data = data.replaceAll("\\[(\\w| )+\\]", "");
					sb.append(data + "\n\n");
				}

				count++;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.intro = sb.toString();
	}

	
	private void go2url(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylogo_detail);

		// index is a position in this shared array.
		res = MyLogoListActivity.res;

		
		try {

			detector = new GestureDetector(this);
			flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);

			Intent intent = getIntent();
			Bundle extras = intent.getExtras();

			// With no extras, the first entry is shown.
			if (extras == null) {
				index = 0;
			} else {
				from = (String) extras.get("from");
				dir = (String) extras.get("dir");
				// The "txt" extra carries the index as a decimal string. If it is missing or not
				// numeric, parseInt throws, and the outer catch skips the rest, including the
				// button wiring.
				index = Integer.parseInt(extras.getString("txt"));
				String preTitle = extras.getString("dirTitle");

				setTitle(preTitle);
			}
			setContent();
			createDialog();// 介绍

			Button introButton = (Button) findViewById(R.id.introButton);
			introButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					MyLogoDetailActivity.this.introDialog
							.setTitle(MyLogoDetailActivity.this.title);
					TextView tv = (TextView) MyLogoDetailActivity.this.introView
							.findViewById(R.id.TextView01);
					tv.setText(MyLogoDetailActivity.this.intro);
					MyLogoDetailActivity.this.introDialog.show();

				}
			});

			Button baikeButton = (Button) findViewById(R.id.baikeButton);
			baikeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					go2url(MyLogoDetailActivity.this.baikeUrl);

				}
			});

			Button siteButton = (Button) findViewById(R.id.siteButton);
			siteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					go2url(MyLogoDetailActivity.this.siteUrl);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View addTextView(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		return tv;
	}

	public boolean onTouchEvent(MotionEvent me) {
		// Hands every touch to the detector, which calls back onFling and the other listener
		// methods here.
		return detector.onTouchEvent(me);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Compares the x positions where the gesture started and ended. Example with logoNum 10:
	 * swiping left at index 9 wraps to 0, and swiping right at index 0 wraps to 9. Returns true
	 * only when the page changed.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean isChange = false;

		if (e1.getX() - e2.getX() > 120) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			flipper.showNext();
			isChange = true;

			index++;

			if (index > MyLogoListActivity.logoNum - 1) {
				index = 0;
			}

			// Reloads the image and text for the new index, then scrolls the intro view to the top
			// so it opens at the start next time.
			setContent();
			ScrollView sv = (ScrollView) introView
					.findViewById(R.id.ScrollView01);
			sv.scrollTo(0, 0);

		}

		else if (e1.getX() - e2.getX() < -120) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			isChange = true;

			index--;

			if (index < 0) {
				index = MyLogoListActivity.logoNum - 1;
			}
			setContent();
			ScrollView sv = (ScrollView) introView
					.findViewById(R.id.ScrollView01);
			sv.scrollTo(0, 0);
		}

		return isChange;

	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Returns true, so scroll gestures count as handled but do nothing.
		return true;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
