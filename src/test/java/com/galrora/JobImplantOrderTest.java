/*
 * Walks a group's implant order through its steps under Robolectric against the StandIn server. A
 * test opens a group's chat and picks a step in its order dialog with openStep, then builds the
 * activity that was started and acts on it. It then checks the screen's result code or intent and
 * the server State: the order record, the group's step, the plan and the log. Groups hx101 to
 * hx107 are each seeded at a different point in the flow. keepState copies the whole seed before
 * each test and restoreState puts it back after, so steps one test moves on are not seen by the
 * next.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.group.activity.CreateOrderInfoStep1Activity;
import com.galrora.group.activity.CreateOrderInfoStep2Activity;
import com.galrora.group.activity.ImagePreViewActivity;
import com.galrora.group.activity.LogActivity;
import com.galrora.group.activity.MajorInformationActivity;
import com.galrora.group.activity.NewQingdanActivity;
import com.galrora.group.activity.OrderInfoActivity;
import com.galrora.group.activity.OrderInfoCreateActivity;
import com.galrora.group.activity.SurgeryPlanActivity;
import com.galrora.group.activity.SurgeryRebackActivity_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The implant order from the chat's order dialog, step by step. */
@RunWith(RobolectricTestRunner.class)
public class JobImplantOrderTest {

    static {
        StandIn.start();
    }

    /**
     * A deep copy of the seed, taken before each test.
     */
    private JSONObject saved;

