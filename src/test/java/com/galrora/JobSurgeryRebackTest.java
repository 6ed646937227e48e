/*
 * Robolectric tests that drive SurgeryRebackActivity_1 against the server StandIn starts, logging
 * in through the real login screen first because each screen reads that session. The first test
 * reaches the feedback page from a group chat's order dialog. It checks the page's content,
 * uploads a certificate through PingzhengActivity, visits the log and patient pages, then rates
 * the surgery and submits. The second test checks that an existing comment is read-only except for
 * its author, who can edit it. Both tests change the server's shared state (certificates,
 * comments) and undo it, so later tests see the seeded data.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.group.activity.ChestCommentOtherInfoActivity;
import com.galrora.group.activity.LogActivity;
import com.galrora.group.activity.PingzhengActivity;
import com.galrora.group.activity.SurgeryRebackActivity_1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Surgery feedback with its contents and ratings, the group log and the patient's extra page. */
@RunWith(RobolectricTestRunner.class)
public class JobSurgeryRebackTest {

    static {
        // start returns at once when the server already runs, so this only makes sure the host is
        // set before any activity is built.
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // Waits until OkGo has no running or queued calls, so no late answer is posted into the
        // next test's main looper.
        StandIn.settle();
    }

    /**
     * setup runs create, start and resume. The wait for the "手术结果" state text is what shows the
     * page's data has arrived, and the controller is returned so callers can pause and resume the
     * page.
     */
    static ActivityController<SurgeryRebackActivity_1> open(Intent in) throws Exception {
        ActivityController<SurgeryRebackActivity_1> c = Robolectric.buildActivity(SurgeryRebackActivity_1.class, in).setup();
        View state = c.get().findViewById(R.id.tv_surgeryreback_state);
        StandIn.waitFor(() -> StandIn.screenText(state).startsWith("手术结果"));
        return c;
    }

    /**
     * Clicks child stars - 1 because the bars' children are their stars in order, so star(a, bar,
     * 4) taps child 3 and sets a rating of 4; stars must be 1 to 5.
     */
    private static void star(SurgeryRebackActivity_1 a, int bar, int stars) {
        ((ViewGroup) a.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    /** The plan and the lots show on the feedback page; a certificate uploaded from its 上传凭证 shows on return. */
    @Test
    public void orderStep6RatesTheSurgery() throws Exception {
        StandIn.login("13800000001");
        Intent in = new Intent().putExtra("chatType", 2).putExtra("current_group_Id", "107").putExtra("current_group_Name", "周九的病例群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, in).setup().get();
        // The reference is kept because later dialogs replace the latest one; once this loading
        // dialog closes, the chat has its data and the order button can be used.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        chat.findViewById(R.id.tv_chat_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdobtn_sick_order_status_6).performClick();
        // Picking status 6 must start the feedback page for result with request code 3306.
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(3306, next.requestCode);
        assertEquals(SurgeryRebackActivity_1.class.getName(), next.intent.getComponent().getClassName());

        // Opening with the exact intent the chat sent carries its extras over to the page.
        ActivityController<SurgeryRebackActivity_1> c = open(next.intent);
        SurgeryRebackActivity_1 a = c.get();
        String text = StandIn.screenText(a.getWindow().getDecorView());
        assertTrue(text, text.contains("手术结果：已植入") && text.contains("患者姓名：周九") && text.contains("立即评价"));
        assertTrue(text, text.contains("近端锚定于Z2区") && text.contains("lot:L3016-0107"));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_surgeryreback_shoushujihua)).getAdapter().getItemCount());
        RecyclerView shown = a.findViewById(R.id.rv_surgeryreback_pingzhenglist);
        // No certificate is listed before the upload.
        assertEquals(0, shown.getAdapter().getItemCount());

        a.findViewById(R.id.mUpdatePingzheng).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(8002, upload.requestCode);
        PingzhengActivity pz = JobImplantOrderTest.start(PingzhengActivity.class, upload.intent).get();
        RecyclerView certs = pz.findViewById(R.id.recyclerview_img);
        // The picker list shows one row before any photo; clicking it starts an activity whose
        // result is faked below with a three-byte temp PNG.
        StandIn.waitFor(() -> certs.getAdapter().getItemCount() == 1);
        JobImplantOrderTest.clickRow(certs, 0);
        File photo = File.createTempFile("pingzheng", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(pz).receiveResult(shadowOf(pz).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.waitFor(() -> certs.getAdapter().getItemCount() == 2);
        // Even a cancelled return makes the feedback page reload its certificates, which the wait
        // for one row below relies on.
        shadowOf(a).receiveResult(upload.intent, Activity.RESULT_CANCELED, null);
        StandIn.waitFor(() -> shown.getAdapter().getItemCount() == 1);
        // Cleared so the uploaded certificate does not show in later tests.
        StandIn.server.state.list("certificates").clear();

        a.findViewById(R.id.tv_log).performClick();
        LogActivity log = Robolectric.buildActivity(LogActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> StandIn.screenText(log.findViewById(R.id.rv)).contains("王医生创建了周九的病例群"));
        // Pausing and resuming brings the feedback page back as after returning from the log.
        c.pause().resume();
        a.findViewById(R.id.tv_surgeryreback_patientmore).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ChestCommentOtherInfoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("107", more.getStringExtra("current_group_Id"));
        c.pause().resume();

        star(a, R.id.rt_jxs, 4);
        star(a, R.id.rt_fanganstar, 5);
        star(a, R.id.rt_songhuostar, 3);
        ((EditText) a.findViewById(R.id.edt_content)).setText("送货及时");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_surgeryreback_topj).getVisibility());
        a.findViewById(R.id.btn_surgeryreback_topj).performClick();
        // Submitting finishes the page once the server has answered; the result code then matches
        // the request code 3306.
        StandIn.waitFor(a::isFinishing);
        assertEquals(3306, shadowOf(a).getResultCode());
        assertEquals("提交评论成功", ShadowToast.getTextOfLatestToast());
        JSONObject cm = StandIn.server.state.find("comments", "gid", "107");
        // Removed before the assertion so a failure does not leave the comment in the shared
        // state; stars are stored as floats, so a rating of 4 reads back as "4.0".
        StandIn.server.state.list("comments").remove(cm);
        assertEquals("[4.0, 5.0, 3.0, 送货及时]", "[" + cm.get("jxsstar") + ", " + cm.get("fanganstar") + ", " + cm.get("songhuostar") + ", " + cm.get("content") + "]");
    }

