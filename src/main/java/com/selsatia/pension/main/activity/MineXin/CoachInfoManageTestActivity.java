/*
 * Shows a list of five fixed labels ("第1个" to "第5个") through HorizontalSlideWatchAdapter on the
 * coach list screen. Tapping any row only toasts the net_off string. A scroll listener records the
 * first visible position and its pixel offset in scrollPos and scrollTop. instance is pointed at
 * the activity in onCreate.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.main.adapter.HorizontalSlideWatchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练管理列表
 */
public class CoachInfoManageTestActivity extends CommonActivity
{

    /**
     * Static reference set to the latest created instance in onCreate; it is never cleared here.
     */
    public static CoachInfoManageTestActivity instance = null;
    private String             telNum;
    private String             trainingId;
    //无教练显示LinearLayout

    private LinearLayout    ll_fill;

    private ListView coachlist;

    private List<String> myList;

    private TextView tv_add;
    private ImageView iv_add;

    private HorizontalSlideWatchAdapter mHorizontalSlideWatchAdapter;

    /**
     * Scroll position and the top offset of the first visible row, in pixels, both starting at 0.
     */
    private int scrollPos = 0;
    private int scrollTop = 0;

    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachdelete_list);
        instance = this;
        // initView must run before the adapter and listeners are attached, because it assigns
        // coachlist.
        initView();

        ll_fill=(LinearLayout)findViewById(R.id.ll_fill);


        ArrayList<String> groupList = new ArrayList<String>();
        groupList.add("第1个");
        groupList.add("第2个");
        groupList.add("第3个");
        groupList.add("第4个");
        groupList.add("第5个");

        mHorizontalSlideWatchAdapter = new HorizontalSlideWatchAdapter(this, groupList);
        coachlist.setAdapter(mHorizontalSlideWatchAdapter);
        coachlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Every row tap shows the same toast, whichever position is tapped.
                ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
            }
        });
        coachlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is saved only once scrolling stops, while the offset below is
                // refreshed on every scroll-state change.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = coachlist.getFirstVisiblePosition();
                }
                View v = coachlist.getChildAt(0);
                // getTop of the first attached child, which is 0 or negative once that row has
                // scrolled partly out; 0 when the list has no children.
                scrollTop = (v == null) ? 0 : v.getTop();
            }
        });

    }

    //初始控件
    private void initView()
    {
        coachlist = (ListView) findViewById(R.id.lv_coach_list);
    }





}
