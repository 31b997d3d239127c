/*
 * Shows the points grid for one scoring table, discipline and sex, taken from the fragment
 * arguments "maennlich", "spFinaPos", "punkte" and "spStreckePos". onCreateView reads these
 * arguments and inflates the layout. onViewCreated, which runs after it, fills the title and
 * header from resources and attaches a GridAdapter. getArguments() is dereferenced directly, so
 * the arguments have to be set before the fragment is shown.
 */
package de.albedex.punkterechner.demo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.GridView;
import org.holoeverywhere.widget.TextView;

public class GridFragment extends Fragment {

	private String geschlecht;
	private int punkte;
	private int spFinaPos;
	private int spStreckenPos;
	private boolean maennlich;

	public static GridFragment newInstance() {
		return new GridFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View view;
		final Bundle arguments = getArguments();
		maennlich = arguments.getBoolean("maennlich");
		geschlecht = maennlich ? getResources().getString(R.string.tx_maennlich)
				: getResources().getString(R.string.tx_weiblich);
		spFinaPos = arguments.getInt("spFinaPos");
		punkte = arguments.getInt("punkte");
		spStreckenPos = arguments.getInt("spStreckePos");

		view = inflater.inflate(R.layout.grid_fragment, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);

		TextView ueberschrift = (TextView) view.findViewById(R.id.tv_pager);
		ueberschrift.setText(getResources().getString(R.string.tx_punkte) + " "
				+ getResources().getStringArray(R.array.fina_punkte)[spFinaPos]
				+ " " + geschlecht);

		final TextView header = (TextView) view
				.findViewById(R.id.grid_header_title);
		String[] streckenArray = getResources().getStringArray(R.array.strecken);
		// When the LCM table is selected, the strecken list passes through Utils.Lagen100Entfernen
		// before it is indexed, so spStreckenPos refers to the reduced list.
		if(Utils.isLCM(spFinaPos)){
			streckenArray = Utils.Lagen100Entfernen(streckenArray);
		}
		header.setText(streckenArray[spStreckenPos]);

		final GridView grid = (GridView) view.findViewById(R.id.grid_fragment);
		grid.setAdapter(new GridAdapter(this, spStreckenPos, spFinaPos,
				maennlich));
		// Subtracts one because cell 0 holds 1 point; for example, punkte 500 selects cell 499.
		grid.setSelection(punkte - 1);
	}

}
