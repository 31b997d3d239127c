/*
 * Builds and shows a changelog alert with the app icon, the changelog title and text, and a single
 * OK button. The activity passed to the constructor supplies both the dialog context and the
 * resources, so it must still be alive when show() is called.
 */
package de.albedex.punkterechner.demo;

import android.app.Activity;

import org.holoeverywhere.app.AlertDialog;

/**
 * Zeigt den Changelog in einem Dialog mit einem Knopf, der ihn schliesst.
 */
public class ChangeLogDialog {

	private Activity mActivity;

	public ChangeLogDialog(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setIcon(mActivity.getResources().getDrawable(R.drawable.appicon));
		builder.setTitle(R.string.tx_changelog_titel);
		builder.setMessage(R.string.tx_changelog);
		// A null listener is enough: the alert's positive button closes the dialog by itself, so
		// OK only dismisses it.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

}
