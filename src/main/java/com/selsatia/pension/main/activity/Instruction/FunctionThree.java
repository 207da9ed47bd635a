/*
 * Third page of the instruction sequence. It loads the function_three image into the shared
 * instruction layout. The next step starts FunctionFour with a right-to-left slide and then
 * finishes this page. The back key is swallowed, so the sequence cannot be walked backward.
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

public class FunctionThree extends CommonActivity {

    private ImageView bg_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // AbViewUtil scales the rl_instruction root, matching the other guide pages that share
        // this layout.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_instruction));
        bg_function = (ImageView) findViewById(R.id.iv_bg_function);
        bg_function.setImageResource(R.drawable.function_three);
    }

    public void nextStep(View view) {
        // When IsFastDoubleClick.isDoubleClick() reports a repeat tap, nothing happens, which
        // prevents stacking two FunctionFour pages.
        if (!IsFastDoubleClick.isDoubleClick()) {
            Intent intent = new Intent(this, FunctionFour.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // finish() drops this page, so only one guide page is alive at a time.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // For back the method returns false and skips super, so the default close behaviour is
            // not triggered.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
