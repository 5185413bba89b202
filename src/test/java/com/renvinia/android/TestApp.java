/*
 * Gives tests a started MainActivity whose binding to MediaPlaybackService succeeds under
 * Robolectric. start creates the service, registers its binder with the application's shadow for
 * that component, then sets up the activity. page turns the pager and returns the chosen page's
 * fragment view. start must run before page, and each start replaces the shared static binder and
 * controller.
 */
package com.renvinia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvinia.android.activity.MainActivity;
import com.renvinia.android.service.MediaPlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher does, with its own playback service bound, and turns its pages.
 */
public class TestApp {

	/** The playback service's binder, as the radio screen gets it. */
	public static IBinder playback;
	/** The last started MainActivity's controller, to recreate it as the system does. */
	public static ActivityController<MainActivity> controller;

	public static MainActivity start(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		playback = Robolectric.setupService(MediaPlaybackService.class).onBind(null);
		// as on a device, unbinding does not call onServiceDisconnected
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MediaPlaybackService.class), playback);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	public static View page(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		// Idling runs the main looper's queued work, so the newly selected page's fragment is
		// attached before it is looked up.
		idle();
		// The page is found only if the adapter tags its fragments as FragmentPagerAdapter does,
		// with pager id and position; otherwise findFragmentByTag gives null and getView throws.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
