/*
 * Feeds a list of City entries to an indexed list view and shows a letter header above the first
 * city of each sort letter. getSectionForPosition turns a city's first sort character into an int
 * code. getPositionForSection scans for the first city whose upper-cased first character has that
 * code, and getView shows the header only where the two agree. updateCities replaces the whole
 * list.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.City;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
	Context context;
	List<City> cities;
	
	public CityAdapter(Context context, List<City> cities) {
		this.context = context;		
		this.cities = cities;
	}
	
	/**
	 * Swaps in the new list object rather than copying it, then redraws.
	 */
	public void updateCities(List<City> persons) {		
		this.cities = persons;		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}	
	
	@Override
	public int getPositionForSection(int sectionIndex) {
		// This is a linear scan, so each call can take up to getCount() steps. The section index
		// is compared with a character code, so 'B' matches 66; -1 means no city starts with that
		// letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetters().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort character, not an index into getSections.
		return cities.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextImageHolder holder;
		City city =cities.get(position);
		if (view == null) {
			holder = new TextImageHolder();
			view = LayoutInflater.from(context).inflate(R.layout.brand_item, null);
			holder.text = (TextView) view.findViewById(R.id.title);
			holder.title = (TextView) view.findViewById(R.id.catalog);
			holder.icon = (ImageView) view.findViewById(R.id.brand);
			view.setTag(holder);
		}  else {
			holder = (TextImageHolder)view.getTag();
		}
		int section = getSectionForPosition(position);
		// Only the first row of a letter group shows the catalog header. With sort letters A, A,
		// B, rows 0 and 2 show a header and row 1 hides it.
		if (position == getPositionForSection(section)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(city.getSortLetters());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.text.setText(cities.get(position).getName());
		// The brand icon in the shared item layout is always hidden for cities.
		holder.icon.setVisibility(View.GONE);
		return view;
	}


}
