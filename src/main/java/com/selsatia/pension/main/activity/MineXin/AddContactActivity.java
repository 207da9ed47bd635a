/*
 * Edits up to five emergency contacts for the device id passed in the intent. When online, onStart
 * fills the five name and phone field pairs from the contact list that fetchContacts requests
 * synchronously, and it starts the session thread. reMainPage, the submit action, checks the pairs
 * in order and stops at the first problem. If every pair passes, it sends all five rows through
 * EditContactTelWsdl and finishes on state code "0". Otherwise it toasts a message and focuses the
 * phone field the server's message matches.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.EditContactTelBean;
import com.selsatia.pension.base.bean.GetDeviceInfoByIDBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.EditContactTelEntity;
import com.selsatia.pension.base.entity.GetDeviceInfoByIDEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.wsdl.EditContactTelWsdl;
import com.selsatia.pension.base.wsdl.GetDeviceInfoByIDWsdl;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加紧急联系人Activity
 */
public class AddContactActivity extends CommonActivity
{
    private TextView  tv_title, tv_text;
    private EditText  et_userName1, et_userName2, et_userName3, et_userName4, et_userName5;
    private EditText  et_tel1, et_tel2, et_tel3, et_tel4, et_tel5;
    private String    deviceId;
    private String    userID;
    private String    userName1, userName2, userName3, userName4, userName5;
    private String    tel1, tel2, tel3, tel4, tel5;
    /**
     * Rebuilt from scratch on each submit that passes validation, and always holds five rows then.
     */
    private List<EditContactTelEntity> recontactList  = null;
    private List<String>               usercontactName = new ArrayList<String>();//联系人姓名,手机号码
    private List<String>               usercontactTel  = new ArrayList<String>();
    private List<String>               usercontactId = new ArrayList<String>();
    //用户下通讯录列表数据
    private List<GetDeviceInfoByIDEntity> getDeviceInfoByIDEntityList = new ArrayList<GetDeviceInfoByIDEntity>();

    /**
     * Both arrays are filled at submit time in field order, so index i of userName and userTel is
     * contact i+1.
     */
    private String[] userName = null;
    private String[] userTel  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("紧急联系人");
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText("提交");

        // Null when the starting intent carries no "deviceId" extra; it is passed as is to both
        // requests.
        deviceId=getIntent().getStringExtra("deviceId");
        et_userName1 = (EditText) findViewById(R.id.et_userName1);
        et_userName2 = (EditText) findViewById(R.id.et_userName2);
        et_userName3 = (EditText) findViewById(R.id.et_userName3);
        et_userName4 = (EditText) findViewById(R.id.et_userName4);
        et_userName5 = (EditText) findViewById(R.id.et_userName5);
        et_tel1 = (EditText) findViewById(R.id.et_tel1);
        et_tel2 = (EditText) findViewById(R.id.et_tel2);
        et_tel3 = (EditText) findViewById(R.id.et_tel3);
        et_tel4 = (EditText) findViewById(R.id.et_tel4);
        et_tel5 = (EditText) findViewById(R.id.et_tel5);

