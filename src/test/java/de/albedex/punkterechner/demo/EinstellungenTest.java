/*
 * Checks the settings screen end to end. Main's menu opens it, choices are made through the
 * preference list dialogs, and a fresh Main is started to confirm it picks up the stored values. A
 * second check shows that a theme change restarts Main in the dark theme and skips the disclaimer
 * for that one start only.
 */
package de.albedex.punkterechner.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.preference.ListPreference;
import org.holoeverywhere.widget.Spinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

public class EinstellungenTest extends AppTest {

	private static Einstellungen oeffneEinstellungen(Main main) {
		// Id 2 is the settings entry; Robolectric records the intent instead of launching it, so
		// it is taken from Main and started explicitly.
		shadowOf(main).clickMenuItem(MenuEinstellungen.MENU_EINSTELLUNGEN);
		return starte(Einstellungen.class, shadowOf(main).getNextStartedActivity());
	}

	/** Waehlt wie ein Benutzer: die Zeile der Einstellung antippen, dann den Eintrag im Dialog. */
	private static void waehle(Einstellungen einstellungen, String key, String wert) {
		ListPreference einstellung = (ListPreference) einstellungen.findPreference(key);
		ListView zeilen = (ListView) einstellungen.findViewById(android.R.id.list);
		// Finds the row that shows this preference and clicks it, which opens that preference's
		// list dialog.
		for (int i = 0; i < zeilen.getCount(); i++)
			if (zeilen.getItemAtPosition(i) == einstellung)
				zeilen.performItemClick(null, i, i);
		idle();
		ListView eintraege = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Clicks the dialog entry at the index of the wanted stored value, which saves it the same
		// way a user's tap would.
		eintraege.performItemClick(null, einstellung.findIndexOfValue(wert), 0);
		idle();
	}

	/**
	 * After the choices, a newly started Main shows table position 1, distance position 11 (200m
	 * Brust), the male button checked and points-to-time mode; entering 1000 points then gives
	 * that record time, 2:09.04.
	 */
	@Test
	public void einstellungenBestimmenDenStartVonMain() {
		Einstellungen einstellungen = oeffneEinstellungen(starteMain());
		waehle(einstellungen, "finaList", "DSV 2005");
		waehle(einstellungen, "streckeList", "200m Brust");
		waehle(einstellungen, "geschlechtList", "männlich");
		waehle(einstellungen, "berechnungList", "left");
		assertNull("kein Neustart ohne Designwechsel", shadowOf(einstellungen).getNextStartedActivity());

		Main main = starteMain();
		assertEquals(1, ((Spinner) main.findViewById(R.id.sp_welche_dsv_punkte)).getSelectedItemPosition());
		assertEquals(11, ((Spinner) main.findViewById(R.id.sp_strecke)).getSelectedItemPosition());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_maennlich)).isChecked());
		assertEquals("left", main.findViewById(R.id.sf_rechenart).getTag());
		tippe(main, "1000");
		assertEquals("Rekordzeit 2005, 200m Brust maennlich", "2:09.04", text(main, R.id.tv_zeit_eingegeben));
	}

	@Test
	public void designwechselStartetMainDunkelOhneHaftungsausschluss() {
		Einstellungen einstellungen = oeffneEinstellungen(starteMain());
		waehle(einstellungen, "designList", "Dunkel");
		assertTrue(einstellungen.isFinishing());
		Intent neustart = shadowOf(einstellungen).getNextStartedActivity();
		assertEquals(Main.class.getName(), neustart.getComponent().getClassName());

		// Dialogs from the first Main are cleared so that the null check covers only the restarted
		// Main.
		ShadowDialog.reset();
		Main main = starte(Main.class, neustart);
		assertEquals(R.style.AppTheme_Black, (int) shadowOf(main).callGetThemeResId());
		assertNull(haftungsausschluss());

		// nur dieses eine Mal
		starteMain();
		assertNotNull(haftungsausschluss());
	}
}
