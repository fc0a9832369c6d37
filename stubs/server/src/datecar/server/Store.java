// Stand-in for the app's backend (stubs/server): everything it keeps, in memory. Users, session
// tokens and rosters are shared with the chat server in the same process; every read and write
// holds the lock of Store.class.
package datecar.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
	private Store() {
	}

	/** The chat domain: a user's JID is mobile@DOMAIN. */
	public static final String DOMAIN = "chat.example";

	/** Set by the chat server; until then the stanzas go nowhere. */
	public static volatile Pusher pusher = new Pusher() {
		public void push(String toMobile, String stanzaXml) {
		}
	};

	public static final class User {
		public final String mobile;
		String password;
		boolean registered;
		String nickname = "", birthday = "", hobby = "", signature = "", school = "", org = "",
				hometown = "", oftenCome = "", perExplanation = "", address = "", carCard = "",
				currentIcon = "", currentCar = "";
		int sex = 1, usertype, brandId, brandModelId, industry = -1, bannerColorIndex, version = 1;
		double lat, lon;
		boolean located;
		long seen;
		int verifyStatus;
		String verifyRemark = "", drivingLicense = "", driverLicense = "", carImg = "";
		int sexQuery, pushButton, ringButton;
		boolean invited;
		double balance;
		final List<Map<String, Object>> ledger = new ArrayList<Map<String, Object>>();
		/** Chat contacts (subscription both) and blocked users, by mobile: kept by the chat server. */
		public final Set<String> roster = new LinkedHashSet<String>();
		public final Set<String> blocked = new LinkedHashSet<String>();

		User(String mobile) {
			this.mobile = mobile;
		}
	}

	/** An album photo (user album or car album). */
	static final class Photo {
		final int id;
		final String mobile;
		final boolean car;
		String filename;

		Photo(int id, String mobile, boolean car, String filename) {
			this.id = id;
			this.mobile = mobile;
			this.car = car;
			this.filename = filename;
		}
	}

	/** A passenger's ride request ("broadcast"); state 2 waiting, 22 matched, 24 on board, 26 ended, 0 closed. */
	static final class Ride {
		int bid;
		String passenger, driver = "", departure, departDetail, destination, destDetail, startTime,
				oilNum, price, created;
		double lat, lon, destLat, destLon;
		int distance, state = 2;
		long expires;
		boolean paid, passengerDone, driverDone;
		/** Applicant driver's mobile to the position it applied from. */
		final Map<String, double[]> applicants = new LinkedHashMap<String, double[]>();
		/** Drivers that were sent this request. */
		final Set<String> told = new LinkedHashSet<String>();
	}

	/** A trip evaluation; role 1 when the evaluated user was the passenger, 2 the driver. */
	static final class Evaluation {
		String from, to, content, time;
		int rate, role;
	}

	/** A post: type 0 a dynamic ride post (messageId), type 1 a date activity (activityId). */
	static final class Post {
		int id, type;
		String author, createtime, departureDate = "", departure = "", destination = "",
				personalHabits = "", dateObjective = "", remark = "", areaCode = "";
		boolean deleted;
		final Set<String> praisers = new LinkedHashSet<String>();
		final List<Comment> comments = new ArrayList<Comment>();
	}

	static final class Comment {
		String mobile, toMobile, content, voice, createtime;
		int duration;
	}

	/** A licence plate sighting and the messages left for the plate's owner. */
	static final class Sighting {
		int id;
		String plate, shooter, address, photo, content, createtime;
		double lat, lon;
		boolean first;
		final List<Comment> messages = new ArrayList<Comment>();
	}

	static final Map<String, User> users = new LinkedHashMap<String, User>();
	static final Map<String, String> sessions = new HashMap<String, String>();
	/** "reg:mobile" or "pwd:mobile" to {code, expiry millis}. */
	static final Map<String, Object[]> codes = new HashMap<String, Object[]>();
	static final Map<Integer, Photo> photos = new LinkedHashMap<Integer, Photo>();
	static final Map<Integer, Ride> rides = new LinkedHashMap<Integer, Ride>();
	static final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	static final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	static final List<Sighting> sightings = new ArrayList<Sighting>();
	static final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	/** Uploaded files by name (the app names them with UUIDs). */
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final List<String[]> outbox = new ArrayList<String[]>();
	private static final SecureRandom random = new SecureRandom();
	private static int nextId = 1;

	/** The registered user with this mobile, or null. */
	public static synchronized User user(String mobile) {
		User u = users.get(mobile);
		return u != null && u.registered ? u : null;
	}

	public static synchronized boolean checkPassword(String mobile, String password) {
		User u = user(mobile);
		return u != null && u.password.equals(password);
	}

	/** A fresh session token for mobile, which HTTP calls then accept as sid. */
	public static synchronized String newSession(String mobile) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++)
			sb.append(String.format("%02x", random.nextInt(256)));
		sessions.put(sb.toString(), mobile);
		return sb.toString();
	}

	/** The mobile whose session sid is, or null. */
	public static synchronized String mobileForSid(String sid) {
		return sid == null ? null : sessions.get(sid);
	}

	/** A profile record, made for a mobile that has not registered yet (avatar set during registration). */
	static User profile(String mobile) {
		User u = users.get(mobile);
		if (u == null) {
			u = new User(mobile);
			users.put(mobile, u);
		}
		return u;
	}

	static int id() {
		return nextId++;
	}

	static int code() {
		return 1000 + random.nextInt(9000);
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** Queues a message stanza for toMobile; flush() hands the queue to the pusher. */
	static void push(String fromMobile, String toMobile, String childXml) {
		outbox.add(new String[] { toMobile, "<message from=\"" + fromMobile + "@" + DOMAIN + "\" to=\""
				+ toMobile + "@" + DOMAIN + "\" type=\"chat\" id=\"push" + id() + "\">" + childXml + "</message>" });
	}

	/** Sends what push() queued; called without the lock. */
	static void flush() {
		List<String[]> out;
		synchronized (Store.class) {
			out = new ArrayList<String[]>(outbox);
			outbox.clear();
		}
		for (String[] m : out) {
			Main.log("push to " + m[0] + ": " + m[1]);
			pusher.push(m[0], m[1]);
		}
	}
}
