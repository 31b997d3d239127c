/*
 * Base class for the Robolectric tests. It provides helpers that start activities, press
 * calculator keys, read text views, find the open disclaimer, build menus and choose distances.
 * Every helper that changes the UI ends by idling the main looper, so posted work has already run
 * when an assertion reads the screen.
 */
package de.albedex.punkterechner.demo;

import static org.robolectric.Shadows.shadowOf;

import org.holoeverywhere.app.AlertDialog;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

/** Startet die Activities wie Android und macht ihre AsyncTasks vorhersehbar. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void tasksSofort() {
		// Runs each AsyncTask inline on the calling thread, so its result is ready as soon as the
		// task has been started.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		// Runs everything queued on the main looper, including work posted by click and selection
		// handlers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T starte(Class<T> activity, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// would; a null intent starts it with no extras.
		T gestartet = Robolectric.buildActivity(activity, intent).setup().get();
		idle();
		return gestartet;
	}

	static Main starteMain() {
		return starte(Main.class, null);
	}

	/** Drueckt die Tasten der Reihe nach, "C" ist die Reset-Taste. */
	static void tippe(Activity activity, String tasten) {
		for (char taste : tasten.toCharArray()) {
			// Each character is mapped to a key view id by its resource name, for example '7' to
			// sf_7; getIdentifier returns 0 for a name that does not exist.
			String name = taste == 'C' ? "sf_reset" : "sf_" + taste;
			activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
		}
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Der noch offene Haftungsausschluss, oder null. */
	static AlertDialog haftungsausschluss() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.checkBox) != null)
				return (AlertDialog) dialog;
		return null;
	}

	/** Baut das Menue wie die Action Bar: onCreateOptionsMenu, dann onPrepareOptionsMenu. */
	static RoboMenu menu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		// Same order as the action bar; with onCreateOptionsMenu alone the menu would lack the
		// items the activities add while preparing it.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static void waehleStrecke(Activity activity, int position) {
		((org.holoeverywhere.widget.Spinner) activity.findViewById(R.id.sp_strecke)).setSelection(position);
		idle();
	}
}
