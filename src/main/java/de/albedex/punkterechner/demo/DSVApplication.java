/*
 * Holds the static data the record list reads, plus two helpers: one turns dp into pixels through
 * the Application's resources, and one returns the default locale's decimal separator. onCreate
 * stores the running instance in a static field, and getPixel reads it, so getPixel works only
 * after the Application has been created. The record arrays are parallel. ListFragment hands one
 * sex's set to ListAdapter, which reads entry i of each array for row i, so their order and length
 * have to stay in step with the strecken resource.
 */
package de.albedex.punkterechner.demo;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.holoeverywhere.app.Application;

public class DSVApplication extends Application {

	/**
	 * Assigned in onCreate. It is static so that getPixel can reach the resources without being
	 * given a Context.
	 */
	private static DSVApplication mApplication;

	public static String[] dsv09m = new String[] { "002128", "004705",
			"014296", "034008", "073865", "143456", "002447", "005254",
			"015394", "002718", "005891", "020751", "002296", "005040",
			"015203", "005115", "015423", "040384" };

	public static String[] dsv09w = new String[] { "002397", "005288",
			"015482", "040153", "081410", "154254", "002767", "005877",
			"020524", "003031", "010509", "022022", "002546", "005661",
			"020418", "005880", "020845", "042945" };

	public static String[] dsv05m = new String[] { "002164", "004784",
			"014406", "034008", "073916", "143456", "002480", "005345",
			"015474", "002718", "005930", "020904", "002330", "005076",
			"015393", "005258", "015594", "040826" };

	public static String[] dsv05w = new String[] { "002413", "005352",
			"015664", "040385", "081622", "155210", "002825", "005958",
			"020662", "003057", "010637", "022244", "002557", "005661",
			"020578", "005880", "020972", "043359" };

	/**
	 * Six-digit strings that ListAdapter splits into two digits each of minutes, seconds and
	 * hundredths. Element i belongs to the same row as element i of namenLB09m, vereinLB09m,
	 * datumLB09m, ortLB09m and flaggeLB09m, and all of these arrays have 18 entries.
	 */
	public static String[] rekordeLB09m = { "002186", "004824", "014200",
			"034007", "074912", "145036", "002459", "005227", "015587",
			"002683", "005915", "020833", "002334", "005122", "015624",
			"005169", "015782", "041402" };

	/**
	 * The women's counterpart of rekordeLB09m. It lines up by index with the other LB09w arrays.
	 */
	public static String[] rekordeLB09w = { "002373", "005207", "015568",
			"040584", "081953", "160018", "002723", "005977", "020830",
			"003077", "010701", "022533", "002633", "005790", "020645",
			"005905", "021173", "043610" };

	/**
	 * An empty string here makes ListAdapter hide the row's flag and show its no-data label
	 * instead.
	 */
	public static String[] namenLB09m = { "Rafed El-Masri", "Marco di Carli",
			"Paul Biedermann", "Paul Biedermann", "Christian Kubusch",
			"Jörg Hoffmann", "Helge Meeuw", "Helge Meeuw", "Jan-Philip Glania",
			"Hendrik Feldwehr", "Hendrik Feldwehr", "Marco Koch",
			"Steffen Deibler", "Benjamin Starke", "Michael Groß",
			"Markus Deibler", "Markus Deibler", "Yannick Lebherz"};

	public static String[] namenLB09w = { "Britta Steffen", "Britta Steffen",
			"Annika Lurz", "Anke Möhring", "Anke Möhring", "Hannah Stockbauer",
			"Daniela Samulski", "Daniela Samulski", "Jenny Mensing",
			"Kerstin Vogel", "Sarah Poewe", "Birte Steven", "Daniela Samulski",
			"Annika Mehlhorn", "Annika Mehlhorn", "Theresa Michalak",
			"Ute Geweniger", "Petra Schneider"};

	/**
	 * ListAdapter shows these strings in the row's meet field.
	 */
	public static String[] vereinLB09m = { "SG Neukölln Berlin", "SG Frankfurt",
			"SV Halle/S.", "SV Halle/S.", "SC Magdeburg", "OSC Potsdam",
			"SG Frankfurt", "SG Frankfurt", "SG Frankfurt", "SG Essen",
			"SG Essen", "DSW 1912 Darmstadt", "Hamburger SC r.V. von 1879 ",
			"SG Neukölln Berlin", "EOSC Offenbach",
			"Hamburger SC r.V. von 1879", "Hamburger SC r.V. von 1879",
			"DSW 1912 Darmstadt"};

