/*
 * Binds a list of feedback entries to list rows. Each row is inflated once, scaled to the screen
 * by AbViewUtil, and its two text views are cached in a ViewHolder stored as the view's tag.
 * Recycled rows reuse that holder and only get new text. Count, item and id all come straight from
 * the list given to the constructor.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.GetFeedBackByUserIDEntity;

import java.util.List;

/**
 * 意见反馈列表：每行显示提交时间和反馈内容，点击由 FeedbackActivity 处理
 */
public class FeedbackAdapter extends CommonAdapter {
	protected LayoutInflater mInflater;
	private List<GetFeedBackByUserIDEntity> feedbackList;
	private Context mContext;

	/**
	 * Built on the loading thread of FeedbackActivity, so it only keeps references and touches no
	 * view.
	 */
	public FeedbackAdapter(Context context, List<GetFeedBackByUserIDEntity> list) {
		this.feedbackList = list;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so an id names a place in the list, not a particular
		// feedback entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_feed_back, null);
			// Scaling sits in the inflate branch, so each row view is scaled exactly once;
			// recycled views arrive already scaled.
			AbViewUtil.scaleContentView((LinearLayout) convertView.findViewById(R.id.rootLayout));
			viewHolder.tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, so a recycled row never keeps the previous entry's
		// time or message.
		viewHolder.tv_calendar.setText(feedbackList.get(position).getCreateTimer());
		viewHolder.tv_message.setText(feedbackList.get(position).getFeedbackText());
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_calendar;
		public TextView tv_message;
	}
}
