/*
 * Collects a 15-character device serial number and checks it with the device-check service. The
 * serial is either typed into three five-character boxes or passed whole to decodeSerial, and a
 * CheckSerialNumDialog then asks the user to confirm it. The boxes are chained by listeners: a
 * full box moves focus forward, a delete in an empty box moves it back, and a full last box hides
 * the keyboard. LoadingThread sends the stored serialNum and the saved user ID to the service off
 * the main thread and posts the reply bean to loadingmhandler. The handler then chooses the next
 * step from the reply's state code, device type and pension type: bind the device and return to
 * MainActivity, show a YanglaoDialog, open UserInfoActivity, or open DeviceFaultActivity.
 */
package com.selsatia.pension.main.activity.Watch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.CheckDeviceNumBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.util.CheckSerialNumDialog;
import com.selsatia.pension.base.util.IGotItSerialNumDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.RangeSliderView;
import com.selsatia.pension.base.util.YanglaoDialog;
import com.selsatia.pension.base.wsdl.CheckDeviceNumWsdl;
import com.selsatia.pension.main.activity.MainActivity;
import com.zbar.lib2.CaptureActivity;

@SuppressLint("SetJavaScriptEnabled")

public class SerialNumberActivity extends CommonActivity {

    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    /**
     * Serial sent by LoadingThread. next sets it from the three trimmed boxes, decodeSerial sets
     * it from the whole untrimmed input, and checkSerialNUM reads it.
     */
    private String serialNum;
    /**
     * Read from shared preferences in onCreate with an empty-string default, so it is never null.
     * It is sent with every service request made here.
     */
    private String userID;
    /**
     * Taken from the service reply in loadingmhandler before the device is bound or before a
     * YanglaoDialog is opened.
     */
    private String deviceID;

    private TextView tv_title;
    private TextView tv_text;
    private RangeSliderView smallSlider;

