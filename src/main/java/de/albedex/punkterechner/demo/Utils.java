package de.albedex.punkterechner.demo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.holoeverywhere.ArrayAdapter;
import org.holoeverywhere.app.Activity;

public class Utils
{

	// Preferences_Name fuer die Settings
	static final String	PREFERENCES_NAME			= "de.albedex.punkterechner.demo_preferences";
	// Preferences Array-ID fuer Fina-Spinner
	static final String	PREFERENCES_FINA_ID			= "finaList";
	// Preferences Array-ID fuer Design-Spinner
	static final String	PREFERENCES_THEME_ID		= "designList";

	// ArrayAdapter fuer die Spinner Menus
	public static ArrayAdapter<CharSequence> ArraySpinner(final int array, Context context)
	{
		ArrayAdapter<CharSequence> adapter = null;

		adapter = ArrayAdapter.createFromResource
				(context, array, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner);

		return adapter;

	}

	// aendert das Design der Activitys nach den Settings
	public static void setTheme(Activity mActivity)
	{
		final SharedPreferences sPreferences;
		sPreferences = mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		int theme = R.style.AppTheme_Light;
		String stheme = null;

		// we read the stored value
		stheme = sPreferences.getString(Utils.PREFERENCES_THEME_ID, null);

		String[] designArray = null;

		// the theme names are read from the array resource, so their order matters
		designArray = mActivity.getResources().getStringArray(R.array.design);
		// Only the second design entry selects Black. A missing value or any other name falls back
		// to Light.
		if (stheme != null)
			if (stheme.equals(designArray[1]))
			{
				theme = R.style.AppTheme_Black;
			}

		mActivity.setTheme(theme);
	}

	// rechnet Punkte mit der Fina-Formel in Zeit um
	public static String finaZeitAusrechnen(int punkte, int selStreckePos, int spFinaPos,
			boolean geschlechtIstMaennlich)
	{
		String[] zeitenArray = zeitenArrayFestslegen(spFinaPos, geschlechtIstMaennlich);
		double[] ergebnis = new double[2];

		// Zero or negative points return a zero time. This also keeps the cube root at 0 out of
		// the division.
		if (punkte > 0)
		{
			// rechnen fuer punkte und punkte + 1
			for (int i = 0; i <= 1; i++)
			{
				// Inverse of the points formula, time = record / (points/1000)^(1/3). Example:
				// 1000 points gives the record time, and 125 points gives twice the record, since
				// 0.125^(1/3) = 0.5.
				ergebnis[i] = rekordInMilli(zeitenArray[selStreckePos])
						/ Math.pow(((double) punkte + i) / 1000, 0.333333333);
			}

			MsToTime zeitInMs = new MsToTime(
					"hh:mm:ss" + DSVApplication.getDecimalSeparator() + "SSS");
			String[] ergebnisAlsZeit = new String[2];

			for (int i = 0; i <= 1; i++)
			{
				// The cast truncates to whole milliseconds before formatting.
				ergebnisAlsZeit[i] = zeitInMs.format((long) ergebnis[i]);
			}
			// gleiche Zeit fuer beide Punktzahlen: nicht eindeutig darstellbar
			if (ergebnisAlsZeit[0].equals(ergebnisAlsZeit[1])) return "---";
			else return ergebnisAlsZeit[0].replaceAll("^00:00:0|^00:00:|^00:0|^00:|^0", "");
		}
		else
			return "00:00" + DSVApplication.getDecimalSeparator() + "00";
	}

	/**
	 * Only positions 0 and 1 are mapped. Any other position returns null, and callers then fail
	 * when indexing the array.
	 */
	private static String[] zeitenArrayFestslegen(int spFinaPos, boolean geschlechtIstMaennlich)
	{
		String[] zeitenArray = null;

		switch (spFinaPos)
		{
		case 1:
			// nur 2005 Gueltig
			zeitenArray = (geschlechtIstMaennlich ? DSVApplication.dsv05m : DSVApplication.dsv05w);
			break;
		case 0:
			// nur 2009 Gueltig
			zeitenArray = (geschlechtIstMaennlich ? DSVApplication.dsv09m : DSVApplication.dsv09w);
			break;
		}

		return zeitenArray;
	}

	// Rechnen mit der Fina-Formel die Zeit in Punkte um
	public static double finaPunkteAusrechnen(String zeit, int selStreckePos, int spFinaPos,
			boolean geschlechtIstMaennlich)
	{
		// Berechnen in punkte

		// wandelt die eingegebene Zeit in Millisekunden
		double eingegebeneZeitInMilli = 0;
		double errechnetePunkte = 0;

		// Zehnersekunden, Minuten, Zehnerminuten alle 0: keine Punkte
		if (Integer.valueOf(zeit.substring(3, 4)) <= 0
				&& Integer.valueOf(zeit.substring(1, 2)) <= 0
				&& Integer.valueOf(zeit.substring(0, 1)) <= 0)
			return 0;

		// Expects the fixed layout "mm:ss,hh" with hundredths from index 6. Example: "01:02,34"
		// gives 60000 + 2000 + 340 = 62340 ms. Non-digit characters make Integer.valueOf throw
		// NumberFormatException.
		eingegebeneZeitInMilli = (60000 * Integer.valueOf(zeit.substring(0, 2))
				+ 1000 * Integer.valueOf(zeit.substring(3, 5)) + 10 * Integer.valueOf(zeit
				.substring(6)));
		// Formel: (Referenzzeit_in_Millisekunden / eingegebene_Zeit_in_Millisekunden)^3 * 1000

		// In Abhaengigkeit von der Wahl des ersten Spinners werden Normaltabellen
		// 2005, 2009 festgelegt
		String[] zeitenArray = zeitenArrayFestslegen(spFinaPos, geschlechtIstMaennlich);
		// Example: a time equal to the record gives 1000 points, and twice the record gives 125.
		errechnetePunkte = Math.pow(
				rekordInMilli(zeitenArray[selStreckePos]) / eingegebeneZeitInMilli, 3.0) * 1000;

		return errechnetePunkte;
	}

	// rechnet die Rekordzeitenlisten in Millisekunden um
	private static double rekordInMilli(String rekord)
	{
		// Record strings carry no separators ("mmsshh"). Example: "012345" gives 60000 + 23000 +
		// 450 = 83450 ms.
		return (60000 * Integer.valueOf(rekord.substring(0, 2))
				+ 1000 * Integer.valueOf(rekord.substring(2, 4)) + 10 * Integer.valueOf(rekord
				.substring(4)));
	}

	public static String[] Lagen100Entfernen(String[] strecke)
	{
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, strecke);

		// The array needs at least 16 entries. List.remove(Object) drops the first entry equal to
		// element 15, so an earlier duplicate would be removed instead.
		list.remove(String.valueOf(strecke[15]));
		return list.toArray(new String[list.size()]);
	}
	
	public static boolean isLCM(int finapos){
		if (DSVApplication.LCM_Pos_Spinner[finapos]==1) return true;
		return false;
	}

	public static int removeOneFromStSpCountWhenLCM(int finaPos, int strPos) {
		// Keeps positions in step with Lagen100Entfernen. Above 15 every index shifts down by one,
		// for example 17 becomes 16, while 15 itself stays unchanged.
		return isLCM(finaPos) && strPos > 15 ? strPos - 1 : strPos;
	}

}