    /**
     * The orders move group steps on; each test starts from the seed and puts it back. Spinners
     * select as on a device (Robolectric's default calls the listener on every setSelection, even
     * with an empty adapter).
     */
    @Before
    public void keepState() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Serialising to text and parsing again gives objects shared with nothing; OrderedField
        // keeps each object's keys in their order.
        saved = JSON.parseObject(StandIn.server.state.seed.toJSONString(), Feature.OrderedField);
    }

    @After
    public void restoreState() throws Exception {
        StandIn.settle();
        // Clears the property so the default spinner behaviour returns after the test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Clearing and refilling keeps the same seed map object instead of assigning a new one.
        StandIn.server.state.seed.clear();
        StandIn.server.state.seed.putAll(saved);
    }

    static JSONObject group(String id) {
        // Returns the live record, so tests can edit it in place, or null when there is none,
        // which step1RefusesAnEmptyOrder checks for.
        return StandIn.server.state.find("groups", "id", id);
    }

    static JSONObject order(String gid) {
        return StandIn.server.state.find("orders", "gid", gid);
    }

    /** Opens the group's chat, then its order dialog at the step the stand-in gives, then a step. */
    static Intent openStep(String gid, int radio) throws Exception {
        // The chat is built for the group's hx id, which also serves as its display name.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 2).putExtra("current_group_Id", gid).putExtra("current_group_Name", gid)).setup().get();
        // Waits until the dialog the chat showed at start is no longer showing, before the order
        // dialog is opened.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        chat.findViewById(R.id.tv_chat_order).performClick();
        // Clicks the radio button for the wanted step in the order dialog; the intent it started
        // is returned, and it carries a step extra, as step1SubmitsChosenStents reads.
        ShadowDialog.getLatestDialog().findViewById(radio).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> c, Intent in) {
        // Fails at once if the dialog started some other screen.
        assertEquals(c.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(c, in).setup();
    }

    static void clickRow(RecyclerView rv, int position) {
        // Findviewholderforadapterposition returns null for rows that are not laid out yet, so
        // pending layout is run first.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Answers the latest two-button dialog with its right (OK) button. */
    static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity a) {
        return StandIn.screenText(a.getWindow().getDecorView());
    }

    /** A finger tap: unlike performClick it does nothing on a view that is not clickable or enabled. */
    static void tap(View v) {
        // Both events are at (1,1) and time 0. On release the view posts its click instead of
        // running it, which the idle below then runs.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stents by diameter and length, counted up and down, submitted; the dialog moves to step 2. */
    @Test
    public void step1SubmitsChosenStents() throws Exception {
        // Group 101 lists 5 stents at first. Diameter index 2 narrows the list to 2 and length
        // index 2 narrows it to 1, the TS-3020.
        StandIn.login("13800000001");
        CreateOrderInfoStep1Activity a = start(CreateOrderInfoStep1Activity.class, openStep("hx101", R.id.rdobtn_sick_order_status_1)).get();
        RecyclerView rv = a.findViewById(R.id.mRcyvSupports);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        ((Spinner) a.findViewById(R.id.mSpinnerSupportDiameter)).setSelection(2);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ((Spinner) a.findViewById(R.id.mSpinnerSupportLength)).setSelection(2);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(StandIn.screenText(row), StandIn.screenText(row).contains("型号：TS-3020"));
        // Three adds and one minus leave a count of 2, which is what the order stores.
        row.findViewById(R.id.mTvAdd).performClick();
        row.findViewById(R.id.mTvAdd).performClick();
        row.findViewById(R.id.mTvAdd).performClick();
        row.findViewById(R.id.mTvMinus).performClick();
        a.findViewById(R.id.mNextStep).performClick();
        // Confirms in the dialog's ok view.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.waitFor(a::isFinishing);
        assertEquals(3301, shadowOf(a).getResultCode());
        assertEquals("[{\"model\":\"TS-3020\",\"count\":2}]", order("101").getString("zhijias"));
        // Reopening the order dialog now starts step 2, shown by the intent's step extra.
        assertEquals(2, openStep("hx101", R.id.rdobtn_sick_order_status_2).getIntExtra("step", 0));
    }

    @Test
    public void step1RefusesAnEmptyOrder() throws Exception {
        StandIn.login("13800000001");
        CreateOrderInfoStep1Activity a = start(CreateOrderInfoStep1Activity.class,
                openStep("hx101", R.id.rdobtn_sick_order_status_1)).get();
        RecyclerView rv = a.findViewById(R.id.mRcyvSupports);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // With no stent counted, next step gives a toast, creates no order and leaves the group at
        // step 1.
        a.findViewById(R.id.mNextStep).performClick();
        assertEquals("请先选择支架", ShadowToast.getTextOfLatestToast());
        assertNull(order("101"));
        assertEquals(1, group("101").getIntValue("step"));
    }

    /** The order with its plan; the plan is edited with an uploaded image, previewed, confirmed. */
    @Test
    public void step2ShowsPlanAndConfirms() throws Exception {
        StandIn.login("13800000001");
        ActivityController<CreateOrderInfoStep2Activity> c = start(CreateOrderInfoStep2Activity.class,
                openStep("hx102", R.id.rdobtn_sick_order_status_2));
        CreateOrderInfoStep2Activity a = c.get();
        // Waits for both the plan text and the order's stent model, which arrive from the server.
        StandIn.waitFor(() -> text(a).contains("全麻下腹主动脉腔内修复术") && text(a).contains("型号：AL-1412"));
        assertTrue(text(a), text(a).contains("患者姓名：李四") && text(a).contains("X2"));
        RecyclerView strip = a.findViewById(R.id.recyclerview_img);
        // Clicking position 1 of the image strip opens the plan editor, taken from the started
        // intent below.
        clickRow(strip, 1);

        SurgeryPlanActivity plan = start(SurgeryPlanActivity.class, shadowOf(a).getNextStartedActivity()).get();
        EditText content = plan.findViewById(R.id.edt_plan_content);
        // The editor fills the plan text from the server before it is edited.
        StandIn.waitFor(() -> content.getText().length() > 0);
        RecyclerView imgs = plan.findViewById(R.id.recyclerview_img);
        clickRow(imgs, 1);
        File photo = File.createTempFile("plan", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Position 1 of the editor's images starts a picker; answering it with a file URI adds a
        // picture, and the list reaches 3.
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.waitFor(() -> imgs.getAdapter().getItemCount() == 3);
        content.setText("局麻下腹主动脉腔内修复术");
        plan.findViewById(R.id.btn_plan_submit).performClick();
        StandIn.waitFor(plan::isFinishing);
        // Submitting stores the new plan text on the server and finishes the editor.
        assertEquals("局麻下腹主动脉腔内修复术", StandIn.server.state.find("plans", "gid", "102").getString("content"));

        // Pausing and resuming makes the step-2 screen fetch again, and it then shows the edited
        // plan with 3 items in its strip.
        c.pause().resume();
        StandIn.waitFor(() -> text(a).contains("局麻下") && strip.getAdapter().getItemCount() == 3);
        clickRow(strip, 1);
        ImagePreViewActivity preview = start(ImagePreViewActivity.class, shadowOf(a).getNextStartedActivity()).get();
        ViewPager pager = preview.findViewById(R.id.vp_preview);
        // The preview pages through 2 images and opens at page 1, the clicked one; a page change
        // is then checked.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());

        // Next step asks for confirmation, then returns type 1 and moves the group to step 3.
        a.findViewById(R.id.mBtnNextStep).performClick();
        confirm();
        StandIn.waitFor(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("type", -1));
        assertEquals(3, group("102").getIntValue("step"));
    }

    @Test
    public void step2DeletesTheOrder() throws Exception {
        StandIn.login("13800000001");
        CreateOrderInfoStep2Activity a = start(CreateOrderInfoStep2Activity.class,
                openStep("hx102", R.id.rdobtn_sick_order_status_2)).get();
        StandIn.waitFor(() -> text(a).contains("型号：AM-2614"));
        // Deleting after confirmation returns type 10, removes the order and puts the group back
        // at step 1.
        a.findViewById(R.id.mBtnDelete).performClick();
        confirm();
        StandIn.waitFor(a::isFinishing);
        assertEquals(10, shadowOf(a).getResultIntent().getIntExtra("type", -1));
        assertNull(order("102"));
        assertEquals(1, group("102").getIntValue("step"));
    }

    /**
     * Step 3 shows the list the dealer is preparing (OrderInfoCreateActivity); step 4 confirms
     * the dealer's list (OrderInfoActivity); the implant list (NewQingdanActivity) is opened from
     * the surgery feedback's "上传植入清单".
     */
    @Test
    public void logisticsListsAndConfirm() throws Exception {
        StandIn.login("13800000001");
        // a second implant, of the other type, in the list the dealer prepares
        order("103").getJSONArray("zhijias").add(order("104").getJSONArray("zhijias").get(0));
        order("103").getJSONArray("wuliu").add(order("104").getJSONArray("wuliu").get(0));
        Activity draft = start(OrderInfoCreateActivity.class, openStep("hx103", R.id.rdobtn_sick_order_status_3)).get();
        StandIn.waitFor(() -> text(draft).contains("L2620-0103"));
        assertTrue(text(draft).contains("等待经销商提交"));
        // folding the first type away leaves the second type's rows, drawn from their own nodes
        ((ListView) draft.findViewById(R.id.mTreeView)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(draft), text(draft).contains("L2816-0104") && !text(draft).contains("L2620-0103")
                && !text(draft).contains("胸主动脉覆膜支架"));

        OrderInfoActivity a = start(OrderInfoActivity.class, openStep("hx104", R.id.rdobtn_sick_order_status_4)).get();
        StandIn.waitFor(() -> text(a).contains("lot：L2816-0104"));
        assertTrue(text(a), text(a).contains("借到") && text(a).contains("全麻下腹主动脉腔内修复术，双侧髂支"));
        // Confirming the dealer's list returns result code 3304 and moves group 104 on to step 5.
        a.findViewById(R.id.mBtnConfirm).performClick();
        confirm();
        StandIn.waitFor(a::isFinishing);
        assertEquals(3304, shadowOf(a).getResultCode());
        assertEquals(5, group("104").getIntValue("step"));

        // Group hx107 is at the surgery feedback step; its upload button starts the implant list
        // for result with request code 9001.
        SurgeryRebackActivity_1 feedback = JobSurgeryRebackTest.open(openStep("hx107", R.id.rdobtn_sick_order_status_6)).get();
        feedback.findViewById(R.id.mUpdateZhiruqingdan).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(9001, upload.requestCode);
        NewQingdanActivity list = start(NewQingdanActivity.class, upload.intent).get();
        StandIn.waitFor(() -> text(list).contains("L3016-0107"));
        list.findViewById(R.id.mBtnConfirm).performClick();
        // Confirming the implant list sets result code 3421.
        assertEquals(3421, shadowOf(list).getResultCode());
    }

    @Test
    public void step4DeletesTheLogisticsList() throws Exception {
        StandIn.login("13800000001");
        OrderInfoActivity a = start(OrderInfoActivity.class, openStep("hx104", R.id.rdobtn_sick_order_status_4)).get();
        StandIn.waitFor(() -> text(a).contains("L2816-0104"));
        // Deleting the logistics list after confirmation empties it and puts the group back at
        // step 3.
        a.findViewById(R.id.mBtnDelete).performClick();
        confirm();
        StandIn.waitFor(a::isFinishing);
        assertTrue(order("104").getJSONArray("wuliu").isEmpty());
        assertEquals(3, group("104").getIntValue("step"));
    }

    /** A doctor who is neither manager nor CQ sees a grey notice where delete is, and it does nothing. */
    @Test
    public void step4WithoutRightsCannotDelete() throws Exception {
        // User 2 has neither right; the delete label is not shown and confirm is hidden.
        StandIn.login("13800000002");
        OrderInfoActivity a = start(OrderInfoActivity.class, openStep("hx104", R.id.rdobtn_sick_order_status_4)).get();
        StandIn.waitFor(() -> text(a).contains("L2816-0104"));
        assertFalse(text(a).contains("删除"));
        assertEquals(View.GONE, a.findViewById(R.id.mBtnConfirm).getVisibility());
        // A real tap does nothing here, while performClick would still run the listener.
        tap(a.findViewById(R.id.mBtnDelete));
        // The latest alert dialog must not be the delete question.
        assertFalse("确定要删除吗？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The list keeps its 3 entries and the group stays at step 4.
        assertEquals(3, order("104").getJSONArray("wuliu").size());
        assertEquals(4, group("104").getIntValue("step"));
    }

    /**
     * Remind the dealer while not shipped; once shipped, confirm receipt (step 6). The case
     * then counts as implanted, and the group log lists both steps.
     */
    @Test
    public void step5RemindsAndReceives() throws Exception {
        StandIn.login("13800000001");
        // Not shipped, so the button offers to remind the dealer; each reminder adds to the
        // order's remind count.
        order("105").put("ship", "0");
        ActivityController<MajorInformationActivity> c = start(MajorInformationActivity.class,
                openStep("hx105", R.id.rdobtn_sick_order_status_5));
        MajorInformationActivity a = c.get();
        StandIn.waitFor(() -> text(a).contains("提醒经销商出货") && text(a).contains("患者姓名:钱七"));
        a.findViewById(R.id.btn_majorinfo_sure).performClick();
        StandIn.waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order("105").getIntValue("remind"));

        // Once shipped, the reloaded screen offers to confirm receipt. Confirming returns type 10
        // and moves the group to step 6.
        order("105").put("ship", "1");
        c.pause().resume();
        StandIn.waitFor(() -> text(a).contains("确认到货"));
        a.findViewById(R.id.btn_majorinfo_sure).performClick();
        confirm();
        StandIn.waitFor(a::isFinishing);
        assertEquals(10, shadowOf(a).getResultIntent().getIntExtra("type", -1));
        assertEquals(6, group("105").getIntValue("step"));

        // The feedback screen is opened directly with just the group's hx id.
        SurgeryRebackActivity_1 feedback = JobSurgeryRebackTest.open(new Intent().putExtra("current_group_Id", "hx105")).get();
        assertTrue(text(feedback), text(feedback).contains("手术结果：已植入"));
        feedback.findViewById(R.id.tv_log).performClick();
        LogActivity log = start(LogActivity.class, shadowOf(feedback).getNextStartedActivity()).get();
        StandIn.waitFor(() -> text(log).contains("王医生确认到货"));
        // (?s) lets . match line breaks, so the pattern checks that the three log entries appear
        // in this order anywhere on screen.
        assertTrue(text(log), text(log).matches("(?s).*王医生创建了钱七的病例群.*王医生提醒经销商发货.*王医生确认到货.*"));
    }
}
