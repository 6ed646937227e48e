/*
 * Drives MainActivity under Robolectric for one logged-in doctor. The test checks the chat
 * client's current user and walks the tabs. It then feeds custom and notification pushes through
 * JPushInterface, follows the MessageActivity that the notification starts to its dialog, and ends
 * with the back-twice exit. StandIn.start runs once, when the class loads. Every test here must
 * assign main, because tearDown drives that controller through pause, stop and destroy.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.galrora.main.MainActivity;
import com.galrora.main.MessageActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The main screen's tabs, chat login, pushes and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class JobMainTest {

    static {
        // Runs when the class loads, so it comes before the runner builds any activity for the
        // tests.
        StandIn.start();
    }

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        main.pause().stop().destroy();
        EMClient.getInstance().logout(true);
    }

    /**
     * Reads the text of the whole decor view, so an expected string may come from any visible part
     * of the window.
     */
    private String screen() {
        return StandIn.screenText(main.get().getWindow().getDecorView());
    }

    /**
     * Idling the main looper after the click lets work posted by the tab switch run before the
     * text is read. The full screen text serves as the failure message.
     */
    private void tab(int id, String shows) {
        main.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(), screen().contains(shows));
    }

    @Test
    public void mainScreen() throws Exception {
        StandIn.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // The phone given to StandIn.login is expected back as the chat client's current user, so
        // the main screen's setup must have logged in to chat.
        assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
        assertTrue(screen().contains("创建群组"));
        tab(R.id.rb_cases, "已植入");
        tab(R.id.rb_my, "设置");

        // a custom push "2" tells of a new invitation, "3" that it was dealt with
        Application app = RuntimeEnvironment.getApplication();
        // Custom messages go through the received-message action with the message extra; after "2"
        // the group tab must show the new-invitation notice.
        JPushInterface.push(app, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "2");
        tab(R.id.rb_group, "您有新的群组邀请");
        JPushInterface.push(app, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "3");
        ShadowLooper.idleMainLooper();
        // Once the "3" message has been handled, the notice view must be GONE again.
        assertEquals(View.GONE, a.findViewById(R.id.tv_newnotice).getVisibility());

        // a notification pops up with its text
        JPushInterface.push(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "订单已发货");
        ShadowLooper.idleMainLooper();
        // The notification push starts an activity through the application, so the intent is taken
        // from the application's shadow and MessageActivity is built from it.
        Intent i = shadowOf(app).getNextStartedActivity();
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, i).setup().get();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("订单已发货", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button must finish MessageActivity.
        assertTrue(m.isFinishing());

        // The two presses follow each other with no time passing. The first must only show the
        // exit toast and leave the activity running; the second must finish it.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
