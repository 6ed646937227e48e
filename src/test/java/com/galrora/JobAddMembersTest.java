/*
 * Drives the add-member screens under Robolectric against the StandIn server's in-memory state,
 * then checks the group's member arrays in that state. Each test seeds users cloned from existing
 * ones and opens group details or the new-member list. It then follows the started intents by
 * hand: start checks the next start-for-result, pick feeds a picker's result back to its host, and
 * addOnly selects and confirms the single listed member. Groups hx101 and hx103 are saved as JSON
 * text per instance so tearDown can restore them and drop users 908 and 909, which keeps the tests
 * independent of order.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrora.easemod.ui.GroupDetailsActivity;
import com.galrora.group.activity.GroupNewMemberListActivity;
import com.galrora.group.activity.SelectAddressActivity;
import com.galrora.group.activity.SelectGroupAddressActivity;
import com.galrora.group.activity.SelectNewMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Adding members from the doctor grid, and by region, hospital and department. */
@RunWith(RobolectricTestRunner.class)
public class JobAddMembersTest {

    static {
        // Runs once when the class loads, before any instance exists, so the field initializers
        // below can already read StandIn.server.
        StandIn.start();
    }

    /**
     * These JSONObjects are the live entries in the server state, so asserts on g101 and g103 see
     * what the app's requests changed.
     */
    private final State st = StandIn.server.state;
    private final JSONObject g101 = st.find("groups", "hxid", "hx101");
    private final JSONObject g103 = st.find("groups", "hxid", "hx103");
    /**
     * JUnit builds a new instance for each test, so each snapshot is taken just before its own
     * test and restored in that test's tearDown.
     */
    private final String saved101 = g101.toJSONString();
    private final String saved103 = g103.toJSONString();

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        // Both ids are removed whether or not the test seeded them.
        st.list("users").remove(st.user("908"));
        st.list("users").remove(st.user("909"));
        // clear then putAll refills the same object that the state list and these fields hold,
        // instead of swapping in a new one.
        g101.clear();
        g101.putAll(JSON.parseObject(saved101));
        g103.clear();
        g103.putAll(JSON.parseObject(saved103));
    }

    /**
     * Copies user like so the new user keeps that user's other keys, then overrides id, phone,
     * name and one chosen field. fastjson's clone copies only the top-level map, so nested values
     * stay shared with the original. The phone is a fixed prefix plus the id, so each seeded user
     * gets a distinct phone.
     */
    private void user(String like, String id, String name, String field, String value) {
        JSONObject u = (JSONObject) st.user(like).clone();
        u.put("id", id);
        u.put("phone", "13900000" + id);
        u.put("name", name);
        u.put(field, value);
        st.list("users").add(u);
    }

    /**
     * getNextStartedActivityForResult consumes the entry, so each call checks the next start in
     * order; the intent is returned so the caller can build the target activity with the same
     * extras.
     */
    private static Intent start(Activity a, Class<?> c, int requestCode) {
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(c.getName(), f.intent.getComponent().getClassName());
        assertEquals(requestCode, f.requestCode);
        return f.intent;
    }

    /** Taps the row showing text in a list screen. */
    private static void tap(RecyclerView rv, String text) throws Exception {
        // The wait for text plus a newline makes sure the row is bound. The loop then clicks every
        // child whose text contains text, so this is a substring match and two matching rows would
        // both be clicked.
        StandIn.waitFor(() -> StandIn.screenText(rv).contains(text + "\n"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (StandIn.screenText(rv.getChildAt(i)).contains(text)) rv.getChildAt(i).performClick();
        }
    }

    /** Opens a level's picker from the member screen, picks the row and hands the pick back. */
    private static void pick(Activity host, int level, int label, String text) throws Exception {
        // Tapping the label starts the picker for result with the level as request code, which
        // start checks.
        host.findViewById(label).performClick();
        Intent i = start(host, SelectGroupAddressActivity.class, level);
        Activity p = Robolectric.buildActivity(SelectGroupAddressActivity.class, i).setup().get();
        tap(p.findViewById(R.id.rv_address), text);
        // mBack finishes the picker; its result code and intent are then delivered to the host
        // through the shadow, standing in for onActivityResult.
        p.findViewById(R.id.mBack).performClick();
        shadowOf(host).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // The label must show the new pick, so a second pick at the same level replaces the first.
        assertEquals(text, ((TextView) host.findViewById(label)).getText().toString());
    }

    /** Selects the one new member listed and confirms. */
    private static void addOnly(Intent list, String name) throws Exception {
        GroupNewMemberListActivity l = Robolectric.buildActivity(GroupNewMemberListActivity.class, list).setup().get();
        TextView count = l.findViewById(R.id.count);
        // Waits for the count label to show one member; the list loads asynchronously, so the rows
        // are not there straight after setup.
        StandIn.waitFor(() -> "新成员列表(1)".equals(count.getText().toString()));
        tap(l.findViewById(R.id.recyclerview), name);
        l.findViewById(R.id.ok).performClick();
        // Confirming must finish the list with result 2101, the code the callers started it with.
        StandIn.waitFor(l::isFinishing);
        assertEquals(2101, shadowOf(l).getResultCode());
    }

    @Test
    public void addFromDoctorGrid() throws Exception {
        // Cloned from user 2 with did set to 1; the test expects this user to be the only
        // candidate for hx101.
        user("2", "909", "孙医生", "did", "1");
        GroupDetailsActivity a = JobGroupDetailsTest.open("13800000001", "hx101", "张三的病例群");
        GridView doctors = a.findViewById(R.id.gridview_doctor);
        // The last tile of the doctor grid is the add tile; its panel, not the tile itself, takes
        // the click.
        doctors.getChildAt(doctors.getChildCount() - 1).findViewById(R.id.panel).performClick();
        Intent list = start(a, GroupNewMemberListActivity.class, 2101);
        assertEquals("hx101", list.getStringExtra("groupId"));
        addOnly(list, "孙医生");
        // The confirmation reached the server state: the group's doctor array now holds 909.
        assertTrue(g101.getJSONArray("doctor").contains("909"));
    }

    /** A reload on return to the list drops earlier picks, which it shows unpicked. */
    @Test
    public void reloadDropsEarlierPicks() throws Exception {
        user("2", "909", "孙医生", "did", "1");
        JobGroupDetailsTest.login("13800000001");
        // Starts the list directly with the extras the doctor grid's add tile gives: status 1 and
        // an empty code.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupNewMemberListActivity.class);
        i.putExtra("groupId", "hx101");
        i.putExtra("status", "1");
        i.putExtra("code", "");
        // The controller is kept so the test can drive pause and resume.
        ActivityController<GroupNewMemberListActivity> c = Robolectric.buildActivity(GroupNewMemberListActivity.class, i).setup();
        GroupNewMemberListActivity l = c.get();
        TextView count = l.findViewById(R.id.count);
        StandIn.waitFor(() -> "新成员列表(1)".equals(count.getText().toString()));
        tap(l.findViewById(R.id.recyclerview), "孙医生");
        // Seeded after the first pick, so only a reload can list this second doctor.
        user("2", "908", "周医生", "did", "1");
        // pause then resume triggers the reload; the count goes from 1 to 2.
        c.pause().resume();
        StandIn.waitFor(() -> "新成员列表(2)".equals(count.getText().toString()));
        tap(l.findViewById(R.id.recyclerview), "周医生");
        l.findViewById(R.id.ok).performClick();
        StandIn.waitFor(l::isFinishing);
        // Only the doctor picked after the reload is added; the one picked before it is not.
        assertTrue(g101.getJSONArray("doctor").contains("908"));
        assertFalse(g101.getJSONArray("doctor").contains("909"));
    }

    @Test
    public void addDealerByHospital() throws Exception {
        // A dealer cloned from user 5 with hid 2, the same value the member screen later passes on
        // as code.
        user("5", "908", "周经销商", "hid", "2");
        GroupDetailsActivity a = JobGroupDetailsTest.open("13800000001", "hx103", "王五的病例群");
        GridView dealers = a.findViewById(R.id.gridview_dealer);
        dealers.getChildAt(dealers.getChildCount() - 1).findViewById(R.id.panel).performClick();
        // For the dealer grid the add tile opens SelectNewMemberActivity with status 2 instead of
        // the member list.
        Intent i = start(a, SelectNewMemberActivity.class, 2101);
        assertEquals("2", i.getStringExtra("status"));
        SelectNewMemberActivity s = Robolectric.buildActivity(SelectNewMemberActivity.class, i).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.tv_keshi).getVisibility());
        // Each level has its own request code, 11010 to 11013. The first level is picked twice to
        // check that a later pick at that level overwrites the label.
        pick(s, 11010, R.id.tv_daqu, "华东");
        pick(s, 11010, R.id.tv_daqu, "华北");
        pick(s, 11011, R.id.tv_shengshi, "北京市");
        pick(s, 11012, R.id.tv_quyu, "北京市");
        pick(s, 11013, R.id.tv_yiyuan, "北京协和医院");
        // a second pick replaces the label
        pick(s, 11013, R.id.tv_yiyuan, "中日友好医院");
        s.findViewById(R.id.mNextStep).performClick();
        Intent list = start(s, GroupNewMemberListActivity.class, 2101);
        // The code extra equals the hid given to the seeded dealer, and that dealer is the one
        // member listed.
        assertEquals("2", list.getStringExtra("code"));
        addOnly(list, "周经销商");
        assertTrue(g103.getJSONArray("dealer").contains("908"));
        // Handing 2101 back to the member screen makes it finish as well.
        shadowOf(s).receiveResult(list, 2101, null);
        assertTrue(s.isFinishing());
    }

    @Test
    public void salerPickerLevels() throws Exception {
        JobGroupDetailsTest.login("13800000004");
        // Each row holds the request code, the code extra and the row text to tap; only the first
        // level is opened with an empty code.
        String[][] levels = {{"11010", "", "华东"}, {"11012", "320000", "南京市"}, {"11014", "1", "心脏外科"}};
        for (String[] l : levels) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
            i.putExtra("resultCode", Integer.parseInt(l[0]));
            i.putExtra("code", l[1]);
            Activity p = Robolectric.buildActivity(SelectAddressActivity.class, i).setup().get();
            tap(p.findViewById(R.id.rv_address), l[2]);
            p.findViewById(R.id.mBack).performClick();
            // The picker returns the tapped row's text under the extra msg.
            assertEquals(l[2], shadowOf(p).getResultIntent().getStringExtra("msg"));
        }
    }

    @Test
    public void noMembersToAdd() throws Exception {
        JobGroupDetailsTest.login("13800000001");
        // as the doctor grid's ADD starts it, for a group every doctor is in
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupNewMemberListActivity.class);
        i.putExtra("groupId", "hx102");
        i.putExtra("status", "1");
        i.putExtra("code", "");
        GroupNewMemberListActivity l = Robolectric.buildActivity(GroupNewMemberListActivity.class, i).setup().get();
        // The latest dialog is the loading one shown during setup. With no rows there is no row
        // text to wait for, so its closing marks the end of the load.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        // With nothing to list, the count label has no number in parentheses.
        assertEquals("新成员列表", ((TextView) l.findViewById(R.id.count)).getText().toString());
        assertEquals(0, ((RecyclerView) l.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        l.findViewById(R.id.ok).performClick();
        // Confirming with nothing selected shows a toast instead of finishing.
        assertEquals("请选中新成员", ShadowToast.getTextOfLatestToast());
    }
}
