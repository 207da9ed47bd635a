/*
 * Lists the device's images as a thumbnail grid, newest first, and returns the chosen paths to the
 * caller. In avatar mode, the first tap returns a single path. Otherwise taps toggle selection up
 * to limit, and the title bar confirm returns the list. The selection list is read by the adapter
 * to dim chosen thumbnails, so every change to it is followed by notifyDataSetChanged or by
 * finishing.
 */
package com.selsatia.pension.base.util;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：以缩略图列出手机里的图片，选中图片的路径作为"list"（ArrayList&lt;String&gt;）返回。
 * 头像模式（touxiang为true）点一张图片就返回；否则最多再选（9 - count）张，点标题栏"确定"返回。
 */
public class SelectPicActivity extends CommonActivity {

    /** 正在显示的选择页面，关闭后为null（防止重复打开） **/
    public static SelectPicActivity selectPicActivity;

    /** 一共最多可选的张数 **/
    private static final int MAX_COUNT = 9;

    private GridView gv_pics;
    private TextView tv_text;
    /** 手机里全部图片的路径，新的在前 **/
    private List<String> paths = new ArrayList<String>();
    /** 已选图片的路径 **/
    private ArrayList<String> selected = new ArrayList<String>();
    /** 头像模式 **/
    private boolean touxiang;
    /** 本次最多可选的张数 **/
    private int limit;
    private PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static reference is set on creation and cleared in onDestroy only if it still
        // points here.
        selectPicActivity = this;
        setContentView(R.layout.activity_select_pic);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片");
        tv_text = (TextView) findViewById(R.id.tv_text);
        gv_pics = (GridView) findViewById(R.id.gv_pics);

        Intent intent = getIntent();
        touxiang = intent.getBooleanExtra("touxiang", false);
        // count：之前已经选了的张数
        limit = touxiang ? 1 : Math.max(1, MAX_COUNT - intent.getIntExtra("count", 0));
        if (touxiang) {
            // Avatar mode hides the confirm button, because a tap returns immediately.
            findViewById(R.id.repage_next).setVisibility(View.INVISIBLE);
        } else {
            tv_text.setText("确定");
        }

        loadPaths();
        // The grid is still set up when no images are found, so the page shows empty rather than
        // closing.
        if (paths.isEmpty()) {
            ToastText("没有找到图片", Toast.LENGTH_SHORT);
        }
        adapter = new PicAdapter();
        gv_pics.setAdapter(adapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // A tap on a chosen image removes it, and a tap on another adds it if room
                // remains. In avatar mode, the list starts empty and the first add returns, so the
                // remove branch is not reached there.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < limit) {
                    selected.add(path);
                } else {
                    ToastText("最多选择" + limit + "张图片", Toast.LENGTH_SHORT);
                    // At the limit, the tap is ignored and the counter stays unchanged.
                    return;
                }
                if (touxiang) {
                    returnResult();
                    return;
                }
                tv_text.setText("确定(" + selected.size() + "/" + limit + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 读取手机里全部图片的路径（没有读取权限时为空）
     */
    private void loadPaths() {
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted by modification time with the newest
            // first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            // Failures such as missing storage permission leave the paths read so far, which may
            // be none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 返回已选图片的路径
     */
    private void returnResult() {
        Intent data = new Intent();
        // Paths are returned under the key "list" in tap order.
        data.putStringArrayListExtra("list", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 标题栏右侧"确定"
     */
    @Override
    public void reMainPage(View view) {
        // Confirming with nothing selected shows a prompt and stays on the page.
        if (selected.isEmpty()) {
            ToastText("请选择图片", Toast.LENGTH_SHORT);
        } else {
            returnResult();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the reference, so it is cleared only when it
        // is this one.
        if (selectPicActivity == this) {
            selectPicActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 缩略图：正方形，已选的变暗
     */
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when it is an ImageView, and otherwise a new one is built.
            ImageView imageView = convertView instanceof ImageView
                    ? (ImageView) convertView : new ImageView(SelectPicActivity.this);
            int size = gv_pics.getColumnWidth();
            // The column width is 0 before the grid has been laid out, so a third of the screen
            // width is used instead.
            if (size <= 0) {
                size = getResources().getDisplayMetrics().widthPixels / 3;
            }
            // Setting the height to the column width makes each cell square.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = paths.get(position);
            // Selected images are dimmed to 40% opacity, and the alpha is reset on recycled views.
            imageView.setAlpha(selected.contains(path) ? 0.4f : 1f);
            imageLoader.displayImage("file://" + path, imageView, options1);
            return imageView;
        }
    }
}
