/*
 * Adapts a list of strings to wearable monitor rows from item_main_watch. Tapping a row's fill
 * panel opens WatchInfoActivity when the network is up. The constructor casts the context to
 * Activity to read the screen width and builds full-width layout params from it. An inner touch
 * listener, together with the public mScrollView and mLockOnTouch fields, lets a down event page
 * an open row back to the left and mark that the touch was used for it.
 */
package com.selsatia.pension.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;

import java.util.List;

// 穿戴式监测仪(设备列表）
public class HorizontalSlideWatchAdapter extends ArrayAdapter<String> {
	public static final String SUCCESS = "0";
	private int mScreenWidth;
	private LinearLayout.LayoutParams mParams;
	public HorizontalScrollView mScrollView;
	/**
	 * The touch listener sets this to true when it closes an open row on a down event.
	 */
	public boolean mLockOnTouch = false;
	private ScrollViewScrollImpl mScrollImpl;
	private List<String> objects;
	private Context context;
	private String mvalue;
	private String userID;

	public HorizontalSlideWatchAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
		this.objects = objects;
		this.context = context;
		// Casting here means the adapter must be built with an Activity context, or a
		// ClassCastException is thrown.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		// The width is the full screen width. On a 720 px screen, for example, the params are
		// 720 px wide.
		mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollImpl = new ScrollViewScrollImpl();
	}

	static class ViewHolder {
		private ImageView iv_person_head;
		public LinearLayout iv_quan;
		private TextView tv_userName;
		private TextView tv_status;
		private LinearLayout ll_fill;
		public LinearLayout ll_fillmax;
		private HorizontalScrollView scrollView;
		private Button renamButton;
		private Button deleteButton;
		public int position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows are inflated, scaled and cached. A recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_main_watch,
					null);
			AbViewUtil.scaleContentView((LinearLayout) convertView
					.findViewById(R.id.ll_watch_list));
			holder.iv_person_head = (ImageView) convertView
					.findViewById(R.id.iv_person_head);										// 人物头像
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);										// 昵称
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.ll_fill = (LinearLayout) convertView
					.findViewById(R.id.ll_fill);
			holder.ll_fillmax = (LinearLayout) convertView
					.findViewById(R.id.ll_fillmax);
			holder.iv_quan = (LinearLayout) convertView
					.findViewById(R.id.iv_quan);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind. It ignores the row's position and string, so
		// each row leads to the same screen.
		holder.ll_fill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no network, the net_off toast is shown. Otherwise a fast second tap is
				// dropped, and the first tap starts the activity.
				if (CommonActivity.isNetworkAvailable(context)) {
					if (!IsFastDoubleClick.isDoubleClick()) {
						Intent mIntent = new Intent(context,WatchInfoActivity.class);
						context.startActivity(mIntent);
					}
				}else {
					CommonActivity.ToastText(context.getString(R.string.net_off),
					Toast.LENGTH_SHORT);
				}

			}
		});

		return convertView;
	}

	/**
	 * The page scroll is posted to the view rather than run at once, so it runs after the current
	 * touch event and any pending layout.
	 */
	public void scrollView(final HorizontalScrollView view, final int parameter) {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.pageScroll(parameter);
			}
		});
	}

	/**
	 * Only ACTION_DOWN is acted on. Every other action leaves the event unhandled.
	 */
	private class ScrollViewScrollImpl implements View.OnTouchListener {

		private float startX = 0;

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v,
				MotionEvent event) {
			boolean bHandled = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// When a row is open, the down event scrolls it left, clears the reference, sets
				// the lock and consumes the touch. Otherwise it only stores the x position and
				// lets the event through.
				if (null != mScrollView) {
					scrollView(mScrollView, HorizontalScrollView.FOCUS_LEFT);
					mScrollView = null;
					mLockOnTouch = true;
					bHandled = true;
				} else {
					startX = event.getX();

				}
			}
				break;
			}
			return bHandled;
		}
	}

}
