/*
 * On a long press, shows a dialog with save at index 0 and delete at index 1, and hands the chosen
 * index, the save flag and the message to a DialogSaveClickListener.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.entity.Message;

class SaveDeleteLongClickListener implements View.OnLongClickListener {
	final ChatAdapter adapter;
	private final boolean saveFlag;
	private final Message message;

	SaveDeleteLongClickListener(ChatAdapter adapter, boolean saveFlag, Message message) {
		this.adapter = adapter;
		this.saveFlag = saveFlag;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View view) {
		CharSequence[] items = new CharSequence[] {  
                "保存", "删除"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);  
        builder.setItems(items, new DialogSaveClickListener(this, saveFlag, message)).create();
        builder.show();
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	};
}
