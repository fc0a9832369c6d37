// Stand-in for the emojicon library's panel: the emoji grid with a backspace button that calls the hosting
// activity's OnEmojiconBackspaceClickedListener; input/backspace edit an EditText.
package com.zentenix.emojicon.view;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class EmojiconsFragment extends Fragment {
	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		ImageButton backspace = new ImageButton(getActivity());
		backspace.setImageResource(android.R.drawable.ic_input_delete);
		backspace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
					((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
				}
			}
		});
		panel.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		panel.addView(EmojiconGridFragment.grid(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return panel;
	}

	/** 在光标处插入表情，替换选中的文字 */
	public static void input(EditText editText, Emojicon emojicon) {
		// With no selection (-1), this stub inserts the emoji at the start of the text, whereas
		// the emojicon library appends it at the end.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
	}

	/** 删除光标前的一个字符（表情整个删除） */
	public static void backspace(EditText editText) {
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}
}
