// Stand-in for the emojicon library's grid: a grid of emoji characters; a click calls the hosting activity's
// OnEmojiconClickedListener.
package com.zentenix.emojicon.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A host without OnEmojiconClickedListener is silently skipped here, whereas the emojicon library
 * throws IllegalArgumentException when the fragment is attached to such a host.
 */
public class EmojiconGridFragment extends Fragment {
	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return grid(getActivity());
	}

	// 表情区：Unicode 表情符号 U+1F600 至 U+1F64F
	static GridView grid(final Activity activity) {
		final List<String> emojis = new ArrayList<String>();
		for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
			emojis.add(new String(Character.toChars(codePoint)));
		}
		GridView grid = new GridView(activity);
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, emojis));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (activity instanceof OnEmojiconClickedListener) {
					((OnEmojiconClickedListener) activity).onEmojiconClicked(new Emojicon(emojis.get(position)));
				}
			}
		});
		return grid;
	}
}
