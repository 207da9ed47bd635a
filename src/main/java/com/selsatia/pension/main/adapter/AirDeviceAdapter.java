/*
 * Binds a list of DeviceDetailListEntity items to rows that show each device's backup name, and
 * wires each row's fill area to two actions. A tap clears the shared MainActivity.isClick flag and
 * opens AirmaintenanceActivity with the device ID, name and permissions as extras. It does this
 * only when the network is available, the tap is not a fast repeat and the flag is still true. A
 * long press, when online, opens an OperationDialog for the user ID and that device. getView sets
 * MainActivity.isClick back to true each time a row is bound, which re-arms the tap.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.OperationDialog;
import com.selsatia.pension.main.activity.Air.AirmaintenanceActivity;
import com.selsatia.pension.main.activity.MainActivity;

import java.util.List;

/**
 * 空气设备 适配器
 */
public class AirDeviceAdapter extends CommonAdapter {
    private Context mcontext;
    private List<DeviceDetailListEntity> deviceList;
    private LayoutInflater mLayoutInflater;
    /**
     * One dialog reference shared by all rows, so a long press while a previous dialog is still
     * showing does not open a second one.
     */
    private OperationDialog operationDialog;
    private String userID;

    public AirDeviceAdapter(Context context, List<DeviceDetailListEntity> list, String userID) {
        mcontext = context;
        deviceList = list;
        this.userID = userID;
        mLayoutInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        // A null list is reported as empty instead of throwing.
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives null both for a null list and for a position at or past the end, e.g. position 3
        // on a three-item list.
        return deviceList != null ? position < getCount() ? deviceList.get(position) : null : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        // Re-arms the shared tap guard on every bind; the click handler clears it, so further taps
        // do nothing until it is set true again, as here.
        MainActivity.isClick = true;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_main_air, null);
            // Applied only to freshly inflated rows; recycled rows reach the else branch and are
            // not passed through it again.
            AbViewUtil.scaleContentView(((LinearLayout) view.findViewById(R.id.ll_air_list)));
            vh = new ViewHolder();
            vh.deviceImg = (ImageView) view.findViewById(R.id.iv_device_img);
            vh.deviceName = (TextView) view.findViewById(R.id.tv_device_name);
            vh.deviceStatus = (TextView) view.findViewById(R.id.tv_status);
            vh.fill = (LinearLayout) view.findViewById(R.id.ll_fill);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.deviceName.setText(deviceList.get(position).getDeviceBackUpName().toString());
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row acts on the item it currently shows.
        vh.fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonAdapter.isNetworkAvailable(mcontext)) {
                    if (!IsFastDoubleClick.isDoubleClick()) {
                        if (MainActivity.isClick) {
                            MainActivity.isClick = false;
                            Intent intent = new Intent(mcontext, AirmaintenanceActivity.class);
                            // The extra keys "deviceID", "deviceName" and "Permissions" are what
                            // the opened activity must read.
                            intent.putExtra("deviceID", deviceList.get(position).getDeviceId());
                            intent.putExtra("deviceName", ((deviceList.get(position)).getDeviceBackUpName()).toString());
                            intent.putExtra("Permissions", ((deviceList.get(position)).getPermissions()).toString());
                            mcontext.startActivity(intent);
                        }
                    }
                } else {
                    CommonActivity.ToastText(mcontext.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }
            }
        });
        vh.fill.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (CommonAdapter.isNetworkAvailable(mcontext)) {
                    // A new dialog is built only when none exists yet or the last one has been
                    // dismissed.
                    if (operationDialog == null || (!operationDialog.isShowing())) {
                        String device = deviceList.get(position).getDeviceId().toString();
                        operationDialog = new OperationDialog(mcontext, R.style.DialogStyleBottom, userID, device);
                        operationDialog.show();
                        operationDialog.setCanceledOnTouchOutside(true);
                    }
                } else {
                    CommonActivity.ToastText(mcontext.getString(R.string.net_off), Toast.LENGTH_SHORT);
                }

                // Returning true consumes the long press, so the tap listener does not also fire
                // for the same gesture.
                return true;
            }
        });
        return view;
    }

    static class ViewHolder {
        private ImageView deviceImg;
        private TextView deviceName;
        private TextView deviceStatus;
        private LinearLayout fill;
    }
}
