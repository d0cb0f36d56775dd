/*
 * Lists the user's saved logo entries in a grid. The entries come from the comma-separated
 * "MY_LOGO" preference. When no "keys" extra is given, an entry is kept if its asset path contains
 * "head". Otherwise it is kept if the first non-empty line of its UTF-8 asset text contains keys.
 * InitTask runs initList off the UI thread to fill the static res, names and logoNum. Its
 * onPostExecute then attaches ImageList, which reads those statics. A tapped cell opens
 * MyLogoDetailActivity with its position.
 */
package com.bravinex.newyear2016newstart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class MyLogoListActivity extends Activity {


	/**
	 * Number of filled slots in res and names, and the adapter's item count; being static, it is
	 * shared with any other code that reads it.
	 */
	public static int logoNum;
	private String head;
	public static String[] res;
	public static String[] names;
	public static String PHONE_SPLIT_WORD = ",";
	public static boolean TimerBuckupSwitch = false;
	public static int TimerBuckupDays = 7;
	public static boolean SMSToastSwitch = false;
	private String dir;
	private Activity context;
	private String keys;
	ListView listView;
	String[] titlestitles;
	private String title;
	private int notiId = 8500;
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylogo_catlist);
		context = this;
		Bundle b=getIntent().getExtras();
		// A null keys selects filtering by path substring (head); any other value selects a search
		// of each asset's first line.
		keys=b.getString("keys");
		dir = b.getString("dir");
		title=b.getString("title");
		head=b.getString("head");
		setTitle(title);
		new InitTask().execute();
		
	}
	
	
	private void go2url(String url){
		Uri uri = Uri.parse(url); 
		Intent it = new Intent(Intent.ACTION_VIEW, uri); 
		startActivity(it); 
	}

	
	private void initList(){
		// Fixed capacity of 1000 paths; j below is always the next free slot, so res[0..j) holds
		// the matches in preference order.
		res = new String[1000];
		AssetManager assetManager = this.getAssets();
		InputStream is = null;
		String data;
		int j=0;
		SharedPreferences prefs = context.getSharedPreferences("LogoGame", context.MODE_PRIVATE);
		String myLogo = prefs.getString("MY_LOGO", "");
		String[] myLogoArr= myLogo.split(",");
		try {
			
			if(keys==null){
				for(int i=0;i<myLogoArr.length;i++){
					// For example, with stored "a/text1.txt,b/text2.txt" and head "a/", only the
					// first path is kept and logoNum becomes 1.
					if(myLogoArr[i].contains(head)){
						res[j]=myLogoArr[i];
						j++;
					}
				}
			}else{
				for(int i=0;i<myLogoArr.length;i++){
					// Empty entries are skipped only in keyword mode, because opening an empty
					// asset path would fail.
					if(myLogoArr[i]==null||myLogoArr[i].equals("")) continue;
					is = null;
					try {
						is = assetManager.open(myLogoArr[i]);
					} catch (IOException e) {
						e.printStackTrace();
					}
					BufferedReader br = null;
					try {
						br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// only the first non-empty line (the title) is matched against the keys
					while ((data = br.readLine()) != null) {
						if(data.trim().equals(""))continue;
						if(data.trim().contains(keys)){
							res[j]=myLogoArr[i];
							j++;
						}
						// The loop stops after the first non-empty line whether or not it matched,
						// so only that line is ever searched.
						break;
					}
					br.close();
				}
			}
			logoNum=j;
			// With no matches, names keeps its earlier static contents, but getCount returns 0, so
			// nothing is shown.
			if(logoNum==0)return;
			names = new String[logoNum];
			// Fills names[i] for res[i] with the same first non-empty line, trimmed, which the
			// grid shows as the cell label.
			for(int i=0;i<logoNum;i++){
				is = null;
				try {
					is = assetManager.open(res[i]);
				} catch (IOException e) {
					e.printStackTrace();
				}
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				while ((data = br.readLine()) != null) {
					if(data.trim().equals(""))continue;
					names[i]=data.trim();
					break;
				}
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public class ImageList extends BaseAdapter{
		AssetManager assetManager = getAssets();
		@Override
		public int getCount() {
			return logoNum;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gridview_item, null);
			}
			ImageView	iv = (ImageView) convertView.findViewById(R.id.ImageView01);
			TextView tv = (TextView) convertView.findViewById(R.id.TextView01);
			try {
				String logoName = names[position];
				// The icon path comes from the text path by replacing every "text" with "icon" and
				// "txt" with "jpg", so "logos/text3.txt" becomes "logos/icon3.jpg".
				InputStream is = assetManager.open(res[position].replace("text", "icon").replace("txt", "jpg"));
				Bitmap image = BitmapFactory.decodeStream(is);
				iv.setImageBitmap(image);
				is.close();
				tv.setText(logoName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	class InitTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			initList();
			return "ok";
		}

		@Override
        protected void onPostExecute(String result) {
			GridView gridview = (GridView) findViewById(R.id.grid_view);
			gridview.setAdapter(new ImageList());
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(MyLogoListActivity.this, MyLogoDetailActivity.class);
					// Only the grid position is passed, as a string, and title is sent under both
					// "title" and "dirTitle".
					intent.putExtra("txt",position+"");
					intent.putExtra("title",title);
					intent.putExtra("dir",dir);
					intent.putExtra("dirTitle", title);
					startActivity(intent);
					
				}
			});
			// The no-match toast appears only for a keyword search, and an empty head-filtered
			// list just shows an empty grid.
			if(logoNum==0&&keys!=null){
				Toast.makeText(MyLogoListActivity.this, "找不到符合条件的品牌", Toast.LENGTH_LONG).show();
			}
			LinearLayout ll=(LinearLayout) findViewById(R.id.mainLayout);
			// The content is shown and the spinner hidden only after the adapter is set, so the
			// grid never appears half-built.
			ll.setVisibility(View.VISIBLE);
			ProgressBar pb=(ProgressBar)findViewById(R.id.progressBar1);
			pb.setVisibility(View.GONE);
		  }

	}
	
}
