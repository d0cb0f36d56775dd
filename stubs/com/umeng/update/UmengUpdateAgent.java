// Stand-in for the Umeng update server: there is none, so no update is ever found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