    /**
     * Assigned on both threads: LoadingThread stores the outgoing request here, and
     * loadingmhandler then replaces it with the reply from msg.obj.
     */
    private CheckDeviceNumBean checkDeviceNumBean;
    /**
     * Static handle set in onCreate. It always points at the most recently created instance of
     * this screen.
     */
    public static SerialNumberActivity activity = null;
    /**
     * Kept as a field so that a second wrong-length serial does not stack another dialog while one
     * is still showing.
     */
    private IGotItSerialNumDialog iGotItSerialNumDialog = null;
    public LoadingThread threadLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_number);
        activity = this;
        AbViewUtil.scaleContentView(((LinearLayout) findViewById(R.id.rootLayout)));

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_title.setText("添加设备");
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_text.setText("扫一扫");
        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);

        SharedPreferences shared = getSharedPreferences("userID",Context.MODE_APPEND);
        // The default value covers a preference that was never written.
        userID = shared.getString("userID","");

        init();
    }

    @Override
    public void previoutPage(View view) {
        // Hides the keyboard before finishing so it does not stay open over the screen underneath.
        HideKeyboard(view);
        finish();
        super.previoutPage(view);
    }

    @Override
    public void reMainPage(View view) {
        // Clears the three boxes and then starts the scanner screen. A tap inside the
        // IsFastDoubleClick window is ignored, so the scanner is not started twice.
        if (isNetworkAvailable(SerialNumberActivity.this)) {
            if (!IsFastDoubleClick.isDoubleClick()) {
                editText1.setText("");
                editText2.setText("");
                editText3.setText("");
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Splits a 15-character serial into three groups of five for display. For example,
     * "ABCDE12345FGHIJ" becomes "ABCDE", "12345" and "FGHIJ". Each group is trimmed, so Num can be
     * shorter than serialNum when a group contains spaces. Any other length opens the
     * IGotItSerialNumDialog instead. A null serial throws at length().
     */
    public void decodeSerial(String serial) {
        if (isNetworkAvailable(SerialNumberActivity.this)) {
            if (serial.length() == 15) {
                String one = serial.substring(0, 5).trim();
                String two = serial.substring(5, 10).trim();
                String three = serial.substring(10, 15).trim();
                editText1.setText(one);
                editText2.setText(two);
                editText3.setText(three);
                serialNum = serial;
                String Num = one + two + three;
                CheckSerialNumDialog checkSerialNumDialog = null;
                if (null == checkSerialNumDialog || !checkSerialNumDialog.isShowing()) {
                    checkSerialNumDialog = new CheckSerialNumDialog(SerialNumberActivity.this, R.style.DialogStyleBottom, Num);
                    checkSerialNumDialog.show();
                    checkSerialNumDialog.setCanceledOnTouchOutside(false);
                }

            } else {
                if (null == iGotItSerialNumDialog || !iGotItSerialNumDialog.isShowing()) {
                    iGotItSerialNumDialog = new IGotItSerialNumDialog(SerialNumberActivity.this, R.style.DialogStyleBottom);
                    iGotItSerialNumDialog.show();
                    iGotItSerialNumDialog.setCanceledOnTouchOutside(false);
                }
            }
        } else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Wires the focus chain between the three boxes. It must run after onCreate has assigned the
     * fields.
     */
    public void init() {
        editText2.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Deleting in an empty box moves focus back to the previous box.
                if (keyCode == KeyEvent.KEYCODE_DEL) { // 删除
                    if (editText2.getText().toString().trim().length() == 0) {
                        editText1.requestFocus();
                    }
                }
                // Returning false lets the EditText still handle the delete key, so the character
                // is removed as usual.
                return false;
            }
        });
        editText3.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (editText3.getText().toString().trim().length() == 0) {
                        editText2.requestFocus();
                    }

                }
                return false;
            }
        });

        editText1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Compares the trimmed text, so spaces do not count toward the five characters
                // that move focus on.
                if (editText1.getText().toString().trim().length() == 5) {
                    editText2.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        editText2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText2.getText().toString().trim().length() == 5) {

                    editText3.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        editText3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box does not pass focus anywhere; once it holds five characters, the
                // keyboard is closed instead.
                if (editText3.getText().toString().trim().length() == 5) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        boolean isOpen = imm.isActive(); //isOpen若返回true，则表示输入法打开
                        if(isOpen){
                            // 如果开启
                            HideKeyboard(editText3);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of whichever view is passed in. Because it is
     * static, it needs only a view, not the activity.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Joins the trimmed boxes into one serial. For example, "ABCDE" + "12345" + "FGHIJ" gives
     * "ABCDE12345FGHIJ". It then validates the serial with checkSerialNUM and, only if that
     * passes, shows the confirmation dialog with the same string.
     */
    public void next(View view) {
        if (isNetworkAvailable(SerialNumberActivity.this)) {
            if (!IsFastDoubleClick.isDoubleClick()) {
                editText3.setFocusable(true);
                editText3.setFocusableInTouchMode(true);
                serialNum = editText1.getText().toString().trim() + editText2.getText().toString().trim() + editText3.getText().toString().trim();
                String Num = editText1.getText().toString().trim() + editText2.getText().toString().trim() + editText3.getText().toString().trim();
                if (checkSerialNUM()) {
                    CheckSerialNumDialog checkSerialNumDialog = null;
                    if (null == checkSerialNumDialog || !checkSerialNumDialog.isShowing()) {
                        checkSerialNumDialog = new CheckSerialNumDialog(SerialNumberActivity.this, R.style.DialogStyleBottom, Num);
                        checkSerialNumDialog.show();
                        checkSerialNumDialog.setCanceledOnTouchOutside(false);
                    }

                }
            }
        } else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }



    /**
     * Created on the main thread, so it runs there and may touch views and start activities. A
     * null msg.obj means the service call failed: LoadingThread posts an empty Message from its
     * catch block.
     */
    @SuppressLint("HandlerLeak")
    Handler loadingmhandler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                // The loading dialog is dismissed whether or not a reply object arrived.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkDeviceNumBean = (CheckDeviceNumBean) msg.obj;
            if (checkDeviceNumBean == null) {
                ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                return;
            }
            if(checkDeviceNumBean.getDeviceType()==null || "".equals(checkDeviceNumBean.getPensionType())){
                checkDeviceNumBean.setPensionType("1");
            }
            // State code "0" means the serial was accepted. Any other code opens
            // DeviceFaultActivity with the service's message as failMsg.
            if ("0".equals(checkDeviceNumBean.getStateCode())) {

                // A device type equal to PAMAM_STR_TWO binds the device to the user at once. That
                // second service call runs synchronously inside handleMessage.
                if (IConstant.PAMAM_STR_TWO.equals(checkDeviceNumBean.getDeviceType())) {
                    deviceID = checkDeviceNumBean.getDeviceId();
                    CheckDeviceNumWsdl wsdl = new CheckDeviceNumWsdl();
                    CheckDeviceNumBean tempCheckDeviceNumBean = new CheckDeviceNumBean();
                    tempCheckDeviceNumBean.setUserId(userID);
                    tempCheckDeviceNumBean.setDeviceId(deviceID);
                    tempCheckDeviceNumBean.setAccessToken("AccessToken");
                    // The bind request reuses the device ID from the check reply together with the
                    // stored user ID.
                    tempCheckDeviceNumBean = wsdl.connectDeviceAndUser(tempCheckDeviceNumBean);
                    if ("0".equals(tempCheckDeviceNumBean.getStateCode())) {
                        if(isNetworkAvailable(SerialNumberActivity.this)){
                            Intent intent = new Intent(SerialNumberActivity.this,MainActivity.class);
                            // Finishes the existing MainActivity through its static field before
                            // starting a fresh one, so only the new instance stays on the stack.
                            // MainActivity.myactivity must be non-null here.
                            MainActivity.myactivity.finish();
                            startActivity(intent);
                            finish();
                        }else{
                            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // Shows the service's own message when it is present; otherwise it shows
                        // the generic service-down text.
                        if (!"".equals(tempCheckDeviceNumBean.getStateMsg()) && tempCheckDeviceNumBean.getStateMsg() != null) {
                           ToastText(tempCheckDeviceNumBean.getStateMsg(), Toast.LENGTH_LONG);
                        }else{
                          ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                        }
                    }
                } else if (IConstant.PAMAM_STR_TWO.equals(checkDeviceNumBean.getPensionType())) {
                    if (isNetworkAvailable(SerialNumberActivity.this)) {
                        deviceID = checkDeviceNumBean.getDeviceId();
                        YanglaoDialog typeDialog = null;
                        if (null == typeDialog || !typeDialog.isShowing()) {
                            typeDialog = new YanglaoDialog(SerialNumberActivity.this, R.style.DialogStyleBottom, checkDeviceNumBean.getPensionType(), deviceID, userID);
                            typeDialog.show();
                            typeDialog.setCanceledOnTouchOutside(false);
                        }
                    }else{
                        ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                    }
                } else if (IConstant.PAMAM_STR_THREE.equals(checkDeviceNumBean.getPensionType())) {
                    if (isNetworkAvailable(SerialNumberActivity.this)) {
                        deviceID = checkDeviceNumBean.getDeviceId();
                        YanglaoDialog typeDialog = null;
                        if(null == typeDialog || !typeDialog.isShowing()){
                            typeDialog = new YanglaoDialog(SerialNumberActivity.this, R.style.DialogStyleBottom, checkDeviceNumBean.getPensionType(), deviceID, userID);
                            typeDialog.show();
                            typeDialog.setCanceledOnTouchOutside(false);
                        }
                    }else{
                        ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                    }
                } else if ("1".equals(checkDeviceNumBean.getPensionType())) {
                    if (isNetworkAvailable(SerialNumberActivity.this)) {
                        Intent intent = new Intent(SerialNumberActivity.this,UserInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // UserInfoActivity receives the device ID under the "deviceID" extra.
                        bundle.putString("deviceID",checkDeviceNumBean.getDeviceId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                if (isNetworkAvailable(SerialNumberActivity.this)) {
                    Intent intent = new Intent(SerialNumberActivity.this, DeviceFaultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("failMsg", checkDeviceNumBean.getStateMsg());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
                }

            }
        }
    };

    /**
     * Returns true only when serialNum is non-null, non-empty and at least 15 characters long;
     * longer values also pass. For example, the 10-character "ABCDE12345" fails with the
     * incomplete-number toast. Each failure shows a toast and returns false.
     */
    public boolean checkSerialNUM() {
        boolean isRight = false;
        if ("".equals(serialNum) || serialNum == null) {
            ToastText("请输入序列号", Toast.LENGTH_SHORT);
        } else {
            if (serialNum.length() < 15) {
                ToastText("请输入完整序列号", Toast.LENGTH_SHORT);
            } else {
                isRight = true;
            }
        }
        return isRight;
    }

    @Override
    public void onStart() {
        // Runs each time the screen becomes visible. It focuses the first box, closes the soft
        // keyboard if an input method is active, and starts the inherited session thread.
        if(isNetworkAvailable(SerialNumberActivity.this)){
            editText1.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                boolean isOpen = imm.isActive(); //isOpen若返回true，则表示输入法打开
                if(isOpen){
                    // 如果开启
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
            threadSession = new LoadingSessionThread();
            threadSession.start();
        }else{
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
        super.onStart();
    }

    /**
     * Shows the request dialog before starting LoadingThread. loadingmhandler dismisses mDialog
     * when the reply arrives.
     */
    public void loading(){
        showRequestDialog(getString(R.string.loading));
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    public class LoadingThread extends Thread {

        @Override
        public void run() {
            // Created before the try so the catch block can still post it with a null obj, which
            // the handler reports as service down.
            Message message = new Message();

            try {
                CheckDeviceNumWsdl wsdl = new CheckDeviceNumWsdl();
                checkDeviceNumBean = new CheckDeviceNumBean();
                checkDeviceNumBean.setSerialNumber(serialNum);
                checkDeviceNumBean.setUserId(userID);
                checkDeviceNumBean.setAccessToken("AccessToken");
                // The service reply, or null, travels to loadingmhandler as msg.obj.
                message.obj = wsdl.checkDeviceNumber(checkDeviceNumBean);
                loadingmhandler.sendMessage(message);
            } catch (Exception e) {


                loadingmhandler.sendMessage(message);
            }
        }
    }


}
