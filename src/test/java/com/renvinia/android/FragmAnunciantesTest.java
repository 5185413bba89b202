/*
 * Tests the advertisers page against an AdsStandIn serving a temporary copy of the ads directory,
 * so each test can rewrite or delete the version document jdoc and the list jtest without touching
 * the originals. open starts the main activity afresh and reads the company names from page 2's
 * list. Comparing the results of successive opens shows whether the app refetched, fell back to
 * its cache or showed new data, while service.requested records which paths were asked for.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinia.android.activity.MainActivity;
import com.renvinia.android.vo.AnuncioVO;
import com.renvinia.stubs.AdsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmAnunciantesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path files;
	private AdsStandIn service;
	private MainActivity activity;
	private ListView list;

	@Before
	public void startService() throws Exception {
		files = folder.getRoot().toPath();
		for (String name : new String[] { "jdoc", "jtest", "sol.png", "luna.png" }) {
			Files.copy(Paths.get("stubs/servers/ads", name), files.resolve(name));
		}
		service = new AdsStandIn(files);
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
	}

	@After
	public void stopService() {
		service.stop();
		// Overwrites the property so later tests do not keep this stopped service's port.
		System.setProperty("http.proxyPort", "9");
	}

	private List<String> open() {
		activity = TestApp.start(null);
		// Page 2 is the advertisers page in MainActivity's page order.
		list = (ListView) TestApp.page(activity, 2).findViewById(R.id.listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((AnuncioVO) list.getAdapter().getItem(i)).getEmpresa());
		}
		return names;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsAdvertisersAndStartsTheirIntents() {
		assertEquals(Arrays.asList("Panaderia Sol", "Taller Luna"), open());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Panaderia Sol", text(row, R.id.txtAnunciante));
		assertEquals("http://sol.example", text(row, R.id.txtSitioWebAnunciante));
		assertEquals("5550100", text(row, R.id.txtTelAnunciante));
		// After loading, imgUrl names a local file rather than a web address, and the row's icon
		// has been given a drawable.
		assertTrue(new File(((AnuncioVO) list.getAdapter().getItem(0)).getImgUrl()).isFile());
		assertNotNull(((ImageView) row.findViewById(R.id.iconAnunciante)).getDrawable());

		// The site icon opens direccion's URL with ACTION_VIEW, and the phone text dials through
		// ACTION_CALL with a tel: URI built from telefono.
		row.findViewById(R.id.iconUrl).performClick();
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://sol.example", site.getDataString());
		row.findViewById(R.id.txtTelAnunciante).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	@Test
	public void listIsFetchedOnlyForANewVersionAndCachedOtherwise() throws Exception {
		List<String> first = open();
		// Clearing the log before the second open shows that an unchanged version is answered from
		// the cache without requesting /jtest.
		service.requested.clear();
		assertEquals(first, open());
		assertFalse(service.requested.contains("/jtest"));

		// a new version whose list fails: the cached list shows, and the version is not kept
		Files.write(files.resolve("jdoc"), "{\"version\":\"2\"}".getBytes());
		Files.delete(files.resolve("jtest"));
		assertEquals(first, open());
		assertTrue(service.requested.contains("/jtest"));
		// An empty list body is also treated as a failure: the cached list still shows, and
		// because version 2 was not kept, the next open asks again.
		Files.write(files.resolve("jtest"), new byte[0]);
		assertEquals(first, open());

		Files.write(files.resolve("jtest"), ("[{\"empresa\":\"Kiosco Mar\",\"direccion\":"
				+ "\"http://mar.example\",\"telefono\":\"5550123\"}]").getBytes());
		// A valid list under the new version replaces the cache. After the service stops, the same
		// list is served from that cache.
		assertEquals(Arrays.asList("Kiosco Mar"), open());

		service.stop();
		assertEquals(Arrays.asList("Kiosco Mar"), open());
	}
}
