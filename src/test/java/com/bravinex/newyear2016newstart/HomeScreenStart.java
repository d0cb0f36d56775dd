package com.bravinex.newyear2016newstart;

import static com.bravinex.newyear2016newstart.Screens.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (surefire's default names skip it): `mvn -q test -Dtest=HomeScreenStart`
 * opens the launcher screen as Android does, lets its InitTask finish and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

	@Test
	public void start() throws Exception {
		// home() waits for InitTask, so the lines below print its results rather than the layout
		// defaults.
		MainActivity home = Screens.home();
		System.out.println(text(home, R.id.textView4));
		System.out.println(text(home, R.id.textView5));
		System.out.println("[" + text(home, R.id.textView2) + "]");
		System.out.println("titles loaded: " + MainActivity.allTitles.size() + " " + MainActivity.allTitles);
	}
}
