/*
 * Drives the login, register, password-reset and client-edition screens under Robolectric against
 * the server held by StandIn, checking both what the screens show and what the server state
 * records. A static block starts StandIn once when the class loads, and StandIn.settle() runs
 * after every test. All tests share that server state through st, so a test that changes a stored
 * password or edition restores it in a finally block.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.main.ClientActivity;
import com.galrora.main.LoginActivity;
import com.galrora.main.MainActivity;
import com.galrora.main.ProtocolActivity;
import com.galrora.main.PswdresetActivity;
import com.galrora.main.RegistActivity;
import com.galrora.stock.activity.StockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.State;

/** Log in, register, reset the password, client edition; all from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class JobAccountsTest {

    static {
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
    }

    /**
     * Read directly to fetch smsCodes and formKeys entries by phone and to inspect stored password
     * hashes.
     */
    private final State st = StandIn.server.state;

    /** The screen the given one started last, built from the intent it sent. */
    private static Activity next(Activity from) throws Exception {
        // Robolectric records started intents instead of launching them; this takes the latest one
        // and builds and sets up its target class with that same intent, so extras arrive intact.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void toastIs(String s) throws Exception {
        // Only the latest toast counts, so each check must follow the action whose toast it
        // expects.
        StandIn.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types phone and password on the login screen and waits until it opens the main screen. */
    private static void logsIn(LoginActivity a, String pwd) throws Exception {
        type(a, R.id.mEtPswd, pwd);
        a.findViewById(R.id.mBtnLogin).performClick();
        // Waits for the login screen to finish, then requires the intent it started to target
        // MainActivity.
        StandIn.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void login() throws Exception {
        // Casts the app's first screen, so the test expects launch to land on LoginActivity.
        LoginActivity a = (LoginActivity) StartTest.startApp();
        // Checks the validation order: empty phone is reported first, then empty password, then a
        // wrong password.
        type(a, R.id.mEtPhone, "");
        a.findViewById(R.id.mBtnLogin).performClick();
        toastIs("请输入您的手机号");
        type(a, R.id.mEtPhone, "13800000002");
        type(a, R.id.mEtPswd, "");
        a.findViewById(R.id.mBtnLogin).performClick();
        toastIs("请输入您的密码");
        type(a, R.id.mEtPswd, "111111");
        a.findViewById(R.id.mBtnLogin).performClick();
        toastIs("账号密码错误");

        logsIn(a, "123456");
        // After login the user's id, name, location, head image URL and push alias must all be
        // saved.
        assertEquals("2", SharedPrefUtil.getUserID());
        assertEquals("李医生", SharedPrefUtil.getUserName());
        assertEquals("北京市", SharedPrefUtil.getProvinceName());
        assertEquals("110100", SharedPrefUtil.getCityCode());
        assertEquals(StandIn.server.url() + "/img/head2.png", SharedPrefUtil.getUserHead());
        assertEquals("13800000002", JPushInterface.getAlias());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.mEtPhone)).getText().toString());
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mTvRegist).performClick();
        // The register screen reuses one EditText and one button across three stages, phone, SMS
        // code and password, and the button text marks each stage.
        RegistActivity r = (RegistActivity) next(login);
        r.findViewById(R.id.mProtocol).performClick();
        assertTrue(StandIn.screenText(next(r).getWindow().getDecorView()).contains("使用协议"));

        String tel = "13900000007";
        Button btn = r.findViewById(R.id.mBtn);
        type(r, R.id.mEtTheSN, tel);
        btn.performClick();
        toastIs("请阅读并许可使用协议");
        r.findViewById(R.id.mConsent).performClick();
        btn.performClick();
        StandIn.waitFor(() -> "提交验证码".equals(btn.getText().toString()));
        // The code held for this phone, used after a wrong one has been tried.
        String code = st.smsCodes.get(tel);
        type(r, R.id.mEtTheSN, "000000");
        btn.performClick();
        toastIs("验证码错误");
        assertEquals("提交验证码", btn.getText().toString());
        type(r, R.id.mEtTheSN, code);
        btn.performClick();
        StandIn.waitFor(() -> "提交".equals(btn.getText().toString()));
        // Passing the code must leave a form key on the server for this phone.
        assertNotNull(st.formKeys.get(tel));
        type(r, R.id.mEtTheSN, "abc123");
        btn.performClick();
        StandIn.waitFor(r::isFinishing);
        toastIs("注册成功");
        // The server must hold the Md5Tool hash, not the typed text.
        assertEquals(Md5Tool.getMd5Pswd("abc123"), st.userByPhone(tel).getString("pwd"));

        // Robolectric does not pass results between activities, so the register result code is
        // handed to the login screen directly; login must then show the new phone.
        shadowOf(login).receiveResult(new Intent(login, RegistActivity.class), shadowOf(r).getResultCode(), null);
        assertEquals(tel, ((EditText) login.findViewById(R.id.mEtPhone)).getText().toString());
        logsIn(login, "abc123");
    }

    @Test
    public void resetPassword() throws Exception {
        String tel = "13800000003";
        // The finally block puts back the hash of 123456 even if an assertion fails midway, so the
        // shared account is left as other tests expect.
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.mTvForgetpswd).performClick();
            PswdresetActivity p = (PswdresetActivity) next(login);
            View getCode = p.findViewById(R.id.mTvGetcode);
            type(p, R.id.mEtTel, tel);
            getCode.performClick();
            StandIn.waitFor(() -> !getCode.isEnabled());
            type(p, R.id.mEtThecode, st.smsCodes.get(tel));
            p.findViewById(R.id.mBtn).performClick();
            // After the code step the same two fields take the new password and its repeat, shown
            // by the changed hint.
            assertEquals("请输入您的新密码", ((TextView) p.findViewById(R.id.mEtTel)).getHint().toString());
            type(p, R.id.mEtTel, "654321");
            type(p, R.id.mEtThecode, "654320");
            p.findViewById(R.id.mBtn).performClick();
            toastIs("密码不统一");
            type(p, R.id.mEtThecode, "654321");
            p.findViewById(R.id.mBtn).performClick();
            StandIn.waitFor(p::isFinishing);
            toastIs("密码找回成功");

            shadowOf(login).receiveResult(new Intent(login, PswdresetActivity.class), shadowOf(p).getResultCode(), null);
            assertEquals(tel, ((EditText) login.findViewById(R.id.mEtPhone)).getText().toString());
            logsIn(login, "654321");
        } finally {
            st.userByPhone(tel).put("pwd", Md5Tool.getMd5Pswd("123456"));
        }
    }

    /** The code is checked by the server: a wrongly typed one leaves the password and shows why. */
    @Test
    public void resetPasswordWrongCode() throws Exception {
        String tel = "13800000003";
        // Saved first so the end can prove the stored hash did not change.
        String pwd = st.userByPhone(tel).getString("pwd");
        PswdresetActivity p = Robolectric.buildActivity(PswdresetActivity.class).setup().get();
        View getCode = p.findViewById(R.id.mTvGetcode);
        type(p, R.id.mEtTel, tel);
        getCode.performClick();
        StandIn.waitFor(() -> !getCode.isEnabled());
        // Picks a code sure to differ from the real one: 100001 when the server holds 100000, else
        // 100000.
        type(p, R.id.mEtThecode, "100000".equals(st.smsCodes.get(tel)) ? "100001" : "100000");
        // The wrong code is not refused at this step; the failure surfaces only after the new
        // password is submitted.
        p.findViewById(R.id.mBtn).performClick();
        type(p, R.id.mEtTel, "654321");
        type(p, R.id.mEtThecode, "654321");
        p.findViewById(R.id.mBtn).performClick();
        toastIs("找回密码错误：验证码错误");
        assertFalse(p.isFinishing());
        assertEquals(pwd, st.userByPhone(tel).getString("pwd"));
    }

    @Test
    public void clientEdition() throws Exception {
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.settting).performClick();
            ClientActivity c = (ClientActivity) next(login);
            c.findViewById(R.id.rb_client_sale).performClick();
            c.findViewById(R.id.btn_client_sure).performClick();
            assertTrue(c.isFinishing());
            assertEquals("sale", SharedPrefUtil.getAppClientEdition());
            // the stock screen hides its edit button in the sales edition
            Activity stock = Robolectric.buildActivity(StockActivity.class, new Intent().putExtra("id", "5")).setup().get();
            assertEquals(View.GONE, stock.findViewById(R.id.btn_stock_edit).getVisibility());
        } finally {
            // Sets the edition back to doctor so later tests do not inherit sale.
            SharedPrefUtil.setAppClientEdition("doctor");
        }
    }
}
