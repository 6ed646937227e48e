/*
 * Exercises the my tab of MainActivity and the screens it opens against StandIn's in-memory server
 * state. Tests seed records in st before opening a screen and assert on st after the screen has
 * submitted. tearDown removes the doctor made by fresh and puts group 105 back at step 5, so the
 * shared data looks the same for every test. build, open, row and pick are static so that
 * JobStockTest can reuse them. open clicks a view and builds whatever activity that click started.
 * pick also hands the picker's result back to the screen that opened it.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.activity.SurgeryRebackActivity_1;
import com.galrora.homepage.activity.PanelDetailActivity;
import com.galrora.main.MainActivity;
import com.galrora.my.activity.CasesManageActivity;
import com.galrora.my.activity.MyChangepassActivity;
import com.galrora.my.activity.MyCollectionActivity;
import com.galrora.my.activity.MyCommitActivity;
import com.galrora.my.activity.MyNoticeActivity;
import com.galrora.my.activity.MyRebackActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.State;

/** The my tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class JobMyTabTest {

    static {
        StandIn.start();
    }

    /**
     * The server's live state. Saves made through the app's screens show up here, which the
     * asserts on user fields rely on.
     */
    private final State st = StandIn.server.state;
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    /**
     * Set only by fresh and taken out of "users" again in tearDown.
     */
    private JSONObject user;

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        EMClient.getInstance().logout(true);
        // Removes the very object that fresh added, matched by equality within the users list.
        st.list("users").remove(user);
        // Restores the step that commentsOpenTheirCase raises to 6.
        st.find("groups", "id", "105").put("step", 5);
    }

    /** A new doctor of its own, so changes to it touch no other test. */
    private JSONObject fresh() {
        // The JSON round trip gives a separate copy of user "2", so edits never reach the seeded
        // doctor. If newId gives "42", the phone becomes "139000042" and the name "测试42".
        // is_manger 0 and the removed authend make the copy start as a doctor without
        // authorisation.
        user = JSON.parseObject(st.user("2").toJSONString());
        user.put("id", st.newId());
        user.put("phone", "1390000" + user.getString("id"));
        user.put("name", "测试" + user.getString("id"));
        user.put("is_manger", 0);
        user.remove("authend");
        st.list("users").add(user);
        return user;
    }

    /**
     * Idling the main looper after the tab click lets the tab's views attach before tests look
     * them up.
     */
    private void myTab(String phone) throws Exception {
        StandIn.login(phone);
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        main.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen started by an intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T build(Intent i) throws Exception {
        // The class comes from the intent's component name, so any screen the app starts can be
        // built together with its extras. setup runs the lifecycle through resume. A mismatched T
        // fails with ClassCastException at the caller.
        return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** Clicks v and builds the screen it starts from a. */
    static <T extends Activity> T open(Activity a, View v) throws Exception {
        v.performClick();
        // getNextStartedActivity gives null when the click started nothing, and build then fails
        // on the null intent.
        return build(shadowOf(a).getNextStartedActivity());
    }

    /** Lays the list out and gives the row showing text. */
    static View row(RecyclerView rv, String text) {
        // A RecyclerView only creates child views once it is measured and laid out. The fixed 1080
        // by 8000 size makes rows within that height searchable. The first child whose text
        // contains the argument wins, and the error lists all visible text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (StandIn.screenText(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + StandIn.screenText(rv));
    }

    /** Opens the list picker v starts from a, taps the row name and hands the result back. */
    static void pick(Activity a, View v, String name) throws Exception {
        v.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        Activity list = build(i);
        RecyclerView rv = list.findViewById(R.id.rv_citylist);
        // Taps are only possible once the picker's list has loaded at least one row.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, name).performClick();
        // Feeds the picker's result code and intent into a as the answer to request i, the way a
        // finished picker would.
        shadowOf(a).receiveResult(i, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileSettingsAndMenu() throws Exception {
        // A manager whose authend lies five days ahead: the tab must count down "还有5天", the stored
        // manager flag must read 1, and the authorisation entry must not be clickable.
        fresh().put("is_manger", 1);
        user.put("authend", LocalDate.now().plusDays(5).toString());
        myTab(user.getString("phone"));
        TextView sq = main.findViewById(R.id.tv_my_sqtime);
        StandIn.waitFor(() -> sq.getText().toString().equals("距离授权结束还有5天"));
        assertEquals(1, SharedPrefUtil.getUserIsManager());
        assertFalse(main.findViewById(R.id.rl_my_shouquan).isClickable());
        // Parallel arrays: entry i must start screens[i]. Only the started class name is checked;
        // those screens are not built.
        int[] entries = {R.id.rl_my_shoucang, R.id.rl_my_pinglun, R.id.rl_my_changepass, R.id.rl_my_notice, R.id.rl_my_reback};
        Class<?>[] screens = {MyCollectionActivity.class, MyCommitActivity.class, MyChangepassActivity.class, MyNoticeActivity.class, MyRebackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Name and signature use the same edit screen ids. Waiting for isFinishing means the
        // submit's request has completed before the next item is opened.
        Activity set = open(main, main.findViewById(R.id.iv_my_settting));
        int[] items = {R.id.ll_setting_name, R.id.ll_setting_sign};
        String[] values = {"新名字", "新签名"};
        for (int i = 0; i < items.length; i++) {
            Activity a = open(set, set.findViewById(items[i]));
            ((EditText) a.findViewById(R.id.edt_changename)).setText(values[i]);
            a.findViewById(R.id.btn_changename_submit).performClick();
            StandIn.waitFor(a::isFinishing);
        }
        Activity area = open(set, set.findViewById(R.id.ll_setting_area));
        // Province is picked before city, then the area is submitted. The expected outcome is city
        // code "320100" in the user record and the city name kept in SharedPrefUtil.
        pick(area, area.findViewById(R.id.ll_changearea_prince), "江苏省");
        pick(area, area.findViewById(R.id.ll_changearea_city), "南京市");
        area.findViewById(R.id.btn_changearea_submit).performClick();
        StandIn.waitFor(area::isFinishing);
        assertEquals("新名字", user.getString("name"));
        assertEquals("新签名", user.getString("signature"));
        assertEquals("320100", user.getJSONObject("city").getString("code"));
        assertEquals("南京市", SharedPrefUtil.getCityName());

        // Pausing and resuming makes the tab show the saved name and signature, which are read
        // from the whole root view.
        ctl.pause().resume();
        String tab = StandIn.screenText(main.findViewById(R.id.tv_my_name).getRootView());
        assertTrue(tab, tab.contains("新名字") && tab.contains("个性签名：新签名"));
    }

    @Test
    public void giveAndTakeAuthorisation() throws Exception {
        // The fresh doctor, with is_manger 0, must appear in manager 13800000001's authorisation
        // list, where the entry is clickable.
        String name = fresh().getString("name");
        myTab("13800000001");
        assertTrue(main.findViewById(R.id.rl_my_shouquan).isClickable());
        Activity a = open(main, main.findViewById(R.id.rl_my_shouquan));
        RecyclerView rv = a.findViewById(R.id.rv_my_auther);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Each step holds the button label expected before the tap, the toast expected after
        // confirming, and the stored is_manger. Granting comes first, then revoking, so the fresh
        // user ends at "0".
        String[][] steps = {{"授权", "授权成功", "1"}, {"取消授权", "取消授权成功", "0"}};
        for (String[] s : steps) {
            assertEquals(s[0], button(rv, name));
            row(rv, name).findViewById(R.id.btn_auther_shouquan).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.waitFor(() -> s[1].equals(toast()));
            assertEquals(s[2], user.getString("is_manger"));
            // Waits for the row's label to change, so the next step reads the label after the list
            // has refreshed.
            StandIn.waitFor(() -> !s[0].equals(button(rv, name)));
        }
    }

    private static String button(RecyclerView rv, String name) {
        return ((TextView) row(rv, name).findViewById(R.id.btn_auther_shouquan)).getText().toString();
    }

    @Test
    public void commentsOpenTheirCase() throws Exception {
        // 钱七's arrival confirmed (step 6, put back by tearDown): both cases are implanted and wait for a comment
        st.find("groups", "id", "105").put("step", 6);
        myTab("13800000001");
        Activity c = open(main, main.findViewById(R.id.rl_my_pinglun));
        RecyclerView had = c.findViewById(R.id.xrv_commit_had);
        // More than one item means at least one case row besides the refresh header that the
        // adapter also counts.
        StandIn.waitFor(() -> had.getAdapter().getItemCount() > 1);
        row(had, "孙八的病例群").findViewById(R.id.ll_sysinfo_changepinglun).performClick();
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(SurgeryRebackActivity_1.class.getName(), i.getComponent().getClassName());
        // The edit link of 孙八's case must open SurgeryRebackActivity_1 for group "106".
        assertEquals("106", i.getStringExtra("current_group_Id"));

        c.findViewById(R.id.rg_none).performClick();
        RecyclerView no = c.findViewById(R.id.xrv_commit_no);
        // Header plus both cases still waiting for a comment.
        StandIn.waitFor(() -> no.getAdapter().getItemCount() > 2);
        // Each pair is a patient name shown in a row and the group id that both the comment link
        // and the row itself must pass on.
        String[][] rows = {{"钱七", "105"}, {"周九", "107"}};
        for (String[] r : rows) {
            row(no, r[0]).findViewById(R.id.tv_sysinfo_topinglun).performClick();
            assertEquals(r[1], shadowOf(c).getNextStartedActivity().getStringExtra("current_group_Id"));
            row(no, r[0]).performClick();
            assertEquals(r[1], shadowOf(c).getNextStartedActivity().getStringExtra("current_group_Id"));
        }
    }

    /** Another doctor's comment shows 已评论 and its row does not take taps to the edit screen. */
    @Test
    public void othersCommentStaysClosed() throws Exception {
        myTab("13800000002");
        Activity c = open(main, main.findViewById(R.id.rl_my_pinglun));
        RecyclerView had = c.findViewById(R.id.xrv_commit_had);
        StandIn.waitFor(() -> had.getAdapter().getItemCount() > 1);
        View edit = row(had, "孙八的病例群").findViewById(R.id.ll_sysinfo_changepinglun);
        // A comment by another doctor shows only 已评论 and cannot be tapped.
        assertEquals("已评论\n", StandIn.screenText(edit));
        assertFalse(edit.isClickable());
    }

    @Test
    public void collectionPasswordFeedbackNotices() throws Exception {
        String phone = fresh().getString("phone");
        // Links the fresh doctor's id to article "2", so the collection list has exactly that one
        // entry.
        st.list("collects").add(JSON.parseObject("{\"uid\":\"" + user.getString("id") + "\",\"aid\":\"2\"}"));
        myTab(phone);
        main.findViewById(R.id.mSysNotes).performClick();
        assertEquals(MyNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity col = open(main, main.findViewById(R.id.rl_my_shoucang));
        RecyclerView rv = col.findViewById(R.id.rv_collect);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, "血管介入耗材集中采购结果公布").performClick();
        Intent detail = shadowOf(col).getNextStartedActivity();
        assertEquals(PanelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("aid"));
        // The detail screen gets the article id both as an extra and at the end of its url.
        assertTrue(detail.getStringExtra("url").endsWith("aid=2"));

        Activity cp = open(main, main.findViewById(R.id.rl_my_changepass));
        View getCode = cp.findViewById(R.id.tv_changepass_getcode);
        getCode.performClick();
        // Waiting until the get-code view is disabled gives the code request time to reach the
        // server, whose stored code for this phone is typed next.
        StandIn.waitFor(() -> !getCode.isEnabled());
        ((EditText) cp.findViewById(R.id.edt_changepass_code)).setText(st.smsCodes.get(phone));
        ((EditText) cp.findViewById(R.id.edt_changepass_new)).setText("654321");
        ((EditText) cp.findViewById(R.id.edt_changepass_again)).setText("654321");
        cp.findViewById(R.id.btn_changepass_submit).performClick();
        StandIn.waitFor(cp::isFinishing);
        // The server keeps the new password as its Md5Tool digest.
        assertEquals(Md5Tool.getMd5Pswd("654321"), user.getString("pwd"));

        Activity fb = open(main, main.findViewById(R.id.rl_my_reback));
        ((EditText) fb.findViewById(R.id.edt_reback_content)).setText("希望增加夜间模式");
        fb.findViewById(R.id.btn_reback_submit).performClick();
        StandIn.waitFor(fb::isFinishing);
        // The feedback text must appear somewhere in the stored feedback list.
        assertTrue(st.list("feedbacks").toJSONString().contains("希望增加夜间模式"));

        Activity notes = open(main, main.findViewById(R.id.rl_my_notice));
        ListView lv = notes.findViewById(R.id.lv_notice);
        StandIn.waitFor(() -> lv.getAdapter().getCount() > 0);
        // Item 0 of the notice list is serialized and searched for the expected title.
        assertTrue(JSON.toJSONString(lv.getAdapter().getItem(0)).contains("系统升级通知"));
    }

    @Test
    public void casesManageOpensFromTheTab() throws Exception {
        myTab("13800000002");
        Activity a = open(main, main.findViewById(R.id.rl_my_anli));
        assertEquals(CasesManageActivity.class, a.getClass());
        assertTrue(StandIn.screenText(a.getWindow().getDecorView()).contains("案例管理"));
    }

    /** A doctor with no collections and no finished cases sees empty lists. */
    @Test
    public void emptyListsShowNothing() throws Exception {
        myTab(fresh().getString("phone"));
        Activity col = open(main, main.findViewById(R.id.rl_my_shoucang));
        // With no collections the screen shows the "暂无收藏" toast and holds no rows.
        StandIn.waitFor(() -> "暂无收藏".equals(toast()));
        assertEquals(0, ((RecyclerView) col.findViewById(R.id.rv_collect)).getAdapter().getItemCount());

        Activity c = open(main, main.findViewById(R.id.rl_my_pinglun));
        // Each list shows a dialog while it loads; waiting for it to close means the load has
        // finished.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.findViewById(R.id.rg_none).performClick();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // only the refresh header row is left in each list
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.xrv_commit_had)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.xrv_commit_no)).getAdapter().getItemCount());
    }
}
