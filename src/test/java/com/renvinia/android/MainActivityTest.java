/*
 * Checks under Robolectric that the main screen's pager has four pages, and that each page's title
 * comes both from the pager's adapter and from the title strip's middle text view once that page
 * is turned to.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvinia.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTheFourScreensTitles() {
		MainActivity activity = TestApp.start(null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		PagerTitleStrip strip = (PagerTitleStrip) activity.findViewById(R.id.pager_title_strip);
		String[] titles = { "Radio", "Reportero", "Anunciantes", "Contactos" };
		for (int i = 0; i < titles.length; i++) {
			// TestApp.page turns the pager without smooth scrolling and idles the main looper, so
			// the strip has updated before its text is read.
			TestApp.page(activity, i);
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
			// the strip's middle text is the current page's title
			assertEquals(titles[i], ((TextView) strip.getChildAt(1)).getText().toString());
		}
	}
}
