/*
 * Runs a swimming points calculator screen with two modes: by default the time typed on a digit
 * keypad is turned into points, and in the other mode typed points are turned back into a time.
 * Both conversions go through Utils, using the selected points table, the course spinner and the
 * gender radio group. The current time, points and mode live in static fields, so every listener
 * and helper reads and writes the same values. onCreate wires views, adapters and listeners, then
 * restores saved state or preferences. Small AsyncTasks refresh the course adapter, keypad state,
 * pager pages and grid selection afterwards on the UI thread.
 */
package de.albedex.punkterechner.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.viewpagerindicator.CirclePageIndicator;

import org.holoeverywhere.app.Activity;
import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.preference.PreferenceManager;
import org.holoeverywhere.preference.SharedPreferences;
import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.GridView;
import org.holoeverywhere.widget.Spinner;
import org.holoeverywhere.widget.TextView;

public class Main extends Activity {
	
	/**
	 * sf_rechenart toggles the calculation mode; its tag holds "left" or "right", and
	 * onSaveInstanceState saves that tag.
	 */
	private Button sf_0, sf_1, sf_2, sf_3, sf_4, sf_5, sf_6, sf_7, sf_8, sf_9, sf_reset, sf_rechenart;
	private Spinner sp_strecke, sp_welche_fina_punkte;
	private TextView tv_zeit_eingegeben, tv_ergebnis_fina_punkte;
	private RadioGroup rg_geschlecht;
	/**
	 * Set only by the gender radio listener and passed to every calculation and to the pager
	 * arguments.
	 */
	protected boolean geschlechtIstMaennlich;
	
	private Main mActivity;
	
	private MenuEinstellungen menuEinstellungen;
	private SpinnerAdapter spStreckenAdapter;
	/**
	 * True means points are typed and a time is computed; false means a time is typed and points
	 * are computed. It is static, so it is shared with the static digit helpers.
	 */
	private static boolean zeitausrechnen = false;
	private static final String PREFERENCES_NAME = "de.albedex.punkterechner.demo_preferences";
	protected int streckenPos = 0, finapos;
	/**
	 * Typed time as shown, built from fixed character positions in zeitEinstellen, so it must keep
	 * the "00:00" plus separator plus two digits layout.
	 */
	private static String zeit = "00:00" + DSVApplication.getDecimalSeparator() + "00";
	private static int punkte = 0;
	/**
	 * Preferred course name read on a fresh start; SelectStreckenSpinnerAdapter uses it once to
	 * pick the course, then clears it.
	 */
	private String neustartSpStrPos;
	
