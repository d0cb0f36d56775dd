// Stand-in for the Umeng feedback server: sync has no server to talk to, and the feedback screen
// is Android's own send screen, where the user writes the feedback.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		context.startActivity(Intent.createChooser(send, "意见反馈"));
	}
}
