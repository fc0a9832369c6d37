/*
 * Feeds fixed JSON replies to the ResponseParser singleton and checks what it returns and what it
 * writes to preferences. The tests cover system paths saved under preference keys and used as
 * prefixes for parsed users, jids built from mobiles, trip replies with code and eCode, and an
 * album joined into one string. Paths saved by one parse are read by later parses in the same
 * test.
 */
package com.vellavel.datecar.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ResponseParser parser = ResponseParser.getInstance();

	/**
	 * A full set of nine paths; each test that needs saved paths parses this first.
	 */
	private static final String PATHS = "{\"code\":0,\"result\":{\"userPath\":\"http://f/u/\",\"carPath\":\"http://f/c/\","
			+ "\"messagePath\":\"http://f/m/\",\"activityPath\":\"http://f/a/\",\"imImg\":\"http://f/i/\","
			+ "\"imAudio\":\"http://f/v/\",\"platePath\":\"http://f/p/\",\"plateAudioPath\":\"http://f/pa/\","
			+ "\"verifyPath\":\"http://f/y/\"}}";

	@Test
	public void systemPathsAreSavedAndPrefixTheParsedUsers() throws Exception {
		parser.parseAndSavePaths(context, PATHS);
		// The messagePath value is stored under the key datecar, and an oilprice of 6 is stored
		// even though the reply has no such key.
		assertEquals("http://f/m/", PreferenceUtil.getString(context, "datecar", ""));
		assertEquals("6", PreferenceUtil.getString(context, "oilprice", ""));

		Rosters rosters = parser.parseRosterList("{\"code\":0,\"praiseCount\":\"3\",\"result\":[{\"mobile\":\"13800000001\","
				+ "\"nickname\":\"小王\",\"sex\":1,\"brandId\":\"\",\"currentCar\":\"bg.jpg\",\"currentIcon\":\"a.jpg\","
				+ "\"birthday\":\"1990-05-07 00:00:00\"}]}", context);
		UserInfo user = rosters.getRoster().get(0);
		// The jid is the mobile with @chat.example appended. Photo and car paths come from the
		// saved userPath and carPath, the birthday keeps only its date part, and the love count
		// comes from the top-level praiseCount.
		assertEquals("13800000001@chat.example", user.getJid());
		assertEquals("小王", user.getAlias());
		assertEquals("http://f/u/", user.getPhotoPath());
		assertEquals("http://f/c/", user.getCarPath());
		assertEquals("1990-05-07", user.getBrithday());
		assertEquals("3", user.getLoveNumber());
	}

	@Test
	public void aResponseMissingAPathKeepsTheSavedPaths() {
		parser.parseAndSavePaths(context, PATHS);
		// The second reply has only userPath, and even that is not saved, so a reply missing any
		// path leaves all saved paths as they were.
		parser.parseAndSavePaths(context, "{\"code\":0,\"result\":{\"userPath\":\"http://other/\"}}");
		assertEquals("http://f/u/", PreferenceUtil.getString(context, "userpath", ""));
	}

	@Test
	public void tripRepliesNeedBothCodes() throws Exception {
		JsonValues ok = parser.parseJsonValues("{\"code\":0,\"eCode\":0}");
		assertEquals(0, ok.getCode());
		assertEquals(0, ok.geteCode());
		// A reply without eCode reads as -1, so success needs both code 0 and eCode 0.
		assertEquals(-1, parser.parseJsonValues("{\"code\":0}").geteCode());
		// The reply's bid is returned through photo_id.
		assertEquals(42, parser.parseBidResult("{\"code\":0,\"eCode\":0,\"bid\":42}").getPhoto_id());

		Rosters detail = parser.parseRosters("{\"code\":0,\"eCode\":0,\"data\":{\"mobile\":\"13800000002\","
				+ "\"nickName\":\"老李\",\"rate\":\"4.5\",\"verifyStatus\":\"3\"}}", context);
		assertEquals("13800000002@chat.example", detail.getUserInfo().getJid());
		assertEquals("4.5", detail.getUserInfo().getRate());
		// verifyStatus "3", given as text, becomes the integer approval status 3.
		assertEquals(3, detail.getUserInfo().getApprovalStatus());
	}

	@Test
	public void albumBecomesIdNamePairs() throws Exception {
		PreferenceUtil.putString(context, "userpath", "http://f/u/");
		JsonValues album = parser.parseUserIcons(context,
				"{\"code\":0,\"result\":[{\"userIconId\":12,\"filename\":\"a.jpg\"},{\"userIconId\":15,\"filename\":\"b.jpg\"}]}");
		// Icons become id:filename pairs joined by commas in reply order, and the path is the
		// saved userpath.
		assertEquals("12:a.jpg,15:b.jpg", album.getName());
		assertEquals("http://f/u/", album.getPath());
		// A non-zero code gives a Rosters whose roster list is null.
		assertNull(parser.parseRosterList("{\"code\":1}", context).getRoster());
	}
}
