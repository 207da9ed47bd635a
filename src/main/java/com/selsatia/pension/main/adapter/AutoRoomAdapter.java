/*
 * Feeds a list whose rows alternate between two layouts: even positions show only the item's name,
 * and odd positions show an icon plus the name. getViewTypeCount and getItemViewType report the
 * two kinds as position%2. A recycled view therefore always holds the holder type that getView
 * casts its tag to. Icons come from a fixed four-entry resource array picked by the odd row's
 * position.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.AutoRoomBean;

import java.util.List;

/**
 * Class name: AutoRoomAdapter.java
 * function: 偶数行显示名称，奇数行显示设备图标和名称的ListView适配器
 */

public class AutoRoomAdapter extends BaseAdapter {
        List<AutoRoomBean> mylist = null;
        private Context context = null;
        private LayoutInflater inflater = null;
        /**
         * With four entries, only odd positions 1, 3, 5 and 7 have an icon, so the list can hold
         * at most eight items.
         */
        private int[] resId=new int[]{
                R.mipmap.umeinfo_icon_combustible_gas_detector_on,R.mipmap.umeinfo_icon_smart_doorlock_on,R.mipmap.umeinfo_ic_item_gateway_online,R.mipmap.umeinfo_icon_door_window_magnetism_on};

public AutoRoomAdapter(List<AutoRoomBean> mylist, Context context) {
        this.mylist = mylist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        }

@Override
public int getCount() {
        // The list must be non-null here, unlike a size check that treats null as empty.
        return mylist.size();

        }

@Override
public Object getItem(int position) {
        return mylist.get(position);
        }

@Override
public long getItemId(int position) {
        return position;
        }

// two row layouts, so recycled views must match the row type
@Override
public int getViewTypeCount() {
        return 2;
        }

@Override
public int getItemViewType(int position) {
        // Even positions are type 0 and odd positions type 1, the same split getView branches on.
        return position%2;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {
        if(position%2==0){
        ViewHolder2 viewHolder = null;
        if (convertView==null){
        convertView = inflater.inflate(R.layout.autoroom_itemlist2, null);
        viewHolder = new ViewHolder2();
        viewHolder.text=(TextView)convertView.findViewById(R.id.auto_room_text);
        convertView.setTag(viewHolder);
        }else {
        viewHolder = (ViewHolder2)convertView.getTag();
        }
        viewHolder.text.setText(mylist.get(position).getName());
        }else {
        ViewHolder viewHolder = null;
        if (convertView==null){
        convertView = inflater.inflate(R.layout.autoroom_item_device, null);
        viewHolder = new ViewHolder();
        viewHolder.imageView=(ImageView)convertView.findViewById(R.id.img_devices_icon);
        viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_device_name);
        convertView.setTag(viewHolder);
        }else {
        viewHolder = (ViewHolder)convertView.getTag();
        }
            // (position-1)/2 turns odd positions 1, 3, 5, 7 into indexes 0, 1, 2, 3.
            viewHolder.imageView.setImageResource(resId[(position-1)/2]);
        viewHolder.textView.setText(mylist.get(position).getName());
        }


        // Either branch has either inflated or reused convertView, so it is non-null when
        // returned.
        return convertView;
        }

private class ViewHolder {
        ImageView imageView;
        TextView textView;
        }
private class ViewHolder2 {
    TextView text;
}
        }
