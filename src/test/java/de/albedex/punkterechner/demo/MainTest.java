/*
 * Exercises Main's calculator through its real keys and widgets. Times are entered digit by digit
 * as mm:ss.hh, and points follow for the chosen table, gender and distance. The mode key switches
 * to entering points and getting a time back. Other checks cover the disclaimer and changelog
 * dialogs on start, the demo lock on some distances, and that state survives recreation.
 */
package de.albedex.punkterechner.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Spinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class MainTest extends AppTest {

	/**
	 * Counts only dialogs still showing, since the list also holds dialogs that have already been
	 * closed.
	 */
	private static int offeneDialoge() {
		int offen = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				offen++;
		return offen;
	}

	/**
	 * The first start opens two dialogs, the disclaimer and the changelog on top of it. Accepting
	 * without the checkbox brings the disclaimer back on the next start, but not the changelog.
	 * Accepting with the checkbox stores ha_gelesen, and after that a start opens no dialog.
	 */
	@Test
	public void startFragtHaftungsausschlussBisMitHakenAkzeptiertUndZeigtChangelogEinmal() {
		Main main = starteMain();
		assertEquals("Punkterechner", main.getSupportActionBar().getTitle());
		assertEquals("DEMO", main.getSupportActionBar().getSubtitle());
		assertEquals(R.style.AppTheme_Light, (int) shadowOf(main).callGetThemeResId());
		assertEquals("Haftungsausschluss und Changelog", 2, offeneDialoge());
		ShadowDialog.getLatestDialog().dismiss();

		// ohne Haken akzeptiert: der naechste Start fragt wieder, der Changelog kommt nicht mehr
		haftungsausschluss().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		starteMain();
		assertEquals(1, offeneDialoge());
		AlertDialog haftung = haftungsausschluss();
		((CheckBox) haftung.findViewById(R.id.checkBox)).setChecked(true);
		haftung.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.getSharedPreferences("de.albedex.punkterechner.demo_preferences", 0).getBoolean("ha_gelesen", false));

		starteMain();
		assertEquals(0, offeneDialoge());
	}

	/**
	 * Declining the disclaimer finishes Main.
	 */
	@Test
	public void ablehnenBeendetMain() {
		Main main = starteMain();
		haftungsausschluss().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	/**
	 * Default is the 2009 table, 50m Freistil weiblich. Six digits shift in from the right, so
	 * typing 1, 2, 3 after 00:30.00 goes 003000 to 030001 to 300012 to 000123, which shows as
	 * 00:01.23. C clears the time and the points.
	 */
	@Test
	public void punkteAusZeit() {
		Main main = starteMain();
		tippe(main, "3000");
		assertEquals("00:30.00", text(main, R.id.tv_zeit_eingegeben));
		assertEquals("510", text(main, R.id.tv_ergebnis_dsv_punkte));
		// die Ziffern kommen von rechts, die vorderste faellt heraus
		tippe(main, "123");
		assertEquals("00:01.23", text(main, R.id.tv_zeit_eingegeben));

		tippe(main, "C");
		assertEquals("00:00.00", text(main, R.id.tv_zeit_eingegeben));
		assertEquals("0", text(main, R.id.tv_ergebnis_dsv_punkte));
	}

	/**
	 * 9.99 s is below the 10 s floor and gives 0; 10.00 s gives more than 2000 points and shows
	 * ";-)"; 23.97, the table's record time, gives exactly 1000.
	 */
	@Test
	public void punkteGrenzen() {
		Main main = starteMain();
		// unter 10 s gibt es keine Punkte
		tippe(main, "999");
		assertEquals("0", text(main, R.id.tv_ergebnis_dsv_punkte));
		// ueber 2000 Punkte
		tippe(main, "C1000");
		assertEquals("00:10.00", text(main, R.id.tv_zeit_eingegeben));
		assertEquals(";-)", text(main, R.id.tv_ergebnis_dsv_punkte));
		// die Rekordzeit der Tabelle gibt 1000 Punkte
		tippe(main, "C2397");
		assertEquals("1000", text(main, R.id.tv_ergebnis_dsv_punkte));
	}

	/**
	 * The mode key toggles the tag between right (time to points) and left (points to time) and
	 * clears both fields; entering 1000 points gives back the record time 23.97.
	 */
	@Test
	public void zeitAusPunkten() {
		Main main = starteMain();
		tippe(main, "3000");
		main.findViewById(R.id.sf_rechenart).performClick();
		assertEquals("left", main.findViewById(R.id.sf_rechenart).getTag());
		// der Wechsel loescht beide Werte
		assertEquals("00:00.00", text(main, R.id.tv_zeit_eingegeben));
		assertEquals("0", text(main, R.id.tv_ergebnis_dsv_punkte));

		tippe(main, "1000");
		assertEquals("1000", text(main, R.id.tv_ergebnis_dsv_punkte));
		assertEquals("Rekordzeit der Tabelle 2009, 50m Freistil weiblich", "23.97", text(main, R.id.tv_zeit_eingegeben));

		main.findViewById(R.id.sf_rechenart).performClick();
		assertEquals("right", main.findViewById(R.id.sf_rechenart).getTag());
	}

	/**
	 * In points mode a leading 0 stays 0. After four digits a fifth starts a new entry, so 12345
	 * leaves 5, and two more zeros make 500.
	 */
	@Test
	public void punkteEingabeBeginntMitDerFuenftenZifferNeu() {
		Main main = starteMain();
		main.findViewById(R.id.sf_rechenart).performClick();
		tippe(main, "0");
		assertEquals("0", text(main, R.id.tv_ergebnis_dsv_punkte));
		assertEquals("00:00.00", text(main, R.id.tv_zeit_eingegeben));
		tippe(main, "12345");
		assertEquals("5", text(main, R.id.tv_ergebnis_dsv_punkte));
		tippe(main, "00");
		assertEquals("500", text(main, R.id.tv_ergebnis_dsv_punkte));
	}

	/**
	 * At 1999 points the time shows "---", as the test name says, because the same time belongs to
	 * two point values; a single point gives 3:59.69.
	 */
	@Test
	public void gleicheZeitFuerZweiPunkteZeigtStriche() {
		Main main = starteMain();
		main.findViewById(R.id.sf_rechenart).performClick();
		tippe(main, "1999");
		assertEquals("---", text(main, R.id.tv_zeit_eingegeben));
		tippe(main, "C1");
		assertEquals("3:59.69", text(main, R.id.tv_zeit_eingegeben));
	}

	/**
	 * With the time held at 00:30.00, each change recalculates on its own: table 2005 gives 520,
	 * then male gives 375, then distance 6 (50m Ruecken) gives 564.
	 */
	@Test
	public void tabelleGeschlechtUndStreckeRechnenNeu() {
		Main main = starteMain();
		tippe(main, "3000");
		assertEquals("510", text(main, R.id.tv_ergebnis_dsv_punkte));

		((Spinner) main.findViewById(R.id.sp_welche_dsv_punkte)).setSelection(1);
		idle();
		assertEquals("Tabelle 2005", "520", text(main, R.id.tv_ergebnis_dsv_punkte));

		((RadioButton) main.findViewById(R.id.rb_maennlich)).performClick();
		idle();
		assertEquals("maennlich", "375", text(main, R.id.tv_ergebnis_dsv_punkte));

		waehleStrecke(main, 6);
		assertEquals("50m Ruecken", "564", text(main, R.id.tv_ergebnis_dsv_punkte));
	}

	/**
	 * Distance 1 is locked in the demo: keys are disabled and the points drop to 0. The menu then
	 * lacks INFO (id 0) and offers item 1, which opens the full-version store link. Distance 2
	 * unlocks the keys, and a rebuilt menu no longer has item 1.
	 */
	@Test
	public void demoStreckeSperrtDieTastenUndBietetDieVollversion() {
		Main main = starteMain();
		tippe(main, "3000");
		waehleStrecke(main, 1);
		assertFalse(main.findViewById(R.id.sf_3).isEnabled());
		assertFalse(main.findViewById(R.id.sf_reset).isEnabled());
		assertEquals("0", text(main, R.id.tv_ergebnis_dsv_punkte));

		RoboMenu menu = menu(main);
		assertNull("kein INFO", menu.findItem(0));
		assertNotNull(menu.findItem(1));
		shadowOf(main).clickMenuItem(1);
		Intent markt = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, markt.getAction());
		assertEquals(Uri.parse(main.getString(R.string.marketlink_full)), markt.getData());

		waehleStrecke(main, 2);
		assertTrue(main.findViewById(R.id.sf_3).isEnabled());
		assertNull(menu(main).findItem(1));
	}

	/**
	 * Recreation restores the mode, time, points and distance, and also the entry in progress:
	 * typing 0 after 800 gives 8000 rather than starting over.
	 */
	@Test
	public void drehenBehaeltRechenartZeitPunkteUndStrecke() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		idle();
		Main main = controller.get();
		waehleStrecke(main, 2);
		main.findViewById(R.id.sf_rechenart).performClick();
		tippe(main, "800");
		String zeit = text(main, R.id.tv_zeit_eingegeben);

		main = controller.recreate().get();
		idle();
		assertEquals("left", main.findViewById(R.id.sf_rechenart).getTag());
		assertEquals(zeit, text(main, R.id.tv_zeit_eingegeben));
		assertEquals("800", text(main, R.id.tv_ergebnis_dsv_punkte));
		assertEquals(2, ((Spinner) main.findViewById(R.id.sp_strecke)).getSelectedItemPosition());
		// die Eingabe geht mit den erhaltenen Punkten weiter
		tippe(main, "0");
		assertEquals("8000", text(main, R.id.tv_ergebnis_dsv_punkte));
	}
}
