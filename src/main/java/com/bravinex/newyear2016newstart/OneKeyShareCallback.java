/*
 * Relays ShareSDK share results to the UI thread. Each listener callback records its outcome in
 * flag and posts shareUpdateResults to a Handler. On success the runnable calls shareSuccess on
 * the static mycontext, which must be a GameActivity; error and cancel show a toast instead.
 * mycontext must be set before any callback arrives.
 */
package com.bravinex.newyear2016newstart;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements WeiboActionListener  {
	public static Context mycontext;
	private int flag;
	/**
	 * The Handler binds to the Looper of the thread that constructs this listener, so runnables
	 * run there.
	 */
	final Handler mHandler = new Handler();
	final Runnable shareUpdateResults= new Runnable() {
	     @Override
		public void run() {
	    	 // flag is read when the runnable runs, not when it was posted.
	    	 if(flag==1){
	    		 GameActivity gameActivity=(GameActivity) mycontext;
	    		 gameActivity.shareSuccess();
	    	 }else if(flag==-1){
	    		 Toast.makeText(mycontext, "分享失败", Toast.LENGTH_LONG).show();
	    	 }else{
	    		 Toast.makeText(mycontext, "分享取消", Toast.LENGTH_LONG).show();
	    	 }
	
	     }
	};

	@Override
	public void onComplete(AbstractWeibo weibo, int action,
			HashMap<String, Object> res) {
		flag=1;
		mHandler.post(shareUpdateResults);
		Log.i("shareResult", "分享成功");
	}

	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		flag=-1;
		mHandler.post(shareUpdateResults);
		Log.i("shareResult", "分享失败");
	}

	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
		flag=0;
		mHandler.post(shareUpdateResults);
		Log.i("shareResult", "分享取消");
	}



}
