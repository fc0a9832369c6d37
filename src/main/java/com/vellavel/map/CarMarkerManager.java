/*
 * Puts people's ride posts on an AMap map as markers, groups markers that fall close together on
 * screen, and drives the two bottom info panels that open when a marker is tapped. Every added
 * item is kept in pendingMarkers and also placed in the clusters list, where each cluster owns at
 * most one map Marker. When the zoom changes by at least 0.3 in refresh mode 2, every marker is
 * removed and a RefreshRunnable is queued on a two-thread pool that all instances share. Marker
 * icons are built from inflated layouts, with avatars loaded synchronously. A marker's check flag
 * drives a two-tap cycle: the first tap enlarges its icon and opens a panel, and the second tap
 * restores it.
 */
package com.vellavel.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.activity.TogetherActivity;
import com.vellavel.datecar.adapter.MapInfoPhotoAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.MyMarkers;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.MyGridView;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the map's camera, marker-click, map-click and info-window-click listener and as its
 * info-window adapter. The constructor registers all five on the map it is given.
 */
public class CarMarkerManager implements AMap.OnInfoWindowClickListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener,
		AMap.OnCameraChangeListener, AMap.InfoWindowAdapter {
	
	private ImageLoader				imageLoader;
	SharedPreferences				prefs;
	Context							context;
	Activity						activity;
	private ExecutorService			executor;
	/**
	 * The first instance creates this pool with two threads, and later instances reuse it, so
	 * refresh tasks from every manager share the same two workers.
	 */
	private static ExecutorService	sharedExecutor;
	/**
	 * Filled by loadPhotos when the type is 1 and bound to the photo grid of the compact panel.
	 */
	List<ImageInfo>					panelPhotos				= new ArrayList<ImageInfo>();;
	/**
	 * Filled by loadPhotos when the type is 2 and bound to the photo grid of the detail panel.
	 */
	List<ImageInfo>					detailPhotos				= new ArrayList<ImageInfo>();;
	/**
	 * Read field by field by refreshPanelFromSelf, so it has to be non-null before that method is
	 * called.
	 */
	ReleaseCar						ownCar;
	private MarkerListener			callback;
	private OverlayListener			listener;
	/**
	 * removeCarById sends message 1 here after it regroups the pending items.
	 */
	Handler refreshHandler = new MainHandler(this);//刷新
	Handler uiHandler = new ClearHandler(this);
	/**
	 * Captured once in the constructor. It turns each item's LatLng into screen pixels, so
	 * clustering works in pixel space.
	 */
	private Projection				projection;
	/**
	 * A pixel distance: a point joins a cluster only when it lies strictly closer than this to the
	 * cluster's center.
	 */
	private int						clusterRadius;
	AMap							map;
	/**
	 * The current on-screen groups. Each cluster carries a representative MyMarker, its member
	 * MyMarkers and the map Marker that draws it.
	 */
	private List<MarkerCluster>		clusters;
	/**
	 * Every item added so far. It is kept when clusters are cleared, so the items can be regrouped
	 * at a new zoom.
	 */
	private List<MarkerItem>		pendingMarkers;
	/**
	 * The zoom level at the last regrouping. isZoomChanged measures the next zoom against this
	 * value.
	 */
	private float					lastZoom				= 0;

	// ICON开始
	ProgressDialog					progressDialog;// 进度对话框
	/**
	 * Once set, sendBroadcastApply posts nothing more for as long as the flag stays true.
	 */
	boolean requestSent = false;
	LinearLayout			tabLayout;
	ResponseParser							settings;
	/**
	 * Only mode 2 makes a zoom change clear and rebuild the markers; other values leave them as
	 * they are.
	 */
	int						refreshMode;

	List<ReleaseCar>				releaseCars;

	// 底部信息面板
	RelativeLayout					selectView;
	/**
	 * showPanel is the compact bottom panel and dismissPanel the fuller detail panel. Tapping the
	 * same car again while the compact panel is open swaps it for the detail panel.
	 */
	RelativeLayout					showPanel, dismissPanel;

	LinearLayout friendsButton;
	LinearLayout detailFriendsButton;
	LinearLayout myDoLayout;
	LinearLayout detailMyDoLayout;
	LinearLayout chatButton;
	LinearLayout detailChatButton;
	ImageView registrationImage;
	ImageView detailRegistrationImage;
	TextView myDoText;
	TextView detailMyDoText;
	RoundImageView panelAvatar;
	TextView panelTrade;
	TextView panelNickName;
	TextView panelDistance;

	RoundImageView detailAvatar;
	TextView detailTrade;
	TextView detailNickName;
	TextView detailDistance;
	MyGridView						panelPhotoGrid,			detailPhotoGrid;			// 图片墙
																						// 创建图片适配器
	MapInfoPhotoAdapter photoAdapter, detailPhotoAdapter;
	/**
	 * showDetail sets this so that the next onCameraChange does not close the panels it has just
	 * opened. onCameraChange clears it after that one callback.
	 */
	boolean							ignoreCameraChange		= false;
	ImageView						panelSex, detailSex, panelBigV, detailBigV;
	TextView						panelAge, detailAge;
	ImageView						panelBrand, detailBrand;
	TextView						detailStartPlace, detailEndPlace, detailStartTime, detailOil;
	TextView						panelStartPlace, panelEndPlace, panelStartTime, panelOil;
	LinearLayout panelLocationLayout,detailLocationLayout;
	LinearLayout doLayout, detailDoLayout;
	LinearLayout passengerWaitLayout;
	/**
	 * Delegates with a null pending list, so the manager starts with an empty list of items.
	 */
	public CarMarkerManager(AMap map, int clusterRadius, Context context,
			Activity activity, List<ReleaseCar> releaseCars, double latitude,
			double longitude) {
		this(map, null, clusterRadius, context, activity, releaseCars,
				latitude, longitude);
	}

	/**
	 * True when the zoom has moved 0.3 or more in either direction since the last regrouping. For
	 * example, 14 to 14.5 counts as a change, while 14 to 14.2 does not.
	 */
	public boolean isZoomChanged(float zoom) {
		return (zoom - lastZoom) >= 0.3 || (zoom - lastZoom) <= -0.3;
	}

	/**
	 * The viewer's coordinates. fetchUserInfo sends them instead of a position passed by the
	 * caller.
	 */
	double latitude,longitude;
	public CarMarkerManager(AMap map, List<MarkerItem> pendingMarkers,
			int clusterRadius, Context context, Activity activity,
			List<ReleaseCar> releaseCars, double latitude, double longitude) {

	
		// A null argument is replaced by a new list, so pendingMarkers is never null afterwards.
		if (pendingMarkers != null)
			this.pendingMarkers = pendingMarkers;
		else
			this.pendingMarkers = new ArrayList<MarkerItem>();
		this.context = context;
		this.activity = activity;
		this.releaseCars=releaseCars;
		clusters = new ArrayList<MarkerCluster>();
		this.map = map;
		this.latitude = latitude;
		this.longitude = longitude;
		settings = ResponseParser.getInstance();

		imageLoader = ImageLoader.getInstance();

		// These calls make this object the single handler of the map's camera, click and
		// info-window events.
		this.map.setOnCameraChangeListener(this);
		this.map.setOnMarkerClickListener(this);
		this.map.setOnMapClickListener(this);
		this.map.setOnInfoWindowClickListener(this);
		this.map.setInfoWindowAdapter(this);
		this.projection = map.getProjection();
		this.clusterRadius = clusterRadius;

		// Starting from the current zoom means the first camera stop regroups markers only after a
		// real zoom change.
		lastZoom = this.map.getCameraPosition().zoom;

		// Holds the "registrationId", "map_accept_mobile" and "location" entries that the panel
		// and refresh logic read later.
		prefs = activity.getSharedPreferences("new_map_message",
				Context.MODE_PRIVATE);

		// bindViews has to run before any panel method, because those methods use the view fields
		// it fills in.
		bindViews();
		
		// Only the first instance creates the pool; each later one takes the existing pool.
		if (sharedExecutor == null)
			sharedExecutor = Executors.newFixedThreadPool(2);
		executor = sharedExecutor;
	}

	/**
	 * Plain Euclidean distance in pixels; for example, (0,0) to (3,4) gives 5.
	 */
	private double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Builds a marker icon for one car. Location posts use a layout that shows distance and drive
	 * time only when the person is selected. Other posts use an avatar layout, where a group of
	 * more than one shows a count and a "more" background. In each layout family, getIs_car() == 2
	 * picks the driver layout. In the avatar branch the result stays null when the avatar bitmap
	 * cannot be loaded.
	 */
	private BitmapDescriptor buildCarIcon(int size,  ReleaseCar releaseCar) {
		BitmapDescriptor bitmapDescriptor = null;
		View view = null;
		if (releaseCar.isLocation()) {
			if (releaseCar.getIs_car() == 2) {
				view = activity.getLayoutInflater().inflate(R.layout.car_location_custom_info_window_test, null);
				LinearLayout carLinear = (LinearLayout)view.findViewById(R.id.car_linear);
				if (releaseCar.isSelectPerson()) {
					carLinear.setVisibility(View.VISIBLE);
					TextView diatance = (TextView)view.findViewById(R.id.diatance);
					// If the distance string parses as an integer it is formatted by CommonUtil.
					// Otherwise the NumberFormatException is caught and the raw text is shown with
					// a unit appended.
					try {
						diatance.setText("距离"+ CommonUtil.formatDistance(Integer
								.valueOf(releaseCar.getDistance())));
					} catch (Exception e) {
						diatance.setText("距离" + releaseCar.getDistance() + "米");
					}
					TextView drive = (TextView)view.findViewById(R.id.drive);
					// A remaining time of 0 minutes shows the under-one-minute wording instead of
					// "0".
					if (releaseCar.getRestMin() == 0) {
						drive.setText(" | 不到1分钟车程");
					} else {
						drive.setText(" | 约" + releaseCar.getRestMin() + "分钟车程");
					}
				} else {
					carLinear.setVisibility(View.GONE);
				}
			} else {
				view = activity
						.getLayoutInflater()
						.inflate(
								R.layout.location_custom_info_window_test,
								null);
				LinearLayout passengerLinear = (LinearLayout)view.findViewById(R.id.passenger_linear);
				
				if (releaseCar.isSelectPerson()) {
					passengerLinear.setVisibility(View.VISIBLE);
					TextView diatance = (TextView)view.findViewById(R.id.diatance);
					try {
						diatance.setText("距离"+ CommonUtil.formatDistance(Integer
								.valueOf(releaseCar.getDistance())));
					} catch (Exception e) {
						diatance.setText("距离" + releaseCar.getDistance() + "m");
					}
					TextView drive = (TextView)view.findViewById(R.id.drive);
					if (releaseCar.getRestMin() == 0) {
						drive.setText(" | 不到1分钟车程");
					} else {
						drive.setText(" | 约" + releaseCar.getRestMin() + "分钟车程");
					}
				} else {
					passengerLinear.setVisibility(View.GONE);
				}
			}
			bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		} else {
			if (releaseCar.getIs_car() == 2) {
				view = activity.getLayoutInflater().inflate(
						R.layout.car_custom_info_window_test, null);
			} else {
				view = activity.getLayoutInflater().inflate(
						R.layout.custom_info_window_test, null);
			}
			RoundImageView personImage = (RoundImageView) view
					.findViewById(R.id.car_person_image);
			TextView sum = (TextView) view.findViewById(R.id.sum);
			ImageView userBg = (ImageView) view.findViewById(R.id.user_bg);
			// A group of three cars, for example, shows "3" in the badge and uses the "more"
			// background that matches the driver or passenger role and whether the post is the
			// user's own.
			if (size > 1) {
				sum.setText(size + "");
				sum.setVisibility(View.VISIBLE);
				sum.setTextColor(activity.getResources().getColor(
						R.color.title_color));
				if (releaseCar.isMyself()) {
					if (releaseCar.getIs_car() == 2) {
						userBg.setBackgroundResource(R.drawable.me_driver_normal_more);
					} else {
						userBg.setBackgroundResource(R.drawable.me_passenger_normal_more);
					}
				} else {
					if (releaseCar.getIs_car() == 2) {
						userBg.setBackgroundResource(R.drawable.driver_normal_more);
					} else {
						userBg.setBackgroundResource(R.drawable.passenger_normal_more);
					}
				}
			} else {
				sum.setVisibility(View.GONE);
				if (releaseCar.getIs_car() == 2) {
					if (releaseCar.isMyself()) {
						userBg.setBackgroundResource(R.drawable.me_driver_normal);
					} else {
						userBg.setBackgroundResource(R.drawable.driver_normal);
					}
				} else {
					if (releaseCar.isMyself()) {
						userBg.setBackgroundResource(R.drawable.map_user_nomarl);
					} else {
						userBg.setBackgroundResource(R.drawable.passenger_normal);
					}
				}
			}
			if (releaseCar.isLocation()) {
				sum.setVisibility(View.GONE);
			}
			// A photo name that contains "/" is treated as a local file path. Otherwise the remote
			// path and name are joined and a fixed query suffix is appended.
			String imgUrl = "";
			if (releaseCar != null) {
				if (releaseCar.getPhotoName().contains("/")) {
					imgUrl = "file://" + releaseCar.getPhotoName();
				} else {
					imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName()+"?imageView2/1/w/200/h/200";
				}
			}
			TextView require = (TextView) view.findViewById(R.id.require);
			require.setBackgroundResource(R.drawable.dailogbox_user_normal);
			require.setTextColor(activity.getResources().getColor(
					R.color.map_require));
			require.setText("去" + releaseCar.getRequire());
			
			// loadImageSync blocks the calling thread until the 50x50 avatar is decoded or the
			// load fails.
			ImageSize targetSize = new ImageSize(50,50);
			Bitmap bmp = imageLoader.loadImageSync(imgUrl, targetSize);
			// With no bitmap the descriptor stays null, so the caller receives null as the icon.
			if (bmp != null) {
				personImage.setImageBitmap(bmp);
				bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
			}
		}
		return bitmapDescriptor;
	}

	/**
	 * Adds one map marker for a cluster. Passengers get a fixed flat drawable; other posts get an
	 * icon from buildCarIcon. A fresh MyMarker that copies the car and the passenger flag, with
	 * check set to false, is attached to the marker and the marker is stored in the cluster.
	 * Callers add the attached MyMarker as a cluster member, so the marker's object and that
	 * member are the same instance.
	 */
	private Marker createMarker(MarkerCluster cluster) {
		LatLng pos = cluster.getPosition();
		MarkerOptions options = new MarkerOptions();
		MyMarker mk = cluster.getMyMarker();
		ReleaseCar releaseCar = null;
		if( mk!=null )
			releaseCar = mk.getReleaseCar();
		if (mk.isPassenger()) {
			
			options.anchor(0.3f, 0.9f);
			Bitmap bitmap = BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.map_uesr_driver);
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
					pos);
			options.title("车标").snippet("车的品牌");
			options.setFlat(true);
		} else {
			// A destination text of four or more characters moves the anchor to 0.2 across; for
			// example, a four-character destination uses 0.2, while a three-character one uses
			// 0.3.
			if (releaseCar.getRequire() != null
					&& releaseCar.getRequire().length() >= 4) {
				options.anchor(0.2f, 0.9f)
						.icon(buildCarIcon(cluster.getMarkers().size(),
								releaseCar))
						.position(pos);
			} else {
				options.anchor(0.3f, 0.9f)
						.icon(buildCarIcon(cluster.getMarkers().size(),
								releaseCar))
						.position(pos);
			}
            
		}
		
		Marker marker = map.addMarker(options);
		MyMarker myMarker = new MyMarker();
		myMarker.setReleaseCar(releaseCar);
		myMarker.setCheck(false);
		myMarker.setPassenger(mk.isPassenger());
		marker.setObject(myMarker);
		cluster.setMarker(marker);
		return marker;
	}

	/**
	 * Scans the clusters in insertion order and returns the first whose center is within
	 * clusterRadius. A point near two clusters therefore joins the older one; for example, with
	 * radius 60, a point 50 px from the first center joins it even if it is 10 px from the second.
	 */
	private MarkerCluster findClusterAt(Point point) {
		for (MarkerCluster cluster : clusters) {
			Point center = cluster.getPoint();
			if (distance(point.x, point.y, center.x, center.y) < clusterRadius)
				return cluster;
		}
		return null;
	}

	/**
	 * Rebuilds the icon with the new member count but draws it from the car just added, so a group
	 * shows its latest member's avatar and role.
	 */
	private void refreshClusterIcon(MarkerCluster cluster, MyMarker car) {
		Marker marker = cluster.getMarker();
		ReleaseCar releaseCar = car.getReleaseCar();
		int size = cluster.getItemCount();
		marker.setIcon(buildCarIcon(size,  releaseCar));
	}

	/**
	 * Posts an apply request for post bId with the current account, the given coordinates and the
	 * login token. SignUpHandler receives the response together with the car, bId and type.
	 */
	final void sendBroadcastApply(final ReleaseCar releaseCar,
			String cphone, int bId, double latitude, double longitude,
			String type) {
		if(!requestSent){
			requestSent = true;
			AsyncHttpClient httpClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String currentPhone = UserInfoDao.getAccount(activity);
			params.put("mobile", currentPhone);
			params.put("bid", bId);
			params.put("lat", latitude);
			params.put("lon", longitude);
			params.put("ver", 2);
			params.put("platVer", CommonUtil.getVersionCode(activity));
			params.put("plat", 1);
			params.put("sid", CommonUtil.getLoginToken(activity));
			params.put("auth_id",UserInfoDao.getAccount(activity));
			String apiUrl="https://www.carshare.example/aboutcar/app/tbroadcast/apply/add/V2?";
			httpClient.post(apiUrl, params, new SignUpHandler(this, releaseCar, bId, type));
		}
	}

	/**
	 * Requests details for post bId, sending the stored viewer coordinates. ReleaseCarsHandler
	 * handles the reply.
	 */
	private void fetchUserInfo(String phone, final int bId) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("bid", bId);
		params.put("lat", latitude);
		params.put("lon", longitude);
		params.put("ver", 2);
		params.put("platVer", CommonUtil.getVersionCode(activity));
		params.put("plat", 1);
		params.put("sid", CommonUtil.getLoginToken(activity));
		params.put("auth_id",UserInfoDao.getAccount(activity));

		String apiUrl="https://www.carshare.example/aboutcar/app/tbroadcast/getUserInfo/V2?";
		httpClient.post(apiUrl, params, new ReleaseCarsHandler(this));
	}


	/**
	 * Requests a user's photo list. Callers pass modeType 2 when the detail panel is being filled
	 * and 1 for the compact panel, and PhotoUploadHandler receives that value.
	 */
	private void fetchUserIcons(String phone, final ReleaseCar releaseCar, final int modeType) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("sid", CommonUtil.getLoginToken(activity));
		params.put("auth_id",UserInfoDao.getAccount(activity));
		String apiUrl="https://www.carshare.example/aboutcar/app/tuser/getUserIconsList?";

		httpClient.post(apiUrl, params, new PhotoUploadHandler(this, releaseCar, modeType));
	}


	/**
	 * Redraws a cluster as a new map marker. Unlike createMarker it reuses the cluster's own
	 * MyMarker instead of copying it, and it replaces the cluster's marker reference with the
	 * newly added marker.
	 */
	private void updateMarker(MarkerCluster cluster) {
		LatLng pos = cluster.getPosition();
		MarkerOptions options = new MarkerOptions();
		MyMarker mk = cluster.getMyMarker();
		ReleaseCar releaseCar = null;
		if( mk!=null )
			releaseCar = mk.getReleaseCar();		
		if (mk.isPassenger()) {
			
			options.anchor(0.3f, 0.9f);
			Bitmap bitmap = BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.map_uesr_driver);
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
					pos);
			options.title("车标").snippet("车的品牌");
			options.setFlat(true);
		} else {
			if (releaseCar.getRequire() != null
					&& releaseCar.getRequire().length() >= 4) {
				options.anchor(0.2f, 0.9f)
						.icon(buildCarIcon(cluster.getMarkers().size(),
								releaseCar))
						.position(pos);
			} else {
				options.anchor(0.3f, 0.9f)
						.icon(buildCarIcon(cluster.getMarkers().size(),
								releaseCar))
						.position(pos);
			}
            
		}
		Marker marker = map.addMarker(options);
		mk.setReleaseCar(releaseCar);
		mk.setCheck(false);
		marker.setObject(mk);
		cluster.setMarker(marker);
	}

	/**
	 * Places one item in pixel space. Next to an existing cluster, location posts, passengers and
	 * the user's own post always get a cluster of their own, so they are never hidden inside a
	 * group. Other items join that cluster and its icon is redrawn with the new count. Far from
	 * every cluster, the item starts a new cluster and gets its own marker.
	 */
	private void addClusterItem(MarkerItem item) {
		LatLng pos = item.getPosition();
		Point point = projection.toScreenLocation(pos);
		MarkerCluster cluster = findClusterAt(point);
		if (cluster != null) {
			MyMarker mk = item.getMarker();
			ReleaseCar releaseCar = mk.getReleaseCar();
			if (releaseCar.isLocation() || mk.isPassenger() || releaseCar.isMyself()) {
				MarkerCluster cluster2 = new MarkerCluster(point, pos);
				MyMarker marker = item.getMarker();
				marker.setPassenger(mk.isPassenger());
				cluster2.setMyMarker(marker);
				clusters.add(cluster2);
				// The member added is the MyMarker attached to the new map marker, not the item's
				// original, so the marker's object and the member stay the same instance.
				MyMarker m = (MyMarker) createMarker(cluster2).getObject();
				cluster2.addItem(item, m);
			} else {
				cluster.addItem(item, item.getMarker());
				refreshClusterIcon(cluster, item.getMarker());
			}
		} else {
			cluster = new MarkerCluster(point, pos);
			MyMarker marker = item.getMarker();
			cluster.setMyMarker(marker);
			clusters.add(cluster);
			MyMarker m = (MyMarker) createMarker(cluster).getObject();
			cluster.addItem(item, m);
		}
	}

	/**
	 * Only mode 2 acts: it removes every map marker, empties clusters and queues a RefreshRunnable
	 * on the shared pool. pendingMarkers is left intact, and other modes do nothing.
	 */
	private void clearMarkersForMode(int mode) {
		
		if (mode == 2) {
			for (MarkerCluster cluster : clusters) {
				Marker marker = cluster.getMarker();
				if (marker != null)
					marker.remove();
			}
			clusters.clear();
			executor.submit(new RefreshRunnable(this));
		}
		
	}

	/**
	 * Adds a fresh map marker for every current cluster through updateMarker.
	 */
	public final void redrawClusters() {
		for (MarkerCluster cluster : clusters)
			updateMarker(cluster);
	}

	/**
	 * Divides the millisecond gap by the stored valid time times 1000, truncating toward zero. For
	 * example, a gap of 172,800,000 ms with a valid time of 86400 gives 2. An end earlier than the
	 * start gives a negative result.
	 */
	public int getDaysBetween(Date startDay, Date endDay) {
		int valiDate = CommonUtil.getValidTime(activity);
		int days = (int) ((endDay.getTime() - startDay.getTime())/(valiDate*1000));
		return days;
	}

	/**
	 * Compares only each cluster's representative car, not its members, and returns the first
	 * match. A null mobile gives null.
	 */
	public MarkerCluster findClusterByPhone(String mobile) {
		MyMarker myMarker=null;
		for (MarkerCluster cluster : clusters) {
			myMarker = cluster.getMyMarker();
			if (mobile != null) {
				if (mobile.equals(myMarker.getReleaseCar().getPhone())) {
					return cluster;
				}
			}
		}
		return null;
	}

	/**
	 * Regroups pendingMarkers into clusters by screen position without adding any map markers, so
	 * each new cluster's marker stays unset until it is drawn. It appends to clusters, so callers
	 * clear the list first. Here only location and passenger items are kept out of existing
	 * groups, and an item with no MyMarker is skipped when it lands near a cluster.
	 */
	public void rebuildMarkers() {

		for (int i = 0; i < pendingMarkers.size(); i++) {
			MarkerItem p = pendingMarkers.get(i);
			LatLng pos = p.getPosition();
			Point point = projection.toScreenLocation(pos);
			MarkerCluster cluster = findClusterAt(point);
			if (cluster != null) {
				MyMarker mk = p.getMarker();
				if (mk != null) {
					ReleaseCar releaseCar = mk.getReleaseCar();
					if (releaseCar.isLocation() || mk.isPassenger()) {
						MarkerCluster cluster2 = new MarkerCluster(point, pos);
						MyMarker marker = p.getMarker();
						marker.setPassenger(mk.isPassenger());
						cluster2.setMyMarker(marker);
						cluster2.addItem(p, marker);
						clusters.add(cluster2);
					} else {
						cluster.addItem(p, p.getMarker());
					}
				}
			} else {
				cluster = new MarkerCluster(point, pos);
				MyMarker marker = p.getMarker();
				cluster.setMyMarker(marker);
				cluster.addItem(p, marker);
				clusters.add(cluster);
			}
		}
	}
	
	// 减少清除: removes the car with the given id from the first cluster containing it
	public void removeCarById(int kind){
		for (MarkerCluster cluster : clusters) {
			for(MyMarker m : cluster.getMarkers()){
				// Members are matched by car id, while pending items are matched by their kind
				// value.
				if(kind!=m.getReleaseCar().getId()){
					continue;
				}
				// A lone member only needs its own marker removed, together with its pending item
				// and its cluster.
				if(cluster.getMarkers().size()==1){
					Marker marker = cluster.getMarker();
					if (marker != null)
						marker.remove();
					for (int i = 0; i < pendingMarkers.size(); i++) {
						MarkerItem markItem = pendingMarkers.get(i);
						if( kind!=markItem.getKind() )
							continue;
						pendingMarkers.remove(markItem);
						clusters.remove(cluster);
						break;
					}
				}else{
					// Removing a member of a group changes that group's count and position, so
					// every marker is removed and all pending items are regrouped from scratch.
					for (MarkerCluster c : clusters) {
						Marker marker = c.getMarker();
						if (marker != null)
							marker.remove();
					}
					clusters.clear();
					for (int i = 0; i < pendingMarkers.size(); i++) {
						MarkerItem markItem = pendingMarkers.get(i);
						if( kind!=markItem.getKind() )
							continue;
						pendingMarkers.remove(markItem);
						rebuildMarkers();
						// Sent only after a pending item with this kind has been removed and the
						// items have been regrouped.
						refreshHandler.sendEmptyMessage(1);
						break;
					}
				}
				return;
			}
		}
	}

	/**
	 * Read by onCameraChangeFinish; see refreshMode for which value enables regrouping.
	 */
	public void setRefreshMode(int mode) {
		refreshMode = mode;
	}


	/**
	 * Fills the info-window view with the car's brand logo, looked up by the resource name
	 * "brand_" plus the brand id in the app package, and scales it from 10% to full size over 500
	 * ms.
	 */
	public void bindInfoView(Marker marker, View view) {
		
		MyMarker myMarker = (MyMarker) marker.getObject();
		ReleaseCar releaseCar = myMarker.getReleaseCar();

		ImageView brand = (ImageView) view.findViewById(R.id.brand);
		int id = activity.getResources().getIdentifier(
				"brand_" + releaseCar.getBrandId(), "drawable",
				"com.vellavel.datecar");
		brand.setImageResource(id);

		ScaleAnimation zoom = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
		zoom.setDuration(500L);

		brand.setAnimation(zoom);
	}

	public void setCallback(MarkerListener callback) {
		this.callback = callback;
	}

	/**
	 * Stores the item for later regrouping and places it on the map immediately.
	 */
	public void addItem(MarkerItem item) {
		pendingMarkers.add(item);
		addClusterItem(item);
	}

	public void setListener(OverlayListener l) {
		listener = l;
	}
	

	/**
	 * Opens the panels for a car in two stages. If the compact panel is showing, it is swapped for
	 * the detail panel filled with this car. Otherwise any open detail panel is closed, the tab
	 * bar is hidden and the compact panel is filled. Both paths start a photo fetch and end with
	 * refreshInfoWindows, which returns checked markers to their normal icons.
	 */
	public void showDetail(ReleaseCar releaseCar) {
		ignoreCameraChange = true;
		String account = PreferenceUtil.getString(context, "account", "");
		if (showPanel.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
			animation.setDuration(150);
			showPanel.setAnimation(animation);
			showPanel.setVisibility(View.GONE);
			dismissPanel.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
			animation.setDuration(150);
			dismissPanel.setAnimation(animation);
			fetchUserIcons(releaseCar.getPhone(), releaseCar, 2);
			String imgUrl = "";
			if (releaseCar.getPhotoName().contains("/")) {
				imgUrl = "file://" + releaseCar.getPhotoName();
			} else {
				imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
			}
			// The user's own post hides the location row and skips the user-info request.
			if (account != null && account.equals(releaseCar.getPhone())) {
				detailLocationLayout.setVisibility(View.GONE);
			} else {
				detailLocationLayout.setVisibility(View.VISIBLE);
				fetchUserInfo(releaseCar.getPhone(), releaseCar.getId());
			}
			imageLoader.displayImage(imgUrl, detailAvatar);
			detailDistance.setText(releaseCar.getDistance());
			detailNickName.setText(releaseCar.getNickName());
			// A trade of -1 means none; any other value is used as an index into
			// CommonUtil.industryNames.
			if(releaseCar.getTrade()==-1){
				detailTrade.setVisibility(View.GONE);
			}else{
				detailTrade.setVisibility(View.VISIBLE);
				detailTrade.setText(CommonUtil.industryNames[releaseCar.getTrade()]);
			}
			if (releaseCar.getSex() == 0) {
				detailSex.setImageResource(R.drawable.me_female);
			} else {
				detailSex.setImageResource(R.drawable.me_male);
			}
			detailAge.setText(releaseCar.getAge()+"");
			if (releaseCar.getBrandId() > 0) {
				detailBrand.setVisibility(View.VISIBLE);
				int id = activity.getResources().getIdentifier(
						"brand_" + releaseCar.getBrandId(), "drawable",
						"com.vellavel.datecar");
				detailBrand.setImageResource(id);
			} else {
				detailBrand.setVisibility(View.GONE);
				if (releaseCar.getSex() == 0) {
					detailMyDoText.setText("我去接她");
				} else {
					detailMyDoText.setText("我去接他");
				}
			}
			// This branch sets the action text in every case, so it decides the final label,
			// whatever the brand branch above wrote.
			if(releaseCar.getIs_car()==2){
				detailMyDoText.setText("招手打车");
			}else{
				if (releaseCar.getSex() == 0) {
					detailMyDoText.setText("我去接她");
				} else {
					detailMyDoText.setText("我去接他");
				}
			}
			// A stored registration id other than -1 puts the button in its pressed, waiting state
			// and shows it only on the post with that id.
			int registrationId = prefs.getInt("registrationId", -1);
			if(registrationId!=-1){
				if(releaseCar.getIs_car()==2){
					detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_press));
				}else{
					detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_press));
				}
				detailDoLayout.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
				detailMyDoText.setTextColor(activity.getResources().getColor(R.color.white));
				detailMyDoText.setText("等待回应");
				if(releaseCar.getId()==registrationId){
					detailDoLayout.setVisibility(View.VISIBLE);
				}else{
					detailDoLayout.setVisibility(View.GONE);
				}
				detailDoLayout.setOnClickListener(new IdleClickListener(this));
			}else{
				if(releaseCar.getIs_car()==2){
					detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_normal));
				}else{
					detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_normal));
				}
				detailDoLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				detailMyDoText.setTextColor(activity.getResources().getColor(R.color.home_tab_color));
				detailDoLayout.setOnClickListener(new AcceptCarClickListener(this,releaseCar));
			}
			if(releaseCar.isAuthenticate()){
				detailBigV.setVisibility(View.VISIBLE);
			}else{
				detailBigV.setVisibility(View.GONE);
			}
			detailStartPlace.setText("从"+releaseCar.getStartPlace());
			detailEndPlace.setText("去"+releaseCar.getEndPlace());
			detailStartTime.setText(releaseCar.getStartTime());
			detailOil.setText(releaseCar.getOil());
			detailFriendsButton.setOnClickListener(new FriendInfoClickListener(this,releaseCar,account));
			// The action button is hidden on the user's own post.
			if( releaseCar.getPhone()!=null && releaseCar.getPhone().equals(UserInfoDao.getAccount(activity)) ) {
				detailMyDoLayout.setVisibility(View.GONE);
			} else {
				detailMyDoLayout.setVisibility(View.VISIBLE);
			}
			detailChatButton.setOnClickListener(new ChatClickListener(this,releaseCar));
		} else {
			if (dismissPanel.getVisibility() == View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
				animation.setDuration(150);
				dismissPanel.setAnimation(animation);
				dismissPanel.setVisibility(View.GONE);
				animation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
				animation.setDuration(150);
				tabLayout.setAnimation(animation);
				passengerWaitLayout.setAnimation(animation);
				tabLayout.setVisibility(View.VISIBLE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
				animation.setDuration(150);
				tabLayout.setAnimation(animation);
				passengerWaitLayout.setAnimation(animation);
				tabLayout.setVisibility(View.INVISIBLE);
				showPanel.setVisibility(View.VISIBLE);
			}
			// account comes from PreferenceUtil with "" as its default, so the equals call here
			// has a string to work on.
			if (account.equals(releaseCar.getPhone())) {
				panelLocationLayout.setVisibility(View.GONE);
			} else {
				panelLocationLayout.setVisibility(View.VISIBLE);
				fetchUserInfo(releaseCar.getPhone(), releaseCar.getId());
			}
			fetchUserIcons(releaseCar.getPhone(), releaseCar, 1);
			String imgUrl = "";
			if (releaseCar.getPhotoName().contains("/")) {
				imgUrl = "file://" + releaseCar.getPhotoName();
			} else {
				imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
			}
			imageLoader.displayImage(imgUrl,panelAvatar);
			panelNickName.setText(releaseCar.getNickName());
			if(releaseCar.getTrade()==-1){
				panelTrade.setVisibility(View.GONE);
			}else{
				panelTrade.setVisibility(View.VISIBLE);
				panelTrade.setText(CommonUtil.industryNames[releaseCar.getTrade()]);
			}
			panelDistance.setText(releaseCar.getDistance());
			panelStartPlace.setText("从"+releaseCar.getStartPlace());
			panelEndPlace.setText("去"+releaseCar.getEndPlace());
			panelStartTime.setText(releaseCar.getStartTime());
			panelOil.setText(releaseCar.getOil());
			if(releaseCar.isAuthenticate()){
				panelBigV.setVisibility(View.VISIBLE);
			}else{
				panelBigV.setVisibility(View.GONE);
			}
			if (releaseCar.getSex() == 0) {
				panelSex.setImageResource(R.drawable.me_female);
			} else {
				panelSex.setImageResource(R.drawable.me_male);
			}
			panelAge.setText(releaseCar.getAge()+"");
			if(releaseCar.getBrandId() > 0){
				panelBrand.setVisibility(View.VISIBLE);
				int id = activity.getResources().getIdentifier(
						"brand_" + releaseCar.getBrandId(), "drawable",
						"com.vellavel.datecar");
				panelBrand.setImageResource(id);
			}else{
				panelBrand.setVisibility(View.GONE);
			}
			if(releaseCar.getIs_car()==2){
				myDoText.setText("招手搭车");
			}else{
				if (releaseCar.getSex() == 0) {
					myDoText.setText("我去接她");
				} else {
					myDoText.setText("我去接他");
				}
			}
			friendsButton.setOnClickListener(new FriendInfoByPhoneClickListener(this,releaseCar,account));
			if( releaseCar.getPhone()!=null && releaseCar.getPhone().equals(UserInfoDao.getAccount(activity)) ) {
				myDoLayout.setVisibility(View.GONE);
			} else {
				myDoLayout.setVisibility(View.VISIBLE);
			}
			chatButton.setOnClickListener(new StartChatClickListener(this,releaseCar));
			int registrationId = prefs.getInt("registrationId", -1);
			if(registrationId!=-1){
				if(releaseCar.getIs_car()==2){
					registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_press));
				}else{
					registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_press));
				}
				myDoText.setTextColor(activity.getResources().getColor(R.color.white));
				myDoText.setText("等待回应");
				if(releaseCar.getId()==registrationId){
					doLayout.setVisibility(View.VISIBLE);
				}else{
					doLayout.setVisibility(View.GONE);
				}
				doLayout.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
				doLayout.setOnClickListener(new PassiveClickListener(this));
			}else{
				doLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				myDoText.setTextColor(activity.getResources().getColor(R.color.home_tab_color));
				if(releaseCar.getIs_car()==2){
					registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_normal));
				}else{
					registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_normal));
				}
				doLayout.setOnClickListener(new AcceptCarQuickClickListener(this,releaseCar));
			}
		}
		refreshInfoWindows();
	}

	//图片加载详情
	public void loadPhotos(ReleaseCar releaseCar, int type){
		// Clearing both lists on every call means only the list for the requested type holds
		// photos afterwards. The photos string holds comma-separated "number:name" entries; for
		// example, "3:a.jpg,5:b.jpg" yields two ImageInfo entries with ids 3 and 5. Entries
		// without ":" are skipped, and a non-numeric number part throws NumberFormatException out
		// of this method.
		panelPhotos.clear();
		detailPhotos.clear();
		
		if(releaseCar.getPhotos()!=null){
			if(releaseCar.getPhotos().contains(",")){
				String[] photoStr =releaseCar.getPhotos().split(",");
				for (int j = 0; j < photoStr.length; j++) {
					if(photoStr[j].contains(":")){
						String[] phStr =photoStr[j].split(":");
						ImageInfo imageInfo = new ImageInfo(1L, phStr[1], Integer.valueOf(phStr[0]), releaseCar.getPhotoPath());
						if(type==1){
							panelPhotos.add(imageInfo);
						}else if(type==2){
							detailPhotos.add(imageInfo);
						}
					}
				}
			}else{
				if(releaseCar.getPhotos().contains(":")){
					String[] phStr =releaseCar.getPhotos().split(":");
					ImageInfo imageInfo = new ImageInfo(1L, phStr[1], Integer.valueOf(phStr[0]), releaseCar.getPhotoPath());
					if(type==1){
						panelPhotos.add(imageInfo);
					}else if(type==2){
						detailPhotos.add(imageInfo);
					}
				}
			}
		}
		// A new adapter is built on each call, and the transparent selector removes the grid's
		// press highlight.
		if(type==1){
			photoAdapter = new MapInfoPhotoAdapter(context, panelPhotos);
			panelPhotoGrid.setAdapter(photoAdapter);
			panelPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}else if(type==2){
			detailPhotoAdapter = new MapInfoPhotoAdapter(context, detailPhotos);
			detailPhotoGrid.setAdapter(detailPhotoAdapter);
			detailPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
	}


	/**
	 * Reacts only to INVISIBLE, the state the panel code leaves the tab bar in; a GONE tab bar
	 * stays hidden.
	 */
	public void showTabLayoutIfHidden() {
		if( tabLayout.getVisibility()==View.INVISIBLE ) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
			animation.setDuration(150);
			tabLayout.setAnimation(animation);
			passengerWaitLayout.setAnimation(animation);
			tabLayout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The stored "map_accept_mobile" value wins, and the argument is used only when nothing is
	 * stored. Each marker whose car has that phone is flagged as registered and given the selected
	 * layout. Its avatar comes from the current user's local image when the photo name is a path,
	 * or from the remote URL otherwise.
	 */
	public void markRegistered(String mobile) {
		for (MarkerCluster cluster : clusters) {
			Marker marker = cluster.getMarker();
			if (marker == null)
				continue;
			MyMarker mk = (MyMarker) marker.getObject();
			ReleaseCar releaseCar = mk.getReleaseCar();
			String m = prefs.getString("map_accept_mobile", "");
			if ("".equals(m))
				m = mobile;

			if (m.equals(releaseCar.getPhone())) {
				mk.setRegistration(true);
				FrameLayout customLayout = (FrameLayout) activity
						.getLayoutInflater().inflate(
								R.layout.custom_select_info_window, null);
				RoundImageView personImage = (RoundImageView) customLayout
						.findViewById(R.id.car_person_image);
				TextView require = (TextView) customLayout.findViewById(R.id.require);
				require.setText("去" + releaseCar.getRequire());
				UserInfo currentUser = UserInfoDao.getCurrentUser(activity);
				final ReleaseCar releaseCar1 = releaseCar;
				mk.setCheck(false);
				String imgUrl = "";
				if (releaseCar1.getPhotoName().contains("/")) {
					imgUrl = "file://" + currentUser.getImage();
				} else {
					imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
				}
				ImageSize targetSize = new ImageSize(100, 100);
				personImage.setImageBitmap(imageLoader.loadImageSync(imgUrl, targetSize));
				marker.setIcon(BitmapDescriptorFactory.fromView(customLayout));
			}
		}
	}

	// ICON结束

	public void bindViews() {

		// Both panels contain the same child ids, so each lookup is scoped to its own panel to
		// reach the right view.
		showPanel = ((RelativeLayout) activity.findViewById(R.id.mark_show_linear));
		dismissPanel = ((RelativeLayout) activity.findViewById(R.id.mark_diss_linear));
		tabLayout = (LinearLayout) activity.findViewById(R.id.tab);
		selectView = (RelativeLayout) activity.findViewById(R.id.select_view);

		panelPhotoGrid = (MyGridView) showPanel.findViewById(R.id.person_photo_gridviews);
		panelAvatar = (RoundImageView) showPanel.findViewById(R.id.person_image);
		panelNickName = (TextView) showPanel.findViewById(R.id.nick_name);
		panelTrade = (TextView) showPanel.findViewById(R.id.trade_name);
		panelAge = (TextView) showPanel.findViewById(R.id.age);
		panelSex = (ImageView) showPanel.findViewById(R.id.sex);
		panelBrand = (ImageView) showPanel.findViewById(R.id.car_brand);
		panelDistance = (TextView) showPanel.findViewById(R.id.distance);
		friendsButton = (LinearLayout) showPanel.findViewById(R.id.to_friends);
		registrationImage = (ImageView)showPanel.findViewById(R.id.registra_image);
		myDoLayout = (LinearLayout)showPanel.findViewById(R.id.my_do_linear);
		chatButton = (LinearLayout)showPanel.findViewById(R.id.to_chat_linear);
		doLayout = (LinearLayout)showPanel.findViewById(R.id.do_linear);
		myDoLayout = (LinearLayout)showPanel.findViewById(R.id.my_do_linear);
		myDoText = (TextView)showPanel.findViewById(R.id.my_do_text);
		panelBigV = (ImageView)showPanel.findViewById(R.id.big_v);
		
		panelLocationLayout = (LinearLayout)showPanel.findViewById(R.id.location_linear);
		panelStartPlace = (TextView)showPanel.findViewById(R.id.start_place);
		panelEndPlace = (TextView)showPanel.findViewById(R.id.end_place);
		panelStartTime = (TextView)showPanel.findViewById(R.id.start_time);
		panelOil = (TextView)showPanel.findViewById(R.id.oil);

		detailPhotoGrid = (MyGridView) dismissPanel.findViewById(R.id.person_photo_gridviews);
		detailAvatar = (RoundImageView) dismissPanel.findViewById(R.id.person_image);
		detailNickName = (TextView) dismissPanel.findViewById(R.id.nick_name);
		detailLocationLayout = (LinearLayout)dismissPanel.findViewById(R.id.location_linear);
		detailTrade = (TextView) dismissPanel.findViewById(R.id.trade_name);
		detailDistance = (TextView) dismissPanel.findViewById(R.id.distance);
		detailFriendsButton = (LinearLayout) dismissPanel.findViewById(R.id.to_friends);

		detailRegistrationImage = (ImageView)dismissPanel.findViewById(R.id.registra_image);
		detailMyDoLayout = (LinearLayout)dismissPanel.findViewById(R.id.my_do_linear);
		detailChatButton = (LinearLayout)dismissPanel.findViewById(R.id.to_chat_linear);
		detailDoLayout = (LinearLayout)dismissPanel.findViewById(R.id.do_linear);
		detailMyDoText = (TextView)dismissPanel.findViewById(R.id.my_do_text);
		

		detailStartPlace = (TextView)dismissPanel.findViewById(R.id.start_place);
		detailEndPlace = (TextView)dismissPanel.findViewById(R.id.end_place);
		detailStartTime = (TextView)dismissPanel.findViewById(R.id.start_time);
		detailOil = (TextView)dismissPanel.findViewById(R.id.oil);

		detailAge = (TextView)dismissPanel.findViewById(R.id.age);
		detailSex = (ImageView) dismissPanel.findViewById(R.id.sex);
		detailBigV = (ImageView)dismissPanel.findViewById(R.id.big_v);
		detailBrand = (ImageView) dismissPanel.findViewById(R.id.car_brand);

		passengerWaitLayout = (LinearLayout)activity.findViewById(R.id.passenger_wait_number_linear);
	}

	/**
	 * Compares the time from now to each car's rest date against the valid time and removes the
	 * map marker when it is larger. The cluster and its pending item stay. Each cluster has its
	 * own try block, so one car with bad data does not stop the others.
	 */
	public void removeExpiredMarkers() {
		try{
		int days = CommonUtil.getValidTime(activity);
		for (MarkerCluster cluster : clusters) {
			try{
			ReleaseCar releaseCar = cluster.getMyMarker().getReleaseCar();
			boolean remove = getDaysBetween(new Date(), releaseCar.getRestDate()) > days; 
			if (remove) {
				
				Marker marker = cluster.getMarker();
				if (marker != null)
					marker.remove();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns the map to its idle state: checked markers are reset, both panels close, the
	 * selection view is hidden and the tab bar comes back.
	 */
	public void resetPanels() {
		refreshInfoWindows();
		hideDetailPanels();
		if(selectView!=null){
			selectView.setVisibility(View.GONE);
		}
		if( tabLayout.getVisibility()==View.INVISIBLE ) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
			animation.setDuration(150);
			tabLayout.setAnimation(animation);
			passengerWaitLayout.setAnimation(animation);
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideInfoWindows() {
		for (MarkerCluster cluster : clusters) {
			Marker marker = cluster.getMarker();
			if (marker != null)
				marker.hideInfoWindow();
		}
	}

	/**
	 * Unlike clearMarkersForMode, this also empties pendingMarkers, so a later refresh has nothing
	 * left to regroup.
	 */
	public void clearAll() {
		for (MarkerCluster cluster : clusters) {
			Marker marker = cluster.getMarker();
			if (marker != null)
				marker.remove();
		}
		pendingMarkers.clear();
		clusters.clear();
	}

	/**
	 *  重置选择所有界面的车标图片
	 */
	public void refreshInfoWindows() {
		
		// Only a checked marker that is not registered gets its normal icon back, built from the
		// driver or passenger layout at 100x100. A registered marker keeps its icon and is just
		// unchecked. Unchecked markers are only told to hide their info window.
		for (MarkerCluster cluster : clusters) {
			Marker marker = cluster.getMarker();
			if (marker == null)
				continue;
			MyMarker m = (MyMarker) marker.getObject();
			marker.hideInfoWindow();
			ReleaseCar releaseCar = m.getReleaseCar();
			if (m.isCheck()){
				if(!m.isRegistration()){
					FrameLayout customLayout=null;
					if (releaseCar.getIs_car()==2) {
						customLayout = (FrameLayout) activity
						.getLayoutInflater().inflate(
								R.layout.car_custom_info_window, null);
					} else {
						customLayout = (FrameLayout) activity
						.getLayoutInflater().inflate(
								R.layout.custom_info_window, null);
					}
						
						RoundImageView personImage = (RoundImageView) customLayout
								.findViewById(R.id.car_person_image);
						TextView require = (TextView) customLayout
								.findViewById(R.id.require);
						ImageView userBg = (ImageView)customLayout.findViewById(R.id.user_bg); 
						if( releaseCar.getIs_car()==2){
							if(releaseCar.isMyself()){
								userBg.setBackgroundResource(R.drawable.me_driver_normal);
							}else{
								userBg.setBackgroundResource(R.drawable.driver_normal);
							}
							
						}else{
							if(releaseCar.isMyself()){
								userBg.setBackgroundResource(R.drawable.passenger_normal);
							}else{
								userBg.setBackgroundResource(R.drawable.passenger_normal);
							}
						}
						require.setBackgroundResource(R.drawable.dailogbox_user_normal);
						require.setTextColor(activity.getResources().getColor(R.color.map_require));
						require.setText("去" + releaseCar.getRequire());
						UserInfo currentUser = UserInfoDao
								.getCurrentUser(activity);
						final ReleaseCar releaseCar1 = releaseCar;
						m.setCheck(false);
						String imgUrl = "";
						if (releaseCar1.getPhotoName().contains("/")) {
							imgUrl = "file://" + currentUser.getImage();
						} else {
							imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
						}
					
						ImageSize targetSize = new ImageSize(100, 100);
						personImage.setImageBitmap(imageLoader.loadImageSync(imgUrl, targetSize));
						marker.setIcon(BitmapDescriptorFactory
								.fromView(customLayout));
					
				}else{
					m.setCheck(false);
					continue;
				}
			}
		}
	}

	/**
	 * Returns true if at least one of the two panels was visible and is now hidden.
	 */
	public boolean hideDetailPanels() {
		boolean hidden = false;
		if (showPanel != null && showPanel.getVisibility() == View.VISIBLE) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
			animation.setDuration(150);
			showPanel.setAnimation(animation);
			showPanel.setVisibility(View.GONE);
			hidden = true;
		}
		if (dismissPanel != null && dismissPanel.getVisibility() == View.VISIBLE) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
			animation.setDuration(150);
			dismissPanel.setAnimation(animation);
			dismissPanel.setVisibility(View.GONE);
			hidden = true;
		}
		return hidden;
	}

	public void showTabLayout() {
		if( tabLayout.getVisibility()==View.INVISIBLE ) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
			animation.setDuration(150);
			tabLayout.setAnimation(animation);
			passengerWaitLayout.setAnimation(animation);
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies ownCar into both panels at once, so the compact and detail views agree. An age of 0
	 * is shown as empty text.
	 */
	public void refreshPanelFromSelf() {
                
        detailNickName.setText(ownCar.getNickName());
        panelNickName.setText(ownCar.getNickName());
        if(ownCar.getTrade()==-1){
        	detailTrade.setVisibility(View.GONE);
        	panelTrade.setVisibility(View.GONE);
        }else{
        	detailTrade.setVisibility(View.VISIBLE);
         	panelTrade.setVisibility(View.VISIBLE);
        	detailTrade.setText(CommonUtil.industryNames[ownCar.getTrade()]);
        	panelTrade.setText(CommonUtil.industryNames[ownCar.getTrade()]);
        }
            
        panelDistance.setText(ownCar.getDistance());
        detailDistance.setText(ownCar.getDistance());
        if (ownCar.getBrandId() > 0) {
			panelBrand.setVisibility(View.VISIBLE);
			detailBrand.setVisibility(View.VISIBLE);
			int id = activity.getResources().getIdentifier(
					"brand_" + ownCar.getBrandId(), "drawable",
					"com.vellavel.datecar");
			panelBrand.setImageResource(id);
			detailBrand.setImageResource(id);
		} else {
			detailBrand.setVisibility(View.GONE);
			panelBrand.setVisibility(View.GONE);
		}
		// An age of 0 is left blank instead of showing "0".
		panelAge.setText(ownCar.getAge() == 0 ? "" : ownCar.getAge() + "");
		detailAge.setText(ownCar.getAge() == 0 ? "" : ownCar.getAge() + "");
		if (ownCar.getSex() == 0) {
			panelSex.setImageResource(R.drawable.me_female);
			detailSex.setImageResource(R.drawable.me_female);
		} else {
			panelSex.setImageResource(R.drawable.me_male);
			detailSex.setImageResource(R.drawable.me_male);
		}
		detailStartPlace.setText("从"+ownCar.getStartPlace());
		detailEndPlace.setText("去"+ownCar.getEndPlace());
		detailStartTime.setText(ownCar.getStartTime());
		detailOil.setText(ownCar.getOil());
		
		panelStartPlace.setText("从"+ownCar.getStartPlace());
		panelEndPlace.setText("去"+ownCar.getEndPlace());
		panelStartTime.setText(ownCar.getStartTime());
		panelOil.setText(ownCar.getOil());
		
	}


	/**
	 * Reverses markRegistered for markers whose car phone equals the stored "map_accept_mobile".
	 * It clears the registered flag and redraws the icon with the passenger layout.
	 */
	public void markUnregistered() {
		
		for (MarkerCluster cluster : clusters) {
			Marker marker = cluster.getMarker();
			if (marker == null)
				continue;
			MyMarker myMarker = (MyMarker)marker.getObject();
			ReleaseCar releaseCar = myMarker.getReleaseCar();
			String mobile = prefs.getString("map_accept_mobile", "");
			if (mobile.equals(releaseCar.getPhone())) {
				myMarker.setRegistration(false);
				FrameLayout customLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
				RoundImageView personImage = (RoundImageView) customLayout.findViewById(R.id.car_person_image);
				TextView require = (TextView) customLayout.findViewById(R.id.require);
				
				ImageView userBg = (ImageView)customLayout.findViewById(R.id.user_bg); 
				userBg.setBackgroundResource(R.drawable.passenger_normal);
				require.setBackgroundResource(R.drawable.dailogbox_user_normal);
				require.setTextColor(activity.getResources().getColor(R.color.map_require));

				require.setText("去" + releaseCar.getRequire());
				UserInfo currentUser = UserInfoDao.getCurrentUser(activity);
				final ReleaseCar releaseCar1 = releaseCar;
				myMarker.setCheck(false);
				String imgUrl = "";
				if (releaseCar1.getPhotoName().contains("/")) {
					imgUrl = "file://" + currentUser.getImage();
				} else {
					imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
				}
				ImageSize targetSize = new ImageSize(100, 100);
				personImage.setImageBitmap(imageLoader.loadImageSync(imgUrl, targetSize));
				marker.setIcon(BitmapDescriptorFactory.fromView(customLayout));
			}
		}
	}


	/**
	 * Returns the first cluster's representative car whose phone matches the logged-in account, or
	 * null when there is none.
	 */
	public ReleaseCar findSelfCar() {
		
		for (MarkerCluster cluster : clusters) {
			ReleaseCar releaseCar = cluster.getMyMarker().getReleaseCar();
			String m = UserInfoDao.getAccount(activity);
			if (m.equals(releaseCar.getPhone()))
				return releaseCar;
		}
		return null;
	}

	/**
	 * Returns the first representative car that does not belong to the logged-in account, or null
	 * when every car does.
	 */
	public ReleaseCar findOtherCar() {
		
		for (MarkerCluster cluster : clusters) {
			ReleaseCar releaseCar = cluster.getMyMarker().getReleaseCar();
			String m = UserInfoDao.getAccount(activity);
			if (!m.equals(releaseCar.getPhone()))
				return releaseCar;
		}
		return null;
	}

	/**
	 * Makes the action buttons of both panels visible again; each view is checked for null first.
	 */
	public void showRegistrationButtons() {
		if(doLayout!=null){
			doLayout.setVisibility(View.VISIBLE);
		}
		if(detailDoLayout!=null){
			detailDoLayout.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Builds a new info-window body for each request and fills it through bindInfoView.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View view = activity.getLayoutInflater().inflate(R.layout.map_info_windows,null);
		bindInfoView(marker, view);
		return view;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * Any camera movement closes both panels unless showDetail has just set ignoreCameraChange.
	 * The flag is cleared after this one callback. The tab bar is restored and all info windows
	 * are hidden.
	 */
	@Override
	public void onCameraChange(CameraPosition position) {
		if (!ignoreCameraChange) {
			hideDetailPanels();
		}
		ignoreCameraChange = false;
		showTabLayoutIfHidden();
		hideInfoWindows();
	}
	
	
	/**
	 * 摄像机更改完成
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Regrouping is skipped while the "location" preference is true. lastZoom is updated
		// whenever the zoom threshold is crossed, even when the mode does not regroup, so the next
		// check is measured from the new zoom.
		float zoom = map.getCameraPosition().zoom;
		// 界面缩放刷新
		boolean isLocation = prefs.getBoolean("location", false);
		if (!isLocation) {
				if (isZoomChanged(zoom)) {
					clearMarkersForMode(refreshMode);
					lastZoom = zoom;
				}
		}
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		System.out.println("sss");
	}

	/**
	 * A tap on empty map resets checked icons, closes the panels, hides the selection view and
	 * restores the tab bar.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
			refreshInfoWindows();
			hideDetailPanels();
			selectView.setVisibility(View.GONE);
			showTabLayout();
	}

	/**
	 * Returning true tells the map the tap was consumed; returning false lets it apply its default
	 * marker behavior. A passenger marker is consumed with no action. A group is found by the
	 * tapped car's phone, and one with more than one member opens TogetherActivity with all
	 * members. A location post opens that person's profile, or does nothing for the user's own
	 * post. Other markers follow the check cycle.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		
		MyMarker myMarker = (MyMarker) marker.getObject();
		boolean handled;
		if (myMarker.isPassenger()) {
			handled = true;
		} else {
			ReleaseCar releaseCar = myMarker.getReleaseCar();
			MarkerCluster cluster = findClusterByPhone(releaseCar.getPhone());
			// startActivityForResult uses request code 1, so the activity's result handler can
			// tell this screen's result from others.
			if (cluster != null && cluster.getMarkers().size() > 1) {
					Intent intent = new Intent(context, TogetherActivity.class);
					MyMarkers myMarkers = new MyMarkers();
					myMarkers.setList(cluster.getMarkers());
					intent.putExtra("markers", myMarkers);
				
					activity.startActivityForResult(intent, 1);
					handled = false;
			} else if (releaseCar.isLocation()) {
				if (UserInfoDao.getAccount(activity).equals(releaseCar.getPhone())) {
					return false;
				}else{
					UserInfo roster=new UserInfo();
					roster.setMobile(releaseCar.getPhone());
					roster.setSex(releaseCar.getSex());
					roster.setAlias(releaseCar.getNickName());
					roster.setImage(releaseCar.getPhotoName());
					roster.setPhotoPath(releaseCar.getPhotoPath());
					Intent intent=new Intent(activity, FriendInfosActivity.class);
					intent.putExtra("roster", roster);
					activity.startActivity(intent);
					return false;
				}
			} else if (myMarker.isCheck()){
					if(!myMarker.isRegistration()){
						FrameLayout customLayout=null;
						if (releaseCar.getIs_car()==2) {
							customLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.car_custom_info_window, null);
						} else {
							customLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
						}
							RoundImageView personImage = (RoundImageView) customLayout.findViewById(R.id.car_person_image);
							ImageView userBg = (ImageView)customLayout.findViewById(R.id.user_bg); 
							if( releaseCar.getIs_car()==2){
								if(releaseCar.isMyself()){
									userBg.setBackgroundResource(R.drawable.me_driver_normal);
								}else{
									userBg.setBackgroundResource(R.drawable.driver_normal);
								}
								
							}else{
								if(releaseCar.isMyself()){
									userBg.setBackgroundResource(R.drawable.passenger_normal);
								}else{
									userBg.setBackgroundResource(R.drawable.passenger_normal);
								}
							}
							String imgUrl = "";
							if (releaseCar.getPhotoName().contains("/")) {
								imgUrl = "file://" + releaseCar.getPhotoName();
							} else {
								imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
							}
							TextView require = (TextView) customLayout.findViewById(R.id.require);
							require.setBackgroundResource(R.drawable.dailogbox_user_normal);
							require.setTextColor(activity.getResources().getColor(R.color.map_require));

							require.setText("去" + releaseCar.getRequire());
							personImage.setImageBitmap(imageLoader.loadImageSync(imgUrl));
							marker.setIcon(BitmapDescriptorFactory.fromView(customLayout));
					}
					
					if (showPanel.getVisibility() == View.VISIBLE) {
						Animation  animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
						animation.setDuration(150);
						showPanel.setAnimation(animation);
						showPanel.setVisibility(View.GONE);
						animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
						animation.setDuration(150);
						tabLayout.setAnimation(animation);
						passengerWaitLayout.setAnimation(animation);
						tabLayout.setVisibility(View.VISIBLE);
					}
					if (dismissPanel.getVisibility() == View.VISIBLE) {
						Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
						animation.setDuration(150);
						dismissPanel.setAnimation(animation);
						dismissPanel.setVisibility(View.GONE);
						animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
						animation.setDuration(150);
						tabLayout.setAnimation(animation);
						passengerWaitLayout.setAnimation(animation);
						tabLayout.setVisibility(View.VISIBLE);
					}
					myMarker.setCheck(false);
					refreshInfoWindows();
					handled = true;

					
				}else{
						FrameLayout customLayout=null;
						// A first tap starts the user-info request before the icon is swapped for
						// the enlarged layout with the pressed bubble.
						fetchUserInfo(releaseCar.getPhone(), releaseCar.getId());
						if(!myMarker.isRegistration()){
							if (releaseCar.getIs_car()==2) {
								customLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.car_custom_info_window_big, null);
							} else {
								customLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.custom_info_window_big, null);
							}
								
								RoundImageView personImage = (RoundImageView) customLayout.findViewById(R.id.car_person_image);
								String imgUrl = "";
								if (releaseCar.getPhotoName().contains("/")) {
									imgUrl = "file://" + releaseCar.getPhotoName();
								} else {
									imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
								}
								TextView require = (TextView) customLayout.findViewById(R.id.require);
								require.setText("去" + releaseCar.getRequire());
								require.setBackgroundResource(R.drawable.dailogbox_user_press);
								require.setTextColor(activity.getResources().getColor(R.color.white));
								
								personImage.setImageBitmap(imageLoader.loadImageSync(imgUrl));
								marker.setIcon(BitmapDescriptorFactory.fromView(customLayout));
						}
                // Both role branches give the same result: the location rows are hidden only for
                // the user's own post.
                if(releaseCar.getIs_car()==2){
				if(releaseCar.isMyself()){
					detailLocationLayout.setVisibility(View.GONE);
					panelLocationLayout.setVisibility(View.GONE);
				}else{
					detailLocationLayout.setVisibility(View.VISIBLE);
					panelLocationLayout.setVisibility(View.VISIBLE);
				}
				}else{
					if(releaseCar.isMyself()){
						detailLocationLayout.setVisibility(View.GONE);
						panelLocationLayout.setVisibility(View.GONE);
					}else{
						detailLocationLayout.setVisibility(View.VISIBLE);
						panelLocationLayout.setVisibility(View.VISIBLE);
					}
				}
				if (showPanel.getVisibility() == View.VISIBLE) {
					Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
					animation.setDuration(150);
					showPanel.setAnimation(animation);
					showPanel.setVisibility(View.GONE);
					dismissPanel.setVisibility(View.VISIBLE);
					animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
					animation.setDuration(150);
					dismissPanel.setAnimation(animation);
                    fetchUserIcons(releaseCar.getPhone(), releaseCar, 2);
                    
                    String imgUrl = "";
					if (releaseCar.getPhotoName().contains("/")) {
						imgUrl = "file://" + releaseCar.getPhotoName();
					} else {
						imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
					}
					imageLoader.displayImage(imgUrl,detailAvatar);
					detailDistance.setText(releaseCar.getDistance());
					detailNickName.setText(releaseCar.getNickName());
					detailAge.setText(releaseCar.getAge()+"");
					if (releaseCar.getSex() == 0) {
						detailSex.setImageResource(R.drawable.me_female);
					} else {
						detailSex.setImageResource(R.drawable.me_male);
					}
					if(releaseCar.getTrade()==-1){
						detailTrade.setVisibility(View.GONE);
					}else{
						detailTrade.setVisibility(View.VISIBLE);
						detailTrade.setText(CommonUtil.industryNames[releaseCar.getTrade()]);
					}
					if (releaseCar.getBrandId() > 0) {
						detailBrand.setVisibility(View.VISIBLE);
						int id = activity.getResources().getIdentifier(
								"brand_" + releaseCar.getBrandId(), "drawable",
								"com.vellavel.datecar");
						detailBrand.setImageResource(id);
					} else {
						detailBrand.setVisibility(View.GONE);
					}
					if(releaseCar.getIs_car()==2){
						detailMyDoText.setText("招手打车");
					}else{
						if (releaseCar.getSex() == 0) {
							detailMyDoText.setText("我去接她");
						} else {
							detailMyDoText.setText("我去接他");
						}
					}
					// A stored registration id other than -1 switches the detail button to its
					// pressed, waiting look, and the button shows only on the registered post.
					int id = prefs.getInt("registrationId", -1);
					if(id!=-1){
						if(releaseCar.getIs_car()==2){
							detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_press));
						}else{
							detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_press));
						}
						detailMyDoText.setTextColor(activity.getResources().getColor(R.color.white));
						detailDoLayout.setOnClickListener(new SilentClickListener(this));
						detailDoLayout.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
						if(releaseCar.getId()==id){
							detailDoLayout.setVisibility(View.VISIBLE);
						}else{
							detailDoLayout.setVisibility(View.GONE);
						}
					}else{
						if(releaseCar.getIs_car()==2){
							detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_normal));
						}else{
							detailRegistrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_normal));
						}
						detailDoLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
						detailMyDoText.setTextColor(activity.getResources().getColor(R.color.home_tab_color));
						detailDoLayout.setOnClickListener(new AcceptCarSimpleClickListener(this,releaseCar));
					}
					
					if(releaseCar.isAuthenticate()){
						detailBigV.setVisibility(View.VISIBLE);
					}else{
						detailBigV.setVisibility(View.GONE);
					}
					detailStartPlace.setText("从"+releaseCar.getStartPlace());
					detailEndPlace.setText("去"+releaseCar.getEndPlace());
					detailStartTime.setText(releaseCar.getStartTime());
					detailOil.setText(releaseCar.getOil());
					
					detailFriendsButton.setOnClickListener(new FriendInfoAccountClickListener(this,releaseCar));
					if( releaseCar.getPhone()!=null && releaseCar.getPhone().equals(UserInfoDao.getAccount(activity)) ) {
						detailMyDoLayout.setVisibility(View.GONE);
					} else {
						detailMyDoLayout.setVisibility(View.VISIBLE);
					}
					detailChatButton.setOnClickListener(new StartChatDirectClickListener(this,releaseCar));
				} else {
					if (dismissPanel.getVisibility() == View.VISIBLE) {
						Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
						animation.setDuration(150);
						dismissPanel.setAnimation(animation);
						dismissPanel.setVisibility(View.GONE);
						animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
						animation.setDuration(150);
						tabLayout.setAnimation(animation);
						passengerWaitLayout.setAnimation(animation);
						tabLayout.setVisibility(View.VISIBLE);
					}
					showPanel.setVisibility(View.VISIBLE);
					Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
					animation.setDuration(150);
					showPanel.setAnimation(animation);
					animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
					animation.setDuration(150);
					tabLayout.setAnimation(animation);
					passengerWaitLayout.setAnimation(animation);
					tabLayout.setVisibility(View.INVISIBLE);
					fetchUserIcons(releaseCar.getPhone(), releaseCar, 1);
					
					
					String imgUrl = "";
					if (releaseCar.getPhotoName().contains("/")) {
						imgUrl = "file://" + releaseCar.getPhotoName();
					} else {
						imgUrl = releaseCar.getPhotoPath() + releaseCar.getPhotoName() + "?imageView2/1/w/200/h/200";
					}
					imageLoader.displayImage(imgUrl,panelAvatar);
					panelNickName.setText(releaseCar.getNickName());
					if(releaseCar.getTrade()==-1){
						panelTrade.setVisibility(View.GONE);
					}else{
						panelTrade.setVisibility(View.VISIBLE);
						panelTrade.setText(CommonUtil.industryNames[releaseCar.getTrade()]);
					}
					panelDistance.setText(releaseCar.getDistance());
					
					panelStartPlace.setText("从"+releaseCar.getStartPlace());
					panelEndPlace.setText("去"+releaseCar.getEndPlace());
					panelStartTime.setText(releaseCar.getStartTime());
					panelOil.setText(releaseCar.getOil());
					
					if(releaseCar.isAuthenticate()){
						panelBigV.setVisibility(View.VISIBLE);
					}else{
						panelBigV.setVisibility(View.GONE);
					}
					panelAge.setText(releaseCar.getAge()+"");
					if (releaseCar.getSex() == 0) {
						panelSex.setImageResource(R.drawable.me_female);
					} else {
						panelSex.setImageResource(R.drawable.me_male);
					}
					if(releaseCar.getBrandId() > 0){
						panelBrand.setVisibility(View.VISIBLE);
						int id = activity.getResources().getIdentifier(
								"brand_" + releaseCar.getBrandId(), "drawable",
								"com.vellavel.datecar");
						panelBrand.setImageResource(id);
					}else{
						panelBrand.setVisibility(View.GONE);
					}
					if(releaseCar.getIs_car()==2){
						myDoText.setText("招手搭车");
					}else{
						if (releaseCar.getSex() == 0) {
							myDoText.setText("我去接她");
						} else {
							myDoText.setText("我去接他");
						}
					}
					friendsButton.setOnClickListener(new FriendsButtonAccountClickListener(this,releaseCar));
					if( releaseCar.getPhone()!=null && releaseCar.getPhone().equals(UserInfoDao.getAccount(activity)) ) {
						myDoLayout.setVisibility(View.GONE);
					} else {
						myDoLayout.setVisibility(View.VISIBLE);
					}
					
					chatButton.setOnClickListener(new StartChatJidClickListener(this,releaseCar));
					// The same registration rule applies to the compact panel's action button.
					int id = prefs.getInt("registrationId", -1);
					
					if(id!=-1){
						if(releaseCar.getIs_car()==2){
							registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_press));
						}else{
							registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_press));
						}
						myDoText.setTextColor(activity.getResources().getColor(R.color.white));
						myDoText.setText("等待回应");
						if(releaseCar.getId()==id){
							doLayout.setVisibility(View.VISIBLE);
						}else{
							doLayout.setVisibility(View.GONE);
						}
						doLayout.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
						doLayout.setOnClickListener(new NoOpClickListener(this));
					}else{
						myDoText.setTextColor(activity.getResources().getColor(R.color.home_tab_color));
						if(releaseCar.getIs_car()==2){
							registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_enroll_normal));
						}else{
							registrationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_drive_normal));
						}
						doLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
						doLayout.setOnClickListener(new JoinCarClickListener(this,releaseCar));
					}
				}
					// refreshInfoWindows runs first and resets every previously checked marker.
					// This marker is checked only afterwards, so its enlarged icon survives, and
					// the next tap takes the restore path.
					refreshInfoWindows();
					myMarker.setCheck(true);
					handled = true;
			
			}
		}

		return handled;
	}
}
