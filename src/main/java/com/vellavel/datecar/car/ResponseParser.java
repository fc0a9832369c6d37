/*
 * Converts the server's JSON responses into the app's entity objects, and some of them into local
 * preferences or database rows. Almost every parser reads an integer "code" from the top-level
 * object and fills in the entity only when it is 0; the codes 1 and 2 are usually copied through
 * unchanged. parseAndSavePaths stores the server's path prefixes under preference keys such as
 * "userpath", "carpath" and "platepath". Most other parsers read those keys back and attach them
 * to the file names they parse, so until paths have been saved they attach the "" default. The
 * list parsers that take updateDB replace a database table when it is 0, and nullToEmpty turns the
 * text "null" into "" throughout.
 */
package com.vellavel.datecar.car;

import android.content.Context;
import android.text.TextUtils;

import com.vellavel.datecar.activity.CarInfoBean;
import com.vellavel.datecar.activity.PagedResult;
import com.vellavel.datecar.db.DateCarDatabase;
import com.vellavel.datecar.db.DateCarDatabaseHolder;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.CommentInfos;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.LicencePlate;
import com.vellavel.datecar.entity.LicencePlates;
import com.vellavel.datecar.entity.MessageStatus;
import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.entity.NearPersons;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.entity.VersionInfo;
import com.vellavel.datecar.entity.Wallet;
import com.vellavel.datecar.entity.Wallets;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器返回的信息解析成对应的实体
 * 
 */
public class ResponseParser {

	private static final String TAG = ResponseParser.class.getSimpleName();

	/**
	 * The single shared parser, created on the first getInstance call and reused afterwards.
	 */
	private static ResponseParser instance;

	private ResponseParser() {

	}

	/**
	 * Lazy creation on first use; the parser keeps no per-call data in fields, so each method
	 * works only from its arguments, the preferences and the database.
	 */
	public static ResponseParser getInstance() {
		if (instance == null) {
			instance = new ResponseParser();
		}
		return instance;
	}

	/**
	 * 从返回的json中取得各项路径并保存
	 * 
	 * @param context
	 * @param respString
	 */
	public void parseAndSavePaths(Context context, String respString) {
		// A null or empty response does nothing and keeps whatever paths were stored before.
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root;
			try {
				root = new JSONObject(respString);
				// A missing "code" throws JSONException here; it is caught below, so a malformed
				// response only prints a stack trace and changes nothing.
				int code = root.getInt("code");
				if (code == 0) {
					JSONObject result = root.getJSONObject("result");
					// All nine path values are read with getString before anything is written, so
					// if any key is absent the exception comes before savePaths and no key is
					// updated. The result is never a mix of old and new paths.
					String imPath = result.getString("imImg");
					String dateCarPath = result.getString("activityPath");// 活动动态车和人的path
					String imAudio = result.getString("imAudio");
					String userPath = result.getString("userPath");
					String datePersonPath = result.getString("messagePath");
					String carPath = result.getString("carPath");
					String plate = result.getString("platePath");// 车牌照片
					String plateAudio = result.getString("plateAudioPath");// 车牌录音
					String verify = result.getString("verifyPath");// 实名认证

					// "oil90" is the only optional key. Without it the stored oil price is "6".
					// With a JSON null it is stored as the text "null", because nullToEmpty is not
					// applied here.
					String oilPrice = "6";
					if (result.has("oil90")) {
						oilPrice = result.getString("oil90");
					}
					savePaths(context, userPath, carPath, datePersonPath,
							dateCarPath, imPath, imAudio, plate, plateAudio,
							verify, oilPrice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 保存自己的各种路径
	private void savePaths(Context context, String userPath, String carPath,
			String datePersonPath, String dateCarPath, String im_ggImPath,
			String imAudioPath, String plateIm, String plateAudio,
			String verifyPath, String oilPrice) {
		// 个人头像路径
		PreferenceUtil.putString(context,
				"userpath", userPath);
		// 个人座驾背景
		PreferenceUtil.putString(context,
				"carpath", carPath);
		// 动态车和人照片前缀
		PreferenceUtil.putString(context,
				"datecar", datePersonPath);
		// The stored values follow the JSON keys, not the parameter names. "datecar" receives
		// messagePath and "dateperson" receives activityPath. parseReviews and parseCommentInfos
		// choose between these two keys on that basis, so the pairing must not be swapped.
		PreferenceUtil.putString(context,
				"dateperson", dateCarPath);

		// These keys match the JSON names. parseLicencePlates later reads "imAudio" to build the
		// voice path of each plate message.
		PreferenceUtil.putString(context,
				"imImg", im_ggImPath);
		PreferenceUtil.putString(context,
				"imAudio", imAudioPath);
		// 车牌照片前缀
		PreferenceUtil.putString(context,
				"platepath", plateIm);
		// 车牌录音前缀
		PreferenceUtil.putString(context,
				"plateaudiopath", plateAudio);
		// 实名认证路径
		PreferenceUtil.putString(context,
				"verifypath", verifyPath);
		// The oil price is kept as text, exactly as received, and no numeric check is made.
		PreferenceUtil.putString(context,
				"oilprice", oilPrice);
	}

	/**
	 * 从返回的josn中取得code信息
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public int parseResultCode(String respString) throws JSONException {
		// Any null, empty or non-JSON input, or a missing "code", throws JSONException to the
		// caller. parseCallCode and parseCode behave the same way.
		JSONObject root = new JSONObject(respString);
		int code = root.getInt("code");
		return code;
	}

	/**
	 * 附近的人
	 * 
	 * @param context
	 * @param respString
	 * @throws JSONException
	 */
	public NearPersons parseNearPersons(Context context, String respString,
			int updateDB) throws JSONException {
		// Always returns a non-null NearPersons. An empty response returns it without setting code
		// or list.
		NearPersons persons = new NearPersons();
		List<NearPerson> list = new ArrayList<NearPerson>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");

			// Code and list are set only when "result" exists. If code is 0 but the key is absent,
			// the object comes back with neither field set by this method.
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						NearPerson person = new NearPerson();

						// 附近的人返回距离
						person.setTime(result.getString("lastLoginTime"));
						// "lastLoginTime", "mobile", "distance", "age" and "currentIcon" are read
						// without a has() check. One record that lacks any of them makes getString
						// throw, the JSONException leaves the method, and nothing from the
						// response is returned or saved.
						person.setMobile(result.getString("mobile"));
						person.setDistance(result.getString("distance"));

						if (result.has("nickname")) {
							person.setNickName(result.getString("nickname"));
						}
						// The nullToEmpty check exists because org.json returns the text "null"
						// for a JSON null. Null or empty gives 0. Anything else goes through
						// getInt, which also accepts numeric strings such as "1" and throws on
						// text such as "car".
						if (result.has("usertype")) {
							String is_car = nullToEmpty(result
									.getString("usertype"));
							if (!"".equals(is_car)) {
								person.setIs_car(result.getInt("usertype"));
							} else {
								person.setIs_car(0);
							}
						}
						// Null or empty industry becomes -1. A missing key leaves the trade at
						// whatever NearPerson starts with.
						if (result.has("industry")) {
							String trade = nullToEmpty(result
									.getString("industry"));
							if (!"".equals(trade)) {
								person.setTrade(result.getInt("industry"));
							} else {
								person.setTrade(-1);
							}
						}
						String age = nullToEmpty(result.getString("age"));
						if (!"".equals(age)) {
							person.setAge(result.getInt("age"));
						} else {
							person.setAge(0);
						}
						// Only a status of exactly 1 sets authenticate true; any other number sets
						// false. Null or empty leaves the flag untouched.
						if (result.has("status")) {
							String authenticate = result.getString("status");
							if (!"".equals(nullToEmpty(authenticate))) {
								person.setAuthenticate(1 == result
										.getInt("status"));
							}
						}
						if (result.has("signature")) {
							person.setSignature(nullToEmpty(result
									.getString("signature")));
						}
						if (result.has("sex")) {
							String sex = nullToEmpty(result.getString("sex"));
							if (!"".equals(sex)) {
								person.setSex(result.getInt("sex"));
							} else {
								person.setSex(0);
							}
						}
						// Null or empty brandId becomes -1, the same fallback used for industry
						// above.
						if (result.has("brandId")) {
							String str_brandCode = nullToEmpty(result
									.getString("brandId"));
							if (!"".equals(str_brandCode)) {
								person.setBrandCode(result.getInt("brandId"));
							} else {
								person.setBrandCode(-1);
							}
						}
						person.setPhotoName(result.getString("currentIcon"));
						// The same preference prefix is attached to every person. It is "" if
						// parseAndSavePaths has not stored "userpath" yet.
						person.setPhotoPath(PreferenceUtil.getString(context,
								"userpath", ""));
						list.add(person);
					}
					persons.setCode(code);
					persons.setList(list);
					// With updateDB 0 the near-user table is replaced by exactly this page. Any
					// other value leaves the database as it was.
					if (updateDB == 0) {// 修改数据表
						saveNearPersons(context, list);
					}
				}
			} else if (code == 1) {
				persons.setCode(code);
			} else if (code == 2) {
				persons.setCode(code);
			}
		}
		return persons;
	}

	/**
	 * 保存附近的人
	 * 
	 * @param context
	 * @param list
	 */
	public void saveNearPersons(Context context, List<NearPerson> list) {
		NearPerson person;
		// The table is cleared before inserting, so afterwards it holds only this list. An empty
		// list leaves the table empty. The argument order must match insertNearUser's parameters,
		// and one column always receives "".
		DateCarDatabase db = DateCarDatabaseHolder.getInstance(context);
		db.clearNearUser();
		for (int i = 0; i < list.size(); i++) {
			person = list.get(i);
			db.insertNearUser(person.getId(), person.getDistance(),
					person.getTime(), person.getBrandCode(),
					person.getMobile(), person.getPhotoName(),
					person.getPhotoPath(), person.getIs_car(),
					person.getNickName(), person.getSignature(), "",
					person.getAge(), person.getTrade());
		}
	}

