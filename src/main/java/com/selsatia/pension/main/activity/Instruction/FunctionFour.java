/*
 * Fourth page of the instruction sequence. It reuses the activity_function layout with the
 * function_four image, and its next step opens FunctionFive with a right-to-left slide and
 * finishes itself. Back is swallowed, so the user cannot step back through the guide.
 */
package com.selsatia.pension.main.activity.Instruction;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;

public class FunctionFour extends CommonActivity {

    private ImageView bg_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Applies AbViewUtil scaling to the rl_instruction root before the background image is
        // set.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_instruction));
        bg_function = (ImageView) findViewById(R.id.iv_bg_function);
        bg_function.setImageResource(R.drawable.function_four);
    }

    public void nextStep(View view) {
        // A tap that IsFastDoubleClick.isDoubleClick() reports as a double click is ignored, which
        // keeps a second FunctionFive from being started.
        if (!IsFastDoubleClick.isDoubleClick()) {
            Intent intent = new Intent(this, FunctionFive.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // Finishing here leaves only the newest guide page on the stack.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back returns false before super is reached, so the activity is not closed by the
            // back key.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
