/*
 * Tests the radio page. The start text from the launching intent fills the URL field, the play
 * button hands that URL to MediaPlaybackService, and the button icon changes once playback runs.
 * TestApp.playback is the binder through which the service's state is read afterwards.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renvinia.android.activity.MainActivity;
import com.renvinia.android.service.IMediaPlaybackService;
import com.renvinia.android.service.MediaPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FragmRadioTest {

	private static final String STREAM = "http://127.0.0.1:9718/live";

	@Test
	public void playsTheUrlItIsStartedWith() throws Exception {
		// Registers the stream with the shadow player, 60000 ms long with no preparation delay, so
		// the asynchronous prepare completes when the looper idles.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The extra is percent-encoded, and the field shows it decoded, equal to STREAM.
		MainActivity activity = TestApp.start(new Intent().putExtra(Intent.EXTRA_TEXT,
				"http%3A%2F%2F127.0.0.1%3A9718%2Flive"));
		View page = TestApp.page(activity, 0);
		assertEquals(STREAM, ((EditText) page.findViewById(R.id.uri)).getText().toString());

		ImageButton play = (ImageButton) page.findViewById(R.id.go_button);
		play.performClick();
		// Idling lets the asynchronous prepare finish and its onPrepared start playback.
		TestApp.idle();

		assertTrue(IMediaPlaybackService.Stub.asInterface(TestApp.playback).isPlaying());
		assertEquals(R.drawable.ic_action, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	private static String shown(String startText) {
		View page = TestApp.page(TestApp.start(new Intent().putExtra(Intent.EXTRA_TEXT, startText)), 0);
		return ((EditText) page.findViewById(R.id.uri)).getText().toString();
	}

	@Test
	public void startTextKeepsPlusSignsAndStrayPercentSigns() {
		// Only percent escapes are decoded: %3F becomes ?, a plus sign stays a plus, and a
		// trailing % with no digits after it is kept as it is.
		assertEquals("http://127.0.0.1:9718/a+b?", shown("http://127.0.0.1:9718/a+b%3F"));
		assertEquals("http://127.0.0.1:9718/live?vol=50%", shown("http://127.0.0.1:9718/live?vol=50%"));
	}

	@Test
	public void playBeforeTheServiceIsBoundDoesNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// Because the service cannot be bound, the binder never arrives, so a click finds no
		// service and the icon never changes to ic_action.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaPlaybackService.class));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageButton play = (ImageButton) TestApp.page(activity, 0).findViewById(R.id.go_button);
		play.performClick();
		assertNotEquals(R.drawable.ic_action, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyFieldShowsErrorAndPlaysNothing() throws Exception {
		View page = TestApp.page(TestApp.start(null), 0);
		EditText uri = (EditText) page.findViewById(R.id.uri);
		uri.setText("");
		page.findViewById(R.id.go_button).performClick();
		TestApp.idle();

		// An empty field is rejected before the service is called, so the player stays idle.
		assertEquals("Enter a stream URL", uri.getError().toString());
		assertFalse(IMediaPlaybackService.Stub.asInterface(TestApp.playback).isPlaying());
	}
}
