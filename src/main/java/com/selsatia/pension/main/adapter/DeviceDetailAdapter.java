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
import com.selsatia.pension.base.entity.GetDeviceInfoByIDEntity;

import java.util.List;

/**
 * Shows each entry's contact name and phone number in the emergency-contact row layout. The list
 * must not be null.
 * Not used by any screen: the only one that fetches a watch's contacts, AddContactActivity, shows
 * and edits them in its five fixed name/phone rows and has no list to hold these read-only rows.
 */
public class DeviceDetailAdapter extends CommonAdapter {
    List<GetDeviceInfoByIDEntity> deviceDetailList;

    protected LayoutInflater mInflater;
    private Context mContext;

    @Override
    public int getCount() {
        return deviceDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DeviceDetailAdapter( Context context,List<GetDeviceInfoByIDEntity> deviceDetailList){
        this.deviceDetailList = deviceDetailList;
        mInflater = LayoutInflater.from(context);

        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_emergency_contact, null);
            // Scaling is applied once, when the row is first inflated. Recycled rows reuse the
            // views cached in the holder.
            AbViewUtil.scaleContentView((LinearLayout) convertView.findViewById(R.id.rootLayout));
            holder.tv_contactName = (TextView) convertView.findViewById(R.id.tv_contactName);
            holder.tv_contactTel = (TextView) convertView.findViewById(R.id.tv_contactTel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetDeviceInfoByIDEntity deviceDetail = deviceDetailList.get(position);

        holder.tv_contactName.setText(deviceDetail.getContactName());
        holder.tv_contactTel.setText(deviceDetail.getContactTel());

        return convertView;

    }


    public static class ViewHolder
    {
        public TextView tv_contactName;
        public TextView tv_contactTel;
    }


}
