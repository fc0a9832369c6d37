/*
 * Lists the ride offers carried in a serializable MyMarkers extra. Each marker's ReleaseCar is
 * gathered into a list that backs a TogetherAdapter. The same list goes to the item click
 * listener, so a tapped position maps to its ReleaseCar.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.TogetherAdapter;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.MyMarkers;
import com.vellavel.datecar.entity.ReleaseCar;

import java.util.ArrayList;
import java.util.List;

public class TogetherActivity extends BaseActivity {

	MyMarkers markers;
	List<ReleaseCar> releaseCars = new ArrayList<ReleaseCar>();
	TogetherAdapter adapter;
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.together_list);
		markers = (MyMarkers) getIntent().getSerializableExtra("markers");
		showReleaseCars();
	}
	public void showReleaseCars() {
		listView = (ListView) findViewById(R.id.together_list);
		List<ReleaseCar> list = collectReleaseCars();
		adapter = new TogetherAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReleaseCarItemClickListener(this,
				list));
	}
	/**
	 * Appends to the releaseCars field and returns that field, so the result follows the marker
	 * list's order.
	 */
	public List<ReleaseCar> collectReleaseCars() {
		for (MyMarker maker : markers.getList()) {
			ReleaseCar releaseCar = new ReleaseCar();
			releaseCar = maker.getReleaseCar();
			releaseCars.add(releaseCar);
		}
		return releaseCars;
	}
	
	
}
