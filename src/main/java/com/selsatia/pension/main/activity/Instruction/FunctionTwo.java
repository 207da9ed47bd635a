/*
 * Second page of the instruction sequence. It shows function_two in the activity_function layout.
 * Next step starts FunctionThree with a right-to-left slide and finishes itself. Back is
 * swallowed, so the guide cannot return to FunctionOne.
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

public class FunctionTwo extends CommonActivity {

    private ImageView bg_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Scales the rl_instruction root through AbViewUtil before the image view is fetched.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_instruction));
        bg_function = (ImageView) findViewById(R.id.iv_bg_function);
        bg_function.setImageResource(R.drawable.function_two);
    }

    public void nextStep(View view) {
        // A tap that IsFastDoubleClick.isDoubleClick() flags as a double click is dropped, so
        // FunctionThree starts only once per transition.
        if (!IsFastDoubleClick.isDoubleClick()) {
            Intent intent = new Intent(this, FunctionThree.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // Finishing after the transition keeps earlier guide pages out of the back stack.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back returns false without calling super, so this page does not close on back.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
