/*
 * Smart-home screen. It titles the page, hides iv_image and lets the iv_minemenu image open
 * MainActivity. initdata builds four AutoRoomBean entries, each with the launcher icon and a
 * device name, and adds each one twice, giving eight rows. The list is then handed to
 * AutoRoomAdapter for auto_room_list.
 */
package com.selsatia.pension.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.AutoRoomBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.main.adapter.AutoRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class autoroom extends CommonActivity {

    TextView tv_title;
    TextView tv_aboutus;
    ImageView back;
    LinearLayout linearLayout;
    ListView listView;
    ImageView iv_image;
    /**
     * Filled once by initdata in onCreate; the same list object is passed to AutoRoomAdapter.
     */
    List<AutoRoomBean> list = new ArrayList<AutoRoomBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoroom);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("智能家居");
        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        // INVISIBLE hides the image but keeps its space in the layout, unlike GONE.
        iv_image.setVisibility(View.INVISIBLE);
        back = (ImageView) findViewById(R.id.iv_minemenu);
        listView = (ListView) findViewById(R.id.auto_room_list);

        // The back image starts MainActivity without calling finish(), so this screen stays
        // beneath it on the stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(autoroom.this, MainActivity.class);
                startActivity(i);
            }
        });
        // initdata runs before the adapter is created, so the list already holds its eight rows
        // when the ListView first binds.
        initdata();
        listView.setAdapter(new AutoRoomAdapter(list,this));
    }

    /**
     * Each bean is added twice as the same instance, so rows 0 and 1 both refer to bean, rows 2
     * and 3 to bean1, and so on; a change to one of a pair shows in both rows.
     */
    private void initdata(){
        AutoRoomBean bean = new AutoRoomBean();
        bean.setBitmap(R.mipmap.ic_launcher);
        bean.setName("可燃气体探测");
        AutoRoomBean bean1 = new AutoRoomBean();
        bean1.setBitmap(R.mipmap.ic_launcher);
        bean1.setName("智能门锁");
        AutoRoomBean bean2 = new AutoRoomBean();
        bean2.setBitmap(R.mipmap.ic_launcher);
        bean2.setName("智能网关");
        AutoRoomBean bean3 = new AutoRoomBean();
        bean3.setBitmap(R.mipmap.ic_launcher);
        bean3.setName("门窗磁");
        list.add(bean);
        list.add(bean);
        list.add(bean1);
        list.add(bean1);
        list.add(bean2);
        list.add(bean2);
        list.add(bean3);
        list.add(bean3);
    }
}
