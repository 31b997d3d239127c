/*
 * Shows the record list for one scoring table and sex, scrolled to the chosen discipline.
 * onCreateView reads the arguments "maennlich", "spFinaPos" and "spStreckePos" and inflates the
 * layout. onViewCreated then builds the title, picks the men's or women's record arrays from
 * DSVApplication and hands them to a ListAdapter. It then scrolls to spStreckePos, using the LCM
 * or SCM header table to choose the top offset.
 */
package de.albedex.punkterechner.demo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.TextView;

public class ListFragment extends Fragment {

	private String geschlecht;
	private int spFinaPos;
	private int spStreckePos;
	private boolean geschlechtIstMaennlich;
	private StickyListHeadersListView liste;
	int[] adFlagge = null;
	String adStrecke[];
	String[] adName = null;
	String[] adZeit = null;
	String[] adDatum = null;
	String[] adMeet = null;
	String[] adOrt = null;
	String[] adRelayName = null;
	String[] adRelayZeit = null;

	public static ListFragment newInstance() {
		return new ListFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View view;
		final Bundle arguments = getArguments();
		geschlechtIstMaennlich = arguments.getBoolean("maennlich");
		geschlecht = geschlechtIstMaennlich ? getResources().getString(
				R.string.tx_maennlich) : getResources().getString(
				R.string.tx_weiblich);
		spFinaPos = arguments.getInt("spFinaPos");
		spStreckePos = arguments.getInt("spStreckePos");

		view = inflater.inflate(R.layout.list_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);

		TextView ueberschrift = (TextView) view.findViewById(R.id.tv_pager);
		ueberschrift.setText(getResources().getString(R.string.rekorde) + " "
				+ getResources().getStringArray(R.array.fina_punkte)[spFinaPos]
				+ " " + geschlecht);

		String[] strecke = getResources().getStringArray(R.array.strecken);
		// This is the same reduction that GridFragment applies, so spStreckePos indexes the same
		// list in both fragments.
		if(Utils.isLCM(spFinaPos)){
			strecke = Utils.Lagen100Entfernen(strecke);
		}
		liste = (StickyListHeadersListView) view.findViewById(R.id.lv_zeiten1000);

		adStrecke = strecke;

		// Positions 0 and 1 both select the same record sets, chosen by sex. spFinaPos is expected
		// to be 0 or 1, because any other value leaves the adapter arrays null.
		switch (spFinaPos) {
		case 0:
			if (geschlechtIstMaennlich) {
				adZeit = DSVApplication.rekordeLB09m;
				adFlagge = DSVApplication.flaggeLB09m;
				adName = DSVApplication.namenLB09m;
				adDatum = DSVApplication.datumLB09m;
				adMeet = DSVApplication.vereinLB09m;
				adOrt = DSVApplication.ortLB09m;
			} else {
				adZeit = DSVApplication.rekordeLB09w;
				adFlagge = DSVApplication.flaggeLB09w;
				adName = DSVApplication.namenLB09w;
				adDatum = DSVApplication.datumLB09w;
				adMeet = DSVApplication.vereinLB09w;
				adOrt = DSVApplication.ortLB09w;
			}
			break;
		case 1:
			if (geschlechtIstMaennlich) {
				adZeit = DSVApplication.rekordeLB09m;
				adFlagge = DSVApplication.flaggeLB09m;
				adName = DSVApplication.namenLB09m;
				adDatum = DSVApplication.datumLB09m;
				adMeet = DSVApplication.vereinLB09m;
				adOrt = DSVApplication.ortLB09m;
			} else {
				adZeit = DSVApplication.rekordeLB09w;
				adFlagge = DSVApplication.flaggeLB09w;
				adName = DSVApplication.namenLB09w;
				adDatum = DSVApplication.datumLB09w;
				adMeet = DSVApplication.vereinLB09w;
				adOrt = DSVApplication.ortLB09w;
			}
			break;

		}

		// adRelayName and adRelayZeit are still null at this point.
		liste.setAdapter(new ListAdapter(getActivity(), adStrecke, adZeit,
				adFlagge, adName, adDatum, adMeet, adOrt, adRelayName,
				adRelayZeit, spFinaPos));

		// Chosen by the same isLCM test that shortened strecke, so the header table and the list
		// positions agree.
		final int[] headerArray = Utils.isLCM(spFinaPos) ? DSVApplication.LCMheader
				: DSVApplication.SCMheader;
		// For example, spStreckePos 6 has a 1 in both tables, which gives offset 0. Position 1 has
		// a 0, which gives getPixel(22): 33 px at density 1.5, since 22 × 1.5 + 0.5 = 33.5 and the
		// cast truncates to 33.
		final int offset = (headerArray[spStreckePos] == 1) ? 0
				: DSVApplication.getPixel(22);

		liste.setSelectionFromTop(spStreckePos, offset);

	}

}
