/*
 * Tests GroupDetailsActivity against the StandIn server: member grids and avatar addresses, the
 * shield and pin switches, a member's profile, leaving the group, a single reload after returning,
 * and the missing exit button for one user. login and open are package-level helpers that
 * JobAddMembersTest also uses. groupDetails registers the instance on EventBus so onEvent records
 * each String event. tearDown restores hx103 and the head fields of users 1 and 4, then
 * unregisters.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.GenericRequest;
import com.galrora.easemod.ui.GroupDetailsActivity;
import com.galrora.easemod.ui.UserProfileActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Group details with its member grids, shield, pin, member profile and exit. */
@RunWith(RobolectricTestRunner.class)
public class JobGroupDetailsTest {

    static {
        StandIn.start();
    }

    private final JSONObject group = StandIn.server.state.find("groups", "hxid", "hx103");
    /**
     * A deep copy through JSON text, put back into the same live object in tearDown.
     */
    private final JSONObject saved = JSON.parseObject(group.toJSONString());
    private final List<String> events = new ArrayList<>();
    /**
     * Users 1 and 4, whose head fields groupDetails replaces with https addresses.
     */
    private final JSONObject doctor = StandIn.server.state.user("1"), adviser = StandIn.server.state.user("4");
    private final String doctorHead = doctor.getString("head"), adviserHead = adviser.getString("head");

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        group.clear();
        group.putAll(saved);
        doctor.put("head", doctorHead);
        adviser.put("head", adviserHead);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // groupDetails expects exactly one event to arrive while it is registered.
        events.add(event);
    }

    /** Logs in and forgets the screens the login started. */
    static void login(String phone) throws Exception {
        StandIn.login(phone);
        // Clears the starts that the login queued on the application's shadow, so later checks see
        // only starts the test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static GroupDetailsActivity open(String phone, String gid, String name) throws Exception {
        login(phone);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class);
        i.putExtra("current_group_Id", gid);
        GroupDetailsActivity a = Robolectric.buildActivity(GroupDetailsActivity.class, i).setup().get();
        // The group name label showing name is the sign that the details have loaded.
        StandIn.waitFor(() -> name.equals(((TextView) a.findViewById(R.id.tv_group_id_value)).getText().toString()));
        return a;
    }

    /** The address Glide was given for an image view. */
    private static Object loaded(View image) throws Exception {
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(image.getTag());
    }

    @Test
    public void groupDetails() throws Exception {
        EventBus.getDefault().register(this);
        // avatars kept as full https addresses
        String https = "https" + StandIn.server.url().substring("http".length());
        doctor.put("head", https + "/img/head1.png");
        adviser.put("head", https + "/img/head4.png");
        GroupDetailsActivity a = open("13800000002", "hx103", "王五的病例群");
        String screen = StandIn.screenText(a.getWindow().getDecorView());
        // Each name is followed by a newline, the doctors come in this order, and there is no add
        // tile text for this user.
        assertTrue(screen, screen.contains("张顾问\n") && screen.contains("刘经销商\n")
                && screen.contains("王医生\n李医生\n赵主任\n") && !screen.contains("添加"));
        // The avatar address reaches Glide unchanged as a full https address.
        assertEquals(https + "/img/head1.png", loaded(((GridView) a.findViewById(R.id.gridview_doctor)).getChildAt(0).findViewById(R.id.avatar)));
        assertEquals(https + "/img/head4.png", loaded(((GridView) a.findViewById(R.id.gridview_saler)).getChildAt(0).findViewById(R.id.avatar)));

        EaseSwitchButton shield = a.findViewById(R.id.switch_btn);
        EaseSwitchButton top = a.findViewById(R.id.top_switch_btn);
        shield.performClick();
        StandIn.waitFor(shield::isSwitchOpen);
        top.performClick();
        StandIn.waitFor(top::isSwitchOpen);
        // Both switches wrote id 2 into the group's shield and stick arrays in the state.
        assertTrue(group.getJSONArray("shield").contains("2") && group.getJSONArray("stick").contains("2"));
        shield.performClick();
        StandIn.waitFor(() -> !shield.isSwitchOpen());
        assertFalse(group.getJSONArray("shield").contains("2"));

        // a doctor's tile opens the profile
        ((GridView) a.findViewById(R.id.gridview_doctor)).getChildAt(2).findViewById(R.id.panel).performClick();
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2101, f.requestCode);
        Activity p = Robolectric.buildActivity(UserProfileActivity.class, f.intent).setup().get();
        StandIn.waitFor(() -> StandIn.screenText(p.getWindow().getDecorView()).contains("赵主任\n主任\n北京协和医院\n13800000003"));

        // exit: confirmed, the user leaves the group and the chat is told
        a.findViewById(R.id.btn_exit_grp).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Exactly one event was posted.
        assertEquals("[leavedGroup]", events.toString());
        assertFalse(group.getJSONArray("doctor").contains("2"));
    }

    /** Back from a member's profile with an OK result, the grids are loaded once, not twice over. */
    @Test
    public void oneLoadOnReturn() throws Exception {
        login("13800000002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class);
        i.putExtra("current_group_Id", "hx103");
        ActivityController<GroupDetailsActivity> c = Robolectric.buildActivity(GroupDetailsActivity.class, i).setup();
        GridView doctors = c.get().findViewById(R.id.gridview_doctor);
        // Waits until all three doctors are loaded before tapping.
        StandIn.waitFor(() -> doctors.getCount() == 3);
        doctors.getChildAt(2).findViewById(R.id.panel).performClick();
        // The result arrives between pause and resume, in the same order as a real return from the
        // profile.
        c.pause();
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        c.resume();
        // Waits until OkGo has no running calls, then idles the main looper so their callbacks
        // run. The grid must then show each doctor once.
        StandIn.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王医生\n李医生\n赵主任\n", StandIn.screenText(doctors));
    }

    @Test
    public void noExitForCq() throws Exception {
        GroupDetailsActivity a = open("13800000001", "hx101", "张三的病例群");
        // For this user in hx101 the exit button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_exit_grp).getVisibility());
    }
}