	public static String[] vereinLB09w = { "SG Neukölln Berlin",
			"SG Neukölln Berlin", "SV Würzburg 05", "SC Magdeburg",
			"SC Magdeburg", "SSG 81 Erlangen", "SG Essen", "SG Essen",
			"SC Wiesbaden 1911", "SV Rhenania Köln 1919",
			"SG Bayer Wup/Uer/Dor", "AMTV-FTV Hamburg", "SG Essen",
			"SG ACT / Baunatal", "SG ACT / Baunatal", "SV Halle/S.",
			"SC Karl-Marx-Stadt", "SC Karl-Marx-Stadt"};

	public static String[] datumLB09m = { "19.07.2008", "04.06.2011",
			"28.07.2009", "26.07.2009", "13.08.2010", "13.01.1991",
			"01.08.2009", "02.08.2009", "12.05.2012", "28.07.2009",
			"26.07.2009", "28.06.2009", "25.06.2011", "31.07.2009",
			"28.06.1986", "19.12.2010", "12.05.2012", "31.05.2011" };

	public static String[] datumLB09w = { "02.08.2009", "31.07.2009",
			"28.03.2007", "17.08.1989", "22.08.1987", "22.07.2003",
			"30.07.2009", "27.07.2009", "12.05.2012", "01.08.2009",
			"28.07.2009", "15.04.2007", "31.07.2009", "26.07.2009",
			"29.07.2009", "10.12.2011", "04.07.1981", "01.08.1982"};

	public static String[] ortLB09m = { "Magdeburg", "Berlin", "Rome", "Rome",
			"Budapest", "Perth", "Rome", "Rome", "Berlin", "Rome", "Rome",
			"Berlin", "Paris", "Rome", "Hannover", "Dubai", "Berlin", "Berlin" };

	public static String[] ortLB09w = { "Rome", "Rome", "Melbourne", "Bonn",
			"Strasbourg", "Barcelona", "Rome", "Rome", "Berlin", "Rome",
			"Rome", "Berlin", "Rome", "Rome", "Rome", "Szczecin", "Berlin",
			"Guayaquil"};

	/**
	 * Drawable resource ids that ListAdapter sets as the background of each row's flag image.
	 */
	public static int[] flaggeLB09m = { R.drawable.ger, R.drawable.ger,
			R.drawable.it, R.drawable.it, R.drawable.hu, R.drawable.au,
			R.drawable.it, R.drawable.it, R.drawable.ger, R.drawable.it,
			R.drawable.it, R.drawable.ger, R.drawable.fr, R.drawable.it,
			R.drawable.ger, R.drawable.vae, R.drawable.ger, R.drawable.ger };

	public static int[] flaggeLB09w = { R.drawable.it, R.drawable.it,
			R.drawable.au, R.drawable.ger, R.drawable.fr, R.drawable.es,
			R.drawable.it, R.drawable.it, R.drawable.ger, R.drawable.it,
			R.drawable.it, R.drawable.ger, R.drawable.it, R.drawable.it,
			R.drawable.it, R.drawable.pl, R.drawable.ger, R.drawable.ec };

	public static int isDemo[] = { 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1,
			0, 0, 1, 0 };

	public static int LCM_Pos_Spinner[] = { 0, 0 };
	/**
	 * ListFragment indexes this array by spStreckePos when Utils.isLCM holds, and SCMheader
	 * otherwise. A 1 scrolls that row flush to the top, and a 0 places it 22 dp lower. LCMheader
	 * has 17 entries against 18 in SCMheader, so the highest valid position differs by one.
	 */
	public static int LCMheader[] = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0,
			0, 1, 0 };
	public static int SCMheader[] = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0,
			0, 1, 0, 0 };
	
	/**
	 * Needs onCreate to have run; before that mApplication is null and this throws. Adding 0.5 before
	 * the cast rounds to the nearest pixel: 22 dp at density 0.75 is 16.5, plus 0.5 gives 17.
	 */
	public static int getPixel(int dip) {
		// konvertiert dp Angaben in Pixel
		float scale = mApplication.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Reads the default locale on every call, so a locale change is picked up. It returns ',' for
	 * German and '.' for US English.
	 */
	public static char getDecimalSeparator() {
		Locale defaultLocale = Locale.getDefault();
		DecimalFormatSymbols decimalSeparator = new DecimalFormatSymbols(
				defaultLocale);
		return decimalSeparator.getDecimalSeparator();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Has to run before any getPixel call, because getPixel dereferences this field.
		mApplication = this;
	}
}
