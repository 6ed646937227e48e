/*
 * Drives ChatActivity for group hx102 after logging the Hyphenate client in as one member. The
 * test sends a text from the input box, injects one from another member and checks the last two
 * list items. It then uses the order dialog to check which steps can be opened, changes the
 * group's step in the server state and checks that the dialog shows the new step. Last, it opens
 * the group details and returns RESULT_OK from them. tearDown restores the saved step and logs the
 * client out.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.easemod.ui.GroupDetailsActivity;
import com.galrora.group.activity.CreateOrderInfoStep2Activity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The group chat sends and shows messages, opens the order steps and the group details. */
@RunWith(RobolectricTestRunner.class)
public class JobChatTest {

    static {
        StandIn.start();
    }

    /**
     * A live entry in the server state; its step is saved per instance for tearDown to put back.
     */
    private final JSONObject group = StandIn.server.state.find("groups", "hxid", "hx102");
    private final int step = group.getIntValue("step");

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        group.put("step", step);
        EMClient.getInstance().logout(true);
    }

    /**
     * back 1 is the last item and back 2 the one before it; the items are cast to String, here
     * text such as sender and message.
     */
    private static String last(ListView lv, int back) {
        return (String) lv.getAdapter().getItem(lv.getAdapter().getCount() - back);
    }

    /** Opens the order dialog once the step has been read; the reached steps are drawn white. */
    private static Dialog orderDialog(Activity chat) throws Exception {
        // Grabs the loading dialog before the tap and waits for it to close, so the order dialog
        // is built only after the step has been read.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        chat.findViewById(R.id.tv_chat_order).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chat() throws Exception {
        // The callbacks are empty; the test goes on without waiting for them.
        EMClient.getInstance().login("13800000002", "x", new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String error) { }
            @Override public void onProgress(int progress, String status) { }
        });
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        i.putExtra("chatType", 2);
        i.putExtra("current_group_Id", "hx102");
        i.putExtra("current_group_Name", "李四的病例群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        ShadowActivity sa = shadowOf(chat);

        // a sent text and one from another member
        ((EditText) chat.findViewById(R.id.edt_chat_input)).setText("明天手术");
        chat.findViewById(R.id.btn_chat_send).performClick();
        EMMessage m = EMMessage.createTxtSendMessage("收到", "hx102");
        // Setting from to another member makes the chat list it under that sender rather than as
        // the user's own text.
        m.setFrom("13800000001");
        EMClient.getInstance().chatManager().sendMessage(m);
        ListView lv = chat.findViewById(R.id.lv_chat);
        assertEquals("我：明天手术", last(lv, 2));
        assertEquals("13800000001：收到", last(lv, 1));

        // the group is at step 2: step 3 opens nothing, step 2 opens its screen
        Dialog d = orderDialog(chat);
        RadioButton s3 = d.findViewById(R.id.rdobtn_sick_order_status_3);
        assertEquals(Color.WHITE, ((RadioButton) d.findViewById(R.id.rdobtn_sick_order_status_2)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, s3.getCurrentTextColor());
        // Step 3 lies past the group's step 2, so tapping it starts nothing.
        s3.performClick();
        assertNull(sa.getNextStartedActivityForResult());
        d.findViewById(R.id.rdobtn_sick_order_status_2).performClick();
        ShadowActivity.IntentForResult f = sa.getNextStartedActivityForResult();
        assertEquals(CreateOrderInfoStep2Activity.class.getName(), f.intent.getComponent().getClassName());
        assertEquals(3302, f.requestCode);
        assertEquals("hx102", f.intent.getStringExtra("current_group_Id"));

        // the order moved on meanwhile: the step is read again on return
        group.put("step", 3);
        // After this result the dialog draws step 3 white, which shows the step was read again.
        sa.receiveResult(f.intent, 1101, null);
        d = orderDialog(chat);
        assertEquals(Color.WHITE, ((RadioButton) d.findViewById(R.id.rdobtn_sick_order_status_3)).getCurrentTextColor());
        d.dismiss();

        // leaving the group in its details closes the chat with 110
        chat.findViewById(R.id.tv_chat_detail).performClick();
        f = sa.getNextStartedActivityForResult();
        assertEquals(GroupDetailsActivity.class.getName(), f.intent.getComponent().getClassName());
        assertEquals("hx102", f.intent.getStringExtra("current_group_Id"));
        // RESULT_OK from the details makes the chat finish with result 110.
        sa.receiveResult(f.intent, Activity.RESULT_OK, null);
        assertEquals(110, sa.getResultCode());
        assertTrue(chat.isFinishing());
        // The client's group manager no longer knows the group after the exit.
        assertNull(EMClient.getInstance().groupManager().getGroup("hx102"));
    }
}
