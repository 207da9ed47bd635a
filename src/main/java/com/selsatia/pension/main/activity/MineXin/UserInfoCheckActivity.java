/*
 * Shows and edits the profile of a device owner: name, gender, age, height, weight, email, address
 * and eleven medical-history checkboxes. onStart fetches the profile on a LoadingThread1
 * background thread, and loadingmhandler1 fills the form on the UI thread. Saving runs modify,
 * then checkInfo, which copies the trimmed inputs into fields, then loading, whose LoadingThread
 * sends those fields with boxList; loadingmhandler closes the screen on success. The ownerId and
 * ownerType intent extras pick the owner, and ownerType "2" makes the form read-only.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.GetDeviceOwnerInfoBean;
import com.selsatia.pension.base.bean.UpdateDeviceOwnerInfoBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.constant.IConstant;
import com.selsatia.pension.base.util.DialogFactory;
import com.selsatia.pension.base.util.IKnowDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.GetDeviceOwnerInfoWsdl;
import com.selsatia.pension.base.wsdl.UpdateDeviceOwnerInfoWsdl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoCheckActivity extends CommonActivity {
    private String age;
    private GetDeviceOwnerInfoBean bean1;
    /**
     * One box per medical-history entry, filled from boxNum in onCreate. Both arrays hold 11, so
     * index i names the same item when loading, saving and in the server's list.
     */
    private CheckBox[] checkBox = new CheckBox[11];
    private int[] boxNum;
    private EditText et_age, et_height, et_weight;
    private EditText et_userName, et_sex, et_userEmail, et_userHome;
    private TextView btn_commit;
    private TextView tv_title, tv_age, tv_kg, tv_cm;
    private LinearLayout ll_commit, ll_medicalhistory;
    private RadioButton man, woman;
    private String gender, userID, userName, sex, height, weight, userEmail, userHome, ownerId, ownerType;
    /**
     * Medical-history indices as text, rebuilt by modify just before each save and sent by
     * LoadingThread.
     */
    private List<String> boxList = new ArrayList<String>();
    private List<String> boxList1 = new ArrayList<String>();
    private UpdateDeviceOwnerInfoBean deviceOwnerBean;

    /**
     * Receives the profile fetched by LoadingThread1. It is built with no Looper argument while
     * the activity is constructed, so handleMessage runs on the UI thread, which is what lets it
     * touch the views. A failed request arrives with a null obj and ends in the service_down
     * toast.
     */
    @SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
    Handler loadingmhandler1 = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            bean1 = (GetDeviceOwnerInfoBean) msg.obj;
            if (bean1 != null && "0".equals(bean1.getStateCode())) {
                et_userName.setText(bean1.getOwnerName());
                gender = bean1.getOwnerGender();
                // Any gender value other than IConstant.PAMAM_STR_ONE ticks man. LoadingThread
                // writes the reverse mapping: PAMAM_STR_ZERO for man, PAMAM_STR_ONE otherwise.
                if (!gender.equals(IConstant.PAMAM_STR_ONE)) {
                    man.setChecked(true);
                } else {
                    woman.setChecked(true);
                }
                et_sex.setText(bean1.getOwnerGender());
                et_age.setText(bean1.getOwnerAge());
                et_height.setText(bean1.getOwnerHeight());
                et_weight.setText(bean1.getOwnerWeight());
                et_userEmail.setText(bean1.getOwnerEmail());
                et_userHome.setText(bean1.getOwnerAdress());
                // Each medical-history entry is the text of a checkbox index and must parse to 0
                // through 10; for example ["2","5"] ticks checkBox[2] and checkBox[5]. Boxes that
                // are not listed keep their current state.
                for (int i = 0; i < bean1.getMedicalHistory().size(); i++) {
                    checkBox[Integer.valueOf(bean1.getMedicalHistory().get(i))].setChecked(true);
                }
            } else if (bean1 != null && !"".equals(bean1.getStateMsg()) && bean1.getStateMsg() != null) {
                CommonActivity.ToastText(bean1.getStateMsg(), Toast.LENGTH_SHORT);
            } else {
                CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
            }
        }
    };
    /**
     * Receives the reply to the update sent by LoadingThread, on the UI thread like
     * loadingmhandler1. Success closes the screen; a failed reply toasts its state code; a null
     * obj, as sent after an exception, toasts service_down.
     */
    @SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
    Handler loadingmhandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            deviceOwnerBean = (UpdateDeviceOwnerInfoBean) msg.obj;
            if (deviceOwnerBean != null && "0".equals(deviceOwnerBean.getStateCode())) {
                finish();
            } else if (deviceOwnerBean != null) {
                CommonActivity.ToastText(deviceOwnerBean.getStateCode(), Toast.LENGTH_SHORT);
            } else {
                CommonActivity.ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfocheck);
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.rootLayout);
        AbViewUtil.scaleContentView(linearLayout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("使用者信息");
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        boxNum = new int[]{R.id.checkBox0, R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8, R.id.checkBox9, R.id.checkBox10};
        // The logged-in user id comes from the userID preferences file and is "" when none was
        // stored; both requests send it along with ownerId.
        userID = getSharedPreferences("userID", Context.MODE_APPEND).getString("userID", "");
        Intent intent = getIntent();
        ownerId = intent.getStringExtra("ownerId");
        ownerType = intent.getStringExtra("ownerType");
        // With ownerType "2" every box is also disabled and cleared, so the form starts read-only;
        // the fetched history can still tick boxes later through loadingmhandler1.
        for (int i = 0; i < boxNum.length; i++) {
            if ("2".equals(ownerType)) {
                checkBox[i] = (CheckBox) findViewById(boxNum[i]);
                checkBox[i].setEnabled(false);
                checkBox[i].setChecked(false);
            } else {
                checkBox[i] = (CheckBox) findViewById(boxNum[i]);
            }
        }
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_sex = (EditText) findViewById(R.id.et_sex);
        et_age = (EditText) findViewById(R.id.et_age);
        et_height = (EditText) findViewById(R.id.et_height);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_userEmail = (EditText) findViewById(R.id.et_userEmail);
        et_userHome = (EditText) findViewById(R.id.et_userHome);
        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        ll_medicalhistory = (LinearLayout) findViewById(R.id.ll_medicalhistory);
        // Returns true for an Enter key event, consuming it in the address field; editor actions
        // that arrive without a key event return false and keep their default handling.
        et_userHome.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        man = (RadioButton) findViewById(R.id.rb_man);
        woman = (RadioButton) findViewById(R.id.rb_woman);
        // Each of the age, height and weight watchers drops one leading zero. Because setText
        // fires onTextChanged again, the removal repeats: "007" becomes "07", then "7", and a lone
        // "0" becomes empty.
        et_age.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_age.getText().toString().trim();
                String firstChar = "";
                String newstr;
                if (!"".equals(str)) {
                    firstChar = str.substring(0, 1);
                    if ("0".equals(firstChar)) {
                        if (str.length() == 1) {
                            et_age.setText("");
                        } else {
                            newstr = str.substring(1, str.length());
                            et_age.setText(newstr);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same leading-zero stripping as the age watcher, applied to height.
        et_height.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_height.getText().toString().trim();
                String firstChar = "";
                String newstr;
                if (!"".equals(str)) {
                    firstChar = str.substring(0, 1);
                    if ("0".equals(firstChar)) {
                        if (str.length() == 1) {
                            et_height.setText("");
                        } else {
                            newstr = str.substring(1, str.length());
                            et_height.setText(newstr);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same leading-zero stripping again, applied to weight.
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_weight.getText().toString().trim();
                String firstChar = "";
                String newstr;
                if (!"".equals(str)) {
                    firstChar = str.substring(0, 1);
                    if ("0".equals(firstChar)) {
                        if (str.length() == 1) {
                            et_weight.setText("");
                        } else {
                            newstr = str.substring(1, str.length());
                            et_weight.setText(newstr);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the trimmed text of each field into the matching String fields that LoadingThread
     * later sends, then checks them in a fixed order and toasts only the first problem. Name, age,
     * height and weight must be non-empty. Email may be empty, but if present it must pass
     * EmailFormat, and anything over 31 characters is rejected even when well-formed. Sex is read
     * but not checked.
     */
    public boolean checkInfo() {
        boolean isRight = true;
        userName = et_userName.getText().toString().trim();
        sex = et_sex.getText().toString().trim();
        age = et_age.getText().toString().trim();
        height = et_height.getText().toString().trim();
        weight = et_weight.getText().toString().trim();
        userEmail = et_userEmail.getText().toString().trim();
        userHome = et_userHome.getText().toString().trim();

        if (userName == null || "".equals(userName)) {
            ToastText("请输入姓名", Toast.LENGTH_LONG);
            isRight = false;
        } else if (age == null || "".equals(age)) {
            ToastText("请输入年龄", Toast.LENGTH_LONG);
            isRight = false;
        } else if (height == null || "".equals(height)) {
            ToastText("请输入身高", Toast.LENGTH_LONG);
            isRight = false;
        } else if (weight == null || "".equals(weight)) {
            ToastText("请输入体重", Toast.LENGTH_LONG);
            isRight = false;
        } else if ((userEmail.length() != 0 && !EmailFormat(userEmail)) || userEmail.length() > 31) {
            ToastText("邮箱不正确", Toast.LENGTH_SHORT);
            isRight = false;
        }
        return isRight;

    }

    private boolean EmailFormat(String EMAIL1) {
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher mc = pattern.matcher(userEmail);
        return mc.matches();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start re-checks the network; without it nothing loads and only the net_off toast
        // appears.
        if (isNetworkAvailable(this) == true) {
            // Loads until a load has succeeded, so coming back keeps what the user typed.
            if (bean1 == null || !"0".equals(bean1.getStateCode())) {
                loading1();
            }
            threadSession = new LoadingSessionThread();
            threadSession.start();
            // For ownerType "2" the name, age, height, weight, email and address fields, both
            // gender buttons and the commit button are disabled and the hints are blanked. A new
            // IKnowDialog is shown on every start, and a tap outside closes it.
            if ("2".equals(ownerType)) {
                et_userName.setFocusable(false);
                et_userName.setEnabled(false);
                et_age.setFocusable(false);
                et_age.setEnabled(false);
                et_height.setFocusable(false);
                et_height.setEnabled(false);
                et_weight.setFocusable(false);
                et_weight.setEnabled(false);
                et_userEmail.setFocusable(false);
                et_userEmail.setEnabled(false);
                et_userEmail.setHint("");
                et_userHome.setFocusable(false);
                et_userHome.setEnabled(false);
                et_userHome.setHint("");
                man.setEnabled(false);
                woman.setEnabled(false);
                btn_commit.setClickable(false);
                btn_commit.setBackgroundResource(R.drawable.bg_shape_click);
                IKnowDialog knowDialog = null;
                if (knowDialog == null || !knowDialog.isShowing()) {
                    knowDialog = new IKnowDialog(this, R.style.DialogStyleBottom);
                    knowDialog.show();
                    knowDialog.setCanceledOnTouchOutside(true);
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }

    }

    //    获取用户信息
    public void loading1() {
        // Shows the loading dialog, then starts LoadingThread1; loadingmhandler1 dismisses mDialog
        // when the reply arrives.
        showRequestDialog(getString(R.string.loading));
        threadLoad1 = new LoadingThread1();
        threadLoad1.start();
    }


    public LoadingThread1 threadLoad1;

    public class LoadingThread1 extends Thread {

        @Override
        public void run() {
            // The message is sent on both paths so the handler always leaves the loading state;
            // after an exception obj stays null.
            Message message = new Message();
            try {
                GetDeviceOwnerInfoWsdl wsdl = new GetDeviceOwnerInfoWsdl();
                // The request reuses the bean1 field; loadingmhandler1 later overwrites it with
                // the server's reply.
                bean1 = new GetDeviceOwnerInfoBean();
                bean1.setOwnerId(ownerId);
                bean1.setUserId(userID);
                bean1.setAccessToken("AccessToken");
                message.obj = wsdl.getDeviceOwnerInfo(bean1);
                loadingmhandler1.sendMessage(message);
            } catch (Exception e) {
                loadingmhandler1.sendMessage(message);
            }
        }
    }

    //    更新使用者信息
    public void loading() {
        // Unlike loading1, this creates the dialog through DialogFactory and stores it in mDialog,
        // which loadingmhandler dismisses.
        mDialog = DialogFactory.creatRequestDialog(this, getString(R.string.loading));
        mDialog.show();
        threadLoad = new LoadingThread();
        threadLoad.start();
    }

    public LoadingThread threadLoad;

    public class LoadingThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            try {
                // Gender is read from the radio buttons at send time. Every other value comes from
                // fields that checkInfo set, so loading must follow a passing checkInfo.
                if (man.isChecked()) {
                    gender = IConstant.PAMAM_STR_ZERO;
                } else {
                    gender = IConstant.PAMAM_STR_ONE;
                }
                UpdateDeviceOwnerInfoWsdl wsdl = new UpdateDeviceOwnerInfoWsdl();
                deviceOwnerBean = new UpdateDeviceOwnerInfoBean();
                deviceOwnerBean.setAccessToken("AccessToken");
                deviceOwnerBean.setOwnerId(ownerId);
                deviceOwnerBean.setUserId(userID);
                deviceOwnerBean.setOwnerName(userName);
                deviceOwnerBean.setOwnerGender(gender);
                deviceOwnerBean.setOwnerAge(age);
                deviceOwnerBean.setOwnerHeight(height);
                deviceOwnerBean.setOwnerWeight(weight);
                deviceOwnerBean.setOwnerAdress(userHome);
                deviceOwnerBean.setOwnerEmail(userEmail);
                // boxList is the list that modify has just rebuilt from the ticked boxes.
                deviceOwnerBean.setMedicalHistory(boxList);

                message.obj = wsdl.updateDeviceOwnerInfo(deviceOwnerBean);
                loadingmhandler.sendMessage(message);
            } catch (Exception e) {
                loadingmhandler.sendMessage(message);
            }
        }
    }

    /**
     * Save handler: it needs a network, ignores a fast second tap, and sends only when checkInfo
     * passes.
     */
    public void modify(View view) {
        if (isNetworkAvailable(this) == true) {
            if (IsFastDoubleClick.isDoubleClick()) {
                return;
            }
            if (checkInfo()) {
                // Refills boxList with the index of each ticked box, as text.
                boxList.clear();
                // For example, with boxes 0 and 7 ticked the list becomes ["0","7"], the same
                // format loadingmhandler1 reads back.
                for (int i = 0; i < boxNum.length; i++) {
                    if (checkBox[i].isChecked()) {
                        boxList.add(i + "");
                    }
                }
                loading();
            }
        } else {
            CommonActivity.ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the views leave to the activity hides the soft keyboard. The result is whether
        // it was hidden, or true when no input service exists.
        InputMethodManager imm = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        return imm != null ? imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0) : true;
    }
}
