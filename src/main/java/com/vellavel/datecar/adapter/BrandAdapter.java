/*
 * Shows an alphabetically grouped brand list and lets a fast-scroll index jump to a letter through
 * SectionIndexer. Sections are character codes: a row's section is the first character of its sort
 * letters, and only the first row of each section gets a visible letter header. Each row also
 * shows the brand name and an icon resolved by resource name from the brand id.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Brand;

import java.util.List;

public class BrandAdapter  extends BaseAdapter  implements SectionIndexer{

	Context context;
	List<Brand> brands;

	private ImageLoader imageLoader;
	
	public BrandAdapter(Context context, List<Brand> brands) {
		this.context = context;
		this.brands = brands;
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Replaces the whole list and redraws; later index lookups scan the new list.
	 */
	public void setBrands(List<Brand> brands) {
		this.brands = brands;
		notifyDataSetChanged();
	}
	public int getCount() {
		return brands.size();
	}

	public Object getItem(int position) {
		return brands.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Linear scan for the first row whose uppercased sort letters start with the given character
	 * code, or -1 when none does; for example, section 66 ('B') finds the first brand sorted under
	 * B.
	 */
	public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = brands.get(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
		return -1;
	}

	/**
	 * Precondition: every brand has non-empty sort letters, since charAt(0) throws otherwise.
	 */
	public int getSectionForPosition(int position) {
		return brands.get(position).getSortLetters().charAt(0);
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Brand brand = brands.get(position);
		ListItemViewHolder holder;
		if (convertView == null) {
			holder = new ListItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_item, null);
			holder.secondText = (TextView) convertView.findViewById(R.id.title);
			holder.firstText = (TextView) convertView.findViewById(R.id.catalog);
			holder.container = convertView.findViewById(R.id.same_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.brand);

			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder)convertView.getTag();
		}
		
		// The container ends up visible exactly when the next row shares this row's section, in
		// both branches below. With sort letters A, A, B: row 0 shows header A with the container,
		// row 1 shows neither, and row 2 shows header B without the container because it is last.
		boolean isSameSection= false;
		if(position + 1 < brands.size()){
			int nextSection = getSectionForPosition(position+1);
			int currentSection = getSectionForPosition(position);
			if(nextSection == currentSection){
				isSameSection = true;
			}
		}

		int section = getSectionForPosition(position);
		
		if(position == getPositionForSection(section)){
			holder.firstText.setVisibility(View.VISIBLE);
			holder.firstText.setText(brand.getSortLetters());
			if(isSameSection){
				holder.container.setVisibility(View.VISIBLE);
			}else{
				holder.container.setVisibility(View.GONE);
			}
		}else{
			holder.firstText.setVisibility(View.GONE);
			if(isSameSection){
				holder.container.setVisibility(View.VISIBLE);
			}else{
				holder.container.setVisibility(View.GONE);
			}
		}
		holder.secondText.setText(brand.getName());
		
		// getIdentifier returns 0 when no drawable named brand_<id> exists in the app package.
		int resId = context.getResources().getIdentifier("brand_"+brand.getId(), "drawable", "com.vellavel.datecar");
		holder.icon.setImageResource(resId);
		return convertView;
	}
	
}
