/*
 * Shows a searchable city list read from an XML resource, sorted by the first letter of each
 * city's pinyin, with a side bar for jumping between letters. addSortLetters gives each city its
 * sort letter, and filterCities rebuilds the list on every text change. It keeps only names that
 * contain the query or whose pinyin starts with it. The cities field always holds the list the
 * adapter currently shows, and side bar touches and item clicks go to listener classes built with
 * this activity.
 */
package com.vellavel.datecar.activity;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.CityAdapter;
import com.vellavel.datecar.entity.City;
import com.vellavel.datecar.util.CityComparator;
import com.vellavel.datecar.util.PinyinHelper;
import com.vellavel.datecar.view.SideBar;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeCityActivity extends BaseActivity{
	
	
	/**
	 * 显示当前城市
	 */
	TextView cityText;
	String currentCity = "";
	
	CityAdapter cityAdapter;
	
	EditText searchEdit;
	ListView searchList;
	

	
	private SideBar sideBar;
	private TextView dialogText;
	private PinyinHelper pinyinHelper;
	/**根据城市名称汉字首字母，对城市列表进行排序*/
	private CityComparator cityComparator;
	private Handler handler = new Handler();
	/**搜索城市监听器*/
	class CitySearchWatcher implements TextWatcher{

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Filtering runs on every character typed, not only after editing ends.
			filterCities(s.toString());
		}  

		public void afterTextChanged(Editable s) {

		}
	}
	
	/**搜索城市*/
	void filterCities(String filterStr){
		List<City> fillterCities = new ArrayList<City>();
		// Reparses the XML resource on each call, so a shorter query filters the full list again
		// rather than the previous result.
		cities = addSortLetters(loadCities());
		if(TextUtils.isEmpty(filterStr)){
			fillterCities = cities;
		}else{
			fillterCities.clear();
			for(City city:cities){
				String name = city.getName();
				// A city matches if its Chinese name contains the query or its pinyin begins with
				// it; for example a pinyin of "beijing" matches "bei" but not "jing".
				if(name.indexOf(filterStr.toString()) != -1 || pinyinHelper.getPinyin(name).startsWith(filterStr.toString())){
					fillterCities.add(city);
				}
			}
		}
		Collections.sort(fillterCities, cityComparator);
		//更新数据
		cityAdapter.updateCities(fillterCities);
		// cities now holds the same rows the adapter shows.
		cities = fillterCities;
	}
	
	
	List<City> cities;

	/**
	 * 为城市列表赋汉字首字母
	 * @param cities
	 * @return
	 */
	List<City> addSortLetters(List<City> cities) {
		// Returns a new list that omits null cities and cities without a name.
		List<City> sortCities = new ArrayList<City>();
		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			if (city == null||city.getName()==null) {
				continue;
			}
			// 汉字转换成拼音
			String pinyin = pinyinHelper.getPinyin(city.getName());
			// For example pinyin "shanghai" gives S; an empty pinyin, or one whose first character
			// is not A to Z after upper-casing, gets #.
			if (pinyin == null||"".equals(pinyin)) {
				city.setSortLetters("#");
			} else {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					city.setSortLetters(sortString.toUpperCase());
				} else {
					city.setSortLetters("#");
				}
			}
			sortCities.add(city);
		}
		return sortCities;
	} 
	
	/**
	 * 初始化城市列表
	 */
	private void initViews(){
		TextView closeText = (TextView)findViewById(R.id.close_text);
		closeText.setText("选择城市");
		
		cityText = (TextView)findViewById(R.id.city);
		cityText.setText(currentCity);
		// pinyinHelper and cityComparator must be set before the list is built below, since
		// addSortLetters and the sort use them.
		pinyinHelper = PinyinHelper.getInstance();
		searchEdit = (EditText)findViewById(R.id.search_city);
		searchEdit.addTextChangedListener(new CitySearchWatcher());
		
		cityComparator = new CityComparator();
		searchList = (ListView)findViewById(R.id.search_list);
		
		//实例化侧边栏
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialogText = (TextView)findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new CityLetterListener(this));
		
		// Sorted once here; filterCities sorts again after each search.
		cities = addSortLetters(loadCities());
		Collections.sort(cities,cityComparator);
		cityAdapter = new CityAdapter(this, cities);
		searchList.setAdapter(cityAdapter);
		searchList.setOnItemClickListener(new CityItemClickListener(this));
		
	}
	
	/**从xml资源读取城市列表*/
	public List<City> loadCities() {
		XmlResourceParser xpp;
		List<City> mProvinceList = null; //首先定义一个集合list来接收返回的数据   
		City city = null;
		xpp = getResources().getXml(R.xml.city_code);
		try {
			// START_DOCUMENT creates the result list and each city_code start tag opens a new
			// City. Its code, city and pn_prefix children fill it through the text event that
			// xpp.next() reaches, and the city_code end tag appends it.
			int eventType = xpp.getEventType(); 
		    //循环xml文档 
			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT://文档开始
				{
					mProvinceList = new ArrayList<City>();
					break;
				}
				case XmlPullParser.START_TAG://遇到xml元素开始标记    
							if(xpp.getName().equals("city_code")){ 
								city = new City();
							}else if(xpp.getName().equals("code")){
								xpp.next();
								city.setCityCode(xpp.getText());
							}else if(xpp.getName().equals("city")){    
								xpp.next();
								city.setName(xpp.getText());
							}else if(xpp.getName().equals("pn_prefix")){    
								xpp.next();
								city.setPrefix(xpp.getText());    
							} 
							break;
				case XmlPullParser.END_TAG://遇到xml元素的结束标记    
					if("city_code".equals(xpp.getName())){    
						mProvinceList.add(city);    
						city = null;
					}
					break;    
				default:		
							break; 
				} 
				eventType = xpp.next();
				
			}
		} catch (Exception e) {
			// A parse error is only printed; the method returns the cities collected so far, or
			// null if the list was never created, and the finally block closes the parser.
			e.printStackTrace();
		} finally {
			xpp.close();
		}
		return mProvinceList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		// currentCity comes from the city extra before initViews shows it in cityText.
		currentCity = getIntent().getStringExtra("city");
	    setContentView(R.layout.city_list);
	    initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
