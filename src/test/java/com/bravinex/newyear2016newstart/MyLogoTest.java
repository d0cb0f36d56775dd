/*
 * Opens My Logo from the home screen with a01, c01 and a02 marked known, then checks the region
 * lists, key-word search, the detail screen and its swipes. The helpers walk the path a user
 * takes: a row or grid tap starts the next screen, which Screens.next builds from the started
 * intent. names renders every grid cell through the adapter and joins the shown names with
 * semicolons, so an empty list gives an empty string.
 */
package com.bravinex.newyear2016newstart;

import static com.bravinex.newyear2016newstart.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLogoTest {

	private MyLogoMainActivity myLogo;

	@Before
	public void openMyLogo() throws Exception {
		// The leading comma matches the form the game writes.
		RuntimeEnvironment.getApplication().getSharedPreferences("LogoGame", Context.MODE_PRIVATE).edit()
				.putString("MY_LOGO", ",text/a01.txt,text/c01.txt,text/a02.txt").commit();
		myLogo = Screens.open(Screens.home(), R.id.myLogoButton, MyLogoMainActivity.class);
	}

	private static String names(MyLogoListActivity list) {
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		ListAdapter adapter = grid.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, grid);
			// Every listed logo must also show its picture.
			assertNotNull(((ImageView) item.findViewById(R.id.ImageView01)).getDrawable());
			names.append(((TextView) item.findViewById(R.id.TextView01)).getText()).append(';');
		}
		return names.toString();
	}

	private MyLogoListActivity region(int position) throws Exception {
		ListView regions = (ListView) myLogo.findViewById(R.id.ListView01);
		// Expects nine rows, one for each region letter from a to i.
		assertEquals(9, regions.getAdapter().getCount());
		// A null view is enough, because the row listener uses only the position.
		regions.performItemClick(null, position, position);
		return Screens.next(myLogo, MyLogoListActivity.class);
	}

	private MyLogoListActivity search(String keys) throws Exception {
		((EditText) myLogo.findViewById(R.id.editText1)).setText(keys);
		return Screens.open(myLogo, R.id.button3, MyLogoListActivity.class);
	}

	private MyLogoDetailActivity detail(MyLogoListActivity list, int position) throws Exception {
		GridView grid = (GridView) list.findViewById(R.id.grid_view);
		grid.performItemClick(null, position, position);
		return Screens.next(list, MyLogoDetailActivity.class);
	}

	@Test
	public void regionListShowsOnlyItsKnownLogos() throws Exception {
		MyLogoListActivity germany = region(0);
		assertEquals("德国品牌", germany.getTitle());
		// Only a01 and a02 are known in region a, and they are listed in that order.
		assertEquals("梅赛德斯-奔驰;宝马;", names(germany));
		// Region b has no known logo, so its grid is empty.
		assertEquals("", names(region(1)));
		assertEquals("SONY;", names(region(2)));
	}

	@Test
	public void keyWordSearchFindsNamesOrToasts() throws Exception {
		MyLogoListActivity found = search("奔驰");
		assertEquals("搜索：奔驰", found.getTitle());
		// A key word inside a name matches, and no not-found toast shows.
		assertEquals("梅赛德斯-奔驰;", names(found));
		assertFalse(ShadowToast.showedToast("找不到符合条件的品牌"));

		assertEquals("", names(search("华为"))); // a logo not known yet
		// A search that finds nothing also shows the not-found toast.
		assertEquals("找不到符合条件的品牌", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsNameIntroAndLinks() throws Exception {
		MyLogoDetailActivity bmw = detail(region(0), 1);
		assertEquals("宝马", text(bmw, R.id.TextView01));
		// The detail screen keeps the region title of the list it came from.
		assertEquals("德国品牌", bmw.getTitle());
		assertNotNull(((ImageView) bmw.findViewById(R.id.ImageView01)).getDrawable());

		bmw.findViewById(R.id.introButton).performClick();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		// Each paragraph of the intro is followed by a blank line.
		assertEquals("宝马是德国汽车品牌，总部位于慕尼黑。\n\n蓝白相间的圆形标志源自巴伐利亚州的旗帜颜色。\n\n",
				((TextView) intro.findViewById(R.id.TextView01)).getText().toString());

		bmw.findViewById(R.id.baikeButton).performClick();
		// The first link is built from the logo's name.
		assertEquals("https://baike.baidu.com/item/宝马", shadowOf(bmw).getNextStartedActivity().getDataString());
		bmw.findViewById(R.id.siteButton).performClick();
		assertEquals("https://www.bmw.com", shadowOf(bmw).getNextStartedActivity().getDataString());
	}

	private static void fling(MyLogoDetailActivity detail, float fromX, float toX) {
		// Down, move and up along y 100 within 20 ms make one horizontal fling.
		detail.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		detail.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		detail.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void flingWrapsAtBothEnds() throws Exception {
		MyLogoDetailActivity detail = detail(region(0), 1);
		fling(detail, 400, 100); // right to left: next, past the last to the first
		assertEquals("梅赛德斯-奔驰", text(detail, R.id.TextView01));
		fling(detail, 100, 400); // left to right: previous, before the first to the last
		assertEquals("宝马", text(detail, R.id.TextView01));
	}
}
