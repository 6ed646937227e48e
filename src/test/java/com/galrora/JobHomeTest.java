/*
 * Exercises the home tab and the screens it opens under Robolectric against the StandIn server. It
 * covers invitations on the home list, the notice badge, the customer-service call, article
 * columns (paging, sharing, image address, collecting) and creating a group in two steps. Each
 * test logs in through home(), which builds MainActivity from the intent that login started;
 * next() then builds whichever screen the previous one started, after checking its class. The
 * tests check the app's side on screen and the server's side with rows() and State lookups. Tests
 * that change State put the changed items back in finally blocks.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrora.group.activity.GroupCreateStep1DrActivity;
import com.galrora.group.activity.GroupCreateStep2SickActivity;
import com.galrora.homepage.activity.PanelCommActivity;
import com.galrora.homepage.activity.PanelDetailActivity;
import com.galrora.homepage.frame.HomePageFragment;
import com.galrora.main.MainActivity;
import com.galrora.my.activity.MyNoticeActivity;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Request;
import okhttp3.Response;

import server.State;

/** The home tab, articles, creating a group. */
@RunWith(RobolectricTestRunner.class)
public class JobHomeTest {

    static {
        // Runs before any instance exists, so the st field below can read StandIn.server.
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
    }

    private final State st = StandIn.server.state;

