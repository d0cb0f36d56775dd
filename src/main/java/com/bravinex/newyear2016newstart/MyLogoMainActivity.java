/*
 * Opens the list screen in one of two ways. A tap on one of the nine region rows sends that
 * region's letter, its asset prefix and its title. The search button sends the typed key words
 * with a search title.
 */
package com.bravinex.newyear2016newstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

/**
 * My Logo: the nine regions of MyLogoDetailActivity.carSetTitle, each opening its list of known
 * logos, and a key-word search over them.
 */
public class MyLogoMainActivity extends Activity {

	// 与 MyLogoDetailActivity.carSetTitle 的字母顺序一致：a 德国 … i 其他
	private static final String[] TITLES = { "德国品牌", "美国品牌", "日本品牌",
			"英国品牌", "法国品牌", "意大利品牌", "韩国品牌", "中国品牌", "其他品牌" };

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
		setContentView(R.layout.mylogo_main);

		ListView listView = (ListView) findViewById(R.id.ListView01);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, TITLES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position picks the letter: 0 gives a and 8 gives i, so TITLES must keep
				// the letter order.
				String dir = String.valueOf((char) ('a' + position));
				Intent in = new Intent(MyLogoMainActivity.this, MyLogoListActivity.class);
				// For a, head is text/a, the prefix of that region's files such as text/a01.txt.
				in.putExtra("head", "text/" + dir);
				in.putExtra("dir", dir);
				in.putExtra("title", TITLES[position]);
				startActivity(in);
			}
		});

		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String keys = ((EditText) findViewById(R.id.editText1)).getText().toString();
				Intent in = new Intent(MyLogoMainActivity.this, MyLogoListActivity.class);
				// A search sends no head or dir, only the keys as typed, which may be empty.
				in.putExtra("keys", keys);
				in.putExtra("title", "搜索：" + keys);
				startActivity(in);
			}
		});
	}
}
