/*
 * Lists the user's own releases. Each is either a ride entry (type 0: start and end place, time,
 * requirement) or a theme entry (type 1: theme and remark), shown with praise and comment counts
 * and an optional delete button. getView recycles ReleaseViewHolder objects, and bindView fills
 * them and attaches click listeners. A delete click passes through ShowDeleteClickListener,
 * showDeleteDialog, ConfirmDeleteClickListener and deleteMessage to DeleteResponseHandler, which
 * edits the shared releases list. praise and cancelPraise post asynchronously and hand the reply
 * to handlers that get the car, icon and count view.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.List;

public class MyReleaseAdapter extends BaseAdapter {
	
	/**
	 * Package-private so DeleteResponseHandler can remove rows from it; addItems appends to this
	 * same list object.
	 */
	List<ReleaseCar> releases;	
	Context context;
	private ImageLoader imageLoader;
	/**
	 * Shared parser instance, read by DeleteResponseHandler to get the result code.
	 */
	ResponseParser requestParser;
	boolean showDelete = false;	
	/**
	 * Static, so the two-second window in isFastClick is shared by every adapter instance. A value
	 * of 0 means no click has been recorded yet.
	 */
	private static long lastClickTime = 0;
	
	public MyReleaseAdapter(Context context, List<ReleaseCar> releases, boolean showDelete) {
		this.context = context;
		this.releases = releases;
		this.imageLoader = ImageLoader.getInstance();		
		requestParser = ResponseParser.getInstance();	
		this.showDelete = showDelete;
	}
	
	@Override
	public int getCount() {
		return releases.size();
	}

	@Override
	public Object getItem(int position) {
		return releases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}	
	
	/**
	 * Posts mobile, id, type, auth_id and sid asynchronously and returns at once. The reply
	 * reaches DeleteResponseHandler together with the row position to remove.
	 */
	final void deleteMessage(String account, final int messageId, final int type, final int position) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", account);
		params.put("id", messageId);
		params.put("type", type);
		params.put("auth_id", UserInfoDao.getAccount(context));
		params.put("sid", CommonUtil.getLoginToken(context));
		client.post("https://www.rideshare.example/aboutcar/app/tmessage/delete?", params, new DeleteResponseHandler(this, position));		 
	}
	
	/**
	 * Type 0 sends the id as messageId and type 1 as activityId; any other type sends neither. The
	 * reply goes to MyReleasePraiseResponseHandler along with the car and the views to update.
	 */
	final void praise(String account, int messageId, final TextView countView, final ImageView praiseImage, 
			ReleaseCar car, int type) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", account);
		params.put("auth_id", UserInfoDao.getAccount(context));
		params.put("sid", CommonUtil.getLoginToken(context));
		if (type == 0) {
			params.put("messageId", messageId);
		} else if (type == 1) {
			params.put("activityId", messageId);
		}
		client.post("https://www.rideshare.example/aboutcar/app/tpraise/new?", params, new MyReleasePraiseResponseHandler(this, car, praiseImage, countView));		
	}
		
	// Returns true when called again within two seconds of the last accepted click.
	public static boolean isFastClick() {
		boolean flag = false;
		long currentClickTime=System.currentTimeMillis();
        long elapsedTime=currentClickTime-lastClickTime;
        // The first call only records the time and returns false.
        if(lastClickTime==0) {
        	lastClickTime=currentClickTime;
        } else {
        	// A rejected click does not move lastClickTime, so the window counts from the last
        	// accepted click. If a click is accepted at 1000 ms, calls at 2500 and 2999 return
        	// true and a call at 3000 is accepted. An elapsed time of zero or less is also
        	// accepted.
        	if(0<elapsedTime && elapsedTime<2000) {
        		flag = true;
        	} else {
        		lastClickTime=currentClickTime;
        	}
        } 
        return flag;
	}  	
	
	/**
	 * Builds the same request as praise but posts it to the cancel endpoint, and
	 * MyReleaseCancelPraiseResponseHandler takes the reply.
	 */
	final void cancelPraise(String account, int messageId, final TextView countView, final ImageView praiseImage, 
			ReleaseCar car, int type) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", account);
		params.put("auth_id", UserInfoDao.getAccount(context));
		params.put("sid", CommonUtil.getLoginToken(context));
		if (type == 0) {
			params.put("messageId", messageId);
		} else if (type == 1) {
			params.put("activityId", messageId);
		}
		client.post("https://www.rideshare.example/aboutcar/app/tpraise/cancel?", params, new MyReleaseCancelPraiseResponseHandler(this, car, praiseImage, countView));		
	}
	
	public void bindView(final ReleaseViewHolder holder, final ReleaseCar car, final int position) {
		// Any type other than 0 or 1 leaves both layouts as the recycled view had them.
		if (car.getDatecar_dateuser() == 0) {
			holder.datecarLayout.setVisibility(View.VISIBLE);
			holder.themeLayout.setVisibility(View.GONE);
			holder.startPlace.setText(car.getStartPlace());
			holder.endPlace.setText(car.getEndPlace());
			holder.startTime.setText(car.getStartTime());
			holder.require.setText(car.getRequire());			
		} else if (car.getDatecar_dateuser() == 1) {
			holder.theme.setText(car.getTheme());
			holder.remark.setText(car.getRemark());
			holder.datecarLayout.setVisibility(View.GONE);
			holder.themeLayout.setVisibility(View.VISIBLE);
		}		
		if (showDelete) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		holder.createTime.setText(DateUtil.relativeDateOf(car.getCreateTime()));
		// New listeners are made on each bind so they hold this row's car and position, not a
		// recycled row's.
		holder.praiseLayout.setOnClickListener(new MyReleasePraiseClickListener(this, car, holder));
		holder.commentCount.setText(CommonUtil.formatCount(car.getCommentCount()));
		holder.praiseCount.setText(CommonUtil.formatCount(car.getLoveCount()));
		if (car.isPraise()) {
			holder.praiseImage.setImageResource(R.drawable.list_like_press);
		} else {
			holder.praiseImage.setImageResource(R.drawable.list_like_normal);
		}
		// Read from preferences at bind time; an empty string is passed when no account is stored.
		final String account = PreferenceUtil.getString(context, "account", "");	
		holder.deleteButton.setOnClickListener(new ShowDeleteClickListener(this, account, position, car));
	}
	
	public void showDeleteDialog(String account, int position, ReleaseCar car) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// The dialog is shown first, and then its window content is replaced with the custom
		// layout whose buttons are wired below.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.my_alert_dialog);
		TextView titleView = (TextView)window.findViewById(R.id.title_view);
		titleView.setText("确认要删除吗？");
		TextView okButton = (TextView)window.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new ConfirmDeleteClickListener(this, account, car, position, alertDialog));		
		TextView cancelButton = (TextView)window.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
	}
	
	/**
	 * Appends to the existing list object, so that list must accept additions.
	 */
	public void addItems(List<ReleaseCar> cars) {
		releases.addAll(cars);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ReleaseCar car = releases.get(position);		
		ReleaseViewHolder holder;
		// Child views are looked up once when the row is inflated and kept in the tag; a recycled
		// view reuses that holder.
		if (view == null) {
			holder = new ReleaseViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.my_release_item, null);
			holder.praiseLayout = (LinearLayout)view.findViewById(R.id.praise_linear);
			holder.praiseImage = (ImageView)view.findViewById(R.id.praise_Image);
			holder.commentImage = (ImageView)view.findViewById(R.id.comment_Image);
			holder.datecarLayout = (LinearLayout)view.findViewById(R.id.datecar_linear);
			holder.themeLayout = (LinearLayout)view.findViewById(R.id.theme_linear);
			holder.startPlace = (TextView)view.findViewById(R.id.start_place);
			holder.endPlace = (TextView)view.findViewById(R.id.end_place);
			holder.startTime = (TextView)view.findViewById(R.id.start_time);
			holder.require = (TextView)view.findViewById(R.id.require);
			holder.theme = (TextView)view.findViewById(R.id.theme);
			holder.remark = (TextView)view.findViewById(R.id.remark);
			holder.praiseCount = (TextView)view.findViewById(R.id.praise_count);
			holder.commentCount = (TextView)view.findViewById(R.id.comment_count);
			holder.createTime = (TextView)view.findViewById(R.id.create_time_text);
			holder.deleteButton = (ImageView)view.findViewById(R.id.delete);
			view.setTag(holder);
		} else {
			holder = (ReleaseViewHolder)view.getTag();
		}		
		bindView(holder, car, position);
		return view;
	}

}
