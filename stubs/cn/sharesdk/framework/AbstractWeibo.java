// Stand-in for the ShareSDK social share service: a share hands the text to Android's share
// chooser; no platform is chosen here, so the listener gets no weibo.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AbstractWeibo {

	private static final int ACTION_SHARE = 9;

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void share(Context context, String text, WeiboActionListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (send.resolveActivity(context.getPackageManager()) == null) {
			listener.onError(null, ACTION_SHARE, new IllegalStateException("no activity takes " + send));
			return;
		}
		context.startActivity(Intent.createChooser(send, null));
		listener.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
	}
}
