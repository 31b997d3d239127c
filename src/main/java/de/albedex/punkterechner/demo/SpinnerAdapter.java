/*
 * Array adapter that fills the distance spinner from the string array of distance names, inflating
 * each closed entry from spinner_item and each drop-down entry from spinner.
 */
package de.albedex.punkterechner.demo;

import org.holoeverywhere.ArrayAdapter;

/**
 * Adapter des Strecken-Spinners ueber R.array.strecken, dargestellt wie Utils.ArraySpinner.
 * Alle 18 Positionen bleiben erhalten, da Main, Utils.removeOneFromStSpCountWhenLCM und die
 * Tabellen in DSVApplication die Spinner-Position als Index nehmen. Die Eintraege sind die Namen,
 * mit denen Main einen gespeicherten Streckennamen vergleicht.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Main activity, int finaPos) {
		// The entries come straight from resources without filtering, so spinner position and
		// array index are always the same.
		super(activity, R.layout.spinner_item, activity.getResources().getStringArray(R.array.strecken));
		setDropDownViewResource(R.layout.spinner);
	}

}