    /**
     * Login is expected to start an activity; MainActivity is built from that intent so it gets
     * the same extras. If nothing was started, i is null and the activity is built from a null
     * intent.
     */
    private static MainActivity home(String phone) throws Exception {
        StandIn.login(phone);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    /** Opens the screen the activity started last, with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Robolectric takes the intent off its queue, so each started screen can be opened only
        // once. If nothing was started, i is null and the next line throws NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Waits for at least one row, so callers get the list with its first page loaded.
     */
    private static RecyclerView list(Activity a) throws Exception {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int pos, int id) throws Exception {
        // Polls because the row may still be unbound after a scroll, a click or a data change.
        StandIn.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** Rows of a stand-in list with this uid and this value in field. */
    private int rows(String key, String uid, String field, String value) {
        // Counting instead of a yes/no lets tests assert 1 after an action and 0 after its
        // reverse.
        int n = 0;
        for (Object o : st.list(key)) {
            JSONObject i = (JSONObject) o;
            if (uid.equals(i.getString("uid")) && value.equals(i.getString(field))) n++;
        }
        return n;
    }

    /** Waits until no request is under way and its answer has been handled. */
    private static void settle() throws Exception {
        // Polls OkGo's OkHttp dispatcher until it has no call running.
        StandIn.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Then runs the callbacks those finished calls posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notice addressed to another user is neither counted nor shown; read notices hide the badge. */
    @Test
    public void homeTabAcceptsInvitationAndCallsService() throws Exception {
        // A JSON text copy of the notices, so the finally block can put back exactly what was
        // there.
        String notices = st.list("notices").toJSONString();
        // A notice for user 3, put first so it would be the first one read if the app ignored the
        // uid; user 2's count must stay at one.
        st.list("notices").add(0, JSON.parseObject("{\"uid\":\"3\",\"title\":\"授权通知\",\"content\":\"仅发给赵主任\",\"time\":\"2026-12-10 08:00\",\"read\":[]}"));
        try {
            homeTab();
        } finally {
            // A fresh parse of the saved text replaces the notices list under the seed key,
            // dropping the added notice.
            st.seed.put("notices", JSON.parseArray(notices));
        }
    }

    private void homeTab() throws Exception {
        // Logs in as user 2, whose invitations and notices the checks below use.
        MainActivity main = home("13800000002");
        RecyclerView rv = list(main);
        TextView unread = main.findViewById(R.id.home_header_unread);
        // One unread notice is user 2's own; counting the notice for uid 3 would make it "2".
        assertEquals("1", unread.getText().toString());
        assertTrue(StandIn.screenText(main.getWindow().getDecorView()).contains("本周六凌晨系统升级"));
        // This user does not get the create-group button; stepTwo waits for it to appear for other
        // users.
        assertEquals(View.GONE, main.findViewById(R.id.mCreateGroup).getVisibility());
        // The count and the first row's group are kept so accepting can be checked on the list and
        // on the server.
        int before = rv.getAdapter().getItemCount();
        String title = ((TextView) row(rv, 0, R.id.title)).getText().toString();
        JSONObject g = st.find("groups", "name", title);

        row(rv, 0, R.id.mItem).performClick();
        // Waits until the latest dialog is the one that has tv_call, not some earlier dialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_call) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_conent)).getText().toString().contains("王医生  邀请你加入该群组"));
        // Accepting removes the row, opens the group's chat and deletes the invitation on the
        // server, as the next lines check.
        d.findViewById(R.id.tv_call).performClick();
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == before - 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(g.getString("hxid"), chat.getStringExtra("current_group_Id"));
        assertEquals(0, rows("invites", "2", "gid", g.getString("id")));

        main.findViewById(R.id.mSysNotes).performClick();
        next(main, MyNoticeActivity.class);
        // Opening the notice screen is expected to mark the notices read; settle lets its requests
        // finish first.
        settle();
        // Calls onRefresh on the HomePageFragment directly, as a pull to refresh would, so the
        // badge count is fetched again.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) ((HomePageFragment) f).onRefresh();
        }
        StandIn.waitFor(() -> unread.getVisibility() == View.GONE);

        main.findViewById(R.id.mCustomService).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        // Robolectric records the permission prompt as a started activity with this action; taking
        // it off the queue leaves the call intent as the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the prompt itself, so the grant is delivered by hand with
        // the recorded request's code and permissions.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted, so the call intent has been started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void invitationToGroupLeftIsDropped() throws Exception {
        // The live doctor array of group 103; removing user 2 takes effect on the server right
        // away, and the finally block adds user 2 back.
        JSONArray doctors = st.find("groups", "id", "103").getJSONArray("doctor");
        doctors.remove("2");
        JSONObject inv = new JSONObject();
        inv.put("uid", "2");
        inv.put("gid", "103");
        inv.put("time", "2026-12-09 09:00");
        // Put at index 0 so it shows as the first row, as the title check below confirms.
        st.list("invites").add(0, inv);
        try {
            MainActivity main = home("13800000002");
            RecyclerView rv = list(main);
            int before = rv.getAdapter().getItemCount();
            assertEquals("王五的病例群", ((TextView) row(rv, 0, R.id.title)).getText().toString());
            row(rv, 0, R.id.mItem).performClick();
            StandIn.waitFor(() -> rv.getAdapter().getItemCount() == before - 1);
            // Clicking an invitation to a group the user has left drops the row and shows this
            // toast.
            assertEquals("您已不在该群", ShadowToast.getTextOfLatestToast());
            // Null means no chat was started.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
            assertEquals(0, rows("invites", "2", "gid", "103"));
        } finally {
            doctors.add("2");
        }
    }

    @Test
    public void articleColumnPagesAndShares() throws Exception {
        MainActivity main = home("13800000002");
        main.findViewById(R.id.mPanelIndustry).performClick();
        PanelCommActivity panel = next(main, PanelCommActivity.class);
        assertEquals("产业信息", ((TextView) panel.findViewById(R.id.mTitle)).getText().toString());
        RecyclerView rv = list(panel);
        // The column's first page has 6 articles.
        assertEquals(6, rv.getAdapter().getItemCount());
        // Two rounds check that paging still works after a refresh: a scroll past the end brings
        // the count to 8, and onRefresh goes back to the first page of 6.
        for (int round = 0; round < 2; round++) {
            rv.scrollBy(0, 5000);
            StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 8);
            panel.onRefresh();
            StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 6);
            // Scrolls back to the top, so the next round starts there and row 0 can be bound
            // later.
            rv.scrollBy(0, -5000);
        }

        row(rv, 0, R.id.mPanel).performClick();
        PanelDetailActivity detail = next(panel, PanelDetailActivity.class);
        detail.findViewById(R.id.mShare).performClick();
        // The share click records its content in ShareAction.lastShared; the link points at the
        // server's detail page for article 1.
        assertEquals("国产主动脉覆膜支架获批上市", ShareAction.lastShared.title);
        assertEquals(StandIn.server.url() + "/Article/detail?aid=1", ShareAction.lastShared.targetUrl);
        // Fetches the page the WebView was told to load, with the app's own OkHttp client, and
        // checks that it is HTML with the article's heading and first paragraph.
        String url = shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadedUrl();
        try (Response page = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<h1>国产主动脉覆膜支架获批上市</h1><p>国家药品监督管理局批准"));
        }
    }

    /** An article image given as an absolute https address is loaded from that address. */
    @Test
    public void articleImageAtHttpsAddress() throws Exception {
        JSONObject a = st.find("articles", "id", "1");
        // Keeps the stored image path for the finally block and builds the same address on the
        // same host with https in front.
        String img = a.getString("img"), https = StandIn.server.url().replace("http:", "https:") + img;
        a.put("img", https);
        try {
            MainActivity main = home("13800000002");
            main.findViewById(R.id.mPanelIndustry).performClick();
            PanelCommActivity panel = next(main, PanelCommActivity.class);
            ImageView iv = (ImageView) row(list(panel), 0, R.id.mImg);
            // The ImageView's tag holds an object whose model field is read by reflection; it must
            // be the full https address as stored, not one built from the server's base address.
            assertEquals(https, ReflectionHelpers.getField(iv.getTag(), "model"));
        } finally {
            a.put("img", img);
        }
    }