        userID = getSharedPreferences("userID", Context.MODE_APPEND).getString("userID", "");

    }

    @Override
    protected void onStart()
    {
        // The fields are only prefilled when a network is available; offline, the user gets a
        // toast and the fields keep whatever they held.
        if (isNetworkAvailable(this))
        {
            loading();
            threadSession = new CommonActivity.LoadingSessionThread();
            threadSession.start();
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
        super.onStart();
    }

    public void loading()
    {
        // Each check calls fetchContacts again, which repeats the request and refills the name and
        // phone lists before indexing them. Field pair k is filled only when more than k-1
        // contacts come back. For example, with 3 contacts pairs 1 to 3 are set, and pairs 4 and 5
        // keep their current text.
        if(fetchContacts().size() > 0)
        {
            et_tel1.setText(usercontactTel.get(0));
            et_userName1.setText(usercontactName.get(0));
        }

        if(fetchContacts().size() > 1)
        {
            et_tel2.setText(usercontactTel.get(1));
            et_userName2.setText(usercontactName.get(1));
        }

        if(fetchContacts().size() > 2)
        {
            et_tel3.setText(usercontactTel.get(2));
            et_userName3.setText(usercontactName.get(2));
        }

        if(fetchContacts().size() > 3)
        {
            et_tel4.setText(usercontactTel.get(3));
            et_userName4.setText(usercontactName.get(3));
        }

        if(fetchContacts().size() > 4)
        {
            et_tel5.setText(usercontactTel.get(4));
            et_userName5.setText(usercontactName.get(4));
        }

    }

    /**
     * Requests the contact list for deviceId and userID. On a state code other than "0", it closes
     * the dialog and returns an empty list. On success, usercontactName and usercontactTel are
     * refilled with the names and phones in the same order, so index i in both lists is the same
     * contact.
     */
    private List<GetDeviceInfoByIDEntity> fetchContacts()
    {
        List<GetDeviceInfoByIDEntity> data = new ArrayList<GetDeviceInfoByIDEntity>();
        GetDeviceInfoByIDWsdl getDeviceInfoByIDWsdl = new GetDeviceInfoByIDWsdl();
        GetDeviceInfoByIDBean bean = new GetDeviceInfoByIDBean();
        bean.setDeviceId(deviceId);
        bean.setUserId(userID);
        bean.setAccessToken("AccessToken");
        GetDeviceInfoByIDBean resport = getDeviceInfoByIDWsdl.getDeviceInfoByID(bean);

        // A null response or any state code other than "0" closes the shared loading dialog and
        // returns the empty list. That empty list leaves every field untouched in loading.
        if (resport == null || !"0".equals(resport.getStateCode()))
        {
            mDialog.dismiss();
        }
        else
        {
            // Each server entry is copied into a new entity carrying tel, name and id, in server
            // order.
            for (GetDeviceInfoByIDEntity je : resport.getContactList())
            {
                GetDeviceInfoByIDEntity item = new GetDeviceInfoByIDEntity(je.getContactTel(), je.getContactName(), je.getContactId());
                data.add(item);
            }
            // Cleared first so that repeated calls replace the lists rather than appending
            // duplicates. Names and phones are then added in the same order, keeping index i
            // paired across both lists.
            usercontactName.clear();
            usercontactTel.clear();
            for(int i = 0; i < data.size(); i++)
            {
                usercontactName.add(data.get(i).getContactName());
            }
            for(int i = 0; i < data.size(); i++)
            {
                usercontactTel.add(data.get(i).getContactTel());
            }
        }

        return data;
    }

    @Override
    public void reMainPage(View view)
    {
        if (isNetworkAvailable(this))
        {
            // A rapid repeat tap is ignored completely, with no validation and no request.
            if (!IsFastDoubleClick.isDoubleClick())
            {
                userName1 = et_userName1.getText().toString().trim();
                userName2 = et_userName2.getText().toString().trim();
                userName3 = et_userName3.getText().toString().trim();
                userName4 = et_userName4.getText().toString().trim();
                userName5 = et_userName5.getText().toString().trim();
                tel1 = et_tel1.getText().toString().trim();
                tel2 = et_tel2.getText().toString().trim();
                tel3 = et_tel3.getText().toString().trim();
                tel4 = et_tel4.getText().toString().trim();
                tel5 = et_tel5.getText().toString().trim();
                //联系人1
                if (userName1.length() != 0 && tel1.length() != 0 && tel1.length() < 11)
                {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_userName1.clearFocus();
                    et_tel1.requestFocus();
                }
                else if (userName1.length() != 0 && tel1.length() == 0)
                {
                    ToastText("请输入手机号码", Toast.LENGTH_SHORT);
                    et_userName1.clearFocus();
                    et_tel1.requestFocus();
                } else if (userName1.length() == 0 && tel1.length() < 11 && tel1.length() > 0) {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_tel1.requestFocus();
                }
                //联系人2
                else if (userName2.length() != 0 && tel2.length() != 0 && tel2.length() < 11)
                {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_userName2.clearFocus();
                    et_tel2.requestFocus();
                }
                else if (userName2.length() != 0 && tel2.length() == 0)
                {
                    ToastText("请输入手机号码", Toast.LENGTH_SHORT);
                    et_userName2.clearFocus();
                    et_tel2.requestFocus();
                } else if (userName2.length() == 0 && tel2.length() < 11 && tel2.length() > 0) {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_tel2.requestFocus();
                }
                //联系人3
                else if (userName3.length() != 0 && tel3.length() != 0 && tel3.length() < 11)
                {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_userName3.clearFocus();
                    et_tel3.requestFocus();
                }
                else if (userName3.length() != 0 && tel3.length() == 0)
                {
                    ToastText("请输入手机号码", Toast.LENGTH_SHORT);
                    et_userName3.clearFocus();
                    et_tel3.requestFocus();
                } else if (userName3.length() == 0 && tel3.length() < 11 && tel3.length() > 0) {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_tel3.requestFocus();
                }
                //联系人4
                else if (userName4.length() != 0 && tel4.length() != 0 && tel4.length() < 11)
                {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_userName4.clearFocus();
                    et_tel4.requestFocus();
                }
                else if (userName4.length() != 0 && tel4.length() == 0)
                {
                    ToastText("请输入手机号码", Toast.LENGTH_SHORT);
                    et_userName4.clearFocus();
                    et_tel4.requestFocus();
                } else if (userName4.length() == 0 && tel4.length() < 11 && tel4.length() > 0) {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_tel4.requestFocus();
                }
                //联系人5
                else if (userName5.length() != 0 && tel5.length() != 0 && tel5.length() < 11)
                {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_userName5.clearFocus();
                    et_tel5.requestFocus();
                }
                else if (userName5.length() != 0 && tel5.length() == 0)
                {
                    ToastText("请输入手机号码", Toast.LENGTH_SHORT);
                    et_userName5.clearFocus();
                    et_tel5.requestFocus();
                } else if (userName5.length() == 0 && tel5.length() < 11 && tel5.length() > 0) {
                    ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                    et_tel5.requestFocus();
                }
                else {
                    userName = new String[]{ userName1, userName2, userName3, userName4, userName5};//将联系人姓名放入数组中
                    userTel = new String[]{ tel1, tel2, tel3, tel4, tel5};//获取输入的手机号码
                    EditContactTelWsdl editContactTelWsdl = new EditContactTelWsdl();
                    EditContactTelBean editContactTelBean = new EditContactTelBean();
                    editContactTelBean.setDeviceId(deviceId);
                    editContactTelBean.setUserId(userID);
                    editContactTelBean.setAccessToken("AccessToken");
                    recontactList = new ArrayList<EditContactTelEntity>();
                    // The two branches between them cover every case, so exactly one row is added
                    // per slot and five rows are always sent. Example: a blank slot 2 becomes ("",
                    // ""), while slot 1 with "A" and an 11-digit phone is sent unchanged. A name
                    // without a phone cannot reach here, since validation stops it first.
                    for (int i = 0; i < userTel.length; i++) {
                        if (userTel[i] != null && !"".equals(userTel[i])) {
                            if (userName[i] == null || "".equals(userName[i])) {
                                userName[i] = "";//补
                            }
                            EditContactTelEntity item = new EditContactTelEntity(userName[i], userTel[i]);
                            recontactList.add(item);
                        } else if (userTel[i] == null || "".equals(userTel[i])) {
                            if (userName[i] == null || "".equals(userName[i])) {
                                userName[i] = "";
                            }
                            userTel[i] = "";
                            EditContactTelEntity item = new EditContactTelEntity(userName[i], userTel[i]);
                            recontactList.add(item);
                        }
                    }
                    editContactTelBean.setRecontactList(recontactList);
                    EditContactTelBean editbean = editContactTelWsdl.editContactTel(editContactTelBean);
                    // Success closes the screen; nothing is refreshed locally.
                    if (editbean != null && "0".equals(editbean.getStateCode()))
                    {
                        finish();
                    }
                    else
                    {
                        // A null response or an empty or null state message gives the generic
                        // service_down toast.
                        if (editbean == null || "".equals(editbean.getStateMsg()) || editbean.getStateMsg() == null)
                        {
                            ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            //验证手机号码合法性
                            if (editbean.getStateMsg().equals(tel1))
                            {
                                // A failure message equal to one of the submitted phones is taken
                                // to name the rejected number, and focus moves to the first field
                                // holding that text. A message matching none of the five phones
                                // shows no toast at all.
                                ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                                et_tel1.requestFocus();
                            }
                            else if (editbean.getStateMsg().equals(tel2))
                            {
                                ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                                et_tel2.requestFocus();
                            }
                            else if (editbean.getStateMsg().equals(tel3))
                            {
                                ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                                et_tel3.requestFocus();
                            }
                            else if (editbean.getStateMsg().equals(tel4))
                            {
                                ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                                et_tel4.requestFocus();
                            }
                            else if (editbean.getStateMsg().equals(tel5))
                            {
                                ToastText("手机号码不正确", Toast.LENGTH_SHORT);
                                et_tel5.requestFocus();
                            }
                        }
                    }
                }
            }
        } else {
            ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Touches that reach the activity, because no view consumed them, hide the soft keyboard. The
     * method returns whether hiding succeeded, or true when no InputMethodManager is available.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        //点击屏幕时，令键盘消失
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return true;
    }


}
