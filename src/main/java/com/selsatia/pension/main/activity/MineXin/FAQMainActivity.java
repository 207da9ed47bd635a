/*
 * Shows a single FAQ entry. onCreate builds and scales the layout, sets the header title, hides
 * the header image, and copies the "question" and "answer" strings from the launching intent into
 * two text views.
 */
package com.selsatia.pension.main.activity.MineXin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;

/**
 * FAQ
 */
public class FAQMainActivity extends CommonActivity {
    private TextView tv_title;
    private String question;
    private String answer;
    private ImageView iv_image;
    private TextView faqText_Q;
    private TextView faqText_A;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_main);
        AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.rootLayout));
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("问题详情");
        iv_image=(ImageView)findViewById(R.id.iv_image);
        // INVISIBLE rather than GONE keeps the image's space in the header layout, so the title
        // does not shift.
        iv_image.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        // If the caller leaves out either extra, getStringExtra returns null, and that view is
        // shown empty.
        question= intent.getStringExtra("question");
        answer= intent.getStringExtra("answer");
        faqText_Q = (TextView)findViewById(R.id.faqText_Q);
        faqText_A=(TextView)findViewById(R.id.faqText_A);
        faqText_Q.setText(question);
        faqText_A.setText(answer);
    }
}
