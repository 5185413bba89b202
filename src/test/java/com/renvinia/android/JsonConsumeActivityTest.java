/*
 * Tests the country and city spinners of JsonConsumeActivity against SoapStandIn serving
 * places.json. AsyncTasks are queued in tasks instead of being run, so each test decides when
 * every service call happens. runTasks drains the queue in order, idling the main looper after
 * each task so that results are bound and any follow-up call they queue is run as well.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Adapter;
import android.widget.Spinner;

import com.renvinia.android.activity.JsonConsumeActivity;
import com.renvinia.stubs.SoapStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonConsumeActivityTest {

	private SoapStandIn service;
	private final List<Runnable> tasks = new ArrayList<>();
	private JsonConsumeActivity activity;

	@Before
	public void startService() throws Exception {
		service = new SoapStandIn(Paths.get("stubs/servers/places.json"));
		System.setProperty("jsonservice.url", service.url());
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		activity = Robolectric.buildActivity(JsonConsumeActivity.class).setup().get();
	}

	@After
	public void stopService() {
		service.stop();
		System.clearProperty("jsonservice.url");
	}

	private void runTasks() {
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			TestApp.idle();
		}
	}

	private static List<String> items(Spinner spinner) {
		Adapter adapter = spinner.getAdapter();
		List<String> items = new ArrayList<>();
		// A spinner with no adapter yields an empty list rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void fillsCountriesThenTheSelectedCountrysCities() {
		// The first calls fetch the countries and then the cities of the first country, Argentina.
		runTasks();
		Spinner countries = (Spinner) activity.findViewById(R.id.countrySpinner);
		Spinner cities = (Spinner) activity.findViewById(R.id.citySpinner);
		assertEquals(Arrays.asList("Argentina", "Colombia", "Mexico"), items(countries));
		assertEquals(Arrays.asList("Buenos Aires", "Cordoba", "Rosario"), items(cities));

		// Selecting index 2, Mexico, queues a new cities call that only runs in runTasks.
		countries.setSelection(2);
		TestApp.idle();
		runTasks();
		assertEquals(Arrays.asList("Guadalajara", "Monterrey", "Puebla"), items(cities));
	}

	@Test
	public void failedCallsBindNothing() {
		// Only the countries call runs while the service is up. Stopping the service before idling
		// makes the cities call queued by the countries result fail, so that spinner keeps no
		// adapter.
		tasks.remove(0).run();
		service.stop();
		TestApp.idle();
		runTasks();
		assertEquals(3, items((Spinner) activity.findViewById(R.id.countrySpinner)).size());
		assertNull(((Spinner) activity.findViewById(R.id.citySpinner)).getAdapter());

		// A fresh activity with the service down gets no countries either.
		activity = Robolectric.buildActivity(JsonConsumeActivity.class).setup().get();
		runTasks();
		assertNull(((Spinner) activity.findViewById(R.id.countrySpinner)).getAdapter());
	}
}
