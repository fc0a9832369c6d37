// Stand-in for the app's backend (stubs/server): every HTTP path the app calls, dispatched by
// path, answered from the Store. Every answer is HTTP 200 with the JSON the app's parsers read;
// errors go in "code" (and "eCode" on the trip calls).
package datecar.server;

import static datecar.server.Json.o;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import datecar.server.Store.Comment;
import datecar.server.Store.Evaluation;
import datecar.server.Store.Photo;
import datecar.server.Store.Post;
import datecar.server.Store.Ride;
import datecar.server.Store.Sighting;
import datecar.server.Store.User;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api implements HttpHandler {
	/** Where uploaded files are served; every prefix of the system-paths answer lies under it. */
	static final String FILES = "http://www.carshare.example/files/";
	/** How far (metres) "near" reaches for rides, cars and people. */
	static final double NEAR = 50000;
	/** Minutes a ride request stays open. */
	static final int VALID_MINUTES = 30;
	static final String[] SENSITIVE = { "傻逼", "操你", "他妈的" };
	static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
			+ "<h3>用户协议</h3><p>使用本应用即表示您同意：如实填写个人和车辆信息；拼车、约会均出于自愿，请注意人身和财产安全；"
			+ "不得发布违法、骚扰或含敏感词的内容；您的手机号仅用于登录和联系。</p></body></html>";

	/** The latest release's versionCode (the manifest's) and whether it is forced; operator/release sets both. */
	static int release = 1, enforce;
	/** The latest release's APK (content that only has to download). */
	static final byte[] APK = new byte[256 * 1024];

	public void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			if (r.path.startsWith("/files/")) {
				file(ex, r.path);
				return;
			}
			Object answer;
			synchronized (Store.class) {
				answer = answer(r);
			}
			Store.flush();
			if (answer == null) {
				Main.log(ex.getRequestMethod() + " " + r.path + " -> 404");
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String body = Json.write(answer);
			Main.log(ex.getRequestMethod() + " " + r.path + " -> " + (body.length() > 300 ? body.substring(0, 300) + "…" : body));
			send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			StringWriter w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			Main.log(ex.getRequestURI() + " failed: " + w);
			send(ex, 200, "application/json; charset=utf-8", "{\"code\":1,\"eCode\":1}".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** An uploaded file, by its name alone (the query string, e.g. ?imageView2/..., is ignored). */
	private static void file(HttpExchange ex, String path) throws IOException {
		if (path.equals("/files/static/useragreement.html")) {
			send(ex, 200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (path.equals("/files/apk/datecar.apk")) {
			send(ex, 200, "application/vnd.android.package-archive", APK);
			return;
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] data;
		synchronized (Store.class) {
			data = Store.files.get(name);
		}
		if (data == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String n = name.toLowerCase(Locale.ROOT);
		send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".amr") ? "audio/amr" : "application/octet-stream", data);
	}

	private static Map<String, Object> code(int code) {
		return o("code", code);
	}

	private static Map<String, Object> trip(int code) {
		return o("code", code, "eCode", code);
	}

	private Object answer(Req r) {
		if (r.path.equals("/handler"))
			return o("result", "0"); // plate recognition: nothing recognised, the plate is typed in
		if (r.path.equals("/plugins/push/notify/uinfo"))
			return profileChanged(r.s("userName"));
		if (r.path.startsWith("/operator/"))
			return operator(r, r.path.substring("/operator/".length()));
		if (!r.path.startsWith("/aboutcar/app/"))
			return null;
		String p = r.path.substring("/aboutcar/app/".length());
		if (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		String m = r.s("mobile");
		switch (p) {
		case "tsystem/paths":
			return o("code", 0, "result", o("userPath", FILES + "user/", "carPath", FILES + "car/",
					"messagePath", FILES + "message/", "activityPath", FILES + "activity/", "imImg", FILES + "im/",
					"imAudio", FILES + "imaudio/", "platePath", FILES + "plate/", "plateAudioPath",
					FILES + "plateaudio/", "verifyPath", FILES + "verify/", "oil90", "6.5"));

		// accounts, SMS codes, password
		case "login/smscode":
		case "login/sendvoiceSmscode":
			if (Store.user(m) != null)
				return code(1);
			if (sensitive(r.s("nickname")))
				return code(3);
			return code(sms("reg", m));
		case "tuser/checkSmscode":
			return code(checkCode("reg", m, r.s("smscode")));
		case "login/register": {
			String pw = r.s("password");
			if (Store.user(m) != null || pw.isEmpty() || checkCode("reg", m, r.s("smscode")) != 0)
				return code(1);
			Store.codes.remove("reg:" + m);
			User u = Store.profile(m);
			u.registered = true;
			u.password = pw;
			u.nickname = r.s("nickname");
			u.sex = r.i("sex", 1);
			u.usertype = r.i("usertype", 0);
			u.birthday = r.s("birthday");
			u.brandId = r.i("brandId", u.brandId);
			u.brandModelId = r.i("brandModelId", u.brandModelId);
			u.version++;
			Main.log("registered " + m);
			return code(0);
		}
		case "login/updateSMS":
			return code(Store.user(m) == null ? 1 : sms("pwd", m));
		case "login/updatePWD": {
			User u = Store.user(m);
			if (u == null)
				return code(1);
			int c = checkCode("pwd", m, r.s("smscode"));
			if (c != 0 || r.s("password").isEmpty())
				return code(c == 1 ? 3 : 2);
			Store.codes.remove("pwd:" + m);
			u.password = r.s("password");
			return code(0);
		}

		// profile
		case "tuser/edit":
			return edit(r, m);
		case "tuser/index": {
			User u = Store.user(m);
			if (u == null)
				return code(1);
			int praises = 0, count = 0;
			for (Post x : Store.posts.values())
				if (x.author.equals(m) && !x.deleted) {
					count++;
					praises += x.praisers.size();
				}
			Map<String, Object> item = roster(u);
			item.put("status", verified(u) ? 1 : 0);
			return o("code", 0, "praiseCount", String.valueOf(praises), "publishMsgCount", String.valueOf(count),
					"result", list(item));
		}
		case "tuser/userBasicInfo/V1": {
			User u = Store.user(m);
			if (u == null)
				return trip(1);
			Map<String, Object> data = o("mobile", u.mobile, "nickName", u.nickname, "sex", u.sex, "distance",
					r.d("lat") != 0 && u.located ? distanceText(r.d("lat"), r.d("lon"), u.lat, u.lon) : "",
					"isV", verified(u) ? 1 : 0, "hobby", u.hobby, "carBg", u.currentCar, "avatar", u.currentIcon,
					"brandId", u.brandId, "birthday", birthday(u), "age", age(u) < 0 ? "" : age(u), "modelId",
					u.brandModelId, "industry", u.industry, "version", u.version, "platNo", u.carCard, "userType",
					u.usertype, "signature", u.signature, "address", u.address, "org", u.org, "school", u.school,
					"hometown", u.hometown, "oftenCome", u.oftenCome, "perDesc", u.perExplanation, "rate", rate(u),
					"verifyStatus", u.verifyStatus);
			return o("code", 0, "eCode", 0, "data", data);
		}
		case "tuser/getUserIconsList":
		case "tuser/getCarIconsList": {
			boolean car = p.endsWith("CarIconsList");
			String who = m.isEmpty() ? r.s("auth_id") : m;
			List<Object> out = new ArrayList<Object>();
			for (Photo x : Store.photos.values())
				if (x.car == car && x.mobile.equals(who))
					out.add(o(car ? "carIconId" : "userIconId", x.id, "filename", x.filename));
			return o("code", 0, "result", out);
		}
		case "tuser/uploadIcons":
		case "tuser/uploadCarIcons": {
			boolean car = p.equals("tuser/uploadCarIcons");
			String name = save(r, car ? "currentCar" : "currentIcon", "currentIconfile");
			if (name.isEmpty())
				return code(1);
			Photo x = new Photo(Store.id(), m, car, name);
			Store.photos.put(x.id, x);
			return o("code", 0, car ? "carIconId" : "userIconId", x.id);
		}
		case "tuser/updateUserIcon":
		case "tuser/updateCarIcon": {
			boolean car = p.equals("tuser/updateCarIcon");
			Photo x = Store.photos.get(r.i(car ? "carIconId" : "userIconId", -1));
			String name = save(r, car ? "currentCar" : "currentIcon", "currentIconfile");
			if (x == null || name.isEmpty())
				return code(1);
			x.filename = name;
			return code(0);
		}
		case "tuser/deleteUserIcon":
		case "tuser/deleteCarIcon":
			return code(Store.photos.remove(r.i(p.equals("tuser/deleteCarIcon") ? "carIconId" : "userIconId", -1)) == null ? 1 : 0);
		case "tuser/personIconUpload":
		case "tuser/carIconUpload": {
			boolean car = p.equals("tuser/carIconUpload");
			String name = save(r, car ? "currentCar" : "currentIcon", "currentIconfile");
			if (name.isEmpty() || m.isEmpty())
				return code(1);
			User u = Store.profile(m);
			if (car)
				u.currentCar = name;
			else
				u.currentIcon = name;
			u.version++;
			return code(0);
		}

		// friends, search, people nearby
		case "tuser/getFriendsList": {
			User me = Store.user(m);
			List<Object> out = new ArrayList<Object>();
			if (me != null)
				for (String c : me.roster) {
					User u = Store.user(c);
					if (u != null) {
						Map<String, Object> item = roster(u);
						item.put("status", "3");
						out.add(item);
					}
				}
			return o("code", me == null ? 1 : 0, "result", out);
		}
		case "tuser/search": {
			String key = r.s("param");
			List<Object> out = new ArrayList<Object>();
			for (User u : registered())
				if (!key.isEmpty() && !u.mobile.equals(m) && (u.mobile.equals(key) || u.nickname.contains(key)
						|| u.carCard.equalsIgnoreCase(key))) {
					Map<String, Object> item = roster(u);
					item.put("status", verified(u) ? 1 : 0);
					out.add(item);
				}
			return o("code", out.isEmpty() ? 2 : 0, "result", out);
		}
		case "tuser/lbsSearch": {
			double lat = r.d("lat"), lon = r.d("lon");
			List<Object> out = new ArrayList<Object>();
			for (User u : near(lat, lon, m, Store.mobileForSid(r.s("sid")))) {
				Map<String, Object> item = roster(u);
				item.put("distance", distanceText(lat, lon, u.lat, u.lon));
				item.put("status", verified(u) ? 1 : 0);
				out.add(item);
			}
			return o("code", 0, "result", out);
		}
		case "tuser/getPhotos": {
			double lat = r.d("lat"), lon = r.d("lon");
			locate(m, lat, lon);
			int sex = r.i("sex", 0);
			List<Object> out = new ArrayList<Object>();
			for (User u : near(lat, lon, m, null)) {
				if (sex == 1 && u.sex != 0 || sex == 2 && u.sex != 1)
					continue;
				out.add(o("lastLoginTime", Store.time(u.seen), "mobile", u.mobile, "distance",
						distanceText(lat, lon, u.lat, u.lon), "age", age(u) < 0 ? "" : String.valueOf(age(u)),
						"currentIcon", u.currentIcon, "nickname", u.nickname, "usertype", u.usertype, "industry",
						u.industry, "status", verified(u) ? 1 : 0, "signature", u.signature, "sex", u.sex,
						"brandId", u.brandId == 0 ? "" : u.brandId)); // no car: an empty brandId, which the app reads as -1
			}
			out = page(out, r, "pageNumber", 30);
			return o("code", noMore(out, r), "result", out);
		}
		case "tuser/groupList": { // the groups are the cells where stored users are; the nearest is the nearest user's
			List<Object> out = new ArrayList<Object>();
			for (User u : registered())
				if (u.located && !out.contains(o("group_num", group(u))))
					out.add(o("group_num", group(u)));
			List<User> near = near(r.d("lat"), r.d("lon"), m, null);
			return o("code", 0, "result", out, "nearestgroupnum", near.isEmpty() ? "" : group(near.get(0)));
		}
		case "tuser/blocklist": {
			User me = Store.user(m);
			List<Object> out = new ArrayList<Object>();
			if (me != null)
				for (String b : me.blocked) {
					User u = Store.profile(b);
					out.add(o("mobile", b, "nickname", u.nickname, "nickName", u.nickname, "currentIcon",
							u.currentIcon, "avatar", u.currentIcon, "sex", u.sex));
				}
			return o("code", out.isEmpty() ? 2 : 0, "result", out);
		}
		case "tuser/checkuserversion": // the latest release is versionCode release; an older app is offered its APK
			if (r.i("versionNo", release) >= release)
				return code(0);
			return o("code", 1, "result", o("soft_name", FILES + "apk/datecar.apk", "remark", "1. 修复了一些问题<br/>2. 体验优化",
					"update_enforce", enforce));
		case "tuser/imuploadimg":
		case "tuser/imuploadaudio":
			return code(save(r, "uploadfile", "currentIconfile").isEmpty() ? 1 : 0);
		case "tuser/verifInfo/V1": {
			User u = Store.profile(m);
			if (u.verifyStatus == 0)
				return code(0);
			Map<String, Object> data = o("verifyStatus", u.verifyStatus, "remark", u.verifyRemark, "drivingLicense",
					u.drivingLicense, "driverLicense", u.driverLicense, "carImg", u.carImg);
			if (u.verifyRemark.isEmpty())
				data.remove("remark");
			return o("code", 0, "data", data);
		}
		case "tuser/uploadCarOwnerVerif/V1": {
			User u = Store.profile(m);
			String a = save(r, "", "drivingLicense"), b = save(r, "", "driverLicense"), c = save(r, "", "carImg");
			if (u.verifyStatus == 2) { // sent again after a rejection: the pictures not sent again stay
				a = a.isEmpty() ? u.drivingLicense : a;
				b = b.isEmpty() ? u.driverLicense : b;
				c = c.isEmpty() ? u.carImg : c;
			}
			if (a.isEmpty() || b.isEmpty() || c.isEmpty())
				return code(1);
			u.drivingLicense = a;
			u.driverLicense = b;
			u.carImg = c;
			u.verifyStatus = 1;
			u.verifyRemark = "";
			return code(0);
		}

		// rides
		case "tbroadcast/add/V2": {
			if (Store.user(m) == null)
				return trip(1);
			Ride x = new Ride();
			x.bid = Store.id();
			x.passenger = m;
			x.lat = r.d("lat");
			x.lon = r.d("lon");
			x.destLat = r.d("destLat");
			x.destLon = r.d("destLon");
			x.departure = r.s("departure");
			x.departDetail = r.s("departDetail");
			x.destination = r.s("destination");
			x.destDetail = r.s("destDetail");
			x.oilNum = r.s("oilNum");
			x.price = r.s("price");
			x.distance = r.i("distance", 0);
			x.startTime = startTime(r.s("startTime"));
			x.created = Store.now();
			x.expires = System.currentTimeMillis() + VALID_MINUTES * 60000L;
			Store.rides.put(x.bid, x);
			locate(m, x.lat, x.lon);
			// the same request as a dynamic post, with messageId = bid
			Post post = new Post();
			post.id = x.bid;
			post.type = 0;
			post.author = m;
			post.createtime = x.created;
			post.departureDate = x.startTime;
			post.departure = x.departure;
			post.destination = x.destination;
			Store.posts.put(post.id, post);
			User me = Store.user(m);
			for (User d : near(x.lat, x.lon, m, null)) {
				if (d.usertype != 2 || d.pushButton != 0 || d.sexQuery == 1 && me.sex != 0 || d.sexQuery == 2 && me.sex != 1)
					continue;
				x.told.add(d.mobile);
				Store.push(m, d.mobile, pushXml(6, "content", x.destination, "icon", me.currentIcon, "expireTime",
						Store.time(x.expires), "coord", x.lat + "," + x.lon, "msgId", x.bid, "sex", me.sex, "nick", me.nickname));
			}
			return o("code", 0, "eCode", 0, "bid", x.bid);
		}
		case "tbroadcast/list/V2": {
			double lat = r.d("lat"), lon = r.d("lon");
			locate(m, lat, lon);
			List<Ride> open = new ArrayList<Ride>();
			for (Ride x : Store.rides.values())
				if (open(x) && !x.passenger.equals(m) && meters(lat, lon, x.lat, x.lon) <= NEAR)
					open.add(x);
			Collections.sort(open, Comparator.comparingDouble(x -> meters(lat, lon, x.lat, x.lon)));
			List<Object> out = new ArrayList<Object>();
			for (Ride x : open)
				out.add(tripItem(x, Store.profile(x.passenger), lat, lon, x.lat, x.lon));
			return o("code", 0, "eCode", 0, "result", out);
		}
		case "tbroadcast/search": {
			double lat = r.d("lat"), lon = r.d("lon");
			locate(m, lat, lon);
			List<Object> out = new ArrayList<Object>();
			for (User u : near(lat, lon, m, null))
				if (u.usertype == 2)
					out.add(o("mobile", u.mobile, "brandId", u.brandId, "lat", u.lat, "lon", u.lon, "nickname",
							u.nickname, "currentIcon", u.currentIcon));
			return o("code", 0, "validtime", VALID_MINUTES, "result", out);
		}
		case "tbroadcast/getUserInfo/V2": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null)
				return trip(1);
			return o("code", 0, "eCode", 0, "data", tripItem(x, Store.profile(x.passenger), r.d("lat"), r.d("lon"), x.lat, x.lon));
		}
		case "tbroadcast/getTaskInfo/V2":
			return task(m);
		case "tbroadcast/changeStatus/V1": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null)
				return trip(1);
			int op = r.i("opType", 0);
			if (op == 1 || op == 2 && x.state == 2 && m.equals(x.passenger)) {
				withdraw(x);
			} else if (op == 2 && x.state == 2) {
				x.applicants.remove(m);
			} else if (op == 2 && x.state != 0) {
				x.state = 0;
				if (m.equals(x.driver)) // the car owner leaves: push 11, on which the passenger's map resets
					Store.push(m, x.passenger, pushXml(11, "msgId", x.bid, "nick", Store.profile(m).nickname));
				else
					Store.push(m, x.driver, push16(x, m, 6, 0));
			} else if (op == 3 && x.state == 22) {
				x.state = 24;
				Store.push(x.driver, x.passenger, push16(x, x.driver, 3, 0));
			} else if (op == 4 && (x.state == 22 || x.state == 24)) {
				x.state = 26;
				String other = m.equals(x.passenger) ? x.driver : x.passenger;
				Store.push(m, other, push16(x, m, 4, 0));
			} else {
				return trip(1);
			}
			return trip(0);
		}
		case "tbroadcast/apply/add/V2": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null || !open(x) || x.passenger.equals(m) || Store.user(m) == null)
				return trip(1);
			x.applicants.put(m, new double[] { r.d("lat"), r.d("lon") });
			locate(m, r.d("lat"), r.d("lon"));
			// content: how many have applied now (the passenger's map shows it as the applicant count)
			Store.push(m, x.passenger, pushXml(8, "content", x.applicants.size(), "time", Store.now(), "msgId", x.bid,
					"nick", Store.user(m).nickname, "opType", 1, "bType", 0));
			return trip(0);
		}
		case "tbroadcast/apply/list/V2": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null)
				return trip(1);
			List<Object> out = new ArrayList<Object>();
			for (Map.Entry<String, double[]> a : x.applicants.entrySet()) {
				double[] at = a.getValue();
				out.add(tripItem(x, Store.profile(a.getKey()), x.lat, x.lon, at[0], at[1]));
			}
			return o("code", 0, "eCode", 0, "result", out);
		}
		case "tbroadcast/apply/select/V2": {
			Ride x = Store.rides.get(r.i("bid", -1));
			String chosen = r.s("selectMobile");
			if (x == null || !open(x) || !x.applicants.containsKey(chosen))
				return trip(1);
			x.driver = chosen;
			x.state = 22;
			String nick = Store.profile(x.passenger).nickname;
			for (String a : x.applicants.keySet())
				Store.push(x.passenger, a, pushXml(a.equals(chosen) ? 9 : 10, "msgId", x.bid, "nick", nick));
			return trip(0);
		}
		case "tbroadcast/apply/cancel/V2": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null)
				return trip(1);
			if (x.state == 2) {
				x.applicants.remove(m);
			} else if (m.equals(x.driver) && x.state == 22) {
				x.state = 0;
				Store.push(m, x.passenger, pushXml(11, "msgId", x.bid, "nick", Store.profile(m).nickname));
			}
			return trip(0);
		}
		case "pay/confirm/V1": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null || x.paid || x.state != 24 && x.state != 26 || !m.equals(x.passenger))
				return trip(1);
			x.paid = true;
			x.state = 26;
			double price = number(x.price);
			User d = Store.profile(x.driver);
			d.balance += price;
			d.ledger.add(0, o("createtTime", Store.now(), "amount", money(price), "lastBalance", money(d.balance),
					"status", "交易成功", "des", "行程收入"));
			Store.push(m, x.driver, push16(x, m, 5, 1));
			return trip(0);
		}
		case "tbroadcast/comment/add/V1": {
			Ride x = Store.rides.get(r.i("bid", -1));
			if (x == null || x.driver.isEmpty() || !m.equals(x.passenger) && !m.equals(x.driver))
				return trip(1);
			Evaluation e = new Evaluation();
			e.from = m;
			e.to = m.equals(x.passenger) ? x.driver : x.passenger;
			e.role = m.equals(x.passenger) ? 2 : 1;
			e.rate = r.i("rate", 5);
			e.content = r.s("content");
			e.time = Store.now();
			Store.evaluations.add(e);
			if (m.equals(x.passenger))
				x.passengerDone = true;
			else
				x.driverDone = true;
			return trip(0);
		}
		case "tbroadcast/comment/list/V1": {
			int type = r.i("type", 1);
			List<Object> out = new ArrayList<Object>();
			for (int i = Store.evaluations.size() - 1; i >= 0; i--) {
				Evaluation e = Store.evaluations.get(i);
				if (e.to.equals(m) && e.role == type) {
					User f = Store.profile(e.from);
					out.add(o("mobile", f.mobile, "avatar", f.currentIcon, "nickName", f.nickname, "content", e.content,
							"createTime", e.time, "rate", e.rate, "isV", verified(f) ? 0 : 1));
				}
			}
			return o("code", 0, "result", page(out, r, "pageNum", 20));
		}

		// posts, comments, praise
		case "tactivity/new": {
			if (Store.user(m) == null)
				return code(1);
			if (sensitive(r.s("dateObjective")) || sensitive(r.s("remark")))
				return code(3);
			Post x = new Post();
			x.id = Store.id();
			x.type = 1;
			x.author = m;
			x.createtime = Store.now();
			x.dateObjective = r.s("dateObjective");
			x.remark = r.s("remark");
			x.areaCode = r.s("areaCode");
			locate(m, r.d("lat"), r.d("lon"));
			Store.posts.put(x.id, x);
			return code(0);
		}
		case "tactivity/index":
			if (r.has("activityId"))
				return single(r.i("activityId", -1), 1, m);
			return activities(r, m);
		case "tmessage/index":
			return single(r.i("messageId", -1), 0, m);
		case "tactivity/review":
		case "tmessage/newreview": {
			Post x = Store.posts.get(r.i(p.startsWith("tactivity") ? "activityId" : "messageId", -1));
			if (x == null || x.deleted)
				return code(x == null ? 1 : 7);
			if (sensitive(r.s("content")))
				return code(3);
			Comment c = new Comment();
			c.mobile = m;
			c.toMobile = r.s("toMobile").isEmpty() ? x.author : r.s("toMobile");
			c.content = r.s("content");
			c.voice = save(r, "uploadfile", "uploadfile");
			c.duration = r.i("duration", 0);
			c.createtime = Store.now();
			if (c.content.isEmpty() && c.voice.isEmpty())
				return code(1);
			x.comments.add(c);
			// the comment notice to the post's author and to the one replied to: type 2 on a ride post, 3 on a date
			String note = "<push type=\"" + (x.type == 0 ? 2 : 3) + "\" xmlns=\"com:vellavel:push\"><nickname>"
					+ xml(Store.profile(m).nickname) + "</nickname><msgId>" + x.id + "</msgId></push>";
			if (!x.author.equals(m))
				Store.push(m, x.author, note);
			if (!c.toMobile.equals(m) && !c.toMobile.equals(x.author))
				Store.push(m, c.toMobile, note);
			return code(0);
		}
		case "tactivity/reviewList":
		case "tmessage/reviewList": {
			Post x = Store.posts.get(r.i(p.startsWith("tactivity") ? "activityId" : "messageId", -1));
			if (x == null || x.deleted)
				return code(x == null ? 1 : 7);
			List<Object> out = new ArrayList<Object>();
			for (int i = x.comments.size() - 1; i >= 0; i--) {
				Comment c = x.comments.get(i);
				User f = Store.profile(c.mobile);
				out.add(o("content", c.content, "createtime", c.createtime, "nickname", f.nickname, "toMobile",
						c.toMobile, "toNickname", Store.profile(c.toMobile).nickname, "currentIcon", f.currentIcon,
						"voice", c.voice, "mobile", c.mobile, "duration", c.duration));
			}
			List<Object> icons = new ArrayList<Object>();
			for (String pr : x.praisers)
				icons.add(o("currentIcon", Store.profile(pr).currentIcon, "mobile", pr));
			return o("code", 0, "praisecount", x.praisers.size(), "reviewcount", x.comments.size(), "praiseIcons", icons,
					"result", page(out, r, "pageNumber", 10));
		}
		case "tmessage/publishMsg":
		case "tmessage/praiseMsg": {
			boolean praised = p.endsWith("praiseMsg");
			String viewer = r.s("fromMobile").isEmpty() ? m : r.s("fromMobile");
			List<Object> out = new ArrayList<Object>();
			for (Post x : newest())
				if (!x.deleted && (praised ? x.praisers.contains(m) : x.author.equals(m)))
					out.add(post(x, viewer));
			out = page(out, r, "pageNumber", 10);
			return o("code", noMore(out, r), "result", out);
		}
		case "tmessage/mymsg": {
			List<Object> out = new ArrayList<Object>();
			for (Post x : Store.posts.values())
				if (!x.deleted)
					for (Comment c : x.comments)
						if (!c.mobile.equals(m) && (x.author.equals(m) || c.toMobile.equals(m)))
							out.add(myMessage(x, c));
			Collections.sort(out, Comparator.comparing((Object x) -> (String) ((Map<?, ?>) x).get("createtime")).reversed());
			out = page(out, r, "pageNumber", 10);
			return o("code", noMore(out, r), "result", out);
		}
		case "tmessage/delete": {
			Post x = Store.posts.get(r.i("id", -1));
			if (x == null || !x.author.equals(m))
				return code(1);
			x.deleted = true;
			return code(0);
		}
		case "tpraise/new":
		case "tpraise/cancel": {
			Post x = Store.posts.get(r.i(r.has("messageId") ? "messageId" : "activityId", -1));
			if (x == null || x.deleted || m.isEmpty())
				return code(1);
			if (p.endsWith("new"))
				x.praisers.add(m);
			else
				x.praisers.remove(m);
			return code(0);
		}

		// licence plates
		case "tlicenceplate/new": {
			String shooter = r.s("shootingMobile");
			String plate = r.s("licencePlate").toUpperCase(Locale.ROOT);
			if (plate.isEmpty() || Store.user(shooter) == null)
				return code(1);
			Sighting s = new Sighting();
			s.id = Store.id();
			s.plate = plate;
			s.shooter = shooter;
			s.lat = r.d("lat");
			s.lon = r.d("lon");
			s.address = r.s("address");
			s.content = r.s("content");
			s.photo = save(r, "uploadfile", "currentIconfile");
			s.createtime = Store.now();
			s.first = true;
			for (Sighting o : Store.sightings)
				if (o.plate.equals(plate))
					s.first = false;
			Store.sightings.add(s);
			List<Object> owners = new ArrayList<Object>();
			for (User u : registered())
				if (u.carCard.equalsIgnoreCase(plate))
					owners.add(o("mobile", u.mobile, "nickname", u.nickname, "currentIcon", u.currentIcon));
			return o("code", 0, "licencePlateId", s.id, "result", owners);
		}
		case "tlicenceplate/addLeaveMessage": {
			Sighting s = null;
			for (Sighting o : Store.sightings)
				if (o.id == r.i("licencePlateId", -1))
					s = o;
			if (s == null)
				return code(1);
			Comment c = new Comment();
			c.mobile = s.shooter;
			c.content = r.s("content");
			c.voice = save(r, "uploadfile", "currentIconfile");
			c.duration = r.i("duration", 0);
			c.createtime = Store.now();
			s.messages.add(c);
			return code(0);
		}
		case "tlicenceplate/getLeaveMessage": {
			String plate = r.s("licencePlate");
			List<Object> out = new ArrayList<Object>();
			for (Sighting s : Store.sightings)
				if (s.plate.equalsIgnoreCase(plate)) {
					User f = Store.profile(s.shooter);
					out.add(o("createtime", s.createtime, "mobile", s.shooter, "content", s.content, "voice", "",
							"currentIcon", f.currentIcon, "duration", "0", "address", s.address, "imgName", s.photo));
					for (Comment c : s.messages)
						out.add(o("createtime", c.createtime, "mobile", c.mobile, "content", c.content, "voice", c.voice,
								"currentIcon", f.currentIcon, "duration", String.valueOf(c.duration), "address",
								s.address, "imgName", s.photo));
				}
			Collections.reverse(out);
			out = page(out, r, "pageNumber", 10);
			return o("code", noMore(out, r), "result", out);
		}
		case "tlicenceplate/getMyTakenInfo": {
			String shooter = r.s("shootingMobile");
			List<Object> out = new ArrayList<Object>();
			for (int i = Store.sightings.size() - 1; i >= 0; i--) {
				Sighting s = Store.sightings.get(i);
				if (!s.shooter.equals(shooter))
					continue;
				User owner = null;
				for (User u : registered())
					if (u.carCard.equalsIgnoreCase(s.plate))
						owner = u;
				out.add(o("createtime", s.createtime, "imgName", s.photo, "isFirst", s.first ? 1 : 0, "mobile",
						owner == null ? "" : owner.mobile, "address", s.address, "currentIcon",
						owner == null ? "" : owner.currentIcon, "sex", owner == null ? "" : owner.sex));
			}
			return o("code", 0, "result", page(out, r, "pageNumber", 10));
		}

		// wallet: no WeChat account can be bound here, so none is, and no withdrawal goes through
		case "tuserwx/transrecords": {
			User u = Store.profile(m); // an empty balance is "0", the text on which the wallet greys its withdraw button
			return o("code", 0, "return_code", "SUCCESS", "balance", u.balance == 0 ? "0" : money(u.balance), "hasDealReq", false, "data",
					o("rows", page(new ArrayList<Object>(u.ledger), r, "pageNumber", 10)));
		}
		case "tuserwx/checkOpenid":
			return o("code", 0, "status", 0, "nickname", "");
		case "tuserwx/searchOpenid":
			return code(1);
		case "tuserwx/cash":
			return o("code", 1, "return_code", "FAIL");

		// settings, feedback, invitations
		case "tpassengersquery/new": {
			User u = Store.profile(m);
			u.sexQuery = r.i("sexQuery", 0);
			u.pushButton = r.i("pushButton", 0);
			u.ringButton = r.i("ringButton", 0);
			return code(0);
		}
		case "tpassengersquery/index": {
			User u = Store.profile(m);
			return o("code", 0, "result", list(o("sexQuery", u.sexQuery, "pushButton", u.pushButton, "ringButton", u.ringButton)));
		}
		case "tfeedback/new":
			Store.feedback.add(o("mobile", m, "content", r.s("contentWriting"), "img", save(r, "contentImg", "currentIconfile"),
					"time", Store.now()));
			Main.log("feedback from " + m + ": " + r.s("contentWriting"));
			return code(0);
		case "tinvite/new": {
			String from = r.s("fromMobile");
			if (!from.matches("1\\d{10}"))
				return code(1);
			if (Store.user(from) == null || from.equals(m) || Store.user(m) == null)
				return code(2);
			Store.user(m).invited = true;
			return code(0);
		}
		case "tinvite/index": // whether the invitation unlocked the feature: 0 yes, 1 no
			return code(Store.user(m) != null && Store.user(m).invited ? 0 : 1);
		default:
			return null;
		}
	}

	/**
	 * The backend operator's calls (README): operator/verify approves (verifyStatus 3) or rejects (2, with a
	 * remark) a pending certification; operator/release sets the latest release and whether it is forced.
	 */
	private static Object operator(Req r, String op) {
		if (op.equals("verify")) {
			User u = Store.user(r.s("mobile"));
			int status = r.i("verifyStatus", 0);
			if (u == null || u.verifyStatus != 1 || status != 2 && status != 3)
				return code(1);
			u.verifyStatus = status;
			u.verifyRemark = r.s("remark");
			return code(0);
		}
		if (op.equals("release")) {
			release = r.i("versionNo", release);
			enforce = r.i("enforce", 0);
			return code(0);
		}
		return null;
	}

	/** Notifies the user's chat contacts that the profile of userName changed. */
	private static Object profileChanged(String mobile) {
		User u = Store.user(mobile);
		if (u == null)
			return code(1);
		for (String c : u.roster)
			Store.push(mobile, c, "<notify xmlns=\"com:yc8:notify\"/>");
		return code(0);
	}

	private static Object edit(Req r, String m) {
		if (m.isEmpty())
			return code(1);
		String[] texts = { "nickname", "school", "hometown", "signature", "oftenCome", "perExplanation", "org", "hobby" };
		for (String t : texts)
			if (sensitive(r.s(t)))
				return code(3);
		String card = r.s("carCard").toUpperCase(Locale.ROOT);
		if (!card.isEmpty())
			for (User o : registered())
				if (!o.mobile.equals(m) && o.carCard.equals(card))
					return code(10);
		User u = Store.profile(m);
		if (r.has("nickname"))
			u.nickname = r.s("nickname");
		if (r.has("school"))
			u.school = r.s("school");
		if (r.has("hometown"))
			u.hometown = r.s("hometown");
		if (r.has("signature"))
			u.signature = r.s("signature");
		if (r.has("oftenCome"))
			u.oftenCome = r.s("oftenCome");
		if (r.has("perExplanation"))
			u.perExplanation = r.s("perExplanation");
		if (r.has("org"))
			u.org = r.s("org");
		if (r.has("hobby"))
			u.hobby = r.s("hobby");
		if (r.has("birthday"))
			u.birthday = r.s("birthday");
		if (r.has("carCard"))
			u.carCard = card;
		u.industry = r.i("industry", u.industry);
		u.brandId = r.i("brandId", u.brandId);
		u.brandModelId = r.i("brandModelId", u.brandModelId);
		u.usertype = r.i("usertype", u.usertype);
		u.bannerColorIndex = r.i("bannerColorIndex", u.bannerColorIndex);
		u.version++;
		return code(0);
	}

	/** Issues a 4-digit code for 10 minutes and "sends" it: the SMS gateway's stand-in is the log. */
	private static int sms(String purpose, String mobile) {
		if (!mobile.matches("\\d{5,15}"))
			return 1;
		int c = Store.code();
		Store.codes.put(purpose + ":" + mobile, new Object[] { String.valueOf(c), System.currentTimeMillis() + 600000L });
		Main.log("SMS to " + mobile + ": " + c);
		return 0;
	}

	/** 0 right, 1 absent or expired, 2 wrong. */
	private static int checkCode(String purpose, String mobile, String code) {
		Object[] c = Store.codes.get(purpose + ":" + mobile);
		if (c == null || System.currentTimeMillis() > (Long) c[1])
			return 1;
		return c[0].equals(code) ? 0 : 2;
	}

	private static boolean sensitive(String s) {
		for (String w : SENSITIVE)
			if (s.contains(w))
				return true;
		return false;
	}

	/** The caller's ride as getTaskInfo reports it; bStatus 0 when there is none. */
	private static Object task(String m) {
		Ride found = null;
		int part = 0;
		for (Ride x : Store.rides.values()) {
			open(x);
			if (x.passenger.equals(m) && x.state != 0 && !x.passengerDone) {
				found = x;
				part = 1;
			} else if (x.state == 2 && x.applicants.containsKey(m) || x.driver.equals(m) && x.state >= 22 && !x.driverDone) {
				found = x;
				part = 2;
			}
		}
		if (found == null)
			return o("code", 0, "eCode", 0, "bStatus", 0);
		String other = part == 1 ? found.driver : found.passenger;
		User ou = other.isEmpty() ? null : Store.profile(other);
		int status = part == 1 && found.state == 26 && found.paid ? 28 : found.state;
		long left = Math.max(0, (found.expires - System.currentTimeMillis()) / 1000);
		return o("code", 0, "eCode", 0, "bid", found.bid, "bStatus", status, "partType", part, "partLat",
				ou != null && ou.located ? ou.lat : 0, "partLon", ou != null && ou.located ? ou.lon : 0, "lat", found.lat,
				"lon", found.lon, "expireTime", found.state == 2 ? left : 0, "destDetail", found.destDetail, "toMobile",
				other, "applyNum", found.applicants.size(), "price", found.price, "oilNum", found.oilNum, "nickName",
				ou == null ? "" : ou.nickname);
	}

	/** Whether a request is still waiting; one past its time closes and leaves the drivers' maps. */
	private static boolean open(Ride x) {
		if (x.state == 2 && System.currentTimeMillis() > x.expires)
			withdraw(x);
		return x.state == 2;
	}

	private static void withdraw(Ride x) {
		x.state = 0;
		List<String> told = new ArrayList<String>(x.told);
		for (String a : x.applicants.keySet())
			if (!told.contains(a))
				told.add(a);
		for (String d : told)
			Store.push(x.passenger, d, pushXml(7, "msgId", x.bid));
	}

	private static String push16(Ride x, String from, int op, int bType) {
		return pushXml(16, "msgId", x.bid, "nick", Store.profile(from).nickname, "opType", op, "bType", bType);
	}

	/** A push element; its type must be the first attribute. */
	private static String pushXml(int type, Object... kv) {
		StringBuilder sb = new StringBuilder("<push type=\"" + type + "\" xmlns=\"com:vellavel:push\"");
		for (int i = 0; i < kv.length; i += 2)
			sb.append(' ').append(kv[i]).append("=\"").append(xml(String.valueOf(kv[i + 1]))).append('"');
		return sb.append("/>").toString();
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Object single(int id, int type, String viewer) {
		Post x = Store.posts.get(id);
		if (x == null || x.type != type)
			return code(1);
		if (x.deleted)
			return code(7);
		return o("code", 0, "result", list(post(x, viewer)));
	}

	private static Object activities(Req r, String viewer) {
		int sex = r.i("sex", 0), usertype = r.i("usertype", 0);
		boolean sameIndustry = r.i("induFlag", 0) == 1;
		String area = r.s("areaCode"), before = r.i("refresh", 0) == 2 ? r.s("createtime") : "";
		List<Object> out = new ArrayList<Object>();
		for (Post x : newest()) {
			User a = Store.profile(x.author);
			if (x.type != 1 || x.deleted || sex == 1 && a.sex != 0 || sex == 2 && a.sex != 1
					|| usertype == 2 && a.usertype != 2 || usertype == 1 && a.usertype == 2
					|| sameIndustry && a.industry != r.i("industry", -2)
					|| !area.isEmpty() && !x.areaCode.isEmpty() && !area.equals(x.areaCode)
					|| !before.isEmpty() && x.createtime.compareTo(before) > 0)
				continue;
			out.add(post(x, viewer));
		}
		out = page(out, r, "pageNumber", 10);
		return o("code", noMore(out, r), "result", out);
	}

	/** 2 ("no new data") for an empty further page; a first page is 0 even when empty, so the list shows as empty. */
	private static int noMore(List<Object> page, Req r) {
		return page.isEmpty() && r.i("pageNumber", 1) > 1 ? 2 : 0;
	}

	private static List<Post> newest() {
		List<Post> all = new ArrayList<Post>(Store.posts.values());
		Collections.reverse(all);
		return all;
	}

	/** A post as the post lists read it (both kinds). */
	private static Map<String, Object> post(Post x, String viewer) {
		User a = Store.profile(x.author);
		Map<String, Object> m = o("createtime", x.createtime, "praisecount", x.praisers.size(), "reviewcount",
				x.comments.size(), "mobile", a.mobile, "jid", jid(a), "type", x.type, "nickname", a.nickname, "sex", a.sex,
				"bannerColorIndex", a.bannerColorIndex, "personalHabits", x.personalHabits, "industry", a.industry,
				"usertype", a.usertype, "ispraise", x.praisers.contains(viewer), "currentIcon", a.currentIcon,
				"currentCar", a.currentCar, "hobby", a.hobby, "birthday", birthday(a), "brandId", a.brandId,
				"authenticate", verified(a));
		if (x.type == 0) {
			m.put("messageId", x.id);
			m.put("departureDate", x.departureDate);
			m.put("departure", x.departure);
			m.put("destination", x.destination);
		} else {
			m.put("activityId", x.id);
			m.put("dateObjective", x.dateObjective);
			m.put("remark", x.remark);
		}
		return m;
	}

	/** A comment on a post of mine, or a reply to me, as tmessage/mymsg lists it. */
	private static Map<String, Object> myMessage(Post x, Comment c) {
		User a = Store.profile(x.author), f = Store.profile(c.mobile);
		return o("createtime", c.createtime, x.type == 0 ? "messageId" : "activityId", x.id, "type", x.type,
				"dateObjective", x.dateObjective, "remark", x.remark, "reviewTime", c.createtime, "reviewNickname",
				f.nickname, "reviewContent", c.content, "reviewCurrentIcon", f.currentIcon, "reviewVoice", c.voice,
				"reviewDuration", c.duration, "mobile", a.mobile, "usertype", a.usertype, "bannerColorIndex",
				a.bannerColorIndex, "currentCar", a.currentCar, "reviewMobile", c.mobile, "departureDate",
				x.departureDate, "departure", x.departure, "destination", x.destination, "personalHabits",
				x.personalHabits);
	}

	/** A ride with the profile of u (the passenger, or an applicant) as the trip lists read it. */
	private static Map<String, Object> tripItem(Ride x, User u, double lat, double lon, double atLat, double atLon) {
		return o("bid", x.bid, "mobile", u.mobile, "jid", jid(u), "startTime", x.startTime, "plateNo", u.carCard,
				"nickName", u.nickname, "avatar", u.currentIcon, "isV", verified(u) ? 0 : 1, "brandId", u.brandId,
				"modelId", u.brandModelId, "distance", String.valueOf((int) meters(lat, lon, atLat, atLon)), "age",
				Math.max(0, age(u)), "sex", u.sex, "departure", x.departure, "departDetail", x.departDetail,
				"destination", x.destination, "destDetail", x.destDetail, "oilNum", x.oilNum, "price", x.price,
				"lat", atLat, "lon", atLon, "industry", u.industry);
	}

	/** A user as the classic user lists read it. */
	private static Map<String, Object> roster(User u) {
		return o("mobile", u.mobile, "jid", jid(u), "nickname", u.nickname, "sex", u.sex, "hobby", u.hobby,
				"currentIcon", u.currentIcon, "birthday", birthday(u), "address", u.address, "version", u.version,
				"carCard", u.carCard, "hometown", u.hometown, "perExplanation", u.perExplanation, "oftenCome",
				u.oftenCome, "org", u.org, "school", u.school, "signature", u.signature, "usertype", u.usertype,
				"brandId", u.brandId, "brandModelId", u.brandModelId, "industry", u.industry, "currentCar",
				u.currentCar, "bannerColorIndex", u.bannerColorIndex);
	}

	private static List<User> registered() {
		List<User> out = new ArrayList<User>();
		for (User u : Store.users.values())
			if (u.registered)
				out.add(u);
		return out;
	}

	/** Registered users with a known position within NEAR of lat/lon, nearest first, but not the ones named. */
	private static List<User> near(double lat, double lon, String not1, String not2) {
		List<User> out = new ArrayList<User>();
		for (User u : registered())
			if (u.located && !u.mobile.equals(not1) && !u.mobile.equals(not2) && meters(lat, lon, u.lat, u.lon) <= NEAR)
				out.add(u);
		Collections.sort(out, Comparator.comparingDouble(u -> meters(lat, lon, u.lat, u.lon)));
		return out;
	}

	/** The group of a located user: the number of the half-degree cell (about NEAR across) where it is. */
	private static String group(User u) {
		return String.valueOf((int) Math.floor((u.lat + 90) * 2) * 720 + (int) Math.floor((u.lon + 180) * 2) + 1);
	}

	private static void locate(String mobile, double lat, double lon) {
		User u = Store.user(mobile);
		if (u != null && (lat != 0 || lon != 0)) {
			u.lat = lat;
			u.lon = lon;
			u.located = true;
			u.seen = System.currentTimeMillis();
		}
	}

	private static double meters(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String distanceText(double lat1, double lon1, double lat2, double lon2) {
		double d = meters(lat1, lon1, lat2, lon2);
		return d < 1000 ? (int) d + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000);
	}

	private static List<Object> page(List<Object> all, Req r, String key, int defSize) {
		if (!r.has(key))
			return all;
		int size = Math.max(1, r.i("pageSize", defSize)), from = (Math.max(1, r.i(key, 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static List<Object> list(Object... items) {
		List<Object> l = new ArrayList<Object>();
		Collections.addAll(l, items);
		return l;
	}

	/** Keeps the upload under its name and returns the name ("" when there is none). */
	private static String save(Req r, String nameKey, String fileKey) {
		String name = r.fileName(nameKey, fileKey);
		byte[] data = r.fileData(nameKey, fileKey);
		if (data == null || name.isEmpty())
			return "";
		Store.files.put(name, data);
		return name;
	}

	private static String jid(User u) {
		return u.mobile + "@" + Store.DOMAIN;
	}

	private static boolean verified(User u) {
		return u.verifyStatus == 3;
	}

	private static String birthday(User u) {
		return u.birthday.isEmpty() ? "" : u.birthday + " 00:00:00";
	}

	/** Age as the app counts it (this year minus the birth year), -1 when no birthday is known. */
	private static int age(User u) {
		try {
			Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
			b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.birthday));
			return now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		} catch (Exception e) {
			return -1;
		}
	}

	private static String rate(User u) {
		int n = 0, sum = 0;
		for (Evaluation e : Store.evaluations)
			if (e.to.equals(u.mobile)) {
				n++;
				sum += e.rate;
			}
		return n == 0 ? "" : String.format(Locale.ROOT, "%.1f", (double) sum / n);
	}

	/** The app sends "yyyy-M-d H:m:00"; the lists give "yyyy-MM-dd HH:mm:ss". */
	private static String startTime(String s) {
		try {
			return Store.time(new SimpleDateFormat("yyyy-M-d H:m:s").parse(s).getTime());
		} catch (Exception e) {
			return Store.now();
		}
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
