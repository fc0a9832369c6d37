/*
 * Static helpers that read the stored location and login token from SharedPreferences, format
 * distances, counts and elapsed times for display, derive age and star sign from a birthday
 * string, and build car-series records from an XML resource. The class holds no mutable state, so
 * every method can be called on its own in any order. A few methods chain: getCarModelName scans
 * the list from loadCarModels, getZodiacOfDate combines getBirthMonth, getBirthDay and
 * getZodiacName, and getSid and getPlatVersion simply delegate.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Models;

import org.xmlpull.v1.XmlPullParser;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtil {
	/**
	 * Comma-separated "id:name" pairs in one string; any reader must split on commas and then on
	 * the colon.
	 */
	public static String brandIdNames = "122:奥拓,104:奥克斯汽车,1:奥迪,108:宝龙汽车,105:北旅御虎,42:奔驰,41:北京吉普,20:宝马,118:北汽制造,129:长安,44:福特,70:长城,69:哈弗,71:猎豹汽车,68:昌河,96:一汽,49:克莱斯勒,48:吉普,47:道奇,37:菲亚特,67:比亚迪,86:福迪,75:富奇,66:福田,119:福州汽车,12:GMC,11:悍马,10:凯迪拉克,9:雪佛兰,8:别克,76:哈飞,111:汉江汽车,59:吉利,78:华北汽车,114:黑豹,124:苏州金龙,109:广州京安云豹,116:金程,93:厦门金龙,65:五十铃,55:起亚,26:蓝旗亚,313:路虎,16:雷克萨斯,61:力帆,84:上汽通用五菱,82:陆风,53:马自达,85:美亚汽车,19:MINI,33:三菱,15:日产,14:启辰,88:南汽新雅途,35:双龙,39:斯巴鲁,54:铃木,102:天马汽车,103:田野汽车,107:通宝汽车,18:丰田,17:赛恩,43:林肯,50:沃尔沃,2:大众,112:万丰奥特,115:万通汽车,74:东南,62:成都新大地,94:新凯,63:北京新天地,110:羊城汽车,101:扬子汽车,117:颐中,127:永源,98:红旗,97:奔腾,120:跃进,99:中顺,100:众泰,77:中兴,29:东风风度,87:依维柯,64:欧宝,46:标致,32:保时捷,25:宝腾,89:奇瑞,143:威麟,139:瑞麒,135:开瑞,60:雷诺,36:阿尔法.罗密欧,22:罗孚ROVER,21:萨博,113:赛宝,23:名爵,24:荣威,38:西雅特,92:双环,72:丹东曙光,132:黄海,3:斯柯达,40:SMART,95:斯帕可,134:宝骏,52:海马,7:讴歌,6:本田,5:思铭,4:理念,79:华泰,57:金杯,56:中华,91:华普,121:华阳汽车,45:现代,13:英菲尼迪,83:江铃,81:江淮,58:捷豹,80:吉奥汽车,51:雪铁龙,106:大迪,28:大宇,27:大发,123:东风CNG,31:东风风行,73:东风小康,125:九龙,30:东风风神,90:莲花汽车,144:威旺,126:北京汽车,128:川汽野马,130:海格,131:恒天,133:传祺,136:卡威汽车,137:东风裕隆,138:欧朗,140:上海汇众,141:上汽MAXUS大通,142:陕汽通家,300:北汽幻速,301:宾利,302:法拉利,303:观致,304:兰博基尼,749:玛莎拉蒂";
	public static String[] industryNames = { "互联网", "计算机", "通信", "商业", "服务业", "个体经营", "生产", "工艺", "制造", "金融",
			"投资", "银行", "证券", "保险", "教育", "培训", "广告", "传媒", "文化", "艺术", "表演", "娱乐", "务农", "养殖", "医疗",
			"制药", "律师", "法务", "公务员", "事业单位", "学生", "其他" };
	/**
	 * Entries are separated by '@', and each entry splits on ':' into a short tag and its longer
	 * description.
	 */
	public static String matchTagDescriptions = "长腿妹:我期望找到一个长腿美妹妹，跟偶拼车@码农:我期望找到一些码农好基友拼车，顺便谈谈人生@小萝莉:我期望找到小萝莉，跟偶拼车@坏叔叔:我期望找到坏叔叔，坏坏滴,跟偶拼车@高富帅:我期望找到高富帅，试试豪车的感觉@不抽烟:我期望跟偶拼车的小伙伴不抽烟@幽默男:我期望找到幽默男，跟偶拼车，乐呵乐呵@大美女:我期望找到大美女，跟偶拼车，美女偶的最爱，嘎嘎@好邻居:我期望找到好邻居，跟偶拼车，最好是长期的@购物狂:我期望找到购物狂，跟偶拼车，分享购物心得@宠物恋:我期望找到宠物恋，跟偶拼车，分享宠物心得@产品狗:我期望找到产品狗，跟偶拼车，分享做产品的心得";
	private static long ONE_MINUTE = 60000L;
	
	/**
	 * 获取经度
	 * @param context
	 * @return
	 */
	public static double getLongitude(Context context) {
		// The value is stored as a string, so the "0.0" default yields 0.0 when nothing is saved.
		// A non-numeric stored value makes Double.valueOf throw NumberFormatException.
		String longitude = context.getSharedPreferences("lat_lon",
				context.MODE_PRIVATE).getString("lon", "0.0");

		return Double.valueOf(longitude);
	}
	
	/**
	 * 获取纬度
	 * @param context
	 * @return
	 */
	public static double getLatitude(Context context) {
		String latitude = context.getSharedPreferences("lat_lon",  context.MODE_PRIVATE)
				.getString("lat", "0.0");
		return Double.valueOf(latitude);
	}

	/**
	 * 预测到达时间。
	 * @param distance 距离(米)
	 * @return 到达时间(分钟)
	 */
	public static int estimateMinutes(int distance) {
		// 返回minutes;
		return (int) ((distance / 1000) / 50.0f * 60f);
	}

	/***
	 * 根据getTime毫秒数取秒字段值。
	 * @param millis
	 * @return
	 */
	public static int getSecondField(long millis) {
		// The deprecated Date getters read fields in the device's default time zone.
		return new Date(millis).getSeconds();
	}

	
	/***
	 * 根据getTime毫秒数取分钟字段值。
	 * @param millis
	 * @return
	 */
	public static int getMinuteField(long millis) {
		return new Date(millis).getMinutes();
	}
	
	/**
	 * 根据手机分辨率从DP转为PX.
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**  
     * 根据手机的分辨率从 px(像素) 转成为 dp  
     */  
    public static int pxToDp(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    } 

	/**
	 * 格式化时间：
	 * 刚刚、n分钟前、n小时前、n天前、n个月前、n年前、
	 * @param date 时间
	 * @return 上述文字格式：
	 */
	public static String formatTimeAgo(Date date) {
		if (date == null) {
			return null;
		}
		// Positive means the date lies in the past. A future date gives a negative difference,
		// fails every check below and returns "刚刚".
		long time = new Date().getTime() - date.getTime();
		// 一年按372天计
		if (time > 32140800000L) {
			long temp = time / 32140800000L;
			return temp + "年前";
		}
		// 一个月按31天计
		if (time > 2678400000L) {
			long temp = time / 2678400000L;
			return temp + "个月前";
		}
		if (time > 86400000L) {
			long temp = time / 86400000L;
			return temp + "天前";
		}
		if (time > 3600000L) {
			long temp = time / 3600000L;
			return temp + "小时前";
		}
		if (time > 60000L) {
			long temp = time / 60000L;
			return temp + "分钟前";
		}
		return "刚刚";
	}

	public static void setUserBackground(Context context, View layout, int type) {
		// Only types 0 to 5 map to a colour; any other value leaves the current background
		// untouched.
		switch (type) {
		case 0:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_1));
			break;
		case 1:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_2));
			break;
		case 2:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_3));
			break;
		case 3:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_4));
			break;
		case 4:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_5));
			break;
		case 5:
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.user_bg_6));
			break;

		}
	}

	public static void setMarkImage(Context context, ImageView markImage,
			int type) {
		// As with the backgrounds, types 0 to 5 choose a marker and other values leave the image
		// as it is.
		switch (type) {
		case 0:
			markImage.setImageResource(R.drawable.mark_green);
			break;
		case 1:
			markImage.setImageResource(R.drawable.mark_purple);
			break;
		case 2:
			markImage.setImageResource(R.drawable.mark_red);
			break;
		case 3:
			markImage.setImageResource(R.drawable.mark_blue);
			break;
		case 4:
			markImage.setImageResource(R.drawable.mark_yellow);
			break;
		case 5:
			markImage.setImageResource(R.drawable.mark_deepgreen);
			break;
		}
	}

	/**
	 * 格式化显示数量：
	 * <br/>数字不足1000则直接显示；如 98
	 * <br/>1000-9999显示为一位小数+k；如：2.0k
	 * <br/>9999以上显示为一位小数+w；如：1.0w
	 * 
	 * @param count 待显示数量
	 * @return 格式化好的数量
	 */
	public static String formatCount(int count) {
		// Negative counts fall through to the final branch and print unchanged.
		if (count == 0) {
			return String.valueOf(count);
		} else if (count > 999 && count <= 9999) {
			// The "%.1f" format rounds, so 9999 becomes "10.0k" rather than switching to "w". The
			// decimal separator follows the default locale.
			String temp = String.format("%.1f", count / 1000f);
			return temp + "k";
		} else if (count > 9999) {
			// For example, 12345 / 10000 = 1.2345, which formats as "1.2w".
			String temp = String.format("%.1f", count / 10000f);
			return temp + "w";
		} else {
			return String.valueOf(count);
		}
	}

	/**
	 * 获取版本号。
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// This fallback of 1 is returned if any exception occurs, such as the package lookup
		// failing.
		int versionCode = 1;
		try {
			String pName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(pName, 1).versionCode;
			return versionCode;
		} catch (Exception localException) {
			return versionCode;
		}
	}

	/** 请求参数platVer：版本号 */
	public static int getPlatVersion(Context context) {
		return getVersionCode(context);
	}
	
	// 把时间字符串转为Date
	public static Date parseDateTime(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, parse returns null on failure instead of throwing, and it ignores
		// any text after the matched pattern.
		Date strtodate = sdf.parse(date, pos);
		
		return strtodate;
	}
	
	/**
	 * 获取用户登录的标识 
	 * @param context
	 * @return
	 */
	public static String getLoginToken(Context context){
		String token = context.getSharedPreferences("login_token", Context.MODE_PRIVATE)
				   .getString("login_token_key", "");
		return token;
	}

	/** 请求参数sid：用户登录的标识 */
	public static String getSid(Context context) {
		return getLoginToken(context);
	}
	
	/**
	 * 判断是否包括小数部分,如果有小数部分,保留一位小数。
	 * @param distance
	 * @return
	 */
	public static String formatDistance(int distance){
		String distanceString = "";
		// The ".0" pattern always shows one decimal digit, rounded half-even: 1550 m formats as
		// "1.6km".
		DecimalFormat df=new DecimalFormat(".0");
		// Strict comparison, so exactly 1000 m is shown as "1000m".
		if(distance > 1000){
			distanceString = df.format((float) distance / 1000);
			distanceString = distanceString + "km";
		}
		else{
			distanceString = distance + "m";
		}
		
		return distanceString;
	}	
	
	/**
	 * 从配置文件中初始化id和品牌名称的对应，初始化品牌
	 * id和车系名称的对应。
	 * @param context
	 * @return
	 */
	public static List<Models> loadCarModels(Context context) {
		Models model = null;
		List<Models> list = null;
		// Each call re-parses the resource, and the parser is closed in the finally block whatever
		// happens.
		XmlResourceParser xml = context.getResources().getXml(
				R.xml.car_model);
		try {
			int eventType = xml.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only after START_DOCUMENT. If an exception interrupts
					// parsing, the records added so far are returned.
					list = new ArrayList<Models>();
					break;
				case XmlPullParser.START_TAG:
					if (xml.getName().equals("car_model")) {
						// Field tags are expected inside a car_model element, since they write
						// into this object.
						model = new Models();
					} else if (xml.getName().equals("brand_model_id")) {
						// next() advances from the start tag to its text event, so getText returns
						// the element content.
						xml.next();
						model.setModel_id(Integer.valueOf(xml.getText()));
					} else if (xml.getName().equals("model_name")) {
						xml.next();
						model.setModelName(xml.getText());
					} else if (xml.getName().equals("brand_id")) {
						xml.next();
						model.setBrand_id(Integer.valueOf(xml.getText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("car_model".equals(xml.getName())) {
						// The record is added only when its closing tag arrives, then reset for
						// the next element.
						list.add(model);
						model = null;
					}
					break;
				default:
					break;
				}
				eventType = xml.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			xml.close();
		}
		
		return list;
	}
	
	/**
	 * 根据modelId获取车系名称
	 * @param context
	 * @param modelId
	 * @return
	 */
	public static String getCarModelName(Context context, int modelId){
		String modelName = "";
		
		// Scans the freshly loaded list linearly and returns "" when no record has this id.
		List<Models> modelList = loadCarModels(context);
		for(int i = 0; i<modelList.size(); i++){
			Models model = modelList.get(i);
			if(modelId == model.getModel_id()){
				modelName = model.getModelName();
				break;
			}
		}
		
		return modelName;
	}
	
	/**
	 * 获取有效时间，默认30。
	 */
	public static int getValidTime(Context context){
		int validTime = 30;
		try {
			// Any exception from the preference read is swallowed, keeping the default of 30.
			validTime = PreferenceUtil.getInt(context,"valid_time",30);
		} catch (Exception e) {
		}
		return validTime;
	}
	
	/**
	 * 根据时间获取年龄
	 * @param birthday
	 * @return
	 */
	public static int getAge(String birthday){
		int age = 0;
		// Only the year before the first '-' is used. Month and day are ignored, so "1990-12-31"
		// gives 34 throughout 2024. A non-numeric year throws NumberFormatException.
		if(birthday != null && !"".equals(birthday) && birthday.contains("-")){
			String[] tempArray = birthday.split("-");
			Integer yearInt = Integer.valueOf(tempArray[0]);
			Calendar ca = Calendar.getInstance();
			int year = ca.get(Calendar.YEAR);
			age = year - yearInt;
		}
		
		return age;
	}
	
	/**
	 * 根据时间获取星座
	 * @param birthday
	 * @return
	 */
	public static String getZodiacOfDate(String birthday){
		// Both helpers return 0 when parsing fails, so the birthday must be a parsable yyyy-MM-dd
		// date; month 0 would index dayArr at -1.
		return getZodiacName(getBirthMonth(birthday), getBirthDay(birthday));
	}
	
	/**
	 * 获取星座名称
	 * 
	 * @param month
	 *            月
	 * @param date
	 *            日
	 * @return 星座名称
	 */
	private static String getZodiacName(int month, int date) {
		// Each entry is the first day of the later sign in that month. The sign list repeats "摩羯座"
		// at the end so that December after the 22nd maps to index 12.
		int[] dayArr = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };// 两个星座分割日
		String constellationArr[] = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
				"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };// 星座

		int index = month;
		// 所查询日期在分割日之前，索引-1，否则不变
		if (date < dayArr[month - 1]) {
			// Examples: Jan 10 is before 20, giving index 0 ("摩羯座"). Mar 21 is not before 21,
			// giving index 3 ("白羊座").
			index = index - 1;
		}
		// 返回索引指向的星座string
		return constellationArr[index];
	}
	
	/**
	 * 去掉日期中的空格，再在每个字符之间插入一个空格
	 * @param date
	 * @return
	 */
	public static String insertSpaces(String date){
		String dateString = "";
		
		if(date != null && !"".equals(date)){
			// For example, "2014-05 01" becomes "2 0 1 4 - 0 5 0 1". Null or empty input returns
			// "".
			date = date.replace(" ", "");
			char[] datechars = date.toCharArray();
			for(int i = 0;i<datechars.length;i++){
				if("".equals(dateString)){
					dateString = String.valueOf(datechars[i]);
				}
				else{
					dateString = dateString + " " + String.valueOf(datechars[i]);
				}
			}
		}
		
		return dateString;
	}
	
	public static int getBirthMonth(String date){
		int month = 0;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = sdf.parse(date);
			// Date.getMonth is zero-based, hence the +1. A ParseException leaves the result at 0.
			month = d.getMonth() + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return month;
	}
	
	public static int getBirthDay(String date){
		int day = 0;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = sdf.parse(date);
			// getDate returns the day of the month; an unparsable string yields 0.
			day = d.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return day;
	}
	
	/**
	 * 把第3到第5个字符替换为*。
	 * @param srcString
	 * @return
	 */
	public static String maskMiddle(String srcString){
		String desString = "";
		if(srcString != null && !"".equals(srcString)){
			char[] idXX = srcString.toCharArray();
			for(int i = 0;i<idXX.length;i++){
				// Example: "13812345678" becomes "13***345678". Strings of two characters or fewer
				// come back unchanged.
				if(i == 2 || i == 3 || i == 4){
					desString = desString + "*";
				}
				else{
					desString = desString + String.valueOf(idXX[i]);
				}
			}
		}
		
		return desString;
	}
	
	public static List<String> splitTags(String tagString){
		List<String> tags = new ArrayList<String>();
		if(tagString != null && !"".equals(tagString)){
			if(tagString.contains(",")){
				// split drops trailing empty entries, so "a,b," gives [a, b], while "a,,b" keeps
				// an empty middle tag.
				String[] tagArray = tagString.split(",");
				for(int i = 0;i<tagArray.length;i++){
					tags.add(tagArray[i]);
				}
			}
			else{
				tags.add(tagString);
			}
		}
		
		return tags;
	}
}
