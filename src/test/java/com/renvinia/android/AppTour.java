/*
 * Walks the four pager pages by index, then JsonConsumeActivity and MyCameraActivity, printing
 * each view tree through the recursive walk in show, while texts flattens one list row into a
 * line. Both services are stopped only at the end, after every screen has been printed.
 */
package com.renvinia.android;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvinia.android.activity.JsonConsumeActivity;
import com.renvinia.android.activity.MainActivity;
import com.renvinia.android.activity.MyCameraActivity;
import com.renvinia.stubs.AdsStandIn;
import com.renvinia.stubs.SoapStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Not a test: the README's way to start the app here. Starts the stand-ins from stubs/ on
 * 127.0.0.1, opens each screen under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

	@Test
	public void tour() throws Exception {
		AdsStandIn ads = new AdsStandIn(Paths.get("stubs/servers/ads").toAbsolutePath());
		SoapStandIn places = new SoapStandIn(Paths.get("stubs/servers/places.json"));
		// Both services are found through system properties: the AdsStandIn port as http.proxyPort
		// and the SoapStandIn address as jsonservice.url.
		System.setProperty("http.proxyPort", String.valueOf(ads.port()));
		System.setProperty("jsonservice.url", places.url());

		MainActivity main = TestApp.start(null);
		for (int i = 0; i < 4; i++) {
			View page = TestApp.page(main, i);
			System.out.println("== MainActivity, page " + ((ViewPager) main
					.findViewById(R.id.pager)).getAdapter().getPageTitle(i));
			show(page);
		}

		JsonConsumeActivity json = Robolectric.buildActivity(JsonConsumeActivity.class).setup().get();
		AdapterView<?> cities = (AdapterView<?>) json.findViewById(R.id.citySpinner);
		// The cities arrive from a background call, so this waits up to 50 rounds of 100 ms, about
		// 5 seconds, idling the main looper each time. It prints the screen even if no adapter
		// came.
		for (int i = 0; i < 50 && cities.getAdapter() == null; i++) {
			Thread.sleep(100);
			TestApp.idle();
		}
		print(json);
		print(Robolectric.buildActivity(MyCameraActivity.class).setup().get());
		ads.stop();
		places.stop();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		show(activity.findViewById(android.R.id.content));
	}

	private static void show(View view) {
		// AdapterView is checked before ViewGroup because an adapter view is also a ViewGroup, and
		// one without an adapter falls through to the child walk. Each adapter row is built fresh
		// with getView and printed as one line.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				System.out.println("  row:" + row);
			}
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// EditText is a TextView, so input fields print here too, with their hint when one is
			// set.
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
					+ (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i));
			}
		} else {
			System.out.println("  " + view.getClass().getSimpleName());
		}
	}

	private static void texts(View view, StringBuilder row) {
		// Only visible text views count, so text in a GONE view is left out of the row.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			row.append(" | ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
