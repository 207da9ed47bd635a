/*
 * Shows the FAQ questions from a string array resource as a plain list; a tap opens
 * FAQMainActivity with that question and the answer at the same index as extras. The two arrays
 * are read once in onCreate and are paired only by position.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;

/**
 * 常见问题列表：问题和答案取自 res/values/arrays.xml（faq_questions、faq_answers，下标一一对应），点击进入问题详情
 */
public class FAQListActivity extends CommonActivity {
    private TextView tv_title;
    private ImageView iv_image;
    private ListView lv_faq;
    private String[] questions;
    private String[] answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("常见问题");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        // The title bar's right-side image is hidden but keeps its space, since INVISIBLE does not
        // remove it from layout.
        iv_image.setVisibility(View.INVISIBLE);
        questions = getResources().getStringArray(R.array.faq_questions);
        answers = getResources().getStringArray(R.array.faq_answers);
        lv_faq = (ListView) findViewById(R.id.lv_faq);
        // The adapter is built over the questions array itself, so a row's position indexes it
        // directly.
        lv_faq.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, questions));
        lv_faq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!IsFastDoubleClick.isDoubleClick()) {
                    Intent intent = new Intent(FAQListActivity.this, FAQMainActivity.class);
                    intent.putExtra("question", questions[position]);
                    // A question without its answer opens with an empty answer.
                    intent.putExtra("answer", position < answers.length ? answers[position] : "");
                    startActivity(intent);
                }
            }
        });
    }
}
