/*
 * Each fragment is created once per onCreate and kept in an array that the anonymous
 * FragmentPagerAdapter indexes by position. A parallel array of string ids gives the titles, so
 * position i always pairs pages[i] with titles[i]. getCount follows the fragment array, so the two
 * arrays must stay the same length or getPageTitle goes out of bounds.
 */
package com.renvinia.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvinia.android.R;
import com.renvinia.android.fragment.FragmAnunciantes;
import com.renvinia.android.fragment.FragmContactos;
import com.renvinia.android.fragment.FragmRadio;
import com.renvinia.android.fragment.FragmReportero;

/**
 * The app's start: the four screens as pages of a ViewPager, each titled in the strip above it.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Order fixes the page indexes: 0 radio, 1 reporter, 2 advertisers, 3 contacts, which the
		// tests reach by number. The reporter and advertisers fragments are given the application
		// context rather than the activity.
		final Fragment[] pages = { new FragmRadio(),
				new FragmReportero(getApplicationContext()),
				new FragmAnunciantes(getApplicationContext()), new FragmContactos() };
		final int[] titles = { R.string.title_radio, R.string.title_reportero,
				R.string.title_anunciantes, R.string.title_contactos };
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});
	}
}
