/*
 * Checks the info pages that Main opens after a calculation. A ViewPager holds a record list with
 * sticky section headers and a 2000-cell points grid. Both pages open at the entry for the current
 * distance and points. On a large screen the same pages sit beside the calculator, their selection
 * follows each new input, and the chosen page survives recreation.
 */
package de.albedex.punkterechner.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PagerTest extends AppTest {

	/** 2:00.00 auf 200m Freistil maennlich: 631 Punkte */
	private static void tippe200mFreistil(Main main) {
		// Distance position 2 is 200m Freistil; 2:00.00 there for men gives 631 points, which the
		// assertion pins before the pages are checked.
		waehleStrecke(main, 2);
		((RadioButton) main.findViewById(R.id.rb_maennlich)).performClick();
		tippe(main, "20000");
		assertEquals("631", text(main, R.id.tv_ergebnis_dsv_punkte));
	}

	private static GridView zeigeTabelle(Activity activity) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		return (GridView) activity.findViewById(R.id.grid_fragment);
	}

	@Test
	public void infoZeigtRekordlisteUndPunktetabelle() {
		Main main = starteMain();
		tippe200mFreistil(main);
		// Menu item 0 (INFO) starts ViewPagerActivity; its intent is taken from Main and launched
		// explicitly.
		shadowOf(main).clickMenuItem(0);
		ViewPagerActivity info = starte(ViewPagerActivity.class, shadowOf(main).getNextStartedActivity());

		assertEquals("Rekorde DSV 2009 männlich", text(info, R.id.tv_pager));
		StickyListHeadersListView liste = (StickyListHeadersListView) info.findViewById(R.id.lv_zeiten1000);
		assertEquals(18, liste.getCount());
		// die Liste steht bei 200m Freistil, unter dem Kopf "Freistil"; 100m Freistil ragt darueber hinein
		assertEquals(1, liste.getFirstVisiblePosition());
		ListView zeilen = (ListView) liste.getChildAt(0);
		View zeile200 = zeilen.getChildAt(1);
		assertEquals("200m", ((android.widget.TextView) zeile200.findViewById(R.id.laenge)).getText().toString());
		assertEquals("1:42.00", ((android.widget.TextView) zeile200.findViewById(R.id.zeit)).getText().toString());
		assertEquals("Paul Biedermann", ((android.widget.TextView) zeile200.findViewById(R.id.name)).getText().toString());
		// The row's top must be at least 22 dp (converted to pixels) so that the header does not
		// cover it.
		assertTrue(zeile200.getTop() >= DSVApplication.getPixel(22));
		assertEquals(" Freistil", text(info, R.id.list_header_title));

		GridView tabelle = zeigeTabelle(info);
		assertEquals("200m Freistil", text(info, R.id.grid_header_title));
		assertEquals(2000, tabelle.getCount());
		// Cells are indexed from 1 point upward, so 631 points selects index 630, and the cell's
		// time equals the one Utils computes for the same points and distance.
		assertEquals(630, tabelle.getSelectedItemPosition());
		View zelle = tabelle.getSelectedView();
		assertEquals("631", ((android.widget.TextView) zelle.findViewById(R.id.gi_punkte)).getText().toString());
		assertEquals(Utils.finaZeitAusrechnen(631, 2, 0, true), ((android.widget.TextView) zelle.findViewById(R.id.gi_zeit)).getText().toString());

		assertNotNull(menu(info).findItem(MenuEinstellungen.MENU_EINSTELLUNGEN));
		// The action bar's home item finishes the info activity.
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}

	/**
	 * With the large qualifier, Main shows the pages itself, so INFO is not offered.
	 */
	@Test
	@Config(qualifiers = "large")
	public void grosserBildschirmZeigtDieSeitenNebenDemRechner() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		idle();
		Main main = controller.get();
		assertNull("kein INFO", menu(main).findItem(0));
		tippe200mFreistil(main);
		GridView tabelle = zeigeTabelle(main);
		assertEquals(630, tabelle.getSelectedItemPosition());
		// After a reset, 1:30.00 is entered; the grid selection moves to the new points minus one
		// without reopening the page.
		tippe(main, "C13000");
		assertEquals("Auswahl folgt der Eingabe", Integer.parseInt(text(main, R.id.tv_ergebnis_dsv_punkte)) - 1, tabelle.getSelectedItemPosition());

		main = controller.recreate().get();
		idle();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}
}
