/*
 * Drives dealer 13800000005's stock screens against StandIn's server state, reusing JobMyTabTest's
 * build, open, row and pick. stock(id) opens a store's StockActivity, waits for rows and turns on
 * edit mode. tick toggles a lot's checkbox, lot reads a store's stored zhijias entry, and count
 * reads a store row's shown count. Moves and take-outs are checked both on screen and in the
 * stored stock records. The empty-selection, missing-store and empty-list cases are also covered.
 */
package com.galrora;

import static com.galrora.JobMyTabTest.build;
import static com.galrora.JobMyTabTest.open;
import static com.galrora.JobMyTabTest.pick;
import static com.galrora.JobMyTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrora.my.activity.DealerInfoActivity;
import com.galrora.my.activity.MyDealActivity;
import com.galrora.stock.activity.StockActivity;
import com.hyphenate.easeui.widget.EaseContactList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dealers and stock. The tab hides the dealer entry in this edition, so MyDealActivity is started directly. */
@RunWith(RobolectricTestRunner.class)
public class JobStockTest {

    static {
        StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.settle();
        com.hyphenate.chat.EMClient.getInstance().logout(true);
    }

    /** The stock screen of a store, as StockFragment starts it, in edit mode. */
    private static Activity stock(String id) throws Exception {
        // Builds the intent directly with the store id in "id".
        Activity a = build(new Intent(RuntimeEnvironment.getApplication(), StockActivity.class).putExtra("id", id));
        RecyclerView rv = a.findViewById(R.id.rv_stock);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.btn_stock_edit).performClick();
        // Drops any intents queued during setup and the edit click, so the next open returns the
        // screen the test's own click starts.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    private static void tick(Activity a, String lot) {
        // A click toggles, so ticking a lot twice leaves it unticked.
        row(a.findViewById(R.id.rv_stock), lot).findViewById(R.id.cb_kucun).performClick();
    }

    private static JSONObject lot(String store, String lot) {
        // Scans the store's zhijias for the lot; null means the lot is not held there.
        for (Object o : StandIn.server.state.find("stock", "id", store).getJSONArray("zhijias")) {
            if (lot.equals(((JSONObject) o).getString("lot"))) return (JSONObject) o;
        }
        return null;
    }

    private static String count(RecyclerView stores, String store) {
        return ((TextView) row(stores, store).findViewById(R.id.tv_stock_count)).getText().toString();
    }

    /** After the move the dealer screen is shown again with the stores' new counts. */
    @Test
    public void moveFromTheDealerList() throws Exception {
        StandIn.login("13800000005");
        Activity deal = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        ListView contacts = ((EaseContactList) deal.findViewById(R.id.contact_list)).getListView();
        // Clicks position 0 of the contact list, which must open DealerInfoActivity.
        contacts.performItemClick(null, 0, 0);
        Intent i = shadowOf(deal).getNextStartedActivity();
        assertEquals(DealerInfoActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<DealerInfoActivity> ctl = Robolectric.buildActivity(DealerInfoActivity.class, i).setup();
        Activity info = ctl.get();
        RecyclerView stores = info.findViewById(R.id.rv_stock);
        // The dealer shows three stores with a total count of "5"; the 协和分库 count is kept to
        // compare after the move.
        StandIn.waitFor(() -> stores.getAdapter().getItemCount() == 3);
        int before = Integer.parseInt(count(stores, "协和分库"));
        assertEquals("5", ((TextView) info.findViewById(R.id.tv_stock_allcount)).getText().toString());

        Activity stock = open(info, row(stores, "总库"));
        RecyclerView rv = stock.findViewById(R.id.rv_stock);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        stock.findViewById(R.id.btn_stock_edit).performClick();
        tick(stock, "L1001");
        tick(stock, "L1002");
        // L1002 ends unticked, so only L1001 reaches the move list.
        tick(stock, "L1002");
        Activity move = open(stock, stock.findViewById(R.id.btn_stock_move));
        RecyclerView picked = move.findViewById(R.id.rv_movelist);
        assertEquals(1, picked.getAdapter().getItemCount());
        row(picked, "L1001");
        RecyclerView to = move.findViewById(R.id.rv_movestocklist);
        StandIn.waitFor(() -> to.getAdapter().getItemCount() == 2);
        row(to, "协和分库").findViewById(R.id.tv_movestock_header).performClick();
        move.findViewById(R.id.btn_move_sure).performClick();
        StandIn.waitFor(move::isFinishing);
        assertTrue(stock.isFinishing());
        // After the move, L1001 sits in store 202 with origin "厂家" and is gone from 201.
        assertEquals("厂家", lot("202", "L1001").getString("origin"));
        assertNull(lot("201", "L1001"));
        // The restart cycle makes the dealer screen reload, so a count of 2 before must show "3".
        ctl.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> count(stores, "协和分库").equals(String.valueOf(before + 1)));

        // turned, the screen keeps one store list, which still reloads on return
        ctl.recreate();
        // Only one child is allowed, so recreating must not add the store list a second time.
        assertEquals(1, ((ViewGroup) ctl.get().findViewById(R.id.frame_my_dealerinfo)).getChildCount());
        ctl.pause().stop().restart().start().resume();
    }

    @Test
    public void takeOutThroughTheAreaPickers() throws Exception {
        StandIn.login("13800000005");
        Activity stock = stock("201");
        tick(stock, "L1003");
        Activity out = open(stock, stock.findViewById(R.id.btn_stock_out));
        // Province, city, district and hospital are picked in order, each result fed back to out.
        // That leaves one store, 中日分库, as the target. L1003 must end in store 203 with origin
        // "总库".
        pick(out, out.findViewById(R.id.tv_privince), "华北");
        pick(out, out.findViewById(R.id.tv_city), "北京市");
        pick(out, out.findViewById(R.id.tv_distr), "北京市");
        pick(out, out.findViewById(R.id.tv_hospital), "中日友好医院");
        RecyclerView to = out.findViewById(R.id.rv_takeoutkulist);
        StandIn.waitFor(() -> to.getAdapter().getItemCount() == 1);
        row(to, "中日分库").findViewById(R.id.tv_movestock_header).performClick();
        out.findViewById(R.id.btn_takeout_sure).performClick();
        StandIn.waitFor(out::isFinishing);
        assertTrue(stock.isFinishing());
        assertEquals("总库", lot("203", "L1003").getString("origin"));
    }

    /** 全选 ticks every row for the move screen; after a tab switch it selects again; unticking it leaves nothing selected; a tab with no stock empties the list and its ticks. */
    @Test
    public void nothingSelectedGoesNowhereAndEmptyListsStayEmpty() throws Exception {
        StandIn.login("13800000005");
        Activity stock = stock("201");
        RecyclerView rows = stock.findViewById(R.id.rv_stock);
        CheckBox selectAll = stock.findViewById(R.id.cb_stock_all);
        // 全选 ticks every row, and the move list must hold as many rows as the stock list.
        selectAll.performClick();
        assertTrue(((CheckBox) row(rows, "L1002").findViewById(R.id.cb_kucun)).isChecked());
        Activity moveAll = open(stock, stock.findViewById(R.id.btn_stock_move));
        assertEquals(rows.getAdapter().getItemCount(), ((RecyclerView) moveAll.findViewById(R.id.rv_movelist)).getAdapter().getItemCount());
        stock.findViewById(R.id.rg_none).performClick();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        selectAll.performClick();
        assertTrue(((CheckBox) row(rows, "L1004").findViewById(R.id.cb_kucun)).isChecked());
        // Unticking 全选 clears every tick, so the move button only toasts "请选择".
        selectAll.performClick();
        stock.findViewById(R.id.btn_stock_move).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        stock.findViewById(R.id.rg_has).performClick();
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tick(stock, "L1002");
        tick(stock, "L1002");
        stock.findViewById(R.id.btn_stock_out).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // Neither empty attempt may start a screen; the earlier move screen was already taken by
        // open.
        assertNull(shadowOf(stock).getNextStartedActivity());

        // With L1002 ticked both screens open, but confirming without a chosen store toasts
        // "请选择分库" and L1002 stays in 201.
        tick(stock, "L1002");
        int[] screens = {R.id.btn_stock_move, R.id.btn_stock_out};
        int[] sure = {R.id.btn_move_sure, R.id.btn_takeout_sure};
        for (int i = 0; i < 2; i++) {
            Activity a = open(stock, stock.findViewById(screens[i]));
            a.findViewById(sure[i]).performClick();
            assertEquals("请选择分库", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(lot("201", "L1002") != null);

        Activity other = stock("202");
        tick(other, "L2001");
        other.findViewById(R.id.rg_none).performClick();
        RecyclerView rv = other.findViewById(R.id.rv_stock);
        // Switching to a tab with no stock empties the list and drops the tick on L2001, so move
        // again toasts "请选择".
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        other.findViewById(R.id.btn_stock_move).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        StandIn.login("13800000002");
        // For another user and an empty uid, the total must still settle at "0".
        Activity info = build(new Intent(RuntimeEnvironment.getApplication(), DealerInfoActivity.class).putExtra("uid", ""));
        TextView all = info.findViewById(R.id.tv_stock_allcount);
        StandIn.waitFor(() -> all.getText().toString().equals("0"));
    }
}
