/*
 * Robolectric tests of the app's start through FlashActivity. startApp builds the splash, runs the
 * main looper forward 2.1 s and checks the splash has finished, then builds whichever activity it
 * started, using that activity's intent. With no chat user logged in, the app reaches
 * LoginActivity and prints its screen text; after an EMClient login, it reaches MainActivity.
 * tearDown logs EMClient out because its login lives in static state and would otherwise carry
 * over into the next test.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galrora.main.FlashActivity;
import com.galrora.main.LoginActivity;
import com.galrora.main.MainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start. Also the README's start command: it prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        StandIn.start();
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(true);
    }

    /** Boots FlashActivity, waits out the splash and opens the screen it starts. */
    static Activity startApp() {
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Runs the posts delayed by up to 2.1 s; the assertion below fails if the splash waits
        // longer than that before moving on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(flash.isFinishing());
        Intent next = shadowOf(flash).getNextStartedActivity();
        try {
            // The class is resolved from the started intent's component so that either target
            // screen can be built.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashLeadsToLogin() {
        Activity screen = startApp();
        assertEquals(LoginActivity.class, screen.getClass());
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + StandIn.screenText(screen.getWindow().getDecorView()));
    }

    @Test
    public void splashLeadsToMainWithChatSession() {
        // In the stub this callback runs at once on the calling thread and only records the user;
        // any non-empty password is accepted.
        EMClient.getInstance().login("13800000001", "x", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { }
            @Override public void onProgress(int progress, String status) { }
        });
        Activity screen = startApp();
        assertEquals(MainActivity.class, screen.getClass());
        String text = StandIn.screenText(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("首页"));
    }
}
