/*
 * Shared options-menu logic that adds a settings entry and opens Einstellungen when that entry is
 * picked. The owning activity forwards its menu callbacks here. The entry is added in
 * onPrepareOptionsMenu rather than onCreateOptionsMenu because the activities clear the menu
 * before forwarding it.
 */
package de.albedex.punkterechner.demo;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Der gemeinsame Teil des Menues von Main und ViewPagerActivity: der Eintrag, der die
 * Einstellungen oeffnet. Die Activities leeren das Menue in onPrepareOptionsMenu und reichen es
 * dann hierher weiter, daher wird der Eintrag dort hinzugefuegt.
 */
public abstract class MenuEinstellungen {

	// Main belegt 0 (INFO) und 1 (GET FULL)
	static final int MENU_EINSTELLUNGEN = 2;

	private Activity mActivity;

	public MenuEinstellungen(Activity activity) {
		mActivity = activity;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Group 2, id 2, order 2; SHOW_AS_ACTION_NEVER keeps the entry in the overflow menu
		// instead of the action bar.
		menu.add(2, MENU_EINSTELLUNGEN, 2, R.string.tx_einstellungen).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false for any other id lets the calling activity handle its own items.
		if (item.getItemId() != MENU_EINSTELLUNGEN)
			return false;
		mActivity.startActivity(new Intent(mActivity, Einstellungen.class));
		return true;
	}

}