    @Test
    public void articleCollectThenUncollect() throws Exception {
        // Logs in as user 3, whose collects the rows() checks count.
        MainActivity main = home("13800000003");
        main.findViewById(R.id.mPanelScience).performClick();
        PanelCommActivity panel = next(main, PanelCommActivity.class);
        row(list(panel), 0, R.id.mPanel).performClick();
        PanelDetailActivity detail = next(panel, PanelDetailActivity.class);
        // The article id comes from the detail screen's own intent, so the checks do not depend on
        // which article was first.
        String aid = detail.getIntent().getStringExtra("aid");
        // Waits for the detail screen's opening requests and their callbacks before the first
        // click.
        settle();

        detail.findViewById(R.id.mCollect).performClick();
        // The first click collects the article, giving one matching record on the server; the
        // second click removes it again.
        StandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("collects", "3", "aid", aid));
        detail.findViewById(R.id.mCollect).performClick();
        StandIn.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows("collects", "3", "aid", aid));
    }

    /**
     * Set by stepTwo, so createGroupInTwoSteps can check that step 1 finished too.
     */
    private GroupCreateStep1DrActivity one;

    /**
     * Runs both steps: it waits for the create button to show, opens step 1, may pick the doctor
     * at grid position 1, goes to step 2, fills in the patient's name and bed, and submits. It
     * returns step 2 without waiting for the server's answer.
     */
    private GroupCreateStep2SickActivity stepTwo(String phone, boolean chooseDoctor) throws Exception {
        MainActivity main = home(phone);
        // The button is hidden at first, so the test waits for it to become visible.
        StandIn.waitFor(() -> main.findViewById(R.id.mCreateGroup).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.mCreateGroup).performClick();
        one = next(main, GroupCreateStep1DrActivity.class);
        GridView doctors = (GridView) one.findViewById(R.id.mRvDoctor);
        StandIn.waitFor(() -> doctors.getCount() > 0);
        // Arguments are view (none), position 1 and item id 1.
        if (chooseDoctor) doctors.performItemClick(null, 1, 1);
        one.findViewById(R.id.mNextStep).performClick();
        GroupCreateStep2SickActivity two = next(one, GroupCreateStep2SickActivity.class);
        ((EditText) two.findViewById(R.id.edt_sick_name)).setText("吴十");
        ((EditText) two.findViewById(R.id.edt_sick_bed)).setText("8");
        two.findViewById(R.id.mSubmit).performClick();
        return two;
    }

    @Test
    public void createGroupInTwoSteps() throws Exception {
        GroupCreateStep2SickActivity two = stepTwo("13800000001", true);
        StandIn.waitFor(two::isFinishing);
        // Step 2 finishes with result code 1101, and step 1 is finished along with it.
        assertEquals(1101, shadowOf(two).getResultCode());
        assertTrue(one.isFinishing());
        JSONObject g = st.find("groups", "name", "吴十的病例群");
        // The new group's stored doctors are users 1 and 2, with director 3 and adviser 4.
        assertEquals("[\"1\",\"2\"]", g.getString("doctor"));
        assertEquals("[\"3\"]", g.getString("director"));
        assertEquals("[\"4\"]", g.getString("adviser"));
        assertEquals("8", g.getJSONObject("patient").getString("chuanghao"));
        // The IM group was created under the hx id that the server stored.
        assertNotNull(EMClient.getInstance().groupManager().getGroup(g.getString("hxid")));
        // The chosen doctor, user 2, has one invitation to the new group.
        assertEquals(1, rows("invites", "2", "gid", g.getString("id")));

        // A new main screen, with no intent, lists the group on its group tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_group).performClick();
        StandIn.waitFor(() -> StandIn.screenText(main.getWindow().getDecorView()).contains("吴十的病例群"));
    }

    @Test
    public void createGroupWithNoDoctorIsRefused() throws Exception {
        // With no doctor chosen, creation must fail with this toast, leave step 2 open and add no
        // group.
        int before = st.list("groups").size();
        GroupCreateStep2SickActivity two = stepTwo("13800000004", false);
        StandIn.waitFor(() -> "创建群组错误：请至少选择一名医生".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(two.isFinishing());
        assertEquals(before, st.list("groups").size());
    }
}
