/*
 * First step of creating a group: it fetches the advisers, directors and doctors available to the
 * current user, shows each role in its own grid, and lets the user pick doctors by tapping. Moving
 * on passes a hand-built JSON string of ids to step two. All advisers and directors are always
 * included, while only the doctors that the doctor adapter reports as selected are sent. The
 * screen closes when step two returns FORRESULT_1101 or when an EventBus "finish" string arrives.
 * It registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pridalio.config.Constant;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.adapter.GroupCreateStep1DrAdapter;
import com.galrora.group.bean.GroupPersonBean;
import com.galrora.group.view.MatchHeightGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组创建--step1
 */

public class GroupCreateStep1DrActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Role lists owned by this activity and handed to the adapters; the request fills them in
     * place and then notifies the adapters.
     */
    private List<GroupPersonBean> mListAdviser;
    private List<GroupPersonBean> mListDirector;
    private List<GroupPersonBean> mListDoctor;
    private MatchHeightGridView mRvAdviser;
    private MatchHeightGridView mRvDirector;
    private MatchHeightGridView mRvDoctor;
    private View mBack;
    private View mNextStep;

    private GroupCreateStep1DrAdapter mAdviserAdapter;
    private GroupCreateStep1DrAdapter mDirectorAdapter;
    private GroupCreateStep1DrAdapter mDoctorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_s1_dr);

        // The lists must exist before initView, because the adapters capture them at construction.
        mListAdviser = new ArrayList<>();
        mListDirector = new ArrayList<>();
        mListDoctor = new ArrayList<>();
        initView();
        initEvents();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mBack = findViewById(R.id.mBack);
        mNextStep = findViewById(R.id.mNextStep);
        mRvAdviser = (MatchHeightGridView) findViewById(R.id.mRvAdviser);
        mRvDirector = (MatchHeightGridView) findViewById(R.id.mRvDirector);
        mRvDoctor = (MatchHeightGridView) findViewById(R.id.mRvDoctor);

        // The last argument (1 adviser, 2 director, 3 doctor) tags the grid's role; 3 is also
        // passed to getSelectedItems when the ids are collected.
        mAdviserAdapter = new GroupCreateStep1DrAdapter(this, mListAdviser, 1);
        mDirectorAdapter = new GroupCreateStep1DrAdapter(this, mListDirector, 2);
        mDoctorAdapter = new GroupCreateStep1DrAdapter(this, mListDoctor, 3);

        mRvAdviser.setAdapter(mAdviserAdapter);
        mRvDirector.setAdapter(mDirectorAdapter);
        mRvDoctor.setAdapter(mDoctorAdapter);
    }

    @Override
    protected void initEvents() {
        mBack.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        // Only the doctor grid reacts to taps; the other two are display-only.
        mRvDoctor.setOnItemClickListener(new DoctorItemClickListener());
    }

    @Override
    protected void initData() {
        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/Group/getCreatGroupMember")
                .params("uid", SharedPrefUtil.getUserID());

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "请求医生和销售反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    // Only code 2000 is parsed. A missing key throws JSONException partway
                    // through; for example, without "director" the advisers are already added, but
                    // no adapter is notified.
                    if (2000 == code) {
                        JSONObject data = jo.getJSONObject("data");

                        JSONArray adviserja = data.getJSONArray("adviser");
                        int len = adviserja.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject joad = adviserja.getJSONObject(i);
                            String id = joad.getString("id");
                            String name = joad.getString("name");
                            // Only advisers carry a manager flag from the server; directors and
                            // doctors are stored with 0.
                            int is_manger = joad.getInt("is_manger");
                            String img = joad.getString("img");
                            mListAdviser.add(new GroupPersonBean(id, name, is_manger, img));
                        }

                        JSONArray directorja = data.getJSONArray("director");
                        len = directorja.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject joad = directorja.getJSONObject(i);
                            String id = joad.getString("id");
                            String name = joad.getString("name");
                            String img = joad.getString("img");
                            mListDirector.add(new GroupPersonBean(id, name, 0, img));
                        }

                        JSONArray doctorja = data.getJSONArray("doctor");
                        len = doctorja.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject joad = doctorja.getJSONObject(i);
                            String id = joad.getString("id");
                            String name = joad.getString("name");
                            String img = joad.getString("img");
                            mListDoctor.add(new GroupPersonBean(id, name, 0, img));
                        }

                        // The grids are refreshed once, after all three lists are complete.
                        mAdviserAdapter.notifyDataSetChanged();
                        mDirectorAdapter.notifyDataSetChanged();
                        mDoctorAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("ard", "请求医生和销售错误：" + e.getMessage());
                // Network failures are logged and shown in a long toast; the lists stay empty.
                Toast.makeText(GroupCreateStep1DrActivity.this, "请求医生和销售错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mNextStep:
                Intent intent = new Intent(this, GroupCreateStep2SickActivity.class);
                // Step two receives the ids in the "people" extra as a JSON string.
                intent.putExtra("people", getPersions());
                startActivityForResult(intent, Constant.FORRESULT_1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must equal FORRESULT_1101 before this step closes
        // along with step two.
        if (Constant.FORRESULT_1101 == requestCode && Constant.FORRESULT_1101 == resultCode) {
            finish();
        }
    }

    /**
     * Builds the JSON by hand, adding a comma after each id and removing the last one. On an empty
     * list the last character is '[', so nothing is removed. Example: advisers a1 and a2, no
     * directors and doctor d1 selected give {"adviser":["a1","a2"],"director":[],"doctor":["d1"]}.
     */
    private String getPersions() {
        StringBuilder sb = new StringBuilder();

        sb.append("{\"adviser\":[");
        for (int i = 0; i < mListAdviser.size(); i++) {
            sb.append("\"" + mListAdviser.get(i).getId() + "\"");
            sb.append(",");
        }
        if (',' == sb.charAt(sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        sb.append(",");

        sb.append("\"director\":[");
        for (int i = 0; i < mListDirector.size(); i++) {
            sb.append("\"" + mListDirector.get(i).getId() + "\"");
            sb.append(",");
        }
        if (',' == sb.charAt(sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        sb.append(",");

        sb.append("\"doctor\":[");
        // Doctors come from the adapter's selection, not from mListDoctor, so unselected doctors
        // are left out.
        List<GroupPersonBean> sds = mDoctorAdapter.getSelectedItems(3);

        for (int i = 0; i < sds.size(); i++) {
            sb.append("\"" + sds.get(i).getId() + "\"");
            sb.append(",");
        }
        if (',' == sb.charAt(sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]}");

        Log.e("ard", "创建群组s1：" + sb.toString());
        return sb.toString();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Balances the register call in onCreate, so a destroyed screen receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        Log.e("ard", "EventBus发回信息：" + event);
        // Every posted String reaches this subscriber, but only "finish" closes the screen.
        if ("finish".equals(event)) {
            finish();
        }
    }

    class DoctorItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the tapped position to the doctor adapter, whose selection getPersions later
            // reads through getSelectedItems(3).
            mDoctorAdapter.setItemSelected(position);
        }
    }
}
