/*
 * Shows the device users of an account in a grid, one cell per user with the name, a gender word
 * and an access word. Cells follow the usual holder pattern: inflate and scale once, cache the
 * three text views in the tag, then refill the text on each call. The gender and access words come
 * from code strings on the entity rather than from the entity's own text.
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
import com.selsatia.pension.base.entity.GetOwnerListByUserIDEntity;
import com.selsatia.pension.base.util.MyGridView;

import java.util.List;

/**
 * 设备使用者列表（GridView）：每格显示使用者姓名、性别和类型，点击由 UserSelectActivity 处理
 */
public class UserSelectAdapter extends CommonAdapter {
	protected LayoutInflater mInflater;
	private List<GetOwnerListByUserIDEntity> ownerList;
	private Context mContext;
	/** 显示本列表的 GridView */
	private MyGridView mGridView;

	/**
	 * Built on the loading thread of UserSelectActivity, so it only keeps references and touches no
	 * view.
	 */
	public UserSelectAdapter(Context context, List<GetOwnerListByUserIDEntity> list, MyGridView gridView) {
		this.ownerList = list;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mGridView = gridView;
	}

	@Override
	public int getCount() {
		// The constructor keeps the list by reference, so this count follows any later change to
		// that list.
		return ownerList.size();
	}

	@Override
	public Object getItem(int position) {
		return ownerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_user_select, null);
			// Only new cells are scaled; reused cells were scaled when they were first inflated.
			AbViewUtil.scaleContentView((LinearLayout) convertView.findViewById(R.id.rootLayout));
			viewHolder.tv_owner_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
			viewHolder.tv_owner_gender = (TextView) convertView.findViewById(R.id.tv_owner_gender);
			viewHolder.tv_owner_type = (TextView) convertView.findViewById(R.id.tv_owner_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entry is read once and used for all three texts. The texts are set on every call, so
		// a reused cell shows the current user and not the previous one.
		GetOwnerListByUserIDEntity owner = ownerList.get(position);
		viewHolder.tv_owner_name.setText(owner.getOwnerName());
		// "1" is a woman; "0", null and anything else show as a man, as on the profile screen.
		viewHolder.tv_owner_gender.setText("1".equals(owner.getOwnerGende()) ? "女" : "男");
		// ownerType "2" is managed by the institution and can only be viewed.
		viewHolder.tv_owner_type.setText("2".equals(owner.getOwnerType()) ? "仅可查看" : "可修改");
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_owner_name;
		public TextView tv_owner_gender;
		public TextView tv_owner_type;
	}
}
