/*
 * Drives the forgot-password flow under Robolectric against the local ZhylServer. setUp starts the
 * server fresh, opens the login screen and taps its forgot-password button, then builds
 * ResetCodeActivity from the intent that tap started, so both screens work against the same server
 * state. The main test gets an SMS code through RegisterTest.smsCode and submits it with a new
 * password. It then follows the returned intent to a new login screen, shows the old password
 * failing and the new one working, and checks that the code is refused when reused. The other
 * tests cover refusals from the server and the input checks made before any SMS is sent.
 */
package com.selsatia.pension;

import static com.selsatia.pension.RegisterTest.button;
import static com.selsatia.pension.RegisterTest.captcha;
import static com.selsatia.pension.RegisterTest.smsCode;
import static com.selsatia.pension.RegisterTest.type;
import static com.selsatia.pension.TestServer.click;
import static com.selsatia.pension.TestServer.next;
import static com.selsatia.pension.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.selsatia.pension.main.activity.Instruction.FunctionOne;
import com.selsatia.pension.main.activity.Login.LoginActivity;
import com.selsatia.pension.main.activity.Login.ResetCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ZhylServer;

/** Reset a forgotten password with the picture captcha and SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private ZhylServer server;
    private LoginActivity login;
    private ResetCodeActivity activity;

    @Before
    public void setUp() {
        // On every call after the first, start() resets the server to its seed, so a password
        // changed in one test does not carry into the next.
        server = TestServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(button(login, "忘记密码"));
        // Building from the intent the tap started, rather than a blank one, opens the reset
        // screen the way the login screen launches it.
        activity = Robolectric.buildActivity(ResetCodeActivity.class, next(login)).setup().get();
    }

    /**
     * Touches only the SMS-code and password fields; the phone number and picture code stay as
     * smsCode or the caller typed them.
     */
    private void reset(String code, String password) {
        type(activity, R.id.et_verificationcode, code);
        type(activity, R.id.et_pwd, password);
        click(button(activity, "确定"));
    }

    /**
     * Always uses the seeded phone number and works on whatever screen the login field currently
     * holds, so after a reset the field must first point at the login screen built from the
     * reset's intent.
     */
    private void login(String password) {
        type(login, R.id.et_userName, "13800138000");
        type(login, R.id.et_pwd, password);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() {
        // smsCode returns the code the server recorded for the number; the next test shows it
        // returns null for an unregistered number.
        String code = smsCode(server, activity, R.id.tv_code, "13800138000");
        reset(code, "abc123");
        Intent intent = next(activity);
        // A successful reset goes back to the login screen rather than logging the user in.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Trying the old password first proves the server replaced it, rather than only accepting
        // the new one as well.
        login("123456");
        assertEquals("密码错误", toast());
        // A refused login starts no activity.
        assertNull(next(login));
        login("abc123");
        assertEquals(FunctionOne.class.getName(), next(login).getComponent().getClassName());

        // The code was used up.
        reset(code, "xyz789");
        // After one successful use, the same code is met with the prompt to fetch a code first,
        // and no screen opens.
        assertEquals("请先获取验证码", toast());
        assertNull(next(activity));
    }

    @Test
    public void refusesUnknownPhoneAndWrongSmsCode() {
        assertNull(smsCode(server, activity, R.id.tv_code, "13700137000"));
        assertEquals("该手机号码尚未注册", toast());

        String code = smsCode(server, activity, R.id.tv_code, "13800138000");
        // Picks a code that is sure to differ from the real one: if the server sent 1111 it
        // submits 2222, otherwise it submits 1111.
        reset(code.equals("1111") ? "2222" : "1111", "abc123");
        assertEquals("验证码错误", toast());
        assertNull(next(activity));
    }

    @Test
    public void checksTheInputBeforeAsking() {
        // Loads the picture captcha before typing. Each row below holds a phone number, a picture
        // code and the expected toast.
        captcha(server, activity);
        // An empty number and a 10-digit number get different messages, so the check distinguishes
        // a missing number from one of the wrong length.
        String[][] getCode = {{"", "AB", "请输入手机号码"}, {"13800138000", "", "请输入图形验证码"}, {"1380013800", "AB", "请确认手机号码"}};
        for (String[] c : getCode) {
            type(activity, R.id.et_userName, c[0]);
            type(activity, R.id.et_vercode, c[1]);
            click(activity.findViewById(R.id.tv_code));
            assertEquals(c[2], toast());
        }
        // Rows hold phone, SMS code, password and expected toast. A 3-character code and a
        // 5-character password are refused, while 1234 and abc123 get past those checks to the
        // next one.
        String[][] confirm = {
                {"", "1234", "abc123", "请输入手机号码"},
                {"1380013800", "1234", "abc123", "请确认手机号码"},
                {"13800138000", "", "abc123", "请输入验证码"},
                {"13800138000", "123", "abc123", "请确认验证码"},
                {"13800138000", "1234", "", "请输入密码"},
                {"13800138000", "1234", "abc12", "密码不能少于6位"},
        };
        for (String[] c : confirm) {
            type(activity, R.id.et_userName, c[0]);
            reset(c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // No SMS code was ever issued for the number, so every row was stopped before an SMS
        // request.
        assertNull(server.lastSmsCode("13800138000"));
        assertNull(next(activity));
    }
}