    /** A commented case opens read-only; only its author gets "修改", which unlocks it for an edit. */
    @Test
    public void editsAnExistingComment() throws Exception {
        StandIn.login("13800000002");
        SurgeryRebackActivity_1 other = open(new Intent().putExtra("current_group_Id", "106").putExtra("can", true)).get();
        assertEquals(View.GONE, other.findViewById(R.id.btn_change).getVisibility());
        // For a user who is not the author, the content box stays disabled and no edit button is
        // shown.
        assertTrue(!((EditText) other.findViewById(R.id.edt_content)).isEnabled());
        StandIn.login("13800000001");
        JSONObject cm = StandIn.server.state.find("comments", "gid", "106");
        // The copy is taken before any change so the finally block can restore the seeded record.
        JSONObject before = (JSONObject) cm.clone();
        try {
            SurgeryRebackActivity_1 a = open(new Intent().putExtra("current_group_Id", "106").putExtra("can", true)).get();
            EditText content = a.findViewById(R.id.edt_content);
            assertEquals("植入顺利，送货及时", content.getText().toString());
            assertTrue(!content.isEnabled() && a.findViewById(R.id.btn_change).getVisibility() == View.VISIBLE);
            a.findViewById(R.id.btn_change).performClick();
            star(a, R.id.rt_jxs, 3);
            content.setText("送货晚了一天");
            a.findViewById(R.id.btn_surgeryreback_topj).performClick();
            StandIn.waitFor(a::isFinishing);
            // An edit returns type 2 in the result intent.
            assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("type", -1));
            // cm is the object kept in the server's state, so it already holds the update; the
            // untouched ratings 5 and 4 come from the seed.
            assertEquals("[3.0, 5.0, 4.0, 送货晚了一天]", "[" + cm.get("jxsstar") + ", " + cm.get("fanganstar") + ", " + cm.get("songhuostar") + ", " + cm.get("content") + "]");
        } finally {
            // Restored in place, because the state's list holds this same object.
            cm.clear();
            cm.putAll(before);
        }
    }
}
