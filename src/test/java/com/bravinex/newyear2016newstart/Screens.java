package com.bravinex.newyear2016newstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opens screens the way the app joins them: the launcher first, then the intents it sends. */
class Screens {

	/** Runs the main looper until done holds, while an AsyncTask works on its own thread. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Work already posted runs before done is first checked.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			// The sleep lets the task's own thread go on. If done never holds, this loop never
			// ends.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts MainActivity and waits until its InitTask has closed the progress dialog. */
	static MainActivity home() throws InterruptedException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog is taken right after setup, before InitTask can close it.
		Dialog progress = ShadowDialog.getLatestDialog();
		idleUntil(() -> !progress.isShowing());
		return home;
	}

	/** Opens the screen that from started last; a list screen is awaited until its grid shows. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// This takes the intent off the queue, so each started screen is opened once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		View grid = screen.findViewById(R.id.mainLayout);
		// Only list screens have mainLayout, and a null view means there is nothing to wait for.
		idleUntil(() -> grid == null || grid.getVisibility() == View.VISIBLE);
		return screen;
	}

	static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws InterruptedException {
		from.findViewById(viewId).performClick();
		return next(from, type);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