	/**
	 * 聊天信息
	 * 
	 * @param context
	 * @param respString
	 * @throws JSONException
	 */
	public PagedResult parseChatMessages(Context context, String respString,
			int updateDB) throws JSONException {
		// Chat records are packed into CarInfoBean fields that do not share their names:
		// createtime goes to plateNumber, imgName to color, isFirst to approvalStatus, mobile to
		// remark, address to brandName, currentIcon to model, sex to brandId, the "platepath"
		// prefix to engineNumber and the "userpath" prefix to vin. Screens that read the result
		// must use the same mapping.
		PagedResult result = new PagedResult();
		List<CarInfoBean> list = new ArrayList<CarInfoBean>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");

			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject resultObj = array.getJSONObject(i);
						CarInfoBean person = new CarInfoBean();
						String tempString;
						if (resultObj.has("createtime")) {
							person.setPlateNumber(resultObj
									.getString("createtime"));
						}
						if (resultObj.has("imgName")) {
							tempString = nullToEmpty(resultObj
									.getString("imgName"));
							// imgName and mobile are copied only when non-null and non-empty, so
							// an empty value leaves the bean's field as constructed.
							if (!"".equals(tempString)) {
								person.setColor(resultObj.getString("imgName"));
							}
						}
						if (resultObj.has("isFirst")) {
							tempString = nullToEmpty(resultObj
									.getString("isFirst"));
							if (!"".equals(tempString)) {
								person.setApprovalStatus(resultObj
										.getInt("isFirst"));
							}
						}
						if (resultObj.has("mobile")) {
							tempString = nullToEmpty(resultObj
									.getString("mobile"));
							if (!"".equals(tempString)) {
								person.setRemark(tempString);
							}
						}
						if (resultObj.has("address")) {
							person.setBrandName(nullToEmpty(resultObj
									.getString("address")));
						}
						if (resultObj.has("currentIcon")) {
							person.setModel(nullToEmpty(resultObj
									.getString("currentIcon")));
						}
						if (resultObj.has("sex")) {
							tempString = nullToEmpty(resultObj
									.getString("sex"));
							// Unlike the other parsers, an empty sex here becomes -1 rather than
							// 0.
							if (!"".equals(tempString)) {
								person.setBrandId(resultObj.getInt("sex"));
							} else {
								person.setBrandId(-1);
							}
						}
						String userPath = PreferenceUtil.getString(context,
								"userpath", "");
						String platePath = PreferenceUtil.getString(context,
								"platepath", "");
						person.setEngineNumber(platePath);
						person.setVin(userPath);
						list.add(person);
					}
				}
				// setTotal receives the response code, which is always 0 on this path, and
				// setItems receives the list, which may be empty when "result" is missing. A
				// non-zero code leaves both unset.
				result.setTotal(code);
				result.setItems(list);
			}
		}
		return result;
	}

	/**
	 * 得到返回码和bid
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public JsonValues parseBidResult(String respString) throws JSONException {
		// Every field is optional. A missing code or eCode is reported as -1, and photo_id is set
		// only when "bid" is present.
		JsonValues values = new JsonValues();
		JSONObject root = new JSONObject(respString);
		int code = -1;
		int eCode = -1;

		if (root.has("code")) {
			code = root.getInt("code");
		}
		if (root.has("eCode")) {
			eCode = root.getInt("eCode");
		}
		values.setCode(code);
		values.seteCode(eCode);

		if (root.has("bid")) {
			values.setPhoto_id(root.getInt("bid"));
		}
		return values;
	}

	/**
	 * 用户列表查询
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public Rosters parseRosterList(String respString, Context context)
			throws JSONException {
		// The roster list stays null unless code is 0. Code and roster are still both set for any
		// code once the input is non-empty, so callers can receive code 1 with a null roster.
		Rosters rosters = new Rosters();
		List<UserInfo> list = null;

		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				JSONArray array = root.getJSONArray("result");
				list = new ArrayList<UserInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					UserInfo info = new UserInfo();
					// The jid is the mobile with a fixed domain suffix appended. "mobile",
					// "nickname", "brandId" and "currentCar" are required, so a record without any
					// of them throws and aborts the whole list.
					info.setJid(result.getString("mobile") + "@chat.example");
					info.setMobile(result.getString("mobile"));
					// Any failure reading sex becomes 0, including a missing key, a JSON null or
					// non-numeric text.
					try {
						info.setSex(result.getInt("sex"));
					} catch (Exception e) {
						info.setSex(0);
					}
					// "distance" is written into the address field. If the record also has
					// "address", that value is written later and replaces the distance.
					if (result.has("distance")) {
						info.setAddress(result.getString("distance"));
					}
					String nickname = nullToEmpty(result.getString("nickname"));
					info.setAlias(nickname);
					if (result.has("status")) {
						String authenticate = result.getString("status");
						if (!"".equals(nullToEmpty(authenticate))) {
							info.setAuthenticate(1 == result
									.getInt("status"));
						}
					}
					if (result.has("hobby")) {
						info.setHubby(nullToEmpty(result.getString("hobby")));
					}
					if (result.has("currentIcon")) {
						info.setImage(nullToEmpty(result
								.getString("currentIcon")));
					}
					// The zodiac sign and age are derived only when the extracted date part is
					// non-empty. The birthday field is assigned in either case, so it can end up
					// as "".
					if (result.has("birthday")) {
						String date = DateUtil.getDatePart(nullToEmpty(result
								.getString("birthday")));
						if (!"".equals(date)) {
							info.setConstellation(CommonUtil
									.getZodiacOfDate(date));
							info.setAge(CommonUtil.getAge(date));
						}
						info.setBrithday(date);
					}
					if (result.has("address")) {
						String home = nullToEmpty(result.getString("address"));
						info.setAddress(home);
					}
					if (result.has("version")) {
						String version = nullToEmpty(result
								.getString("version"));
						if (!"".equals(version)) {
							info.setMessage_version(result.getInt("version"));
						}
					}
					if (result.has("carCard")) {
						info.setCarBrandNumber(nullToEmpty(result
								.getString("carCard")));
					}
					if (result.has("hometown")) {
						info.setHome(nullToEmpty(result.getString("hometown")));
					}
					if (result.has("perExplanation")) {
						String personal_explanation = nullToEmpty(result
								.getString("perExplanation"));
						info.setPersonal_explanation(personal_explanation);
					}
					if (result.has("oftenCome")) {
						String often_palce = nullToEmpty(result
								.getString("oftenCome"));
						info.setOften_palce(often_palce);
					}
					if (result.has("org")) {
						info.setCompany(nullToEmpty(result.getString("org")));
					}
					if (result.has("school")) {
						info.setSchool(nullToEmpty(result.getString("school")));
					}
					if (result.has("signature")) {
						String signature = nullToEmpty(result
								.getString("signature"));
						info.setSignature(signature);
					}
					if (result.has("usertype")) {
						String is_car = nullToEmpty(result
								.getString("usertype"));
						if (!"".equals(is_car)) {
							info.setIs_car(result.getInt("usertype"));
						} else {
							info.setIs_car(0);
						}
					}
					// An empty brandId becomes 0. A non-numeric value is swallowed by the empty
					// catch and leaves the brand code at its initial value.
					String str_brandcode = nullToEmpty(result
							.getString("brandId"));
					if ("".equals(str_brandcode)) {
						info.setBrandCode(0);
					} else {
						try {
							info.setBrandCode(result.getInt("brandId"));
						} catch (Exception e) {
						}
					}
					// brandModelId and industry use different empty fallbacks: 0 for the model
					// code and -1 for the trade code.
					if (result.has("brandModelId")) {
						String str_modelcode = nullToEmpty(result
								.getString("brandModelId"));
						if ("".equals(str_modelcode)) {
							info.setModelCode(0);
						} else {
							info.setModelCode(result.getInt("brandModelId"));
						}
					}
					if (result.has("industry")) {
						String str_tradeCode = nullToEmpty(result
								.getString("industry"));
						if ("".equals(str_tradeCode)) {
							info.setTradeCode(-1);
						} else {
							info.setTradeCode(result.getInt("industry"));
						}
					}
					// currentCar is read without a has() check, so a record without it throws.
					String car_bg = nullToEmpty(result.getString("currentCar"));
					info.setCarBg(car_bg);
					if (result.has("bannerColorIndex")) {
						try {
							info.setUser_bg(result.getInt("bannerColorIndex"));
						} catch (Exception e) {
							info.setUser_bg(0);
						}
					}
					// praiseCount and publishMsgCount are taken from the root object, not from the
					// record, so every user in the list gets the same two numbers. Null or empty
					// becomes "0", and the else branch reads the same string a second time.
					if (root.has("praiseCount")) {
						String loveNumber = nullToEmpty(root
								.getString("praiseCount"));
						if ("".equals(loveNumber)) {
							loveNumber = "0";
						} else {
							loveNumber = nullToEmpty(root
									.getString("praiseCount"));
						}
						info.setLoveNumber(loveNumber);
					}
					if (root.has("publishMsgCount")) {
						String releaseNumber = nullToEmpty(root
								.getString("publishMsgCount"));
						if ("".equals(releaseNumber)) {
							releaseNumber = "0";
						} else {
							releaseNumber = nullToEmpty(root
									.getString("publishMsgCount"));
						}
						info.setReleaseNumber(releaseNumber);
					}
					// Both prefixes are read again for every record and attached unchanged.
					String carPath = PreferenceUtil.getString(context,
							"carpath", "");
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					info.setCarPath(carPath);
					info.setPhotoPath(userPath);
					list.add(info);
				}
			}
			rosters.setCode(code);
			rosters.setRoster(list);
		}
		return rosters;
	}

	/**
	 * 体现钱包查询
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public Wallets parseWallets(Context context, String respString)
			throws JSONException {
		// Only a return_code of exactly "SUCCESS" counts as success. Any other value or a missing
		// key leaves code at -1, and the result object then has nothing set.
		Wallets wallets = new Wallets();
		List<Wallet> list = new ArrayList<Wallet>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = -1;
			if (root.has("return_code")) {
				String return_code = root.getString("return_code");
				if ("SUCCESS".equals(return_code)) {
					code = 0;
				}
			}

			if (code == 0) {
				// Balance and hasDealReq are copied even when "data" is absent. Code and list are
				// set only inside the "data" branch.
				if (root.has("balance")) {
					wallets.setBalance(root.getString("balance"));
				}
				if (root.has("hasDealReq")) {
					wallets.setHave(root.getBoolean("hasDealReq"));
				}
				if (root.has("data")) {
					JSONObject data = root.getJSONObject("data");
					if (data.has("rows")) {
						JSONArray rows = data.getJSONArray("rows");
						for (int i = 0; i < rows.length(); i++) {
							JSONObject result = rows.getJSONObject(i);
							Wallet wallet = new Wallet();
							// The key is spelled "createtTime" in the response and must stay that
							// way to match it.
							if (result.has("createtTime")) {
								wallet.setTime(result.getString("createtTime"));
							}
							if (result.has("amount")) {
								wallet.setTransactionAmount(nullToEmpty(result
										.getString("amount")));
							}
							if (result.has("lastBalance")) {
								wallet.setTransactionBalance(nullToEmpty(result
										.getString("lastBalance")));
							}
							if (result.has("status")) {
								wallet.setStatus(nullToEmpty(result
										.getString("status")));
							}
							if (result.has("des")) {
								wallet.setIncomeCategories(nullToEmpty(result
										.getString("des")));
							}
							list.add(wallet);
						}
					}
					wallets.setCode(code);
					wallets.setList(list);
				}
			}
		}
		return wallets;
	}

	/**
	 * 得到发车约车信息
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseReleaseCarDetail(String respString, Context context)
			throws JSONException {
		// Returns null for null or empty input. Otherwise it returns a ReleaseCars with code and
		// eCode, which default to -1, and carries a single car only when "data" exists.
		ReleaseCars cars = null;
		if (!TextUtils.isEmpty(respString)) {

			JSONObject root = new JSONObject(respString);
			cars = new ReleaseCars();
			ReleaseCar car = new ReleaseCar();
			int code = -1;
			int eCode = -1;
			if (root.has("code")) {
				code = root.getInt("code");
			}
			if (root.has("eCode")) {
				eCode = root.getInt("eCode");
			}
			cars.setCode(code);
			cars.setEcode(eCode);
			if (root.has("data")) {
				// "data" is fetched with getString and parsed again. Because getString turns a
				// nested object into its JSON text, this accepts "data" either as an object or as
				// a string holding JSON.
				JSONObject object = new JSONObject(root.getString("data"));

				if (object.has("bid")) {
					car.setId(object.getInt("bid"));
				}

				// The entry is marked as the current user's own when its mobile equals the stored
				// account. A null JSON mobile becomes "", so equals never sees null here.
				if (object.has("mobile")) {
					car.setPhone(nullToEmpty(object.getString("mobile")));
					if (car.getPhone().equals(
							UserInfoDao.getAccount(context))) {
						car.setMyself(true);
					}
				}

				if (object.has("jid")) {
					car.setJid(object.getString("jid"));
				}

				if (object.has("startTime")) {
					String startTime = object.getString("startTime");
					// The server value is reformatted by DateUtil.formatHourMinuteOf before it is
					// stored; the raw value is not kept.
					startTime = DateUtil.formatHourMinuteOf(startTime);

					car.setStartTime(startTime);
				}
				if (object.has("plateNo")) {
					car.setPlateno(object.getString("plateNo"));
				}
				if (object.has("nickName")) {
					car.setNickName(object.getString("nickName"));
				}

				if (object.has("avatar")) {
					car.setPhotoName(object.getString("avatar"));
				}
				// Here an isV of 0 sets authenticate true and any other number sets false, while
				// parseRosters treats 1 as true. Null or empty leaves the flag unchanged.
				if (object.has("isV")) {
					String authenticate = object.getString("isV");
					if (!"".equals(nullToEmpty(authenticate))) {
						car.setAuthenticate(object.getInt("isV") == 0);
					}
				}
				if (object.has("brandId")) {
					car.setBrandId(object.getInt("brandId"));
				}
				if (object.has("modelId")) {
					car.setModelId(object.getInt("modelId"));
				}

				// The distance is parsed with Integer.valueOf on its text. A value such as "1.5"
				// or "null" throws NumberFormatException, which is unchecked and escapes even
				// though the method declares only JSONException. The formatted text is then given
				// a fixed prefix.
				if (object.has("distance")) {
					int KMDistance = Integer.valueOf(object
							.getString("distance"));
					String distance = "距离"
							+ CommonUtil.formatDistance(KMDistance);
					car.setDistance(distance);
				}
				if (object.has("age")) {
					car.setAge(object.getInt("age"));
				}

				if (object.has("sex")) {
					String str_sex = nullToEmpty(object.getString("sex"));
					if (!"".equals(str_sex)) {
						car.setSex(object.getInt("sex"));
					} else {
						car.setSex(0);
					}
				}
				if (object.has("departDetail")) {
					car.setStartPlace(object.getString("departDetail"));
				}
				// "destDetail" feeds both the end place and the requirement field, so the two
				// always hold the same text when the key is present.
				if (object.has("destDetail")) {
					car.setEndPlace(object.getString("destDetail"));
				}

				if (object.has("destDetail")) {
					car.setRequire(object.getString("destDetail"));
				}

				if (object.has("oilNum")) {
					car.setOil(object.getString("oilNum"));
				}
				if (object.has("lat")) {
					car.setLat(object.getDouble("lat"));
				}
				if (object.has("lon")) {
					car.setLon(object.getDouble("lon"));
				}
				if (object.has("industry")) {
					String trade = nullToEmpty(object.getString("industry"));
					if (!"".equals(trade)) {
						car.setTrade(object.getInt("industry"));
					} else {
						car.setTrade(-1);
					}
				}
				// The photo prefix is attached even when "avatar" was absent.
				String userPath = PreferenceUtil.getString(context,
						"userpath", "");
				car.setPhotoPath(userPath);
				cars.setReleaseCar(car);
			}
		}
		return cars;
	}

	/**
	 * 检测版本
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public VersionInfo parseVersionInfo(Context context, String respString)
			throws JSONException {
		// Returns null only for null or empty input. Each of "result", its three fields and "code"
		// is optional, so a response with none of them gives a VersionInfo with nothing set.
		VersionInfo info = null;
		if (!TextUtils.isEmpty(respString)) {
			info = new VersionInfo();
			JSONObject root = new JSONObject(respString);
			if (root.has("result")) {
				JSONObject result = root.getJSONObject("result");
				if (result.has("soft_name")) {
					info.setDownLoadUrl(result.getString("soft_name"));
				}
				if (result.has("remark")) {
					info.setRemark(result.getString("remark"));
				}
				if (result.has("update_enforce")) {
					info.setUpgrade(result.getInt("update_enforce"));
				}
			}

			if (root.has("code")) {
				info.setCode(root.getInt("code"));
			}

		}
		return info;
	}

	/**
	 * 动态车和人，简单的车和人查询，逻辑上的改变
	 * 
	 * @param context
	 * @param respString
	 * @param updateDB
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseAndSaveCars(Context context, String respString,
			int updateDB) throws JSONException {
		// "Dynamic" messages from the server. With updateDB 0 they also replace the date-car
		// table.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {

			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						// These seven fields, and "industry", "usertype", "jid", "messageId",
						// "currentCar", "mobile", "ispraise", "createtime" and "praisecount"
						// below, are required. One missing key aborts the parse before anything is
						// saved.
						car.setNickName(result.getString("nickname"));
						car.setStartTime(result.getString("departureDate"));
						car.setStartPlace(result.getString("departure"));
						car.setEndPlace(result.getString("destination"));
						car.setRequire(result.getString("personalHabits"));
						car.setCommentCount(result.getInt("reviewcount"));
						car.setPhotoName(result.getString("currentIcon"));

						if (result.has("mobile")) {
							String mobile = nullToEmpty(result
									.getString("mobile"));
							car.setPhone(mobile);
						}

						// Null or empty sex falls back to 0. A missing key leaves sex at its
						// initial value.
						if (result.has("sex")) {
							String sex = nullToEmpty(result.getString("sex"));
							if (!"".equals(sex)) {
								car.setSex(result.getInt("sex"));
							} else {
								car.setSex(0);
							}
						}

						String userPath = PreferenceUtil.getString(context,
								"userpath", "");
						String carPath = PreferenceUtil.getString(context,
								"carpath", "");
						car.setCar_path(carPath);
						car.setPhotoPath(userPath);
						// An empty industry becomes 0 here, whereas parseMessageCars uses -1 for
						// the same case.
						String str_tradeCode = nullToEmpty(result
								.getString("industry"));
						if ("".equals(str_tradeCode)) {
							car.setTrade(0);
						} else {
							car.setTrade(result.getInt("industry"));
						}
						car.setIs_car(result.getInt("usertype"));
						car.setJid(result.getString("jid"));
						car.setId(result.getInt("messageId"));
						car.setCar_bg(result.getString("currentCar"));
						// The phone is assigned again, this time without nullToEmpty, so a JSON
						// null here ends up as the text "null" and replaces the value set above.
						car.setPhone(result.getString("mobile"));
						car.setPraise(result.getBoolean("ispraise"));
						car.setCreateTime(result.getString("createtime"));
						int model_date = 0;
						// An empty or null praisecount gives a love count of 0. Otherwise getInt
						// is used, which throws on non-numeric text.
						if ("".equals(nullToEmpty(result
								.getString("praisecount")))) {
							model_date = 0;
						} else {
							model_date = result.getInt("praisecount");
						}
						car.setLoveCount(model_date);
						int bg_index = 0;
						// Any failure becomes 0, including a missing key, a JSON null and
						// non-numeric text. For example, "3" gives 3 and "x" gives 0.
						try {
							bg_index = Integer.valueOf(result
									.getString("bannerColorIndex"));
						} catch (Exception e) {
							bg_index = 0;
						}
						car.setDefaultImageIndex(bg_index);// 默认显示的时候背景色

						list.add(car);

						// The list is attached inside the loop. An empty "result" array therefore
						// never attaches it, although the database save below still runs.
						cars.setList(list);
					}
				}
				// This runs whenever code is 0, even with no "result", and saveReleaseCars clears
				// the table first. An empty or missing result therefore empties the stored list.
				if (updateDB == 0) {
					// 保存发车列表
					saveReleaseCars(context, list);
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 保存列表数据到数据库制定表格
	 * 
	 * @param context
	 * @param list
	 */
	public void saveReleaseCars(Context context, List<ReleaseCar> list) {

		ReleaseCar bean;
		// Clear-then-insert keeps the date-car table equal to the given list. The praise flag is
		// stored as 1 or 0, and one argument is always passed as 0. Argument order must match
		// insertDateCar.
		DateCarDatabase db = DateCarDatabaseHolder.getInstance(context);
		db.clearDateCar();
		for (int i = 0; i < list.size(); i++) {
			bean = list.get(i);
			db.insertDateCar(bean.getId(), bean.getNickName(),
					bean.getStartTime(), bean.getStartPlace(),
					bean.getEndPlace(), bean.getRequire(), bean.getCreateTime(),
					bean.getPhotoName(), bean.getPhotoPath(), bean.getCar_bg(),
					bean.getCar_path(), bean.getPhone(),
					bean.getCommentCount(), bean.getSex(), bean.getTrade(), 0,
					bean.getIs_car(), bean.isPraise() ? 1 : 0,
					bean.getLoveCount(), bean.getDefaultImageIndex());
		}
	}

	/**
	 * 返回码
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public int parseCallCode(String respString) throws JSONException {
		// Same behaviour as parseResultCode and parseCode: it throws on null, malformed input or a
		// missing "code".
		JSONObject root = new JSONObject(respString);
		int code = root.getInt("code");
		return code;
	}

	/**
	 * 查找附近的发车列表
	 * 
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseNearbyCars(Context context, String respString)
			throws JSONException {
		// Only nickname, currentIcon and mobile are read, and all three are required. The list is
		// set only when code is 0 and "result" exists.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");

			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						car.setNickName(result.getString("nickname"));
						car.setPhotoName(result.getString("currentIcon"));
						car.setPhotoPath(PreferenceUtil.getString(context,
								"userpath", ""));
						car.setPhone(result.getString("mobile"));
						list.add(car);
					}
					cars.setList(list);
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 新闻列表表的解析
	 * 
	 * @param context
	 * @param respString
	 * @param type
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseMessageCars(Context context, String respString,
			int type) throws JSONException {
		// Mixed list: each record's "type" decides whether it is read as a trip (0) or as an
		// activity (1). The type argument is not used while parsing.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {

			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					// These two locals only hold the last prefix read. Each car receives the
					// prefix value at the moment its own icon or car key is seen.
					String userPath = null;
					String carPath = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						car.setCreateTime(result.getString("createtime"));
						// praisecount, reviewcount, mobile, createtime and type are required for
						// every record.
						int loveNumber = 0;
						String loveNumberTemp = nullToEmpty(result
								.getString("praisecount"));
						loveNumber = "".equals(loveNumberTemp) ? 0 : result
								.getInt("praisecount");
						car.setLoveCount(loveNumber);
						car.setCommentCount(result.getInt("reviewcount"));
						car.setPhone(result.getString("mobile"));
						if (result.has("nickname")) {
							car.setNickName(result.getString("nickname"));
						}

						if (result.has("bannerColorIndex")) {
							int defaultImageIndex = 0;
							String str_bg = nullToEmpty(result
									.getString("bannerColorIndex"));
							if ("".equals(str_bg)) {
								defaultImageIndex = 0;
							} else {
								defaultImageIndex = result
										.getInt("bannerColorIndex");
							}
							car.setDefaultImageIndex(defaultImageIndex);
						}
						if (result.has("personalHabits")) {
							car.setRequire(result.getString("personalHabits"));
						}
						if (result.has("industry")) {
							String str_tradeCode = nullToEmpty(result
									.getString("industry"));
							if ("".equals(str_tradeCode)) {
								// Null or empty industry becomes -1. A missing key leaves the
								// trade at its initial value.
								car.setTrade(-1);
							} else {
								car.setTrade(result.getInt("industry"));
							}
						}
						if (result.has("usertype")) {
							car.setIs_car(result.getInt("usertype"));
						}
						if (result.has("ispraise")){
							car.setPraise(result.getBoolean("ispraise"));
						}
						// Type 0 takes its id from "messageId" and requires the departure and
						// destination keys. Type 1 takes its id from "activityId" and requires
						// "dateObjective" and "remark". Any other type gets no id, only the common
						// fields.
						int filetype = result.getInt("type");
						if (filetype == 0) {
							car.setId(result.getInt("messageId"));
							car.setStartTime(result.getString("departureDate"));
							car.setStartPlace(result.getString("departure"));
							car.setEndPlace(result.getString("destination"));
							if (result.has("currentIcon")) {
								car.setPhotoName(result.getString("currentIcon"));
								userPath = PreferenceUtil.getString(
										context, "userpath", "");
								car.setPhotoPath(userPath);
							}
							if (result.has("currentCar")) {
								car.setCar_bg(result.getString("currentCar"));
								carPath = PreferenceUtil.getString(context,
										"carpath", "");
								car.setCar_path(carPath);
							}

						} else if (filetype == 1) {
							if (result.has("currentIcon")) {
								car.setPhotoName(result.getString("currentIcon"));
								userPath = PreferenceUtil.getString(
										context, "userpath", "");
								car.setPhotoPath(userPath);
							}
							if (result.has("currentCar")) {
								car.setCar_bg(result.getString("currentCar"));
								carPath = PreferenceUtil.getString(context,
										"carpath", "");
								car.setCar_path(carPath);
							}
							car.setId(result.getInt("activityId"));
							car.setTheme(result.getString("dateObjective"));
							car.setRemark(result.getString("remark"));
						}
						// The same number goes into both type fields, so readers can use either
						// one.
						car.setType(filetype);
						car.setDatecar_dateuser(filetype);
						list.add(car);
					}
					cars.setList(list);
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 用户信息
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */ 
	public Rosters parseRosters(String respString, Context context)
			throws JSONException {
		// Both "code" and "eCode" are required here, and they are recorded for every code. The
		// user info is built only when code is 0.
		Rosters rosters = new Rosters();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			int eCode = root.getInt("eCode");
			rosters.setCode(code);
			rosters.setEcode(eCode);
			if (code == 0) {
				// As in parseReleaseCarDetail, "data" is parsed from its string form, so both an
				// object and a string holding JSON are accepted.
				JSONObject result = new JSONObject(root.getString("data"));
				UserInfo info = new UserInfo();

				if (result.has("sex")) {
					String str_sex = nullToEmpty(result.getString("sex"));
					if (!"".equals(str_sex)) {
						info.setSex(result.getInt("sex"));
					}
				}
				if (result.has("nickName")) {
					info.setAlias(nullToEmpty(result.getString("nickName")));
				}
				// "distance" is stored in the address field, and a later "address" key replaces
				// it.
				if (result.has("distance")) {
					info.setAddress(nullToEmpty(result.getString("distance")));
				}
				// Only isV equal to 1 marks the user as authenticated, which is the opposite
				// comparison from the car parsers that test for 0.
				if (result.has("isV")) {
					String authenticate = result.getString("isV");
					if (!"".equals(nullToEmpty(authenticate))) {
						info.setAuthenticate(1 == result.getInt("isV"));
					}
				}
				if (result.has("hobby")) {
					info.setHubby(nullToEmpty(result.getString("hobby")));
				}
				if (result.has("carBg")) {
					info.setCarBg(nullToEmpty(result.getString("carBg")));
				}
				if (result.has("avatar")) {
					info.setImage(nullToEmpty(result.getString("avatar")));
				}
				if (result.has("brandId")) {
					String str_brandCode = nullToEmpty(result
							.getString("brandId"));
					if (!"".equals(str_brandCode)) {
						info.setBrandCode(result.getInt("brandId"));
					}
				}
				// Birthday and zodiac are set only for a non-empty date. Age is not derived from
				// it; it comes from the separate "age" key.
				if (result.has("birthday")) {
					String date = DateUtil.getDatePart(nullToEmpty(result
							.getString("birthday")));
					if (!"".equals(date)) {
						info.setBrithday(date);
						info.setConstellation(CommonUtil.getZodiacOfDate(date));
					}
				}
				if (result.has("age")) {
					String str_age = nullToEmpty(result.getString("age"));
					if (!"".equals(str_age)) {
						info.setAge(result.getInt("age"));
					}
				}

				if (result.has("modelId")) {
					String str_modeCode = nullToEmpty(result
							.getString("modelId"));
					if (!"".equals(str_modeCode)) {
						info.setModelCode(result.getInt("modelId"));
					}
				}
				// The mobile is always stored, but a jid is built only from a non-empty mobile, so
				// a null mobile leaves jid unset.
				if (result.has("mobile")) {
					String mobile = nullToEmpty(result.getString("mobile"));
					info.setMobile(mobile);
					if (!"".equals(mobile)) {
						info.setJid(result.getString("mobile") + "@chat.example");
					}
				}
				// A missing "industry" gives -1, while a present but null or empty value leaves
				// the trade code untouched.
				if (result.has("industry")) {
					String str_tradeCode = nullToEmpty(result
							.getString("industry"));
					if (!"".equals(str_tradeCode)) {
						info.setTradeCode(result.getInt("industry"));
					}
				} else {
					info.setTradeCode(-1);
				}
				if (result.has("version")) {
					String version = nullToEmpty(result.getString("version"));
					if (!"".equals(version)) {
						info.setMessage_version(result.getInt("version"));
					}
				}
				if (result.has("platNo")) {
					info.setCarBrandNumber(nullToEmpty(result
							.getString("platNo")));
				}
				if (result.has("userType")) {
					String is_car = nullToEmpty(result.getString("userType"));
					if (!"".equals(is_car)) {
						info.setIs_car(result.getInt("userType"));
					} else {
						info.setIs_car(0);
					}
				}
				if (result.has("signature")) {
					String signature = nullToEmpty(result
							.getString("signature"));
					info.setSignature(signature);
				}
				if (result.has("address")) {
					String home = nullToEmpty(result.getString("address"));
					info.setAddress(home);
				}
				if (result.has("org")) {
					info.setCompany(nullToEmpty(result.getString("org")));
				}
				if (result.has("school")) {
					info.setSchool(nullToEmpty(result.getString("school")));
				}
				if (result.has("hometown")) {
					info.setHome(nullToEmpty(result.getString("hometown")));
				}
				if (result.has("oftenCome")) {
					String often_palce = nullToEmpty(result
							.getString("oftenCome"));
					info.setOften_palce(often_palce);
				}
				if (result.has("perDesc")) {
					String personal_explanation = nullToEmpty(result
							.getString("perDesc"));
					info.setPersonal_explanation(personal_explanation);
				}
				// The rate is kept as text, with JSON null turned into "".
				if (result.has("rate")) {
					String rate = nullToEmpty(result.getString("rate"));
					info.setRate(rate);
				}
				if (result.has("verifyStatus")) {
					String verifyStatus = nullToEmpty(result
							.getString("verifyStatus"));
					if (!"".equals(verifyStatus)) {
						info.setApprovalStatus(result.getInt("verifyStatus"));
					}
				}

				// Prefixes are attached regardless of which image keys were present.
				String carPath = PreferenceUtil.getString(context,
						"carpath", "");
				String userPath = PreferenceUtil.getString(context,
						"userpath", "");
				info.setCarPath(carPath);
				info.setPhotoPath(userPath);
				rosters.setUserInfo(info);
			}
		}
		return rosters;
	}

	/**
	 * 保存列表数据到数据库制定表格
	 * 
	 * @param context
	 * @param list
	 */
	public void saveActivities(Context context, List<ReleaseCar> list) {
		// Clears the date-user table and inserts every item, with praise as 1 or 0 and one
		// argument fixed at 0. An empty list leaves the table empty.
		ReleaseCar bean;
		DateCarDatabase db = DateCarDatabaseHolder.getInstance(context);
		db.clearDateUser();
		for (int i = 0; i < list.size(); i++) {
			bean = list.get(i);
			db.insertDateUser(bean.getId(), bean.getNickName(),
					bean.getTheme(), bean.getRemark(), bean.getCreateTime(),
					bean.getPhotoName(), bean.getPhotoPath(), bean.getCar_bg(),
					bean.getCar_path(), bean.getPhone(), bean.getCommentCount(),
					bean.getSex(), bean.getTrade(), 0, bean.getIs_car(),
					bean.isPraise() ? 1 : 0, bean.getLoveCount(),
					bean.getDefaultImageIndex());
		}
	}

	/**
	 * 设置状态
	 * 
	 * @param respString
	 * @throws JSONException
	 */
	public JsonValues parseSettings(String respString) throws JSONException {
		// Code defaults to -1. Each of the three settings is set only when present and non-empty.
		int code = -1;
		JsonValues values = new JsonValues();
		JSONObject root = new JSONObject(respString);

		if (root.has("code")) {
			code = root.getInt("code");
		}
		if (root.has("result")) {
			JSONArray array = root.getJSONArray("result");
			for (int i = 0; i < array.length(); i++) {
				JSONObject result = array.getJSONObject(i);
				if (result.has("sexQuery")) {
					String sex = nullToEmpty(result.getString("sexQuery"));
					if (!"".equals(sex)) {
						values.setSex(result.getInt("sexQuery"));
					}
				}
				if (result.has("pushButton")) {
					String push = nullToEmpty(result.getString("pushButton"));
					if (!"".equals(push)) {
						values.setPush(result.getInt("pushButton"));
					}
				}
				if (result.has("ringButton")) {
					String ring = nullToEmpty(result.getString("ringButton"));
					if (!"".equals(ring)) {
						values.setRing(result.getInt("ringButton"));
					}
				}
				// The code is recorded only inside the loop. When "result" is missing or empty the
				// returned code is never set, even if the root has one. Later entries overwrite
				// settings from earlier ones.
				values.setCode(code);
			}
		}
		return values;

	}

	/**
	 * 查询评论
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseReviews(Context context, String respString)
			throws JSONException {
		// Review records may belong to an activity ("activityId") or to a trip ("messageId"). Both
		// are read into the same ReleaseCar.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					String voicePath = null;
					String userPath = null;
					String carPath = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						// "createtime" is the only required key, and a record without it aborts
						// the parse.
						car.setCreateTime(result.getString("createtime"));
						if (result.has("activityId")) {
							car.setId(result.getInt("activityId"));
						}
						if (result.has("dateObjective")) {
							car.setTheme(result.getString("dateObjective"));
						}
						// 评论信息保存
						if (result.has("reviewTime")) {
							car.setReviewTime(result.getString("reviewTime"));
						}
						if (result.has("reviewNickname")) {
							car.setNickName(result.getString("reviewNickname"));
						}
						if (result.has("reviewContent")) {
							car.setReviewContent(result
									.getString("reviewContent"));
						}
						if (result.has("remark")) {
							car.setRemark(result.getString("remark"));
						}
						if (result.has("reviewCurrentIcon")) {
							car.setPhotoName(result.getString("reviewCurrentIcon"));
							userPath = PreferenceUtil.getString(
									context, "userpath", "");
							car.setPhotoPath(userPath);
						}
						// The voice prefix depends on the id key. "activityId" gives the
						// "dateperson" prefix and "messageId" gives "datecar". With both keys
						// present the later "datecar" assignment wins, and with neither the voice
						// path stays unset.
						if (result.has("reviewVoice")) {
							String tempString = nullToEmpty(result
									.getString("reviewVoice"));
							car.setVoice_name(tempString);// 语音名字保存
							if (result.has("activityId")) {
								voicePath = PreferenceUtil.getString(
										context, "dateperson", "");
								car.setVoice_name_path(voicePath);
							}
							if (result.has("messageId")) {
								voicePath = PreferenceUtil.getString(
										context, "datecar", "");
								car.setVoice_name_path(voicePath);// 保存语音路径

							}
						}
						if (result.has("reviewDuration")) {
							car.setReviewDuration(result
									.getString("reviewDuration"));
						}
						if (result.has("type")) {// 类型
							car.setType(result.getInt("type"));
						}
						if (result.has("mobile")) {
							car.setPhone(result.getString("mobile"));
						}
						if (result.has("usertype")) {
							car.setIs_car(result.getInt("usertype"));
						}
						if (result.has("bannerColorIndex")) {
							String str_bg = nullToEmpty(result
									.getString("bannerColorIndex"));
							if ("".equals(str_bg)) {
								car.setDefaultImageIndex(0);
							} else {
								car.setDefaultImageIndex(result
										.getInt("bannerColorIndex"));
							}
						}
						// When both ids exist, messageId is written after activityId and becomes
						// the car's id.
						if (result.has("messageId")) {
							car.setId(result.getInt("messageId"));
						}
						if (result.has("currentCar")) {
							car.setCar_bg(result.getString("currentCar"));
						}
						// The car prefix is attached to every review, even when "currentCar" is
						// absent.
						carPath = PreferenceUtil.getString(context,
								"carpath", "");
						car.setCar_path(carPath);
						if (result.has("reviewMobile")) {
							car.setReviewMobile(result.getString("reviewMobile"));
						}
						if (result.has("departureDate")) {
							car.setStartTime(result.getString("departureDate"));
						}
						if (result.has("departure")) {
							car.setStartPlace(result.getString("departure"));
						}
						if (result.has("destination")) {
							car.setEndPlace(result.getString("destination"));
						}
						if(result.has("personalHabits")){
							car.setRequire(result.getString("personalHabits"));
						}

						list.add(car);
					}
					cars.setList(list);
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 特定车time查询
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseCarsWithId(Context context, String respString,
			int bid) throws JSONException {
		// Every parsed car receives the bid passed in as its id; the response carries no id of its
		// own here.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			// eCode is copied for any code when present, before the code is checked.
			if (root.has("eCode")) {
				cars.setEcode(root.getInt("eCode"));
			}
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						car.setId(bid);

						if (result.has("mobile")) {
							String mobile = nullToEmpty(result
									.getString("mobile"));
							car.setPhone(mobile);
							if (car.getPhone().equals(
									UserInfoDao.getAccount(context))) {
								car.setMyself(true);
							}
						}

						if (result.has("plateNo")) {
							car.setPlateno(result.getString("plateNo"));
						}
						if (result.has("nickName")) {
							car.setNickName(result.getString("nickName"));
						}

						if (result.has("avatar")) {
							car.setPhotoName(result.getString("avatar"));
						}
						// As in parseReleaseCarDetail, isV 0 sets authenticate true and other
						// numbers set false.
						if (result.has("isV")) {
							String authenticate = nullToEmpty(result
									.getString("isV"));
							if (!"".equals(authenticate)) {
								car.setAuthenticate(result.getInt("isV") == 0);
							}
						}
						if (result.has("brandId")) {
							car.setBrandId(result.getInt("brandId"));
						}
						if (result.has("modelId")) {
							car.setModelId(result.getInt("modelId"));
						}
						// Unlike parseReleaseCarDetail and parseCarsDetailed, the formatted
						// distance gets no prefix. Non-integer text still throws
						// NumberFormatException.
						if (result.has("distance")) {
							int KMDistance = Integer.valueOf(result
									.getString("distance"));
							car.setDistance(CommonUtil
									.formatDistance(KMDistance));
						}
						if (result.has("age")) {
							car.setAge(result.getInt("age"));
						}
						if (result.has("sex")) {
							String str_sex = nullToEmpty(result
									.getString("sex"));
							if (!"".equals(str_sex)) {
								car.setSex(result.getInt("sex"));
							} else {
								car.setSex(0);
							}
						}
						if (result.has("lat")) {
							car.setLat(result.getDouble("lat"));
						}
						if (result.has("lon")) {
							car.setLon(result.getDouble("lon"));
						}
						if (result.has("industry")) {
							String str_tradeCode = nullToEmpty(result
									.getString("industry"));
							if ("".equals(str_tradeCode)) {
								car.setTrade(-1);
							} else {
								car.setTrade(result.getInt("industry"));
							}
						}

						String userPath = PreferenceUtil.getString(context,
								"userpath", "");
						car.setPhotoPath(userPath);

						list.add(car);
						// The list is attached inside the loop, so an empty "result" never
						// attaches it.
						cars.setList(list);
					}
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 用户列表查询，过滤掉自己
	 * 
	 * @param respString
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Rosters parseRostersText(String respString, Context context)
			throws JSONException {
		// Like parseRosterSimple, but it also drops the current user's own entry.
		Rosters rosters = new Rosters();
		List<UserInfo> list = null;

		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				JSONArray array = root.getJSONArray("result");
				list = new ArrayList<UserInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					UserInfo info = new UserInfo();
					// 跳过自己以及取不到手机号的项
					try {
						if (result.getString("mobile").equals(
								UserInfoDao.getAccount(context))) {
							continue;
						}
					} catch (Exception e) {
						continue;
					}
					// "nickname" is still required, so a record without it throws and ends the
					// whole parse.
					info.setJid(result.getString("mobile") + "@chat.example");
					info.setMobile(result.getString("mobile"));
					try {
						info.setSex(result.getInt("sex"));
					} catch (Exception e) {
						info.setSex(0);
					}
					if (result.has("distance")) {
						info.setAddress(result.getString("distance"));
					}
					String nickname = nullToEmpty(result.getString("nickname"));
					info.setAlias(nickname);

					// Null or empty industry becomes 0 here, not -1.
					if (result.has("industry")) {
						String trade = nullToEmpty(result
								.getString("industry"));
						if (!"".equals(trade)) {
							info.setTradeCode(result.getInt("industry"));
						} else {
							info.setTradeCode(0);
						}
					}
					if (result.has("hobby")) {
						info.setHubby(nullToEmpty(result.getString("hobby")));
					}
					if (result.has("currentCar")) {
						info.setCarBg(nullToEmpty(result
								.getString("currentCar")));
					}

					if (result.has("currentIcon")) {
						info.setImage(nullToEmpty(result
								.getString("currentIcon")));
					}

					// The birthday is stored raw, without extracting the date part and without
					// deriving age or zodiac.
					if (result.has("birthday")) {
						info.setBrithday(nullToEmpty(result
								.getString("birthday")));
					}

					if (result.has("address")) {
						String home = nullToEmpty(result.getString("address"));
						info.setAddress(home);
					}

					// version goes straight to getInt, so a JSON null or non-numeric text throws
					// and aborts the list.
					if (result.has("version")) {
						info.setMessage_version(result.getInt("version"));
					}
					if (result.has("usertype")) {
						String is_car = nullToEmpty(result
								.getString("usertype"));
						if (!"".equals(is_car)) {
							info.setIs_car(result.getInt("usertype"));
						} else {
							info.setIs_car(0);
						}
					}

					if (result.has("bannerColorIndex")) {
						try {
							info.setUser_bg(result.getInt("bannerColorIndex"));
						} catch (Exception e) {
							info.setUser_bg(0);
						}
					}

					// Friend status "0" or "3" is stored as 3. Anything else, including null or
					// empty, is stored as -10. A missing key leaves it unset.
					if (result.has("status")) {
						String status_friends = nullToEmpty(result
								.getString("status"));

						if (status_friends.equals("0")
								|| status_friends.equals("3")) {
							info.setStatus_friends(3);
						} else {
							info.setStatus_friends(-10);
						}

					}

					String carPath = PreferenceUtil.getString(context,
							"carpath", "");
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					info.setCarPath(carPath);
					info.setPhotoPath(userPath);
					list.add(info);
				}
			}
			rosters.setCode(code);
			rosters.setRoster(list);
		}
		return rosters;
	}

	/**
	 * 得到返回码、昵称和状态
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public JsonValues parseNicknameStatus(String respString)
			throws JSONException {
		// Every key is optional. Code defaults to -1 and name to "". The number is set only for a
		// non-empty status.
		JsonValues values = new JsonValues();
		int code = -1;
		String nickname = "";
		JSONObject root = new JSONObject(respString);
		if (root.has("code")) {
			code = root.getInt("code");
		}
		if (root.has("nickname")) {
			nickname = nullToEmpty(root.getString("nickname"));
		}
		if (root.has("status")) {
			String status = nullToEmpty(root.getString("status"));
			if (!"".equals(status)) {
				values.setNumber(root.getInt("status"));
			}
		}
		values.setCode(code);
		values.setName(nickname);
		return values;
	}

	/**
	 * 附近车的位置列表
	 * 
	 * @param context
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseNearbyCarLocations(Context context,
			String respString) throws JSONException {
		// Map-marker parse: only mobile, brandId and coordinates are kept for each car.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				// The validity time is saved to preferences as a side effect, before the list is
				// read.
				if (root.has("validtime")) {
					PreferenceUtil.putInt(context, "valid_time",
							root.getInt("validtime"));
				}
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						if (result.has("mobile")) {
							String mobile = nullToEmpty(result
									.getString("mobile"));
							car.setPhone(mobile);
							if (car.getPhone().equals(
									UserInfoDao.getAccount(context))) {
								car.setMyself(true);
							}
						}
						if (result.has("brandId")) {
							String str_brandId = nullToEmpty(result
									.getString("brandId"));
							if (!"".equals(str_brandId)) {
								car.setBrandId(result.getInt("brandId"));
							}
						}
						if (result.has("lat")) {
							car.setLat(result.getDouble("lat"));
						}
						if (result.has("lon")) {
							car.setLon(result.getDouble("lon"));
						}

						list.add(car);
						cars.setList(list);
					}
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 用户列表查询
	 * 
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Rosters parseRosterSimple(String respString, Context context)
			throws JSONException {
		// Same mapping as parseRostersText without the self filter. Here a bad "version" value is
		// swallowed and the message version keeps its initial value.
		Rosters rosters = new Rosters();
		List<UserInfo> list = null;

		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				JSONArray array = root.getJSONArray("result");
				list = new ArrayList<UserInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					UserInfo info = new UserInfo();
					info.setJid(result.getString("mobile") + "@chat.example");
					info.setMobile(result.getString("mobile"));
					try {
						info.setSex(result.getInt("sex"));
					} catch (Exception e) {
						info.setSex(0);
					}
					if (result.has("distance")) {
						info.setAddress(result.getString("distance"));
					}
					String nickname = nullToEmpty(result.getString("nickname"));
					info.setAlias(nickname);

					if (result.has("industry")) {
						String trade = nullToEmpty(result
								.getString("industry"));
						if (!"".equals(trade)) {
							info.setTradeCode(result.getInt("industry"));
						} else {
							info.setTradeCode(0);
						}
					}
					if (result.has("hobby")) {
						info.setHubby(nullToEmpty(result.getString("hobby")));
					}
					if (result.has("currentCar")) {
						info.setCarBg(nullToEmpty(result
								.getString("currentCar")));
					}

					if (result.has("currentIcon")) {
						info.setImage(nullToEmpty(result
								.getString("currentIcon")));
					}

					if (result.has("birthday")) {
						info.setBrithday(nullToEmpty(result
								.getString("birthday")));
					}

					if (result.has("address")) {
						String home = nullToEmpty(result.getString("address"));
						info.setAddress(home);
					}

					if (result.has("version")) {
						String version = nullToEmpty(result
								.getString("version"));
						if (!"".equals(version)) {
							try {
								info.setMessage_version(result
										.getInt("version"));
							} catch (Exception e) {
							}
						}
					}
					if (result.has("usertype")) {
						String is_car = nullToEmpty(result
								.getString("usertype"));
						if (!"".equals(is_car)) {
							info.setIs_car(result.getInt("usertype"));
						} else {
							info.setIs_car(0);
						}
					}

					if (result.has("bannerColorIndex")) {
						try {
							info.setUser_bg(result.getInt("bannerColorIndex"));
						} catch (Exception e) {
							info.setUser_bg(0);
						}
					}

					if (result.has("status")) {
						String status_friends = nullToEmpty(result
								.getString("status"));

						if (status_friends.equals("0")
								|| status_friends.equals("3")) {
							info.setStatus_friends(3);
						} else {
							info.setStatus_friends(-10);
						}

					}

					String carPath = PreferenceUtil.getString(context,
							"carpath", "");
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					info.setCarPath(carPath);
					info.setPhotoPath(userPath);
					list.add(info);
				}
			}
			rosters.setCode(code);
			rosters.setRoster(list);
		}
		return rosters;
	}

	/**
	 * 得到发车相关的返回信息
	 * 
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public JsonValues parseReturnStatus(String respString) throws JSONException {
		// return_code "SUCCESS" gives 0, "FAIL" gives 1, and any other text gives -1. A missing
		// key leaves the code unset.
		JsonValues values = new JsonValues();
		JSONObject root = new JSONObject(respString);

		if (root.has("return_code")) {
			String code = root.getString("return_code");

			if ("SUCCESS".equals(code)) {
				values.setCode(0);
			} else if ("FAIL".equals(code)) {
				values.setCode(1);
			} else {
				values.setCode(-1);
			}
		}

		return values;
	}

	/**
	 * 消息是车牌类型list
	 * 
	 * @param context
	 * @param respString
	 * @return
	 * @throws JSONException
	 */
	public LicencePlates parseLicencePlates(Context context, String respString)
			throws JSONException {
		// Plate-message list. The list stays null unless code is 0, but code and list are set for
		// any code once input is non-empty.
		LicencePlates plates = new LicencePlates();
		List<LicencePlate> list = null;
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");

			if (code == 0) {
				JSONArray array = root.getJSONArray("result");
				list = new ArrayList<LicencePlate>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					LicencePlate plate = new LicencePlate();

					if (result.has("createtime")) {
						plate.setTime(result.getString("createtime"));
					}
					if (result.has("mobile")) {
						plate.setShootingMobile(result.getString("mobile"));
					}
					if (result.has("content")) {
						plate.setContent(nullToEmpty(result
								.getString("content")));
					}
					if (result.has("voice")) {
						String voice = nullToEmpty(result.getString("voice"));
						plate.setVoice(voice);// 语音名称
					}
					// The voice prefix comes from "imAudio" and is attached even when the record
					// has no "voice".
					String voicePath = PreferenceUtil.getString(context,
							"imAudio", "");
					plate.setVoicePath(voicePath);// 语音保存的路径
					if (result.has("currentIcon")) {
						plate.setPhotoName(result.getString("currentIcon"));
					}
					if (result.has("duration")) {
						plate.setDuration(result.getString("duration"));
					}
					if (result.has("address")) {
						plate.setPlace(nullToEmpty(result.getString("address")));
					}

					// Unlike the car photo prefix below, the user photo prefix is attached to
					// every record.
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					plate.setPhotoPath(userPath);
					// 车牌信息
					if (result.has("imgName")) {
						// The car photo name and its "platepath" prefix are set together, and only
						// when "imgName" exists.
						plate.setCarPhoto(nullToEmpty(result
								.getString("imgName")));
						String platePath = PreferenceUtil.getString(context,
								"platepath", "");
						plate.setCarPath(platePath);
					}
					list.add(plate);
				}
			}
			plates.setCode(code);
			plates.setList(list);
		}
		return plates;
	}

	/**
	 * 发车查询
	 * 
	 * @param context
	 * @param respString
	 * @param updateDB
	 * @return
	 * @throws JSONException
	 */
	public ReleaseCars parseCarsDetailed(Context context, String respString,
			int updateDB) throws JSONException {
		// List form of parseReleaseCarDetail. It reads the same keys for each element and applies
		// the same isV and distance rules.
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			// eCode is copied whenever present, whatever the code.
			if (root.has("eCode")) {
				cars.setEcode(root.getInt("eCode"));
			}
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						if (result.has("bid")) {
							car.setId(result.getInt("bid"));
						}
						if (result.has("mobile")) {
							String mobile = nullToEmpty(result
									.getString("mobile"));
							car.setPhone(mobile);
							if (car.getPhone().equals(
									UserInfoDao.getAccount(context))) {
								car.setMyself(true);
							}
						}
						if (result.has("jid")) {
							car.setJid(result.getString("jid"));
						}

						if (result.has("startTime")) {
							String startTime = result.getString("startTime");
							startTime = DateUtil.formatHourMinuteOf(startTime);

							car.setStartTime(startTime);
						}
						if (result.has("plateNo")) {
							car.setPlateno(result.getString("plateNo"));
						}
						if (result.has("nickName")) {
							car.setNickName(result.getString("nickName"));
						}

						if (result.has("avatar")) {
							car.setPhotoName(result.getString("avatar"));
						}
						if (result.has("isV")) {
							String authenticate = nullToEmpty(result
									.getString("isV"));
							if (!"".equals(authenticate)) {
								car.setAuthenticate(result.getInt("isV") == 0);
							}
						}
						if (result.has("brandId")) {
							car.setBrandId(result.getInt("brandId"));
						}
						if (result.has("modelId")) {
							car.setModelId(result.getInt("modelId"));
						}
						// The formatted distance gets the same fixed prefix as in
						// parseReleaseCarDetail. Non-integer text throws NumberFormatException.
						if (result.has("distance")) {
							int KMDistance = Integer.valueOf(result
									.getString("distance"));
							String distance = "距离"
									+ CommonUtil.formatDistance(KMDistance);
							car.setDistance(distance);
						}
						if (result.has("age")) {
							car.setAge(result.getInt("age"));
						}
						if (result.has("sex")) {
							String str_sex = nullToEmpty(result
									.getString("sex"));
							if (!"".equals(str_sex)) {
								car.setSex(result.getInt("sex"));
							} else {
								car.setSex(0);
							}
						}
						if (result.has("departDetail")) {
							car.setStartPlace(result.getString("departDetail"));
						}
						if (result.has("destDetail")) {
							car.setEndPlace(result.getString("destDetail"));
						}

						// "destDetail" fills both the end place and the requirement, as in the
						// single-record parser.
						if (result.has("destDetail")) {
							car.setRequire(result.getString("destDetail"));
						}

						if (result.has("oilNum")) {
							car.setOil(result.getString("oilNum"));
						}
						if (result.has("lat")) {
							car.setLat(result.getDouble("lat"));
						}
						if (result.has("lon")) {
							car.setLon(result.getDouble("lon"));
						}
						if (result.has("industry")) {
							String str_tradeCode = nullToEmpty(result
									.getString("industry"));
							if ("".equals(str_tradeCode)) {
								car.setTrade(-1);
							} else {
								car.setTrade(result.getInt("industry"));
							}
						}

						String userPath = PreferenceUtil.getString(context,
								"userpath", "");
						car.setPhotoPath(userPath);

						list.add(car);
						cars.setList(list);
					}
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 用户列表查询,简略查询
	 * 
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Rosters parseRosterBasic(String respString, Context context)
			throws JSONException {
		// Brief roster used by syncRoster. "jid", "sex", "nickname", "hobby", "currentIcon" and
		// "version" are required in every record.
		Rosters rosters = new Rosters();
		List<UserInfo> list = null;

		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				JSONArray array = root.getJSONArray("result");
				list = new ArrayList<UserInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					UserInfo info = new UserInfo();
					info.setJid(result.getString("jid"));
					// Null or empty sex gives 0. Other values go through getInt and throw if they
					// are non-numeric.
					String sex = nullToEmpty(result.getString("sex"));
					if ("".equals(sex)) {
						info.setSex(0);
					} else {
						info.setSex(result.getInt("sex"));
					}
					if (result.has("currentCar")) {
						info.setCarBg(nullToEmpty(result
								.getString("currentCar")));
					}
					String nickname = nullToEmpty(result.getString("nickname"));
					info.setAlias(nickname);
					if (result.has("mobile")) {
						info.setMobile(result.getString("mobile"));
					}
					String hubby = nullToEmpty(result.getString("hobby"));
					info.setHubby(hubby);

					String image = nullToEmpty(result.getString("currentIcon"));
					info.setImage(image);

					if (result.has("bannerColorIndex")) {
						try {
							info.setUser_bg(result.getInt("bannerColorIndex"));
						} catch (Exception e) {
							info.setUser_bg(0);
						}
					}

					if (result.has("industry")) {
						String str_tradeCode = nullToEmpty(result
								.getString("industry"));
						if ("".equals(str_tradeCode)) {
							info.setTradeCode(0);
						} else {
							info.setTradeCode(result.getInt("industry"));
						}
					}
					if (result.has("usertype")) {
						String is_car = nullToEmpty(result
								.getString("usertype"));
						if ("".equals(is_car)) {
							info.setIs_car(0);
						} else {
							info.setIs_car(result.getInt("usertype"));
						}
					}
					String carPath = PreferenceUtil.getString(context,
							"carpath", "");
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");

					info.setCarPath(carPath);
					info.setPhotoPath(userPath);
					// version is read with getInt without a check, so a record lacking it throws
					// and aborts the whole roster.
					info.setMessage_version(result.getInt("version"));

					if (result.has("status")) {
						String status_friends = nullToEmpty(result
								.getString("status"));

						if (status_friends.equals("0")
								|| status_friends.equals("3")) {
							info.setStatus_friends(3);
						} else {
							info.setStatus_friends(-10);
						}

					}

					list.add(info);
				}
			}
			rosters.setCode(code);
			rosters.setRoster(list);
		}
		return rosters;
	}

	/**
	 * 同步好友列表：用服务器返回的昵称、头像、行业、车背景、爱好和性别更新本地的好友资料
	 * 
	 * @param context
	 * @param respString
	 */
	public void syncRoster(Context context, String respString) {
		// Parse failures are printed and swallowed, so a bad response leaves local profiles
		// unchanged.
		try {
			Rosters rosters = parseRosterBasic(respString, context);
			if (rosters.getCode() == 0) {
				for (UserInfo info : rosters.getRoster()) {
					// For each user, only alias, image, trade code, car background, hobby and sex
					// come from the response. The other arguments are fixed at "", -1 and "-1".
					UserInfoDao.updateUser(context, info.getJid(), info.getAlias(),
							info.getImage(), "", info.getTradeCode(), "",
							info.getCarBg(), info.getHubby(), info.getSex(), -1, "-1");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传用户头像或者背景图的返回
	 * 
	 * @param context
	 * @param respString
	 */
	public JsonValues parseUserIcons(Context context, String respString) {
		// Builds a comma-separated "id:filename" list. Code stays -1 and name "" when the input is
		// empty.
		int code = -1;
		String name = "";
		JsonValues values = new JsonValues();
		boolean isEmpty = TextUtils.isEmpty(respString);
		try {
			if (!isEmpty) {
				JSONObject root = new JSONObject(respString);
				code = root.getInt("code");
				if (code == 0) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						int image_id = result.getInt("userIconId");
						String filename = result.getString("filename");
						// Each entry becomes "id:filename", and a comma is added after every entry
						// except the last. For example, ids 3 and 7 with files a.jpg and b.jpg
						// give "3:a.jpg,7:b.jpg". The one-element branch produces the same output
						// as the last-element branch.
						String str_icon = image_id + ":" + filename;
						if (array.length() == 1) {
							name = name + str_icon;
						} else if (i == array.length() - 1) {
							name = name + str_icon;
						} else {
							name = name + str_icon + ",";
						}
					}
				}
				// Path, code and name are set for any code once the JSON parses, so a non-zero
				// code returns the prefix with an empty name.
				String userPath = PreferenceUtil.getString(context,
						"userpath", "");
				values.setPath(userPath);
				values.setCode(code);
				values.setName(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * userIconId is read only on code 0, and it is required then. Code is always set.
	 */
	public JsonValues parseUserIconId(String respString) throws JSONException {
		JSONObject root = new JSONObject(respString);
		int code = root.getInt("code");
		JsonValues values = new JsonValues();
		if (code == 0) {
			values.setPhoto_id(root.getInt("userIconId"));
		}
		values.setCode(code);
		return values;
	}

	/**
	 * Activity-style list. With updateDB 0 it replaces the date-user table via saveActivities; the
	 * updateDB check runs even when "result" is absent.
	 */
	public ReleaseCars parseCommentedCars(Context context, String respString,
			int updateDB) throws JSONException {
		ReleaseCars cars = new ReleaseCars();
		List<ReleaseCar> list = new ArrayList<ReleaseCar>();
		if (!TextUtils.isEmpty(respString)) {

			JSONObject root = new JSONObject(respString);
			int code = root.getInt("code");
			if (code == 0) {
				if (root.has("result")) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						ReleaseCar car = new ReleaseCar();

						// nickname and reviewcount are the only required keys.
						car.setNickName(result.getString("nickname"));
						car.setCommentCount(result.getInt("reviewcount"));

						if (result.has("usertype")) {
							String str_isCar = nullToEmpty(result
									.getString("usertype"));
							if (!"".equals(str_isCar)) {
								car.setIs_car(result.getInt("usertype"));
							} else {
								car.setIs_car(0);
							}
						}

						if (result.has("activityId")) {
							car.setId(result.getInt("activityId"));
						}
						if (result.has("createtime")) {
							car.setCreateTime(result.getString("createtime"));
						}
						if (result.has("sex")) {
							String str_sex = nullToEmpty(result
									.getString("sex"));
							if (!"".equals(str_sex)) {
								car.setSex(result.getInt("sex"));
							} else {
								car.setSex(0);
							}
						}
						// Any failure, including a missing key, gives background index 0.
						int bg_index = 0;
						try {
							bg_index = Integer.valueOf(result
									.getString("bannerColorIndex"));
						} catch (Exception e) {
							bg_index = 0;
						}
						car.setDefaultImageIndex(bg_index);// 默认显示的时候背景色
						if (result.has("praisecount")) {
							String numberTemp = nullToEmpty(result
									.getString("praisecount"));

							int number = "".equals(numberTemp) ? 0 : result
									.getInt("praisecount");
							car.setLoveCount(number);
						}
						if (result.has("currentIcon")) {
							car.setPhotoName(result.getString("currentIcon"));
						}

						if (result.has("jid")) {
							car.setJid(result.getString("jid"));
						}

						if (result.has("mobile")) {
							car.setPhone(nullToEmpty(result.getString("mobile")));
						}

						if (result.has("industry")) {
							String str_industry = nullToEmpty(result
									.getString("industry"));
							if ("".equals(str_industry)) {
								car.setTrade(0);
							} else {
								car.setTrade(result.getInt("industry"));
							}
						}
						// The phone is set a second time without nullToEmpty, so a JSON null
						// replaces the earlier "" with the text "null".
						if (result.has("mobile")) {
							car.setPhone(result.getString("mobile"));
						}

						if (result.has("ispraise")) {
							car.setPraise(result.getBoolean("ispraise"));
						}
						if (result.has("currentCar")) {
							car.setCar_bg(result.getString("currentCar"));
						}

						String carPath = PreferenceUtil.getString(context,
								"carpath", "");
						String userPath = PreferenceUtil.getString(context,
								"userpath", "");
						car.setCar_path(carPath);
						car.setPhotoPath(userPath);

						if (result.has("remark")) {
							car.setRemark(result.getString("remark"));
						}
						// The hobby is stored in the requirement field.
						if (result.has("hobby")) {
							car.setRequire(nullToEmpty(result
									.getString("hobby")));
						}
						if (result.has("dateObjective")) {
							car.setTheme(result.getString("dateObjective"));
						}
						// Age is derived from a non-empty birthday through CommonUtil.getAge; a
						// missing or empty birthday leaves it unset.
						if (result.has("birthday")) {
							String birthday = nullToEmpty(result
									.getString("birthday"));
							if (!"".equals(birthday)) {
								car.setAge(CommonUtil.getAge(birthday));
							}

						}
						if (result.has("brandId")) {
							String str_brandId = nullToEmpty(result
									.getString("brandId"));
							if (!"".equals(str_brandId)) {
								car.setBrandId(result.getInt("brandId"));
							}
						}
						// Here authenticate is read as a real boolean, with no numeric comparison.
						if (result.has("authenticate")) {
							car.setAuthenticate(result
									.getBoolean("authenticate"));
						}
						list.add(car);
						cars.setList(list);
					}
				}
				if (updateDB == 0) {
					// 保存特定的user
					saveActivities(context, list);
				}
			} else if (code == 1) {
				cars.setCode(code);
			} else if (code == 2) {
				cars.setCode(code);
			}
		}
		return cars;
	}

	/**
	 * 评论消息列表中的评论action
	 * 
	 * @param context
	 * @param content
	 * @throws JSONException
	 */
	public CommentInfos parseCommentInfos(Context context, String content, int type)
			throws JSONException {
		// Comments plus the icons of people who liked the item. The code is not checked, so
		// "result" is parsed whatever the code is.
		CommentInfos infos = new CommentInfos();
		List<CommentInfo> onceList = null;// 评论列表
		List<CommentInfo> dateList = new ArrayList<CommentInfo>();// 点赞头像
		if (!TextUtils.isEmpty(content)) {
			JSONObject root = new JSONObject(content);
			int code = root.getInt("code");
			if (root.has("result")) {
				JSONArray array = root.getJSONArray("result");
				onceList = new ArrayList<CommentInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					CommentInfo info = new CommentInfo();

					// content, createtime, nickname, toMobile, currentIcon, voice, mobile and
					// duration are required in every comment.
					info.setContext(result.getString("content"));
					info.setTime(result.getString("createtime"));
					info.setName(result.getString("nickname"));
					info.setTo_mobile(result.getString("toMobile"));

					if (result.has("toNickname")) {
						info.setTo_name(result.getString("toNickname"));
					}
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					info.setPhotoPath(userPath);

					info.setPhotoName(result.getString("currentIcon"));
					info.setVoiceName(result.getString("voice"));

					// type 1 attaches the "datecar" prefix and type 2 the "dateperson" prefix. Any
					// other type leaves the voice path unset.
					if (type == 1) {
						String datecarPath = PreferenceUtil.getString(
								context, "datecar", "");
						info.setVoicePath(datecarPath);
					} else if (type == 2) {
						String datepersonPath = PreferenceUtil.getString(
								context, "dateperson", "");
						info.setVoicePath(datepersonPath);
					}
					info.setMobile(result.getString("mobile"));
					info.setDuration(result.getInt("duration"));

					onceList.add(info);
				}
			}
			// The liker list is always non-null and may be empty. The comment list stays null when
			// "result" is absent.
			if (root.has("praiseIcons")) {// 点赞人的头像
				JSONArray array = root.getJSONArray("praiseIcons");
				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					CommentInfo info = new CommentInfo();

					info.setPhotoName(result.getString("currentIcon"));
					String userPath = PreferenceUtil.getString(context,
							"userpath", "");
					info.setPhotoPath(userPath);
					info.setMobile(result.getString("mobile"));
					dateList.add(info);
				}
			}

			if (root.has("praisecount")) {
				infos.setPraiseNumber(root.getInt("praisecount"));
			}
			if (root.has("reviewcount")) {
				infos.setCommentNumber(root.getInt("reviewcount"));
			}
			// The code and both lists are set for any code once input is non-empty.
			infos.setCode(code);
			infos.setComList(onceList);
			infos.setPraiseList(dateList);

		}
		return infos;

	}

	/**
	 * 获取车图片的返回
	 * 
	 * @param context
	 * @param respString
	 * @return
	 */
	public JsonValues parseCarIcons(Context context, String respString) {
		// Same join as parseUserIcons, using "carIconId" for the id and attaching the "carpath"
		// prefix.
		int code = -1;
		String name = "";
		JsonValues values = new JsonValues();
		boolean isEmpty = TextUtils.isEmpty(respString);
		try {
			if (!isEmpty) {
				JSONObject root = new JSONObject(respString);
				code = root.getInt("code");
				if (code == 0) {
					JSONArray array = root.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject result = array.getJSONObject(i);
						int image_id = result.getInt("carIconId");
						String filename = result.getString("filename");
						String str_icon = image_id + ":" + filename;
						// For one element the output is just "id:filename" with no trailing comma.
						if (array.length() == 1) {
							name = name + str_icon;
						} else if (i == array.length() - 1) {
							name = name + str_icon;
						} else {
							name = name + str_icon + ",";
						}
					}
				}
				String carPath = PreferenceUtil.getString(context,
						"carpath", "");
				values.setPath(carPath);
				values.setCode(code);
				values.setName(name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * carIconId is read only on code 0, and it is required then. Code is always set.
	 */
	public JsonValues parseCarIconId(String respString) throws JSONException {
		JSONObject root = new JSONObject(respString);
		int code = root.getInt("code");
		JsonValues values = new JsonValues();
		if (code == 0) {
			values.setPhoto_id(root.getInt("carIconId"));
		}
		values.setCode(code);
		return values;
	}

	/**
	 * Wraps only the required "code", and throws when it is missing.
	 */
	public JsonValues parseCodeValues(String respString) throws JSONException {
		JSONObject root = new JSONObject(respString);
		int code = root.getInt("code");
		JsonValues values = new JsonValues();
		values.setCode(code);
		return values;
	}

	public MessageStatus parseMessageStatus(Context context, String respString)
			throws JSONException {
		// Every key is optional and copied only when present. Empty input returns a fresh status
		// with nothing set.
		MessageStatus status = new MessageStatus();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			if (root.has("code")) {
				status.setCode(root.getInt("code"));
			}
			if (root.has("eCode")) {
				status.setEcode(root.getInt("eCode"));
			}
			if (root.has("bid")) {
				status.setMessageId(root.getInt("bid"));
			}
			if (root.has("partType")) {
				status.setReleaseStatus(root.getInt("partType"));
			}

			if (root.has("bStatus")) {
				status.setStatus(root.getInt("bStatus"));
			}
			// Coordinates starting with "part" go to the friend fields, and plain "lat" and "lon"
			// go to the release fields.
			if (root.has("partLat")) {
				status.setFriendLat(root.getDouble("partLat"));
			}
			if (root.has("partLon")) {
				status.setFriendLon(root.getDouble("partLon"));
			}
			if (root.has("lat")) {
				status.setReleaseLat(root.getDouble("lat"));
			}
			if (root.has("lon")) {
				status.setReleaseLon(root.getDouble("lon"));
			}
			if (root.has("expireTime")) {
				status.setSeconds(root.getInt("expireTime"));
			}
			if (root.has("destDetail")) {
				status.setGoPlace(root.getString("destDetail"));
			}
			if (root.has("toMobile")) {
				status.setEachOtherMobile(root.getString("toMobile"));
			}
			if (root.has("applyNum")) {
				status.setRegistrationNumber(root.getInt("applyNum"));
			}
			if (root.has("price")) {
				status.setPrice(root.getString("price"));
			}
			if (root.has("oilNum")) {
				status.setOil(root.getString("oilNum"));
			}
			if (root.has("nickName")) {
				status.setNickName(root.getString("nickName"));
			}
		}
		return status;
	}

	/**
	 * Same behaviour as parseResultCode and parseCallCode.
	 */
	public int parseCode(String respString) throws JSONException {
		JSONObject root = new JSONObject(respString);
		return root.getInt("code");
	}

	/**
	 * Missing code or eCode gives -1. Empty input returns the object with neither field set.
	 */
	public JsonValues parseJsonValues(String respString) throws JSONException {
		JsonValues values = new JsonValues();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			int code = -1;
			int eCode = -1;
			if (root.has("code")) {
				code = root.getInt("code");
			}
			if (root.has("eCode")) {
				eCode = root.getInt("eCode");
			}
			values.setCode(code);
			values.seteCode(eCode);
		}
		return values;
	}

	/**
	 * Joins every "group_num" into one comma-separated string. The code is always set for
	 * non-empty input, and the groups are read only when it is 0.
	 */
	public JsonValues parseHorseGroups(String respString) throws JSONException {
		JsonValues values = new JsonValues();
		if (!TextUtils.isEmpty(respString)) {
			JSONObject root = new JSONObject(respString);
			values.setCode(root.getInt("code"));

			if (root.getInt("code") == 0) {
				JSONArray array = root.getJSONArray("result");

				for (int i = 0; i < array.length(); i++) {
					JSONObject result = array.getJSONObject(i);
					// While the accumulated text is null or empty, the next value starts it; after
					// that each value is appended after a comma. For example, "5" and then "8"
					// give "5,8", and entries without the key are skipped.
					if (values.getHorse() == null
							|| "".equals(values.getHorse())) {
						if (result.has("group_num")) {
							values.setHorse(result.getString("group_num"));
						}
					} else {
						if (result.has("group_num")) {
							values.setHorse(values.getHorse() + ","
									+ result.getString("group_num"));
						}
					}
				}

			}
			// Null or empty nearestgroupnum gives -1. Otherwise getInt is used, which throws on
			// non-numeric text.
			if (root.has("nearestgroupnum")) {
				String group_str = nullToEmpty(root.getString("nearestgroupnum"));
				if ("".equals(group_str)) {
					values.setNearGroup(-1);
				} else {
					values.setNearGroup(root.getInt("nearestgroupnum"));
				}
			}

		}

		return values;
	}

	// null 或 "null" 返回空串
	public static String nullToEmpty(String str) {
		// org.json's getString returns the text "null" for a JSON null, so both that text and a
		// real null become "". This lets the callers test for missing values with a single
		// empty-string check.
		return (null == str || "null".equals(str)) ? "" : str;
	}
}
