/*
 * Renders each LehraEntry as a row with a name text and a star text, and highlights one chosen
 * row. setSelectedPosition stores the index and redraws the list; the starting value of -1 matches
 * no row. getView splits the entry's toString on '|' to fill the two texts.
 */
package com.britevik.LBComposerLite;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LehraRowAdapter extends ArrayAdapter {

	private int selectedPosition = -1;
	/**
	 * Static, so every adapter instance uses the typeface from the last constructor call.
	 */
	private static Typeface typeface;

	public LehraRowAdapter(Context context, int textViewResourceId, List objects, Typeface typeFace) {
		super(context, textViewResourceId, objects);
		this.typeface = typeFace;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(getContext());
			v = vi.inflate(R.layout.celllehra, null);
			TextView lehraStarView = (TextView) v.findViewById(R.id.lehrabmark);
           // The typeface is set only on a newly inflated row; recycled rows already carry it.
           lehraStarView.setTypeface(typeface);
		}
		TextView lehraNameView = (TextView) v.findViewById(R.id.lehrarowtext);
		LinearLayout lehraRow = (LinearLayout) v.findViewById(R.id.lehrarow);
		
		if (selectedPosition == position) {
			lehraRow.setBackgroundResource(R.drawable.grid_selector);
		} else {
			lehraRow.setBackgroundResource(R.drawable.custom_row);
		}

		// The entry text holds the name and the star mark separated by '|'
		String[] textArray = ((LehraEntry) getItem(position)).toString().split("\\|");
		lehraNameView.setText(textArray[0]);
		TextView lehraStarView = (TextView) v.findViewById(R.id.lehrabmark);
		// For an unstarred entry, "Raag ( ♩= 90 )|" splits to one part because trailing empties
		// are dropped. The star text is then blanked, clearing any mark left on a recycled row.
		String starString = (textArray.length == 2) ? textArray[1] : "";
		lehraStarView.setText(starString);

		return v;

	}

}
