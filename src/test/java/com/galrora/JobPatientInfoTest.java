/*
 * Covers the patient information screen opened from a group chat, and the chest and abdomen extra
 * records. keepState copies the server's seed before each test, and restoreState writes that copy
 * back afterwards. This way the saved patient edits and the removed type do not reach other tests.
 * Screens are opened with "hx" group ids, while the saved data is looked up by the plain numeric
 * id, as the asserts show. pick works through the option dialog's own layout to choose a row.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.group.activity.AbdomenCommentOtherInfoActivity;
import com.galrora.group.activity.ChestCommentOtherInfoActivity;
import com.galrora.group.activity.PatientInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The patient's information from the chat, and the chest and abdomen extra records. */
@RunWith(RobolectricTestRunner.class)
public class JobPatientInfoTest {

    static {
        StandIn.start();
    }

    private JSONObject saved;

    @Before
    public void keepState() {
        // A deep copy made by serializing; Feature.OrderedField keeps the key order of the seed in
        // the copy.
        saved = JSON.parseObject(StandIn.server.state.seed.toJSONString(), Feature.OrderedField);
    }

    @After
    public void restoreState() throws Exception {
        StandIn.settle();
        // Clearing and refilling keeps seed the same object that the state refers to.
        StandIn.server.state.seed.clear();
        StandIn.server.state.seed.putAll(saved);
    }

    private static String text(View v, int id) {
        // The lookup starts at v's root view, so any view in the window can be passed in together
        // with the id to read.
        return ((TextView) v.getRootView().findViewById(id)).getText().toString();
    }

    /** Picks row i in the option picker a field opens, and confirms it. */
    private static void pick(View field, int i) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Takes the dialog's first content child as its box and that box's last child as the
        // option list. Row i is zero-based, and tv_finish confirms the choice.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) box.getChildAt(box.getChildCount() - 1);
        list.setItemChecked(i, true);
        d.findViewById(R.id.tv_finish).performClick();
    }

    /** The loaded sex and type show; an edit changes the type and bed and keeps the sex. */
    @Test
    public void editsThePatientFromTheChat() throws Exception {
        StandIn.login("13800000001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("current_group_Id", "hx102").putExtra("current_group_Name", "李四的病例群")).setup().get();
        chat.findViewById(R.id.tv_chat_patient).performClick();
        PatientInfoActivity a = Robolectric.buildActivity(PatientInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View change = a.findViewById(R.id.tv_patientinfo_change);
        // The change button appears and the name fills in only after the patient has loaded, so
        // both are awaited before the radios are checked.
        StandIn.waitFor(() -> change.getVisibility() == View.VISIBLE && "李四".equals(text(change, R.id.edt_patient_name)));
        assertTrue(((RadioButton) a.findViewById(R.id.female)).isChecked());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_f)).isChecked());
        change.performClick();
        JobImplantOrderTest.tap(a.findViewById(R.id.rb_xf));
        ((EditText) a.findViewById(R.id.et_bad_numb)).setText("12");
        a.findViewById(R.id.btn_patientinfo_sure).performClick();
        StandIn.waitFor(a::isFinishing);
        JSONObject p = StandIn.server.state.find("groups", "id", "102").getJSONObject("patient");
        // The sex stays 2 as loaded, rb_xf saves type 3, and the bed saves as 12, all joined into
        // one string.
        assertEquals("2 3 12", p.get("sex") + " " + p.get("type") + " " + p.get("chuanghao"));
    }

    /** A patient stored without an operation type still loads. */
    @Test
    public void loadsAPatientWithoutType() throws Exception {
        StandIn.login("13800000001");
        // The type is removed before the screen is built, so the load must cope with the missing
        // field.
        StandIn.server.state.find("groups", "id", "102").getJSONObject("patient").remove("type");
        PatientInfoActivity a = Robolectric.buildActivity(PatientInfoActivity.class,
                new Intent().putExtra("current_group_Id", "hx102")).setup().get();
        View name = a.findViewById(R.id.edt_patient_name);
        StandIn.waitFor(() -> "李四".equals(text(name, R.id.edt_patient_name)));
        assertTrue(((RadioButton) a.findViewById(R.id.female)).isChecked());
    }

    /** Each record loads for the group it is opened for, takes picker values and is saved. */
    @Test
    public void chestAndAbdomenRecordsSave() throws Exception {
        StandIn.login("13800000001");
        ChestCommentOtherInfoActivity c = Robolectric.buildActivity(ChestCommentOtherInfoActivity.class,
                new Intent().putExtra("current_group_Id", "hx105")).setup().get();
        View coverage = c.findViewById(R.id.edt_coverage);
        // The record is ready once coverage shows "完全覆盖"; name, sex and disease come from group
        // 105's patient.
        StandIn.waitFor(() -> "完全覆盖".equals(text(coverage, R.id.edt_coverage)));
        assertEquals("钱七 男 高血压", text(coverage, R.id.edt_chest_name) + " " + text(coverage, R.id.edt_chest_gander)
                + " " + text(coverage, R.id.edt_chest_disea));
        // Row 1 of the coverage picker is stored as lsa "部分覆盖"; the record is found in patientmore
        // by gid "105".
        pick(coverage, 1);
        c.findViewById(R.id.btn_chest_submit).performClick();
        StandIn.waitFor(c::isFinishing);
        JSONObject chest = StandIn.server.state.find("patientmore", "gid", "105");
        assertEquals("高血压 部分覆盖", chest.get("bingshi") + " " + chest.get("lsa"));

        AbdomenCommentOtherInfoActivity a = Robolectric.buildActivity(AbdomenCommentOtherInfoActivity.class,
                new Intent().putExtra("current_group_Id", "hx104")).setup().get();
        View disea = a.findViewById(R.id.edt_abdomen_disea);
        StandIn.waitFor(() -> "赵六".equals(text(disea, R.id.edt_abdomen_name)));
        // Row 2 of the disease picker is stored as "糖尿病" and the "no" radio as ljkdml "否".
        pick(disea, 2);
        a.findViewById(R.id.rb_abdomen_shifouleijigeno).performClick();
        a.findViewById(R.id.tv_abdomen_shoushukaishishijian).performClick();
        // Idling lets the fragment manager show the "time" dialog fragment before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment time = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("time");
        ((AlertDialog) time.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_abdomen_submit).performClick();
        StandIn.waitFor(a::isFinishing);
        JSONObject more = StandIn.server.state.find("patientmore", "gid", "104");
        assertEquals("糖尿病 否", more.get("bingshi") + " " + more.get("ljkdml"));
        // Confirming the time dialog must fill shstart with some value.
        assertTrue(more.getString("shstart").length() > 0);
    }
}
