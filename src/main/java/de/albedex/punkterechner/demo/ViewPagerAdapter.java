/*
 * Supplies the pager's two pages: a ListFragment at position 0 and a GridFragment at position 1,
 * each given the same arguments Bundle.
 */
package de.albedex.punkterechner.demo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.holoeverywhere.app.Fragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private Bundle arguments;
	
	/**
	 * 
	 * @param fragmentManager
	 *            FragmentManager for the ViewPager
	 * @param bundle
	 *            arguments passed to each fragment
	 */
	public ViewPagerAdapter(final FragmentManager fragmentManager, final Bundle bundle) {
		
		super(fragmentManager);
		arguments = bundle;
	}

	/**
	 * @param position
	 *            Returns a new fragment.
	 */
	@Override
	public Fragment getItem(final int position) {
		Fragment fragment = null;

		switch (position) {

		case 0:
			fragment = new ListFragment();
			fragment.setArguments(arguments);
			break;
		case 1:
			fragment = new GridFragment();
			fragment.setArguments(arguments);
			break;
		// Positions beyond 1 yield null; getCount keeps the pager from asking for them.
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases handled in getItem.
		return 2;
	}

}
