/*
 * Checks that the contacts page lists five channels in a fixed order and that tapping each row
 * starts the matching intent. The expected labels, icons, actions and data strings are parallel
 * arrays indexed by row, so row i must match entry i of each.
 */
package com.renvinia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinia.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmContactosTest {

	@Test
	public void fiveChannelsEachStartingItsIntent() {
		MainActivity activity = TestApp.start(null);
		ListView list = (ListView) TestApp.page(activity, 3).findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		String[] labels = { "FACEBOOK", "TWITTER", "WHATSAPP", "CORREO ELECTRONICO", "DIRECCION" };
		int[] icons = { R.drawable.ic_pc_fb, R.drawable.ic_pc_tw, R.drawable.ic_pc_whatup,
				R.drawable.ic_pc_mail, R.drawable.ic_pc_gmaps };
		// The messaging channel dials with ACTION_CALL. The mail channel uses ACTION_SEND, which
		// carries no data URI, hence the null at index 3, and its address travels in EXTRA_EMAIL
		// instead.
		String[] actions = { Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CALL,
				Intent.ACTION_SEND, Intent.ACTION_VIEW };
		String[] data = { "https://www.facebook.com/ExampleNewspaper",
				"https://www.twitter.com/ExampleNews", "tel:+15550100000", null,
				"geo:0,0?q=0.000000,0.000000" };
		assertEquals(5, adapter.getCount());
		for (int i = 0; i < 5; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(labels[i],
					((TextView) row.findViewById(R.id.txtLabelContacto)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon))
					.getDrawable()).getCreatedFromResId());
			row.performClick();
			// getNextStartedActivity consumes the intent, so each iteration sees only the one its
			// own click started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(actions[i], started.getAction());
			assertEquals(data[i], started.getDataString());
			if (i == 3) {
				assertArrayEquals(new String[] { "news@news.example" },
						started.getStringArrayExtra(Intent.EXTRA_EMAIL));
			}
		}
		// The address row shows the street text, while its click opens a geo: query.
		assertEquals("Calle Ejemplo 1", ((TextView) adapter.getView(4, null, list)
				.findViewById(R.id.txtContacto)).getText().toString());
	}
}
