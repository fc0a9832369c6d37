/*
 * Drives the comment screens of date and ride posts end to end against the test server under
 * Robolectric. Each test registers fresh users through TestServer, signs one in and binds the
 * message service, then opens a post the way a user would. It checks both the screen's fields and
 * what the server's review list returns. The helpers comments, newest and send all read the shared
 * field post, so a test must set it before calling them. Waits go through TestServer.waitFor
 * because the screens answer asynchronously, and the sleeps of just over two seconds stretch a
 * voice recording and space two praise taps apart.
 */
package com.vellavel.datecar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.TestServer;
import com.vellavel.datecar.map.DateCarListFragment;
import com.vellavel.datecar.map.DateListTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A date post opened from the dating list: comments in text and voice, a reply, praise and unpraise, and 返回 to the
 * list, which then shows the new counts. A ride post opened from my posts: its header, praise, a voice comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDateUserActivityTest {

	/**
	 * Mobile numbers of the signed-in user and of a second commenter; each test sets the ones it
	 * uses.
	 */
	private String me, other;
	/**
	 * The opened comment screen, read by comments, newest and send, so it must be assigned before
	 * they run.
	 */
	private CommentDateUserActivity post;

	/** The comments the server holds for the post, newest first. */
	private JSONArray comments() throws Exception {
		// Asks the server rather than the screen, so assertions check what was stored; the post id
		// comes from the releaseCar the screen was opened with.
		return new JSONObject(TestServer.post("tactivity/reviewList", "activityId", String.valueOf(post.releaseCar.getId())))
				.getJSONArray("result");
	}

	/**
	 * Reads one field of the newest stored comment and turns any failure, such as an empty list, a
	 * missing key or a failed request, into an empty string, so it can sit inside a waitFor
	 * condition that just retries.
	 */
	private String newest(String key) {
		try {
			// Index 0 is the newest, since the list comes newest first.
			return comments().getJSONObject(0).getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Types into the comment box and taps send as a user would; whether this becomes a comment or
	 * a reply depends on what the screen has selected.
	 */
	private void send(String text) {
		EditText input = (EditText) post.findViewById(R.id.input);
		input.requestFocus();
		shadowOf(post).setCurrentFocus(input); // Robolectric tracks the focused view apart from the window
		input.setText(text);
		post.findViewById(R.id.send).performClick();
	}

	/**
	 * Builds a touch at window coordinates with down time and event time both set to now; callers
	 * pass window coordinates because the event goes to the activity's dispatchTouchEvent.
	 */
	private MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void commentReplyVoiceAndPraise() throws Exception {
		// Appending the new phone number makes the theme unique, so it can be told apart from
		// posts left in the list by earlier runs.
		String author = TestServer.newMobile(), theme = "一起看电影" + author;
		TestServer.register(author, "123456", "发起人");
		// The author creates the post directly on the server, so the signed-in user opens someone
		// else's post.
		TestServer.post("tactivity/new", "mobile", author, "dateObjective", theme, "remark", "不迟到", "areaCode", "0755");
		other = TestServer.newMobile();
		TestServer.register(other, "123456", "路人");
		me = TestServer.newMobile();
		TestServer.register(me, "123456", "我");
		Application app = RuntimeEnvironment.getApplication();
		TestServer.signIn(app, me, "123456");
		TestServer.bindMessageService();

		MainActivity main = DateListTest.openDatingTab();
		// The dating list loads asynchronously; the position is taken only after the theme
		// appears, so indexOf does not return -1.
		TestServer.waitFor(() -> DateListTest.themes().contains(theme));
		int position = DateListTest.themes().indexOf(theme);
		((ListView) main.findViewById(R.id.refreshable_view).findViewById(R.id.list_view)).performItemClick(null, position, 0);
		// Clicking the item only records the started intent; the comment screen is then built from
		// that intent by hand.
		Intent intent = shadowOf(main).getNextStartedActivity();
		post = Robolectric.buildActivity(CommentDateUserActivity.class, intent).setup().get();
		assertEquals(theme, post.releaseCar.getTheme());
		// The bystander comments on the server after the screen opened, so loadComments is called
		// again from page 0 to pull his comment in.
		TestServer.post("tactivity/review", "mobile", other, "activityId", String.valueOf(post.releaseCar.getId()),
				"content", "路人的评论");
		post.loadComments(0, post.releaseCar.getId());
		TestServer.waitFor(() -> post.comments.size() == 1);

		// 超过150字的评论
		send("好".repeat(100) + "a".repeat(60));
		// 100 + 60 = 160 characters is over the 150 limit, so the screen only shows a toast and
		// the server still holds just the bystander's comment.
		assertEquals("评论内容最多150个字", ShadowToast.getTextOfLatestToast());
		assertEquals(1, comments().length());

		send("算我一个");
		TestServer.waitFor(() -> post.commentListAdapter.getCount() == 2);
		JSONObject mine = comments().getJSONObject(0);
		assertEquals("算我一个", mine.getString("content"));
		// With no comment selected, a plain comment is addressed to the post's author.
		assertEquals(author, mine.getString("toMobile"));

		// 回复路人：点他的评论再发送
		ListView list = (ListView) post.findViewById(R.id.comment_list);
		// Finds the bystander's comment in the screen's list; the click below uses position at +
		// 1, one past its index in comments, because the list has a row before the comments.
		int at = post.comments.indexOf(post.comments.stream().filter(c -> other.equals(c.getMobile())).findFirst().get());
		list.performItemClick(null, at + 1, 0);
		send("几点出发？");
		TestServer.waitFor(() -> post.commentListAdapter.getCount() == 3);
		// Selecting his comment before sending makes the new one go to his number instead of the
		// author's.
		assertEquals(other, comments().getJSONObject(0).getString("toMobile"));

		// 正好150字的评论可以发
		send("好".repeat(150));
		TestServer.waitFor(() -> post.commentListAdapter.getCount() == 4);
		// Exactly 150 characters is still accepted, so the count reaches 4.
		assertEquals(150, newest("content").length());

		// 语音评论：按住录音键说两秒，松开发送
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		post.findViewById(R.id.send_voice).performClick();
		int[] at2 = new int[2];
		// The touch is aimed 5 pixels inside the record button's top-left corner in window
		// coordinates, so the activity routes it to that button.
		post.recordButton.getLocationInWindow(at2);
		post.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at2[0] + 5, at2[1] + 5));
		// The press has set voiceFilePath; the test writes a few bytes into that file before the
		// release, so there is content to upload.
		Files.write(new File((String) ReflectionHelpers.getField(post, "voiceFilePath")).toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		// Holding for just over two seconds is what lets the stored duration be checked as at
		// least 1.
		Thread.sleep(2100);
		post.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at2[0] + 5, at2[1] + 5));
		// Waits until the newest stored comment carries a voice field.
		TestServer.waitFor(() -> !newest("voice").isEmpty());
		assertTrue(comments().getJSONObject(0).getInt("duration") >= 1);

		// 赞，再取消
		post.findViewById(R.id.praise_linear).performClick();
		// The praise flag flips only once the server has answered.
		TestServer.waitFor(() -> post.releaseCar.isPraise());
		// Spaces the second tap from the first; the unpraise is then checked through the server's
		// praisecount, which must be back at 0.
		Thread.sleep(2100);
		post.findViewById(R.id.praise_linear).performClick();
		TestServer.waitFor(() -> !post.releaseCar.isPraise());
		assertEquals(0, new JSONObject(TestServer.post("tactivity/reviewList", "activityId",
				String.valueOf(post.releaseCar.getId()))).getInt("praisecount"));
	}

	@Test
	public void backShowsTheNewCountsInTheList() throws Exception {
		// As above, the number makes the theme unique in the list.
		String author = TestServer.newMobile(), theme = "去爬山" + author;
		TestServer.register(author, "123456", "发起人");
		TestServer.post("tactivity/new", "mobile", author, "dateObjective", theme, "remark", "带水", "areaCode", "0755");
		me = TestServer.newMobile();
		TestServer.register(me, "123456", "我");
		TestServer.signIn(RuntimeEnvironment.getApplication(), me, "123456");
		TestServer.bindMessageService();
		MainActivity main = DateListTest.openDatingTab();
		TestServer.waitFor(() -> DateListTest.themes().contains(theme));
		((ListView) main.findViewById(R.id.refreshable_view).findViewById(R.id.list_view))
				.performItemClick(null, DateListTest.themes().indexOf(theme), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Parcel parcel = Parcel.obtain(); // the post gets its own copy of the list's item, as Android passes extras
		// Writing the intent to a parcel and reading it back means the post's releaseCar is a
		// separate object from the list's item, so the list can only show the new count through
		// the returned result.
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		post = Robolectric.buildActivity(CommentDateUserActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		post.findViewById(R.id.praise_linear).performClick();
		TestServer.waitFor(() -> post.releaseCar.isPraise());

		// Finds the back button by its visible text 返回 rather than by id.
		ArrayList<View> back = new ArrayList<View>();
		post.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
		back.get(0).performClick();
		// Tapping back finishes the post screen.
		assertTrue(post.isFinishing());
		// Robolectric does not deliver the result by itself, so the post's result code and intent
		// are handed to the main activity, with the original intent as the request.
		shadowOf(main).receiveResult(intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		// Passes once the list item for this theme shows a praise count of 1, taken from the
		// returned result.
		TestServer.waitFor(() -> DateCarListFragment.listAdapter.getData().get(DateListTest.themes().indexOf(theme))
				.getLoveCount() == 1);
	}

	/** A new user (no industry) posts a ride and opens it from 我的发布, as the comment screen of a ride post. */
	private CommentDateCarActivity openRide() throws Exception {
		// Opening a ride post: the same user posts it on the server and then signs in, so it
		// appears in his own posts list.
		me = TestServer.newMobile();
		TestServer.register(me, "123456", "车主");
		TestServer.post("tbroadcast/add/V2", "mobile", me, "lat", "22.54", "lon", "114.05", "departure", "科技园",
				"destination", "宝安机场");
		Application app = RuntimeEnvironment.getApplication();
		TestServer.signIn(app, me, "123456");
		TestServer.bindMessageService();
		MyReleasectivity mine = Robolectric.buildActivity(MyReleasectivity.class, new Intent(app, MyReleasectivity.class))
				.setup().get();
		// Waits until the adapter exists and holds exactly this one ride.
		TestServer.waitFor(() -> mine.adapter != null && mine.adapter.getCount() == 1);
		((ListView) mine.findViewById(R.id.release_list)).performItemClick(null, 0, 0);
		// Built from the intent the list click started, as for the date post.
		CommentDateCarActivity ride = Robolectric.buildActivity(CommentDateCarActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		// the comment list's answer, which also sets the counts, is in before anything is tapped
		TestServer.waitFor(() -> ride.footerView != null);
		return ride;
	}

	@Test
	public void rideHeaderWithoutIndustry() throws Exception {
		CommentDateCarActivity ride = openRide();
		// The header shows the destination given when the ride was posted.
		assertEquals("宝安机场", ((TextView) ride.headerView.findViewById(R.id.end_place)).getText().toString());
		// The user registered without an industry, so the header hides the trade name.
		assertEquals(View.GONE, ride.headerView.findViewById(R.id.trade_name).getVisibility());
		ride.findViewById(R.id.praise_linear).performClick();
		// Praise succeeds once the count text reads 1.
		TestServer.waitFor(() -> "1".equals(ride.praiseCount.getText().toString()));
	}

	@Test
	public void rideVoiceComment() throws Exception {
		CommentDateCarActivity ride = openRide();
		// Same storage setup, touch path and file write as the date post's voice comment.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ride.findViewById(R.id.send_voice).performClick();
		int[] at = new int[2];
		ride.recordButton.getLocationInWindow(at);
		ride.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5));
		Files.write(new File((String) ReflectionHelpers.getField(ride, "voiceFilePath")).toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		Thread.sleep(2100);
		ride.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5));
		// Ride comments are stored under tmessage, with the ride's id as messageId, not under
		// tactivity.
		String messageId = String.valueOf(ride.releaseCar.getId());
		TestServer.waitFor(() -> {
			try {
				// Polls the review count and treats any failed request as not yet.
				return new JSONObject(TestServer.post("tmessage/reviewList", "messageId", messageId)).getInt("reviewcount") == 1;
			} catch (Exception e) {
				return false;
			}
		});
		JSONObject voice = new JSONObject(TestServer.post("tmessage/reviewList", "messageId", messageId)).getJSONArray("result")
				.getJSONObject(0);
		// The stored comment must carry a voice file and a duration of at least one second.
		assertTrue(!voice.getString("voice").isEmpty() && voice.getInt("duration") >= 1);
	}
}