	/**
	 * Last page shown in the pager; it is kept across page rebuilds and saved with the instance
	 * state.
	 */
	private int pagerPos=0;
	
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and before the layout is inflated, so the
		// views pick it up.
		Utils.setTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mActivity = this;
		menuEinstellungen = new MenuEinstellungen(this){};
		
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.appicon));
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setSubtitle("DEMO");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// Views must be looked up before adapters and listeners are attached, because both
		// dereference the fields.
		viewsSetzen();
		spinnerFuellen();
		// listenersSetzen ends with reset(), so the restore below must come after it or the saved
		// values would be wiped.
		listenersSetzen();

		if(savedInstanceState != null){
			rechenartEinstellen(savedInstanceState.getString("sf_rechenart_tag"));
			zeit = savedInstanceState.getString("zeit");
			tv_zeit_eingegeben.setText(zeit);
			String sPunkte = savedInstanceState.getString("punkte");
			// ";-)" is what ergebnisAnzeigen shows above 2000 points and cannot be parsed, so it
			// is read back as 0.
			punkte = !sPunkte.equals(";-)") ? Integer.valueOf(sPunkte) : 0;
			tv_ergebnis_fina_punkte.setText(""+punkte);
			sp_strecke.setSelection(savedInstanceState.getInt("sp_StreckePos"));
			if(pagerShown())
				pagerPos = savedInstanceState.getInt("viewPagerPos");
		} else {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			// On a fresh start each setting falls back to the first entry of its string array when
			// no preference exists.
			neustartSpStrPos = sharedPrefs.getString("streckeList", getResources().getStringArray(R.array.strecken)[0]);
			int selectedFina = getIndex(sp_welche_fina_punkte, sharedPrefs.getString("finaList", getResources().getStringArray(R.array.fina_punkte)[0]));
			sp_welche_fina_punkte.setSelection(selectedFina);
			int id = R.id.rb_weiblich;
			String geschlecht = sharedPrefs.getString("geschlechtList", getResources().getString(R.string.tx_weiblich));
			if(geschlecht.equals(getResources().getString(R.string.tx_maennlich)))
				id=R.id.rb_maennlich;
			// Listeners are already attached, so checking a button here runs the gender listener,
			// which sets geschlechtIstMaennlich.
			rg_geschlecht.check(id);
			// Missing preference means "right", that is, time to points.
			String rechenart = sharedPrefs.getString("berechnungList", "right");
			rechenartEinstellen(rechenart);
		}
	}
	
	/**
	 * Returns the position of the last item equal to myString, or 0 if none matches, so an unknown
	 * preference selects the first entry.
	 */
	private int getIndex(Spinner spinner, String myString) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(myString))
				index = i;
		return index;
	}
	
	/**
	 * Any value other than "left" selects the time-to-points mode; the tag is stored so the toggle
	 * button and onSaveInstanceState can read the mode back.
	 */
	private void rechenartEinstellen(String rechenart){
		sf_rechenart.setTag(rechenart);
		if(rechenart.equals("left")){
			zeitausrechnen = true;
			sf_rechenart.setBackgroundResource(R.drawable.selectable_arrow_left);
		}else{
			zeitausrechnen = false;
			sf_rechenart.setBackgroundResource(R.drawable.selectable_arrow_right);
		}
	}

	/**
	 * The pager exists only in some layouts, so every pager access checks this first.
	 */
	private boolean pagerShown(){
		return findViewById(R.id.pager)!= null;
	}
	
	/**
	 * Builds the pager on page 0 with a black indicator fill, without the page listener or the
	 * saved page that CreatePagerContent sets up.
	 */
	public void createPagerContentALT() {
		if (pagerShown()) {
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createBundleArguments()));
			pager.setCurrentItem(0);

			CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			circleIndicator.setFillColor(getResources().getColor(android.R.color.black));
			circleIndicator.setViewPager(pager);
		}	
	}
	
	/**
	 * Packs gender, adjusted course position, table position and a points value clamped to 1..2000
	 * for the pager pages. Examples: shown text ";-)" gives 2000, "0" gives 1, "1500" stays 1500,
	 * "5000" gives 2000.
	 */
	private Bundle createBundleArguments(){
		int neueSpSteckenPos = Utils.removeOneFromStSpCountWhenLCM(sp_welche_fina_punkte.getSelectedItemPosition(), sp_strecke.getSelectedItemPosition());
		int punkteVomTextView = 0;
		int punkteNeu = 1;
		if (!tv_ergebnis_fina_punkte.getText().toString().equals(";-)") ) {
			punkteVomTextView = Integer.valueOf(tv_ergebnis_fina_punkte.getText().toString());
		}else{
			punkteNeu = 2000;
		}
		
		if (punkteVomTextView > 0 && punkteVomTextView <= 2000) {
			punkteNeu = punkteVomTextView;
		}
		if (punkteVomTextView > 2000) {
			punkteNeu = 2000;
		}
		Bundle arguments = new Bundle();
		arguments.putBoolean("maennlich", geschlechtIstMaennlich);
		arguments.putInt("spStreckePos", neueSpSteckenPos);
		arguments.putInt("spFinaPos", sp_welche_fina_punkte.getSelectedItemPosition());
		arguments.putInt("punkte", punkteNeu);
		
		return arguments;
	}
	
	/**
	 * Die ganzen Listeners werden hier gesetzt. Alle AsyncTasks werden hier gestartet.
	 */
	private void listenersSetzen(){
		sp_welche_fina_punkte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected (AdapterView<?> parent, 
	                final View view, int position, long id) {	
					// The course position passed to Utils is adjusted from the raw spinner
					// position by removeOneFromStSpCountWhenLCM, as in every other calculation
					// here.
					final int neueSpSteckenPos = Utils.removeOneFromStSpCountWhenLCM(position, sp_strecke.getSelectedItemPosition());
					// Recalculates only for an allowed course/table combination; the course
					// adapter is rebuilt either way, because the course list depends on the chosen
					// table.
					if(SpinnerRichtigGesetzt()){
						if (zeitausrechnen == false) {
							ergebnisAnzeigen(Utils.finaPunkteAusrechnen(zeit, neueSpSteckenPos, position, geschlechtIstMaennlich));
						} else {
							tv_zeit_eingegeben.setText(Utils.finaZeitAusrechnen(punkte, neueSpSteckenPos, position, geschlechtIstMaennlich));
						}
						new CreatePagerContent().execute();
					}
					new SelectStreckenSpinnerAdapter().execute();	
			}
			public void onNothingSelected (AdapterView<?> parent) {
			}
		});

		// Recalculates immediately in the current mode on every gender change and rebuilds the
		// pager.
		rg_geschlecht.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId ) {
				int neueSpSteckenPos = Utils.removeOneFromStSpCountWhenLCM(sp_welche_fina_punkte.getSelectedItemPosition(), sp_strecke.getSelectedItemPosition());
				View rb_mannlich = findViewById(R.id.rb_maennlich);

				if (checkedId == rb_mannlich.getId()) {
					geschlechtIstMaennlich = true;
				} else {
					geschlechtIstMaennlich = false;
				}
				if (zeitausrechnen == false) {
					ergebnisAnzeigen(Utils.finaPunkteAusrechnen(zeit, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
				} else {
					tv_zeit_eingegeben.setText(Utils.finaZeitAusrechnen(punkte, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
				}
				
				new CreatePagerContent().execute();
			}
		});
		
		sp_strecke.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected (AdapterView<?> parent, 
	                final View view, final int position, long id) {	
				final int neueSpSteckenPos = Utils.removeOneFromStSpCountWhenLCM(sp_welche_fina_punkte.getSelectedItemPosition(), position);
				// Updates keypad and pager visibility first, since the new course may be blocked
				// by SpinnerRichtigGesetzt.
				new ButtonsEinstellen().execute();
				
				if(SpinnerRichtigGesetzt()){
					if (zeitausrechnen == false) {
							ergebnisAnzeigen(Utils.finaPunkteAusrechnen(zeit, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
					} else {
							tv_zeit_eingegeben.setText(Utils.finaZeitAusrechnen(punkte, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
					}
					new CreatePagerContent().execute();
				}							
			}

				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
		
		// Flips the mode and its arrow and clears both values, because the old input belongs to
		// the other direction.
		sf_rechenart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				if(sf_rechenart.getTag().equals("right")){
					zeitausrechnen = true;
					sf_rechenart.setBackgroundResource(R.drawable.selectable_arrow_left);
					sf_rechenart.setTag("left");
				}else{
					zeitausrechnen = false;
					sf_rechenart.setBackgroundResource(R.drawable.selectable_arrow_right);
					sf_rechenart.setTag("right");
				}
				reset();
			}
		});
			
		// All ten digit buttons share handleClick, which reads the digit from the button's text.
		sf_0.setOnClickListener(new handleClick());
		sf_1.setOnClickListener(new handleClick());
		sf_2.setOnClickListener(new handleClick());
		sf_3.setOnClickListener(new handleClick());
		sf_4.setOnClickListener(new handleClick());
		sf_5.setOnClickListener(new handleClick());
		sf_6.setOnClickListener(new handleClick());
		sf_7.setOnClickListener(new handleClick());
		sf_8.setOnClickListener(new handleClick());
		sf_9.setOnClickListener(new handleClick());

		sf_reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reset();
			}
		});
		// Starts in points mode with cleared values; onCreate then sets the real mode via
		// rechenartEinstellen.
		zeitausrechnen = false;
		reset();
	}
	// Die view's werden initialisiert
	private void viewsSetzen(){
		sp_welche_fina_punkte = (Spinner) findViewById(R.id.sp_welche_dsv_punkte);
		sp_strecke = (Spinner) findViewById(R.id.sp_strecke);
		rg_geschlecht = (RadioGroup) findViewById(R.id.radioSex);
		tv_ergebnis_fina_punkte = (TextView) findViewById(R.id.tv_ergebnis_dsv_punkte);
		tv_zeit_eingegeben = (TextView) findViewById(R.id.tv_zeit_eingegeben);
		
		sf_rechenart = (Button) findViewById(R.id.sf_rechenart);
		sf_0 = (Button) findViewById(R.id.sf_0);
		sf_1 = (Button) findViewById(R.id.sf_1);
		sf_2 = (Button) findViewById(R.id.sf_2);
		sf_3 = (Button) findViewById(R.id.sf_3);
		sf_4 = (Button) findViewById(R.id.sf_4);
		sf_5 = (Button) findViewById(R.id.sf_5);
		sf_6 = (Button) findViewById(R.id.sf_6);
		sf_7 = (Button) findViewById(R.id.sf_7);
		sf_8 = (Button) findViewById(R.id.sf_8);
		sf_9 = (Button) findViewById(R.id.sf_9);
		sf_reset = (Button) findViewById(R.id.sf_reset);
	}
	// Die View's werden mit Inhalten gefüllt
	private void spinnerFuellen() {
		// Starts with the course adapter for table position 0; SelectStreckenSpinnerAdapter
		// replaces it when a table is selected.
		spStreckenAdapter = new SpinnerAdapter(mActivity, 0);
		sp_strecke.setAdapter(spStreckenAdapter);
		sp_welche_fina_punkte.setAdapter(Utils.ArraySpinner(R.array.fina_punkte, this));
	}
	
	/**
	 * False when the table is LCM according to Utils.isLCM and the course is at position 15, or
	 * when isDemo has 1 for the course position; true otherwise. The empty if branches only leave
	 * result false.
	 */
	private boolean SpinnerRichtigGesetzt(){
		boolean result = false;
		if((Utils.isLCM(sp_welche_fina_punkte.getSelectedItemPosition())
				&& sp_strecke.getSelectedItemPosition() == 15));
		else if(DSVApplication.isDemo[sp_strecke.getSelectedItemPosition()] == 1);
		else
			result=true;
		return result;
	}
	
	/**
	 * Der Alertdialog wird erzeugt
	 * Er wird angezeigt, bis er mit gesetzter Checkbox akzeptiert wurde!
	 */
	private AlertDialog.Builder builder = null;
	/**
	 * The "themenwechsel" extra skips the dialog once and is removed, so the next onResume checks
	 * again. Otherwise the dialog appears while "ha_gelesen" is false, at most once per activity
	 * instance because builder stays set.
	 */
	private void haftungsausschluss() {
		if ((getIntent().getExtras() != null)
				&& "ja".equals(getIntent().getExtras().get("themenwechsel")))
			getIntent().removeExtra("themenwechsel");
		else {
			final SharedPreferences sPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
			Boolean ha_gelesen = sPreferences.getBoolean("ha_gelesen",false);
			if (!ha_gelesen && builder == null) {
				builder = new AlertDialog.Builder(this);
				final View v = getLayoutInflater().inflate(R.layout.haftungsausschluss, null);
				final CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkBox);
				builder.setView(v);
				builder.setIcon(getResources().getDrawable(R.drawable.appicon));
				builder.setTitle(getResources().getString(R.string.tx_haftungsausschluss));

				builder.setPositiveButton(mActivity.getResources().getString(R.string.sf_akzeptieren),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Accepting without the box checked just closes the dialog; the
								// flag stays false, so it reappears in a later instance.
								if(checkbox.isChecked()){
									SharedPreferences.Editor editor = sPreferences.edit();
									editor.putBoolean("ha_gelesen", true);
									editor.commit();
								}
							}
						});

				builder.setNegativeButton(mActivity.getResources().getString(R.string.sf_ablehnen),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Declining closes the activity; setCancelable(false) below means
								// back cannot skip the choice.
								mActivity.finish();
							}
						});
				builder.setCancelable(false);
				builder.show();
			}
		}
	}
	/**
	 * Bei Updates wird ein Changelog angezeigt !
	 */
	private void changelog() {
		// If the package lookup fails, the version stays 0, so the dialog is not shown and nothing
		// is stored.
		int currentVersionNumber = 0;
		int savedVersionNumber;
		final SharedPreferences sharedPref = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		savedVersionNumber = sharedPref.getInt("version_number", 0);
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),0);
			currentVersionNumber = pi.versionCode;
		}catch (Exception e) {}
		// Shows the dialog only when the installed versionCode is higher than the stored one, then
		// stores it, so it appears once per upgrade; a first install counts as higher than the
		// default 0.
		if (currentVersionNumber > savedVersionNumber) {
			showWhatsNewDialog();

			final SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("version_number", currentVersionNumber);
			editor.commit();
		}
	}
	private void showWhatsNewDialog(){
		new ChangeLogDialog(this).show();
	}
	 
	/**
	 * Zeigt bei Bedarf den Haftungsausschluss und den Changelog an
	 */
	protected void onResume(){
		super.onResume();
		// Dialog callbacks use mActivity, so it is set again here before the dialogs may be built.
		mActivity = this;
		haftungsausschluss();
		changelog();		
	}
	/**
	 * Clears the shared static time and points and the two displays.
	 */
	private void reset() {
		punkte = 0;
		zeit = "00:00" + DSVApplication.getDecimalSeparator() + "00";
		tv_zeit_eingegeben.setText(zeit);
		tv_ergebnis_fina_punkte.setText(""+punkte);
	}

	/**
	 * Wird von onClick des Buttons gerufen <br>
	 * mneu ist der Wert des Buttons der gedrückt wurde <br>
	 * Die Ziffern werden von rechts eingeschoben <br>
	 * Bsp: zeit 00:00.00 mneu = 2 zeit 00:00.02 mneu=1 zeit 00:00.21 ...
	 * 
	 * @return die neue Zeit als String
	 */
	public static String zeitEinstellen(String mneu) {
		// Drops the leading digit and shifts the rest left, skipping ':' and the separator at
		// indices 2 and 5. Example: zeit "00:12.34" with mneu "5" gives "01:23.45". It assumes a
		// one-character separator and an eight-character zeit.
		return "" + zeit.charAt(1) + zeit.charAt(3) + ":" + zeit.charAt(4)+ zeit.charAt(6) + DSVApplication.getDecimalSeparator() + zeit.charAt(7) + mneu;
	}
	/**
	 * @param mNeu der Wert des gedrückten Buttons
	 * @return Den Punktewert als Int
	 */
	public static int punkteEinstellen(int mNeu) {
		StringBuilder stb = new StringBuilder();
		// Entry is capped at four digits: a fifth press starts over. Examples: punkte 12 with mNeu
		// 3 gives 123; punkte 1234 with mNeu 5 gives 5; punkte 0 with mNeu 0 gives 0.
		if (String.valueOf(punkte).length() >= 4)
			punkte = 0;
		if (punkte != 0)
			stb.append(punkte);
		stb.append(mNeu);
		return Integer.valueOf(stb.toString());
	}
	
	/**
	 * Zeigt die Punkte an, über 2000 Punkten wird ";-)" angezeigt
	 * @param ergebnis als double
	 */
	private void ergebnisAnzeigen(double ergebnis) {
		// The fraction is cut off; punkte keeps values above 2000 even though only ";-)" is shown.
		punkte = (int) ergebnis;
		if (punkte > 2000) 
			tv_ergebnis_fina_punkte.setText(";-)");
		else
			tv_ergebnis_fina_punkte.setText(""+punkte);
	}
	
	public boolean onPrepareOptionsMenu (Menu menu) {
		
		// The menu is rebuilt on each prepare, so the items follow the current spinners;
		// ButtonsEinstellen triggers this through invalidateOptionsMenu.
		menu.clear();
		
		// Item 0 opens the pages in a separate activity, so it is offered only when this layout
		// has no pager.
		if(!pagerShown() && SpinnerRichtigGesetzt())
			menu.add(0, 0, 0, "INFO").setIcon(getResources().getDrawable(R.drawable.ic_action_fragments)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM); 
		
		// Item 1 appears only for courses with 1 in isDemo.
		if (DSVApplication.isDemo[sp_strecke.getSelectedItemPosition()] == 1)
			menu.add(1, 1, 1, "GET FULL ON Google play").setIcon(getResources().getDrawable(R.drawable.getit)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | 
					MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return menuEinstellungen.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return menuEinstellungen.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case 0:
			Intent fragmentActivity = new Intent(mActivity, ViewPagerActivity.class); 
			fragmentActivity.putExtra("arguments", createBundleArguments());
			startActivity(fragmentActivity); 
			break;

		case 1:
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.marketlink_full))));
			break;
		}
		// Every item, including 0 and 1, is also passed on to menuEinstellungen, whose result is
		// returned.
		return menuEinstellungen.onOptionsItemSelected(item);	
	}
	
	/**
	 * Keys must match those read in onCreate; the points text may be ";-)", which onCreate
	 * handles.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("sf_rechenart_tag", sf_rechenart.getTag().toString());
		outState.putString("zeit", tv_zeit_eingegeben.getText().toString());
		outState.putString("punkte", tv_ergebnis_fina_punkte.getText().toString());	
		outState.putInt("sp_StreckePos", sp_strecke.getSelectedItemPosition());
		if(pagerShown())
			outState.putInt("viewPagerPos", pagerPos);
	}
	
	private class handleClick implements View.OnClickListener {
		public void onClick(View view) {
			
			int neueSpSteckenPos = Utils.removeOneFromStSpCountWhenLCM(sp_welche_fina_punkte.getSelectedItemPosition(), sp_strecke.getSelectedItemPosition());
			
			final Button btn0_9 = (Button) view;

			// Time mode: shift the digit into the time, then recompute points; the grid is moved
			// only when the result shown is not "0".
			if (zeitausrechnen == false) {
				zeit = zeitEinstellen(btn0_9.getText().toString());
				tv_zeit_eingegeben.setText(zeit);
				ergebnisAnzeigen(Utils.finaPunkteAusrechnen(zeit, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
				if(!tv_ergebnis_fina_punkte.getText().toString().equals("0")){
					new GridSetSelection().execute();
				}
			} else {
				// Points mode: append the digit, show it raw, then compute the matching time.
				punkte = punkteEinstellen(Integer.valueOf(btn0_9.getText().toString()));
				tv_ergebnis_fina_punkte.setText(""+punkte);
				tv_zeit_eingegeben.setText(Utils.finaZeitAusrechnen(punkte, neueSpSteckenPos, sp_welche_fina_punkte.getSelectedItemPosition(), geschlechtIstMaennlich));
					new GridSetSelection().execute();
			}
			
		}
	}
	
	/**
	 * Replaces the course adapter with one built for the selected table, then restores a course
	 * selection and refreshes the keypad.
	 */
	class SelectStreckenSpinnerAdapter extends AsyncTask<Void, Void, Void>{
		
		int streckenPosVomSpinner;
		
		// IN BG THREAD
		protected Void doInBackground(Void... params) {
			
			spStreckenAdapter = new SpinnerAdapter(mActivity, sp_welche_fina_punkte.getSelectedItemPosition());
			return null;
		}
		
		// IN UI THREAD
		protected void onPostExecute(Void result){
			// On a fresh start, use the preferred course name, with -1 from getPosition mapped to
			// 0; otherwise keep the current position. Clearing neustartSpStrPos afterwards makes
			// this a one-time use.
			streckenPosVomSpinner = (neustartSpStrPos != null) ? Math.max(spStreckenAdapter.getPosition(neustartSpStrPos), 0) : sp_strecke.getSelectedItemPosition();
			neustartSpStrPos = null;
			sp_strecke.setAdapter(spStreckenAdapter);
			sp_strecke.setSelection(streckenPosVomSpinner);
			new ButtonsEinstellen().execute();
		}
		
	}
	
	/**
	 * Rebuilds the pager pages from createBundleArguments on the UI thread and returns to the last
	 * viewed page.
	 */
	class CreatePagerContent extends AsyncTask<Void, Void, Void>{

		
		/**
		 * Points at the time this task is created; on a page change the grid is re-selected only
		 * if the points have changed since then.
		 */
		int altePunkte = punkte;
		// IN BG THREAD
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		// IN UI THREAD
		protected void onPostExecute(Void result){
			if (pagerShown() && SpinnerRichtigGesetzt()) {
				ViewPager pager = (ViewPager) findViewById(R.id.pager);
				pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createBundleArguments()));
				pager.setCurrentItem(pagerPos);

				
				final CirclePageIndicator  circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
				circleIndicator.setViewPager(pager);
				circleIndicator.setCurrentItem(pagerPos);
				pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  

					@Override
					public void onPageSelected(int page) {
						// Remembers the page so a rebuild or a saved state can return to it.
						pagerPos = page;
						circleIndicator.setCurrentItem(page);
						if(altePunkte != punkte){
							new GridSetSelection().execute();
							altePunkte = punkte;
						}
					}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
					@Override
					public void onPageScrollStateChanged(int state) {}
				});
				
			}
		}
		
		
		
	}
	class ButtonsEinstellen extends AsyncTask <Void, Void, Void>{

		int streckenPosVomSpinner;
		
		// IN BG THREAD
		protected Void doInBackground(Void... params){
			return null;
		}
		
		// IN UI THREAD
		protected void onPostExecute(Void result){
			
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			CirclePageIndicator  circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			
			// For a blocked combination, values are cleared and the keypad disabled so nothing can
			// be computed; the pager and indicator are hidden too.
			if (!SpinnerRichtigGesetzt()){
				reset();
				sf_0.setEnabled(false);
				sf_1.setEnabled(false);
				sf_2.setEnabled(false);
				sf_3.setEnabled(false);
				sf_4.setEnabled(false);
				sf_5.setEnabled(false);
				sf_6.setEnabled(false);
				sf_7.setEnabled(false);
				sf_8.setEnabled(false);
				sf_9.setEnabled(false);
				sf_reset.setEnabled(false);
				if (pagerShown()) {
					pager.setVisibility(View.INVISIBLE);
					circleIndicator.setVisibility(View.INVISIBLE);
				}
			}else{
				sf_0.setEnabled(true);
				sf_1.setEnabled(true);
				sf_2.setEnabled(true);
				sf_3.setEnabled(true);
				sf_4.setEnabled(true);
				sf_5.setEnabled(true);
				sf_6.setEnabled(true);
				sf_7.setEnabled(true);
				sf_8.setEnabled(true);
				sf_9.setEnabled(true);
				sf_reset.setEnabled(true);
				if(pagerShown()){
					pager.setVisibility(View.VISIBLE);
					circleIndicator.setVisibility(View.VISIBLE);
				}
			}
			
			// Rebuilds the menu, because the INFO and full version items depend on the same
			// spinner state.
			invalidateOptionsMenu();
		}
	}
	
	/**
	 * Scrolls the pager's grid to the row for the current points: row punkte-1, so 1 point selects
	 * row 0; 0 points gives -1.
	 */
	class GridSetSelection extends AsyncTask <Void, Void, Void>{

		
		// IN BG THREAD
		protected Void doInBackground(Void... params){
			return null;
		}
		
		// IN UI THREAD
		protected void onPostExecute(Void result){
			if(pagerShown()){
				ViewPager pager = (ViewPager) findViewById(R.id.pager);
				GridView grid = (GridView) pager.findViewById(R.id.grid_fragment);
				if(punkte == 0)
					grid.setSelection(-1);
				else
					grid.setSelection(punkte-1);
			}		
		}
	}

}
