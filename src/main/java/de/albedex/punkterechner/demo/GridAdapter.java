/*
 * Backs a grid of 2000 cells, where cell n shows the points n+1 and the time that
 * Utils.finaZeitAusrechnen computes for those points. The computation uses the stored discipline
 * position, scoring-table position and sex. Each getView call starts a RechenTask so that the
 * computation runs off the UI thread. The cell's NoteHolder records which position it currently
 * serves, and the task writes its result only while that still matches, so a recycled cell never
 * shows a late result meant for another position.
 */
package de.albedex.punkterechner.demo;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.TextView;

public class GridAdapter extends BaseAdapter {

	Fragment mFragment;
	private int mSpStreckenPos;
	private int mSpFinaPos;
	private boolean mMaennlich;

	public GridAdapter(Fragment fragment, int spStreckenPos, int spFinaPos,
			boolean maennlich) {
		this.mFragment = fragment;
		this.mSpStreckenPos = spStreckenPos;
		this.mSpFinaPos = spFinaPos;
		this.mMaennlich = maennlich;
	}

	@Override
	public int getCount() {
		// A fixed count: positions 0 to 1999 map to points 1 to 2000.
		return 2000;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View view, ViewGroup parent) {
		final NoteHolder holder;

		if (view == null) {
			view = mFragment.getLayoutInflater().inflate(R.layout.grid_item,
					null);
			holder = new NoteHolder();
			holder.punkteView = (TextView) view.findViewById(R.id.gi_punkte);
			holder.zeitenView = (TextView) view.findViewById(R.id.gi_zeit);
			view.setTag(holder);
		} else {
			holder = (NoteHolder) view.getTag();
		}

		// Set before the task starts, so the check in onPostExecute compares against the newest
		// binding. Old text stays visible in the cell until the new result arrives.
		holder.position = position;
		new RechenTask(position, holder, mSpStreckenPos, mSpFinaPos,
				mMaennlich).execute();

		return view;
	}

	private static class RechenTask extends AsyncTask<Void, Void, String> {

		private int mPosition;
		private NoteHolder mHolder;
		private int selStreckePos;
		private int spFinaPos;
		private boolean geschlechtIstMaennlich;

		public RechenTask(int position, NoteHolder holder, int mSpStreckenPos,
				int mSpFinaPos, boolean mMaennlich) {
			mPosition = position;
			mHolder = holder;
			selStreckePos = mSpStreckenPos;
			spFinaPos = mSpFinaPos;
			geschlechtIstMaennlich = mMaennlich;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Adds one because points start at 1, so position 0 computes the time for 1 point.
			return Utils.finaZeitAusrechnen(mPosition + 1, selStreckePos,
					spFinaPos, geschlechtIstMaennlich);
		};

		@Override
		protected void onPostExecute(String result) {
			// nur setzen, wenn der Holder nicht inzwischen wiederverwendet wurde
			if (this.mHolder.position == mPosition) {
				int punkte = mPosition + 1;
				this.mHolder.punkteView.setText("" + punkte);
				this.mHolder.zeitenView.setText(result);
			}
		};
	}

	private static class NoteHolder {
		int position;
		TextView punkteView;
		TextView zeitenView;
	}
}
