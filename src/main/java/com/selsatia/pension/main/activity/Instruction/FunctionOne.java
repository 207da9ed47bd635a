/*
 * First page of the instruction sequence. It shows the function_one image in the shared
 * activity_function layout. Its next step hands off to FunctionTwo with a right-to-left slide and
 * finishes itself. Back is blocked, so the guide moves only forward from here.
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

public class FunctionOne extends CommonActivity {

    private ImageView bg_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Scales the rl_instruction layout through AbViewUtil, as every guide page does before
        // setting its image.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_instruction));
        bg_function = (ImageView) findViewById(R.id.iv_bg_function);
        bg_function.setImageResource(R.drawable.function_one);
    }

    public void nextStep(View view) {
        // Ignores the tap when IsFastDoubleClick.isDoubleClick() is true, so FunctionTwo is not
        // launched twice by rapid taps.
        if (!IsFastDoubleClick.isDoubleClick()) {
            Intent intent = new Intent(this, FunctionTwo.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // Finishing keeps this page off the back stack once FunctionTwo is shown.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is consumed without reaching super, so pressing it leaves this page
            // open.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
