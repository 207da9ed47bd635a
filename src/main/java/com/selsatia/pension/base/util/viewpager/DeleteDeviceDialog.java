/*
 * Asks the user to confirm removing a device and, on confirmation, sends a delete request built
 * from the user and device ids passed to the constructor. onCreate sizes the window to a fraction
 * of the screen and sets fixed texts, and the cancel text just dismisses. The confirm handler
 * checks connectivity, shows MainActivity's loading dialog and waits for deleteDevice to return.
 * On success it closes and calls MainActivity.myactivity.loading(); on failure it closes the
 * loading dialog and shows a toast.
 */
package com.selsatia.pension.base.util.viewpager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeleteDeviceBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.DialogListener;
import com.selsatia.pension.base.util.GetNetworkResource;
import com.selsatia.pension.base.wsdl.DeleteDeviceWsdl;
import com.selsatia.pension.main.activity.MainActivity;

public class DeleteDeviceDialog extends Dialog{
	private Context context;//上下文对象
	private TextView tv_content,tv_no,tv_yes;
	private int type;
	private String id;
	private WindowManager.LayoutParams p;
	private String telNum,userID,deviceID;
	DialogListener dialogListener;

	public DeleteDeviceDialog(Context context,int theme,String userID,String deviceID)
	{
		super(context,theme);
		this.context=context;
		this.userID=userID;
		this.deviceID=deviceID;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//	去除标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dialog_choose_type);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
		//设置dialog的大小
		p = getWindow().getAttributes();
		// Same sizing as the notice dialog: 35% of the reported screen height and 90% of the
		// width, truncated to int.
		p.height = (int) (GetNetworkResource.getScreenHeight(context) *0.35);
		p.width = (int) (GetNetworkResource.getScreenWidth(context)*0.90);
		getWindow().setAttributes(p);
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_no=(TextView) findViewById(R.id.tv_no);
		tv_yes=(TextView) findViewById(R.id.tv_yes);
		tv_content.setText("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u8bbe\u5907\u5417\uff1f");
		tv_no.setText("\u53d6\u6d88");
		tv_yes.setText("\u786e\u5b9a");
		tv_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CommonActivity.isNetworkAvailable(context))
				{
					// MainActivity.myactivity must be set here, because its loading dialog is
					// shown before the request and dismissed through its mDialog on failure.
					MainActivity.myactivity.showRequestDialog(CommonActivity.instance.getString(R.string.loading));
					DeleteDeviceBean deleteDeviceBean=new DeleteDeviceBean();
					DeleteDeviceWsdl deleteDeviceWsdl=new DeleteDeviceWsdl();
					deleteDeviceBean.setDeviceId(deviceID);
					deleteDeviceBean.setReceiverUserId(userID);
					// The returned bean replaces the request bean, so the state fields read below
					// come from the response.
					deleteDeviceBean=deleteDeviceWsdl.deleteDevice(deleteDeviceBean);
					// Only state code "0" counts as success. Any other code closes the loading
					// dialog, leaves this dialog open and shows a toast.
					if("0".equals(deleteDeviceBean.getStateCode()))
					{
						//删除成功
						dismiss();
						MainActivity.myactivity.loading();
					}else {
						MainActivity.myactivity.mDialog.dismiss();
						// A null or empty message falls back to the service_down string. The empty
						// check comes first, but "".equals(null) is false, so a null message still
						// reaches the null test.
						if("".equals(deleteDeviceBean.getStateMsg())||deleteDeviceBean.getStateMsg()==null)
						{
							CommonActivity.ToastText(context.getString(R.string.service_down), Toast.LENGTH_SHORT);
						}else
						{
							CommonActivity.ToastText(deleteDeviceBean.getStateMsg(), Toast.LENGTH_SHORT);
						}
					}
				}else
				{
					// Without a network nothing is sent and the dialog stays open.
					CommonActivity.ToastText(context.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
