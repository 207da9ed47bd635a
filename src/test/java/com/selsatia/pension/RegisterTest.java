/*
 * Walks the registration screen against ZhylServer, reading codes from the stub server rather than
 * from the screen. setUp reaches RegisterActivity the way a user does, through the 注册 button on
 * the login screen, and keeps the server and the activity in fields. captcha waits for the
 * picture, clears it so a later call waits for the next one, and asks the server for the code
 * behind the screen's url field. smsCode chains that with the phone and code fields and a get-code
 * button. The remaining tests cover refused captchas, phones and SMS codes, and the input checks.
 */
package com.selsatia.pension;

import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatia.pension.base.util.RegisterCodeTimerService;
import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.Login.LoginActivity;
import com.selsatia.pension.main.activity.Login.RegisterActivity;
import com.selsatia.pension.main.activity.Login.RegisterSystemSetActicity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.server.ZhylServer;

/** Register an account with the picture captcha and SMS code, then choose the SOS push. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private ZhylServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(button(login, "注册"));
        activity = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
    }

    /** The tappable text or button showing that text (the screens' main buttons have no id). */
    static View button(Activity a, String text) {
        return find((ViewGroup) a.getWindow().getDecorView(), text);
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Matches any clickable TextView, Buttons included; the first match in depth-first
            // order wins.
            if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            View found = v instanceof ViewGroup ? find((ViewGroup) v, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the captcha picture on screen and reads its code, as the user does. */
    static String captcha(ZhylServer server, Activity a) {
        ImageView picture = a.findViewById(R.id.iv_vercode);
        TestServer.await(() -> picture.getDrawable() != null);
        // Cleared after the wait, so the next captcha call waits for a newly loaded picture
        // instead of returning at once.
        picture.setImageDrawable(null);
        return server.captchaCode(url(a));
    }

    /** The address of the captcha picture the screen shows. */
    private static String url(Activity a) {
        // Reads the screen's private url field; the server looks up each captcha code by that
        // address.
        return ReflectionHelpers.getField(a, "url");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the phone and the captcha, taps "获取验证码" and gives the SMS code issued, or null. */
    static String smsCode(ZhylServer server, Activity a, int button, String phone) {
        String code = captcha(server, a);
        type(a, R.id.et_userName, phone);
        // Typed in lower case, so a request that succeeds shows the captcha check ignores case.
        type(a, R.id.et_vercode, code.toLowerCase());
        click(a.findViewById(button));
        // Null when the server sent no code to that phone.
        return server.lastSmsCode(phone);
    }

    @Test
    public void registersLogsInAndChoosesTheSosPush() {
        String code = smsCode(server, activity, R.id.tv_code1, "13700137000");
        assertEquals(4, code.length());
        Button codeButton = activity.findViewById(R.id.tv_code1);
        // The button is disabled while the code is outstanding.
        assertEquals(false, codeButton.isClickable());
        // Robolectric only records the timer service's start, so the test builds and starts it by
        // hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegisterCodeTimerService.class, started).create().startCommand(0, 1);
        TestServer.idle();
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        // Sixty-one seconds passes the 60-second countdown, after which the label resets and the
        // button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        type(activity, R.id.et_verificationcode, code);
        type(activity, R.id.et_pwd, "abc123");
        click(button(activity, "注册"));
        Intent intent = next(activity);
        assertEquals(RegisterSystemSetActicity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The new account's id is stored under userID and differs from the seeded users 1 and 2.
        String userId = activity.getSharedPreferences("userID", Context.MODE_PRIVATE).getString("userID", "");
        assertNotEquals("", userId);
        assertNotEquals("1", userId);
        assertNotEquals("2", userId);

        RegisterSystemSetActicity sos = Robolectric.buildActivity(RegisterSystemSetActicity.class, intent).setup().get();
        CheckBox box = sos.findViewById(R.id.checkbox_lrfd);
        assertEquals(false, box.isChecked());
        click(box);
        click(button(sos, "下一步"));
        TestServer.await(sos::isFinishing);
        assertEquals(FunctionOne.class.getName(), next(sos).getComponent().getClassName());
        // Ticking the box before 下一步 must leave the SOS switch shown as on.
        SystemSetTest.assertShownSwitch(true);
    }

    @Test
    public void refusesWrongCaptchaAndRegisteredPhone() {
        captcha(server, activity);
        String first = url(activity);
        click(activity.findViewById(R.id.iv_vercode));
        String code = captcha(server, activity);
        // Tapping the picture loads a new captcha under a different address.
        assertNotEquals(first, url(activity));
        type(activity, R.id.et_userName, "13700137000");
        // Picks a code that differs from the right one, whichever it was.
        type(activity, R.id.et_vercode, code.equals("AAAA") ? "BBBB" : "AAAA");
        click(activity.findViewById(R.id.tv_code1));
        assertEquals("图片验证码错误", toast());
        assertNull(server.lastSmsCode("13700137000"));
        // A refused captcha starts no countdown, so the button stays clickable.
        assertTrue(activity.findViewById(R.id.tv_code1).isClickable());

        // The captcha came again, and a phone already registered gets no code.
        assertNull(smsCode(server, activity, R.id.tv_code1, "13800138000"));
        assertEquals("该手机号码已注册", toast());
        assertNotNull(captcha(server, activity));
    }

    @Test
    public void refusesAWrongSmsCode() {
        String code = smsCode(server, activity, R.id.tv_code1, "13700137000");
        // Chooses a code sure to differ from the one issued.
        type(activity, R.id.et_verificationcode, code.equals("1111") ? "2222" : "1111");
        type(activity, R.id.et_pwd, "abc123");
        click(button(activity, "注册"));
        assertEquals("验证码错误", toast());
        assertNull(next(activity));
    }

    @Test
    public void checksTheInputBeforeAsking() {
        View getCode = activity.findViewById(R.id.tv_code1);
        View register = button(activity, "注册");
        // Each case is phone, SMS code, password and the expected toast. Ten digits, a three-digit
        // code and a five-character password each fail their own check.
        String[][] cases = {
                {"", "", "", "请输入手机号码"},
                {"1370013700", "", "", "请确认手机号码"},
                {"13700137000", "", "abc123", "请输入验证码"},
                {"13700137000", "123", "abc123", "请确认验证码"},
                {"13700137000", "1234", "", "请输入密码"},
                {"13700137000", "1234", "abc12", "密码不能少于6位"},
        };
        for (String[] c : cases) {
            type(activity, R.id.et_userName, c[0]);
            type(activity, R.id.et_verificationcode, c[1]);
            type(activity, R.id.et_pwd, c[2]);
            click(register);
            assertEquals(c[3], toast());
            // For phone errors, the get-code button must give the same toast.
            if (c[3].contains("手机号码")) {
                click(getCode);
                assertEquals(c[3], toast());
            }
        }
        assertNull(next(activity));
        // The ten-digit phone never received a code, so no request reached the server.
        assertNull(server.lastSmsCode("1370013700"));
    }
}
