/*
 * Feeds a StickyListHeadersListView with one row per entry of the discipline array. Each row takes
 * its time, flag, name, date, club and place from the parallel arrays at the same index. Each
 * discipline string is split at its first space. The part before the space is the row's distance.
 * The part from the space onward is the header text and, through its hashCode, the header id, so
 * consecutive rows with the same suffix share one header. Row and header views are recycled
 * through holders stored as view tags.
 */
package de.albedex.punkterechner.demo;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	private LayoutInflater inflater;
	private String[] strecke;
	private String[] zeit;
	private int[] flagge;
	private String[] name;
	private String[] datum;
	private String[] meet;
	private String[] ort;
	private String[] relayName;
	private String[] relayZeit;
	private int finaPos;

	public ListAdapter(FragmentActivity fragmentActivity, String[] adStrecke,
			String[] adzeit, int[] adFlagge, String[] adName, String[] adDatum,
			String[] adMeet, String[] adOrt, String[] adRelayName,
			String[] adRelayZeit, int spFinaPos) {

		inflater = LayoutInflater.from(fragmentActivity);
		this.strecke = adStrecke;
		this.zeit = adzeit;
		this.flagge = adFlagge;
		this.name = adName;
		this.datum = adDatum;
		this.meet = adMeet;
		this.ort = adOrt;
		this.relayName = adRelayName;
		this.relayZeit = adRelayZeit;
		this.finaPos = spFinaPos;
	}

	class ViewHolder {
		TextView laenge;
		TextView zeit;
		ImageView flagge;
		TextView name;
		TextView datum;
		TextView meet;
		TextView ort;
		TextView relay_name1;
		TextView relay_name2;
		TextView relay_name3;
		TextView relay_name4;
		TextView relay_zeit1;
		TextView relay_zeit2;
		TextView relay_zeit3;
		TextView relay_zeit4;
		TextView keineDaten;
	}

	class HeaderViewHolder {
		TextView text;
	}

	@Override
	public int getCount() {
		// The count comes from strecke alone, so every array read in getView needs at least this
		// many entries; otherwise an ArrayIndexOutOfBoundsException is thrown.
		return strecke.length;
	}

	@Override
	public Object getItem(int position) {
		return strecke[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, parent, false);
			holder.laenge = (TextView) convertView.findViewById(R.id.laenge);
			holder.zeit = (TextView) convertView.findViewById(R.id.zeit);
			holder.flagge = (ImageView) convertView.findViewById(R.id.flagge);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.datum = (TextView) convertView.findViewById(R.id.datum);
			holder.meet = (TextView) convertView.findViewById(R.id.meet);
			holder.ort = (TextView) convertView.findViewById(R.id.ort);
			holder.keineDaten = (TextView) convertView
					.findViewById(R.id.keine_Daten);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String mStrecke = strecke[position];
		String mZeit = zeit[position];

		// Zeit "mmsshh" -> "mm:ss,hh", fuehrende Nullen werden entfernt
		StringBuilder sbZeit = new StringBuilder();

		char seperator = DSVApplication.getDecimalSeparator();
		// Assumes each time string has at least four characters. For example, "000512" becomes
		// "00:05,12" when the separator is a comma.
		sbZeit.append(mZeit.substring(0, 2)).append(":")
				.append(mZeit.substring(2, 4)).append(seperator)
				.append(mZeit.substring(4));

		// Takes the text before the first space. A string without a space gives indexOf -1, and
		// substring(0, -1) throws.
		holder.laenge.setText(mStrecke.substring(0, mStrecke.indexOf(" ")));
		// The alternatives are tried left to right at the start of the string, so the first one
		// that matches is removed. "00:05,12" loses "00:0" and becomes "5,12", while "01:23,45"
		// matches only "^0" and becomes "1:23,45".
		holder.zeit.setText(sbZeit.toString().replaceAll(
				"^00:00:0|^00:00:|^00:0|^00:|^0", ""));
		holder.flagge.setBackgroundResource(flagge[position]);
		holder.name.setText(name[position]);
		holder.datum.setText(datum[position]);
		holder.meet.setText(meet[position]);
		holder.ort.setText(ort[position]);

		// An empty name marks a row without a record. INVISIBLE keeps the flag's space in the
		// layout. Both branches set both views, because a recycled row keeps the visibility left
		// by its previous row.
		if (name[position].equals("")) {
			holder.flagge.setVisibility(View.INVISIBLE);
			holder.keineDaten.setVisibility(View.VISIBLE);
		} else {
			holder.keineDaten.setVisibility(View.INVISIBLE);
			holder.flagge.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.list_header, parent, false);
			holder.text = (TextView) convertView
					.findViewById(R.id.list_header_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The substring starts at the space itself, so the header text keeps a leading space.
		String header = strecke[position].substring(strecke[position]
				.indexOf(" "));
		holder.text.setText(header);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Hashes the same suffix that getHeaderView displays, so rows that share header text also
		// share a header id.
		return strecke[position].substring(strecke[position].indexOf(" "))
				.hashCode();
	}
}
