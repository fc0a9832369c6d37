/*
 * Exercises the profile's post lists against the test server. Before each test a user is created
 * and signed in and a message service is bound; after each test the service is destroyed. postDate
 * creates a dating post over HTTP and reads back its id. The tests compare what MyReleasectivity,
 * MyLovectivity and MyCommentMessageActivity show with the server's lists. For comments, they also
 * check the unread rows that CommentProvider keeps on the device.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.db.CommentProvider;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.service.MessageService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile's lists of the dating tab: my posts (and deleting one), the posts I praised, my comment messages. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

	private Application app;
	private String me;
	/**
	 * Bound in signIn and destroyed in tearDown, so each test gets its own service.
	 */
	private ServiceController<MessageService> service;

	/**
	 * Returns the activityId of entry 0 on page 1 of the user's posts, which the tests treat as
	 * the post just made: after posting "爬山" and then "看展", entry 0 is "看展".
	 */
	private int postDate(String mobile, String theme) throws Exception {
		TestServer.post("tactivity/new", "mobile", mobile, "dateObjective", theme, "remark", "不迟到", "areaCode", "0755");
		JSONObject list = new JSONObject(TestServer.post("tmessage/publishMsg", "mobile", mobile, "pageNumber", "1"));
		return list.getJSONArray("result").getJSONObject(0).getInt("activityId");
	}

	@Before
	public void signIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		me = TestServer.newMobile();
		TestServer.register(me, "123456", "我");
		TestServer.signIn(app, me, "123456");
		service = TestServer.bindMessageService();
	}

	@After
	public void tearDown() {
		service.destroy();
	}

	/** Comment notifications stored on the phone and not read yet. */
	private int unread() {
		// Counts rows whose isRead column is "0"; the cursor is closed before returning, so
		// repeated polling leaves no cursors open.
		Cursor c = app.getContentResolver().query(CommentProvider.CONTENT_URI, null, "isRead = ?", new String[] { "0" }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void myPostsAndDeletingOne() throws Exception {
		postDate(me, "爬山");
		postDate(me, "看展");
		MyReleasectivity mine = Robolectric.buildActivity(MyReleasectivity.class, new Intent(app, MyReleasectivity.class))
				.setup().get();
		TestServer.waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 2);
		assertEquals("看展", mine.releases.get(0).getTheme());

		ListView list = (ListView) mine.findViewById(R.id.release_list);
		// The row is built straight from the adapter, so its delete button can be clicked without
		// the ListView laying it out.
		View row = mine.adapter.getView(0, null, list);
		row.findViewById(R.id.delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认要删除吗？", ((TextView) confirm.findViewById(R.id.title_view)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
		// After the confirmation, both the screen and the server must drop to one post, the older
		// "爬山".
		TestServer.waitFor(() -> mine.adapter.getCount() == 1);
		assertEquals("爬山", mine.releases.get(0).getTheme());
		assertEquals(1, new JSONObject(TestServer.post("tmessage/publishMsg", "mobile", me, "pageNumber", "1"))
				.getJSONArray("result").length());
	}

	@Test
	public void postsIPraised() throws Exception {
		String other = TestServer.newMobile();
		TestServer.register(other, "123456", "她");
		// Only this post is praised, so MyLovectivity must list it alone and not the second post
		// by the same user.
		int liked = postDate(other, "喝咖啡");
		postDate(other, "跑步");
		TestServer.post("tpraise/new", "mobile", me, "activityId", String.valueOf(liked));
		MyLovectivity loves = Robolectric.buildActivity(MyLovectivity.class, new Intent(app, MyLovectivity.class)).setup().get();
		TestServer.waitFor(() -> loves.adapter != null);
		assertEquals(1, loves.releases.size());
		assertEquals("喝咖啡", loves.releases.get(0).getTheme());
	}

	@Test
	public void commentMessagesOpenThePost() throws Exception {
		int id = postDate(me, "骑行");
		String other = TestServer.newMobile();
		TestServer.register(other, "123456", "车友");
		// The "tab" extra 4 opens MainActivity on the profile tab, where the comment-message entry
		// is.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
		// The comment is posted only once the chat service is authenticated, so its notification
		// reaches this device as exactly one unread row.
		TestServer.waitFor(() -> service.get().isAuthenticated());
		TestServer.post("tactivity/review", "mobile", other, "activityId", String.valueOf(id), "content", "带上我");
		TestServer.waitFor(() -> unread() == 1);

		main.findViewById(R.id.message_notication).performClick();
		MyCommentMessageActivity messages = Robolectric.buildActivity(MyCommentMessageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> messages.adapter != null && messages.adapter.getCount() == 1);
		// Opening the message screen marks the stored comment as read, taking the unread count
		// from 1 to 0.
		assertEquals(0, unread());
		ReleaseCar message = messages.items.get(0);
		assertEquals("车友", message.getNickName());

		((ListView) messages.findViewById(R.id.message_list)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(messages).getNextStartedActivity();
		assertEquals(id, intent.getIntExtra("activityId", -1));
		// Clicking a message starts the post's screen with its activityId and finishes the message
		// list.
		assertTrue(messages.isFinishing());
		CommentDateUserActivity post = Robolectric.buildActivity(CommentDateUserActivity.class, intent).setup().get();
		TestServer.waitFor(() -> post.releaseCar != null && post.releaseCar.getTheme() != null && post.comments.size() == 1);
		assertEquals("骑行", post.releaseCar.getTheme());
		assertFalse(post.comments.isEmpty());
	}
}
