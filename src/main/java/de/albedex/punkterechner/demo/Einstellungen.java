/*
 * Preference screen for the values Main reads when it starts. The screen listens to the default
 * shared preferences for its whole lifetime. A change to any key other than the theme is only
 * stored; a theme change restarts Main at once in the new theme. Registration in onCreate and
 * removal in onDestroy must stay paired so a destroyed screen stops reacting.
 */
package de.albedex.punkterechner.demo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.holoeverywhere.preference.PreferenceActivity;
import org.holoeverywhere.preference.PreferenceManager;

/**
 * Die Einstellungen, die Main beim Start liest: finaList, streckeList, geschlechtList,
 * berechnungList und designList. Ein neues Design zeigt Main sofort im neuen Theme.
 */
public class Einstellungen extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate, because the window and views created from
		// then on take the theme that is current at that moment.
		Utils.setTheme(this);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.einstellungen);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the theme key triggers a restart, so EinstellungenTest can change the other list
		// values without any activity being started.
		if (Utils.PREFERENCES_THEME_ID.equals(key)) {
			// Main neu starten, ohne den Haftungsausschluss dieses eine Mal zu zeigen
			Intent main = new Intent(this, Main.class);
			// Main checks this extra to skip the disclaimer dialog on this one start; a later
			// start without the extra shows it again.
			main.putExtra("themenwechsel", "ja");
			// Clearing the task removes the Main still running in the old theme, so that Back
			// cannot return to it.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(main);
			finish();
		}
	}

}
