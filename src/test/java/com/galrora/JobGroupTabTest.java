/*
 * Drives the main screen's group tab under Robolectric against the StandIn server's shared State.
 * The test adds a doctor who belongs to twelve new groups and logs in as that doctor. It then
 * checks, in order, that the list pages ten groups at a time, that a group message raises that
 * row's unread badge, and that clicking a row opens the group's chat. Last, it sends result 110
 * back to the main screen and checks that the list reloads from its first page. tearDown removes
 * the user and the groups again, so State is as before for later tests.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.main.MainActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.State;

/** The group tab pages through the groups, shows new messages, opens a chat, reloads on 110. */
@RunWith(RobolectricTestRunner.class)
public class JobGroupTabTest {

    static {
        // Runs when the class loads, before any instance exists, so StandIn.server is set by the
        // time the st field below reads it.
        StandIn.start();
    }

    /**
     * The server's live state: objects added or changed here are what the app's requests see,
     * which is why tearDown takes them out again.
     */
    private final State st = StandIn.server.state;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        main.pause().stop().destroy();
        EMClient.getInstance().logout(true);
        // Drops the user 901 that groupTab added, by looking the stored object up again.
        st.list("users").remove(st.user("901"));
        // Every group the test adds has id "90" + i with i from 10 to 21, so this prefix catches
        // all twelve.
        st.list("groups").removeIf(g -> ((JSONObject) g).getString("id").startsWith("90"));
    }

    /**
     * Returns "" instead of throwing while the row at that position is not bound, so the call can
     * be polled inside StandIn.waitFor conditions.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        return vh == null ? "" : ((TextView) vh.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void groupTab() throws Exception {
        // a doctor in twelve groups: two pages
        JSONObject u = (JSONObject) st.user("2").clone();
        // A copy of user 2 with its own id and phone, so it keeps user 2's other fields.
        u.put("id", "901");
        u.put("phone", "13900000901");
        st.list("users").add(u);
        // i runs from 10 to 21, giving ids 9010 to 9021 and names 群10 to 群21; both id and time
        // grow with i, and the assertions expect 群21 on the first row.
        for (int i = 10; i < 22; i++) {
            JSONObject g = new JSONObject();
            g.put("id", "90" + i);
            g.put("hxid", "hx90" + i);
            g.put("name", "群" + i);
            g.put("img", "/img/g.png");
            g.put("time", "2027-01-" + i + " 09:00");
            // Only 901 is listed as doctor in each group, and the list later counts exactly these
            // twelve.
            g.put("doctor", new JSONArray().fluentAdd("901"));
            st.list("groups").add(g);
        }
        JobGroupDetailsTest.login("13900000901");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_group).performClick();
        // Lets the tab switch that the click posted run on the main thread before the list is
        // looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = main.get().findViewById(R.id.rv_group);
        // The first page holds 10 of the 12 groups.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        assertEquals("群21", rowText(rv, 0, R.id.tv_group_groupname));
        assertEquals("群ID:hx9021", rowText(rv, 0, R.id.tv_group_groupid));
        // Scrolling far past the end asks for the next page, whose 2 groups bring the count to 12.
        rv.scrollBy(0, 10000);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // a message from another member shows on the group's row
        rv.scrollToPosition(0);
        // After scrolling back, row 0 has to be bound again before it can be read.
        StandIn.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // A text message to group hx9021, the first row, sent under another member's id; that
        // row's unread counter is then expected to read "1".
        EMMessage m = EMMessage.createTxtSendMessage("你好", "hx9021");
        m.setFrom("13800000001");
        EMClient.getInstance().chatManager().sendMessage(m);
        StandIn.waitFor(() -> "1".equals(rowText(rv, 0, R.id.unread_msg_number)));

        // a group opens its chat; leaving it there (110) reloads the list from the first page
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts ChatActivity for a result, with the group's hx id and name as
        // extras.
        Intent chat = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hx9021", chat.getStringExtra("current_group_Id"));
        assertEquals("群21", chat.getStringExtra("current_group_Name"));
        // Removes 901 from group 9021 on the server before the result comes back, so the reload
        // must no longer return that group.
        st.find("groups", "hxid", "hx9021").getJSONArray("doctor").clear();
        shadowOf(main.get()).receiveResult(chat, 110, null);
        // With 9021 gone, 群20 comes first; the first page again holds 10 of the 11 groups left.
        StandIn.waitFor(() -> "群20".equals(rowText(rv, 0, R.id.tv_group_groupname)));
        assertEquals(10, rv.getAdapter().getItemCount());
        // The new first row has received no message, so its badge is not shown.
        assertFalse(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE);
    }
}
