/*
 * Tests the cases tab of MainActivity against the StandIn server state. casesTab logs in, builds
 * the main screen, switches to the tab and waits for a non-empty case list. main is kept in a
 * field so the tests can reach the tab's other views. The first test adds its own user and three
 * case groups copied from group 101, checks counters, filters, the week strip, the month calendar
 * and the chat launch, and removes everything it added in finally. The second test checks the
 * search panel.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import server.State;

/** The cases tab. */
@RunWith(RobolectricTestRunner.class)
public class JobCasesTest {

    static {
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
    }

    /**
     * Set by casesTab and read afterwards by the tests.
     */
    private MainActivity main;

    private RecyclerView casesTab(String phone) throws Exception {
        StandIn.login(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_cases).performClick();
        // The list view may not exist until the tab is shown, so it is null-checked before its
        // adapter is read.
        StandIn.waitFor(() -> main.findViewById(R.id.rcv_cases) != null
                && ((RecyclerView) main.findViewById(R.id.rcv_cases)).getAdapter().getItemCount() > 0);
        return main.findViewById(R.id.rcv_cases);
    }

    private static JSONObject addCase(State st, String id, int step, String day, String name) {
        // The round trip through JSON text gives a deep copy, so nested objects such as patient
        // can be changed without touching group 101.
        JSONObject g = JSON.parseObject(st.find("groups", "id", "101").toJSONString());
        g.put("id", id);
        g.put("hxid", "hx" + id);
        // The doctor array holds only 901, the test's own user.
        g.put("doctor", Arrays.asList("901"));
        g.put("step", step);
        // With an empty day this writes " 10:00", which is why the untimed case has its time
        // cleared afterwards.
        g.put("shoushutime", day + " 10:00");
        g.getJSONObject("patient").put("name", name);
        st.list("groups").add(g);
        return g;
    }

    /** A doctor with an implanted case (order at step 6) today, a pending one on another day of this week and one with no time. */
    @Test
    public void weekCountsListsFiltersAndOpensTheChat() throws Exception {
        State st = StandIn.server.state;
        JSONObject u = (JSONObject) st.user("1").clone();
        u.put("id", "901");
        u.put("phone", "13800000901");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = f.format(c.getTime());
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Moves c to another day of the same Sunday-to-Saturday week: on Sunday it moves forward 6
        // days to Saturday, otherwise back to Sunday. For example, Wednesday (4) gives 1 - 4 = -3.
        // The other day is therefore never today.
        c.add(Calendar.DATE, c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 6 : Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        // The zero-based position of that day in the week strip, from 0 for Sunday to 6 for
        // Saturday, used below as a child index.
        int other = c.get(Calendar.DAY_OF_WEEK) - 1;
        // rows keeps every object added to the state so finally can remove them all; the step 6
        // case falls on today.
        Object[] rows = {u, addCase(st, "901", 6, today, "测试甲"), addCase(st, "902", 5, f.format(c.getTime()), "测试乙"), addCase(st, "903", 5, "", "测试丙")};
        ((JSONObject) rows[3]).put("shoushutime", ""); // created with no surgery time
        st.list("users").add(u);
        try {
            RecyclerView list = casesTab("13800000901");
            TextView zhiru = main.findViewById(R.id.tv_cases_zhiru);
            TextView weizhiru = main.findViewById(R.id.tv_cases_weizhiru);
            // Waits until both the implanted and the pending counters read 1.
            StandIn.waitFor(() -> zhiru.getText().toString().equals("1") && weizhiru.getText().toString().equals("1"));
            // the untimed case takes over the row that showed 测试甲's time and shows no time
            main.findViewById(R.id.ll_cases_weizhiru_num).performClick();
            StandIn.waitFor(() -> StandIn.screenText(list).contains("测试丙"));
            // The first argument is the whole list's text, printed only if the untimed row turns
            // out to show today's date.
            assertFalse(StandIn.screenText(list), StandIn.screenText(JobMyTabTest.row(list, "测试丙")).contains(today));
            main.findViewById(R.id.ll_cases_zhiru_num).performClick();
            StandIn.waitFor(() -> !StandIn.screenText(list).contains("测试丙"));
            st.list("groups").remove(rows[3]); // the lists below hold the two cases with a time
            assertTrue(StandIn.screenText(list), StandIn.screenText(list).contains("测试甲") && !StandIn.screenText(list).contains("测试乙"));
            RecyclerView week = main.findViewById(R.id.rcv_canender);
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // is the number of markers. For example, "a●b●" gives 3 pieces and 2 markers, one for
            // each timed case's day.
            assertEquals(StandIn.screenText(week), 2, StandIn.screenText(week).split("●", -1).length - 1);

            // Tapping the other day's cell narrows the list to that day's case.
            week.getChildAt(other).performClick();
            StandIn.waitFor(() -> StandIn.screenText(list).contains("测试乙") && !StandIn.screenText(list).contains("测试甲"));
            main.findViewById(R.id.ll_cases_zhiru_num).performClick();
            StandIn.waitFor(() -> StandIn.screenText(list).contains("测试甲"));

            main.findViewById(R.id.iv_cases_canlender).performClick();
            ViewGroup cal = main.findViewById(R.id.calendarView);
            TextView cell = null;
            // Row 0 is skipped as a header, and each later row holds 7 cells. The cell whose text
            // equals today's day of the month is kept, and the last match wins.
            for (int r = 1; r < cal.getChildCount(); r++) {
                for (int i = 0; i < 7; i++) {
                    TextView t = (TextView) ((ViewGroup) cal.getChildAt(r)).getChildAt(i);
                    if (t.getText().toString().equals(String.valueOf(day))) cell = t;
                }
            }
            // An effectively final copy, so the lambda below can use it.
            TextView todayCell = cell;
            // Index 3 of getCompoundDrawables is the bottom drawable; the test waits until today's
            // cell has one.
            StandIn.waitFor(() -> todayCell.getCompoundDrawables()[3] != null);
            main.findViewById(R.id.ll_cases_weizhiru_num).performClick();
            StandIn.waitFor(() -> StandIn.screenText(list).contains("测试乙"));
            todayCell.performClick();
            StandIn.waitFor(() -> StandIn.screenText(list).contains("测试甲"));

            // The first row is the implanted case, whose chat id is hx901.
            list.getChildAt(0).performClick();
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("hx901", chat.getStringExtra("current_group_Id"));
            assertNotNull(chat.getStringExtra("isCases"));
        } finally {
            // removeAll ignores entries that are already gone, such as rows[3], which was removed
            // earlier.
            st.list("groups").removeAll(Arrays.asList(rows));
            st.list("users").remove(u);
        }
    }

    /** Tapping the dim overlay closes the search panel; a keyword no case matches empties the list. */
    @Test
    public void searchMatchingNothing() throws Exception {
        RecyclerView list = casesTab("13800000001");
        main.findViewById(R.id.iv_cases_sou).performClick();
        main.findViewById(R.id.v_cases_diasou).performClick(); // the dim overlay, nothing focused
        assertEquals(View.GONE, main.findViewById(R.id.ll_cases_diasou).getVisibility());
        main.findViewById(R.id.iv_cases_sou).performClick();
        EditText search = main.findViewById(R.id.edt_cases_search);
        search.setText("无此病例");
        // The current focus is set on the shadow so the app sees the edit text as focused when the
        // action fires.
        shadowOf(main).setCurrentFocus(search);
        // Simulates the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, main.findViewById(R.id.ll_cases_diasou).getVisibility());
    }
}
