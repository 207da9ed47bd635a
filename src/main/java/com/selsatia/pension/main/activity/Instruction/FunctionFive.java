/*
 * Last page of the instruction sequence. It shows the function_five image in the shared
 * instruction layout. On the next step it writes GiveInstruction = false to the SharedConfig
 * preferences, opens MainActivity with a right-to-left slide and finishes itself. The back key is
 * swallowed, so this page can only be left forward.
 */
package com.selsatia.pension.main.activity.Instruction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.welcome.SharedConfig;

public class FunctionFive extends CommonActivity {

    private ImageView bg_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        // Scales the root RelativeLayout through AbViewUtil before the image view is looked up and
        // filled.
        AbViewUtil.scaleContentView((RelativeLayout) findViewById(R.id.rl_instruction));
        bg_function = (ImageView) findViewById(R.id.iv_bg_function);
        bg_function.setImageResource(R.drawable.function_five);
    }

    public void nextStep(View view) {
        // Does nothing when IsFastDoubleClick.isDoubleClick() returns true, so a quick second tap
        // does not write the flag or launch MainActivity again.
        if (!IsFastDoubleClick.isDoubleClick()) {
            Intent intent = new Intent(this, MainActivity.class);
            SharedPreferences shared = new SharedConfig(this).GetConfig();
            SharedPreferences.Editor ed = shared.edit();
            ed.putBoolean("GiveInstruction", false);
            // commit() writes synchronously, so the false flag is stored before MainActivity
            // starts.
            ed.commit();
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            // Finishing removes this page from the back stack, so back from MainActivity does not
            // return to the guide.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returns false without calling super for the back key, so the default back handling
            // never runs and the page stays open.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
