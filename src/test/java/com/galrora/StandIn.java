package com.galrora;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrora.main.LoginActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import server.Server;

/** Starts the backend stand-in once per test JVM and points Config.HOST at it. */
public final class StandIn {

    public static Server server;

    static {
        start();
    }

    private StandIn() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = new Server(0).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("galrora.host", server.url());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Lets the answers still on the way reach their screens, so that none lands in the next test's main looper. */
    public static void settle() throws Exception {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seeded user in (password 123456) through the login screen, as a person would. */
    public static void login(String phone) throws Exception {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.mEtPhone)).setText(phone);
        ((EditText) a.findViewById(R.id.mEtPswd)).setText("123456");
        a.findViewById(R.id.mBtnLogin).performClick();
        waitFor(a::isFinishing);
    }

    /** The texts a person sees on a view tree, one per line. */
    public static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) sb.append(s).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
