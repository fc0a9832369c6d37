/*
 * Stores and reads chat messages through ChatProvider using the app's ContentResolver, and checks
 * that an insert lacking required columns is refused.
 */
package com.vellavel.datecar.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatProviderTest {

	/**
	 * Every required column is first put as null so that its key is present; then the jid, text,
	 * date and incoming flag 0 overwrite their entries.
	 */
	private static ContentValues message(String jid, String text, long date) {
		ContentValues values = new ContentValues();
		for (String column : ChatColumns.getRequiredColumns()) {
			values.putNull(column);
		}
		values.put(ChatColumns.JID, jid);
		values.put(ChatColumns.MESSAGE, text);
		values.put(ChatColumns.DATE, date);
		values.put(ChatColumns.FROM_ME, 0);
		return values;
	}

	@Test
	public void messageStoredIsReadBackByJid() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		resolver.insert(ChatProvider.CONTENT_URI, message("13800000001@chat.example", "你好", 1000L));
		resolver.insert(ChatProvider.CONTENT_URI, message("13800000002@chat.example", "别人", 2000L));

		// Two messages for different jids are stored, and the selection argument limits the cursor
		// to the first jid's single row.
		Cursor cursor = resolver.query(ChatProvider.CONTENT_URI,
				new String[] { ChatColumns.MESSAGE }, ChatColumns.JID + "=?",
				new String[] { "13800000001@chat.example" }, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("你好", cursor.getString(0));
		cursor.close();
	}

	@Test(expected = IllegalArgumentException.class)
	public void insertWithoutRequiredColumnIsRefused() {
		ContentValues values = new ContentValues();
		values.put(ChatColumns.JID, "13800000001@chat.example");
		// Only JID is given, so the missing required keys make the insert throw
		// IllegalArgumentException.
		RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}
}
