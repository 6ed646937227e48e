/*
 * Shows one chat group's details screen: its name, a switch for shielding the group's messages, a
 * switch for pinning it to the top, and three member grids filled from the app server. The group
 * id arrives as an intent extra in onCreate and keys every server request, every chat SDK call and
 * all three adapters. onResume reloads the group info each time the screen comes back, rebuilding
 * the three member lists and setting both switches from the server's flags. A switch tap or a
 * confirmed exit sends a POST, and the switch changes or the screen closes only once the reply's
 * code is 2000. Adding members goes through the chat SDK on a worker thread instead of the server.
 */
package com.galrora.easemod.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.galrora.group.adapter.GroupDealerMemberAdapter;
import com.galrora.group.adapter.GroupMemberAdapter;
import com.galrora.group.adapter.GroupSalerMemberAdapter;
import com.galrora.group.bean.GroupMemberBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组详情页
 *
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**增加群成员 */
    private static final int REQUEST_CODE_ADD_USER = 0;
    /** 退出群组 */
    private static final int REQUEST_CODE_EXIT = 1;

    /** 群组对象 */
    private EMGroup group;
    /** 群组姓名 */
    private TextView mTvGroupName;
    /** 屏蔽接受 */
    private EaseSwitchButton switch_btn;
    /** 置顶 */
    private EaseSwitchButton top_switch_btn;
    /** 屏蔽群消息开关 */
    private EaseSwitchButton mSwitchCatchSysmsg;
    /** 置顶开关 */
    private EaseSwitchButton mSwitchTop;
    /** GridView */
    private EaseExpandGridView mGridviewSaler,mGridviewDoctor,mGridviewDealer;
    /** Saler list数据源 */
    private List<GroupMemberBean> mListSaler;
    /** Doctor list数据源 */
    private List<GroupMemberBean> mListDoctor;
    /** Dealer list数据源 */
    private List<GroupMemberBean> mListDealer;
    /** Saler GridView adapter */
    private GroupSalerMemberAdapter mSAdapterSaler;
    /** Dealer GridView adapter */
    private GroupDealerMemberAdapter mAdapterDealer;
    /** Doctor GridView adapter */
    private GroupMemberAdapter mAdapterDoctor;
    /** 退出按钮 */
    private Button mBtnExit;

    /**
     * Set once in onCreate from the "current_group_Id" extra. It is sent as gid in every server
     * request, given to the three adapters and used in the chat SDK calls, so it must be set
     * before initView runs.
     */
    private String current_group_Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_details_2);
        current_group_Id = getIntent().getStringExtra("current_group_Id");
        // Local SDK group object. addMembersToGroup reads its owner to choose between adding and
        // inviting; the rest of the screen is driven by the server response, not by this object.
        group = EMClient.getInstance().groupManager().getGroup(current_group_Id);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up. No data is loaded here: onResume, which follows onCreate, does
        // the first load.
        initView();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mBtnExit = (Button) findViewById(R.id.btn_exit_grp);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_id_value);
        mSwitchCatchSysmsg = (EaseSwitchButton) findViewById(R.id.switch_btn);
        mSwitchTop = (EaseSwitchButton) findViewById(R.id.top_switch_btn);
        mGridviewSaler = (EaseExpandGridView) findViewById(R.id.gridview_saler);
        mGridviewDoctor = (EaseExpandGridView) findViewById(R.id.gridview_doctor);
        mGridviewDealer = (EaseExpandGridView) findViewById(R.id.gridview_dealer);
        mListSaler = new ArrayList<>();
        mListDealer = new ArrayList<>();
        mListDoctor = new ArrayList<>();
        // Each adapter is built over the list it later receives again in setDatas, with 1, 2 and 3
        // as the second argument. The lists stay empty until initData fills them.
        mSAdapterSaler = new GroupSalerMemberAdapter(this,1,mListSaler);
        mAdapterDealer = new GroupDealerMemberAdapter(this,2,mListDealer);
        mAdapterDoctor = new GroupMemberAdapter(this,3,mListDoctor);
        mSAdapterSaler.setGroup(current_group_Id);
        mAdapterDealer.setGroup(current_group_Id);
        mAdapterDoctor.setGroup(current_group_Id);
        mGridviewSaler.setAdapter(mSAdapterSaler);
        mGridviewDoctor.setAdapter(mAdapterDoctor);
        mGridviewDealer.setAdapter(mAdapterDealer);

        // These look up the same view ids as mSwitchCatchSysmsg and mSwitchTop, so each pair
        // refers to one widget. The listeners go on these fields, while onClick and the request
        // callbacks read and flip the other ones.
        switch_btn = findViewById(R.id.switch_btn);
        top_switch_btn = findViewById(R.id.top_switch_btn);
        // When the stored user flag equals 1 the exit button is hidden, so that user cannot start
        // the leave flow from this screen; any other value keeps the button visible.
        if(1 == SharedPrefUtil.getUserISCQ()){
            mBtnExit.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The activity itself handles all three clicks, and onClick tells them apart by view id.
        mBtnExit.setOnClickListener(this);
        switch_btn.setOnClickListener(this);
        top_switch_btn.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a cancelled child screen leaves everything
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    // The child screen is expected to return the chosen member ids under
                    // "newmembers", and they are passed unchanged to addMembersToGroup.
                    final String[] newmembers = data.getStringArrayExtra("newmembers");
                    addMembersToGroup(newmembers);
                    break;

                case REQUEST_CODE_EXIT:// 退出群组
                    // A confirmed exit result does not leave at once, because exitGroup still
                    // shows its own confirmation dialog.
                    exitGroup();
                    break;
                // Returning from the name editor reloads everything. Android delivers this result
                // before onResume, which also calls initData, so two getGroupInfo requests are in
                // flight at the same time.
                case 2101:    // 编辑群名
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 退出群组
     */
    public void exitGroup() {
        // The left button carries the OK text and starts the server leave request. The right,
        // cancel, button does nothing, so dismissing the dialog leaves the screen unchanged.
        new CustomDialog(GroupDetailsActivity.this, "提示", "确定要退出吗？",getString(R.string.dl_ok),getString(R.string.dl_cancel), new OnCustomClickLister() {
            @Override
            public void onLeftClick() {
                doExitGroupFromHMTK();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
    /** 群组退出*/
    private void doExitGroupFromHMTK(){
        // hxid is filled from the stored phone number and apptype is fixed to "android". The
        // server answers with a JSON object whose integer "code" is 2000 on success.
        OkGo.<String>post(Config.HOST+ Config.PREFIX+"/Group/deleteGroup")
                .params("gid",current_group_Id)
                .params("uid",SharedPrefUtil.getUserID())
                .params("hxid",SharedPrefUtil.getUserPhone())
                .params("apptype","android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "退出群组反馈：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // On success the string "leavedGroup" is posted on the default
                            // EventBus so subscribers can react, RESULT_OK is set for the caller,
                            // and the activity closes. Any other code keeps the screen open and
                            // shows the raw reply.
                            if (2000 == code) {
                                //发送群组删除事件
                                EventBus.getDefault().post("leavedGroup");
                                setResult(RESULT_OK);
                                GroupDetailsActivity.this.finish();
                            } else {
                                Toast.makeText(GroupDetailsActivity.this, "退出群组错误：" + s, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or that lacks "code" is only printed to the
                            // log, and the user gets no toast on this path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "退出群组错误：" + e.getMessage());
                        Toast.makeText(GroupDetailsActivity.this, "退出群组错误：" +e.getMessage(), Toast.LENGTH_LONG).show();
                    }


                    // onBefore shows the progress dialog and onAfter hides it. OkGo calls onAfter
                    // after both onSuccess and onError, so the dialog is dismissed either way; the
                    // other three requests follow the same pattern.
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
    /**
     * 增加群成员
     *
     * @param newmembers
     */
    private void addMembersToGroup(final String[] newmembers){
        // The failure text is read on the main thread before the worker starts, so the worker only
        // joins it with the exception message.
        final String st6 = getResources().getString(R.string.Add_group_members_fail);
        // The SDK group calls block, so they run on a new thread. Every view change afterwards is
        // posted back with runOnUiThread, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 创建者调用add方法
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        // The group owner adds the users directly; anyone else sends an invitation
                        // with a null reason. Both calls take the id array exactly as the child
                        // screen returned it.
                        EMClient.getInstance().groupManager().addUsersToGroup(current_group_Id, newmembers);
                    } else {
                        // 一般成员调用invite方法
                        EMClient.getInstance().groupManager().inviteUser(current_group_Id, newmembers, null);
                    }
                    // On success the only visible change is clearing the text of the group_name
                    // view. The member grids are not refreshed here and show the new members only
                    // after the next initData.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ((TextView)findViewById(R.id.group_name)).setText("");
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including the SDK rejecting the request, ends here. It is
                    // shown as the failure text followed by the exception message.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), st6 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // For both switches the value sent is the opposite of what the switch shows now: an open
        // switch sends 0 and a closed one sends 1. The switch itself changes only later, when the
        // server confirms.
        switch (v.getId()) {
            case R.id.switch_btn:   //消息屏蔽
                // For example, a closed shield switch sends is_shield=1 and opens only after a
                // 2000 reply.
                toggleBlockGroupFromHMTK(mSwitchCatchSysmsg.isSwitchOpen()?0:1);
                break;
            case R.id.btn_exit_grp: //退出
                exitGroup();
                break;
            case R.id.top_switch_btn:   //群消息置顶
                // For example, an open pin switch sends is_stick=0 and closes only after a 2000
                // reply.
                topGroupFromHmtk(mSwitchTop.isSwitchOpen()?0:1);
                break;
            default:
                break;
        }
    }

    /** 置顶消息*/
    private void topGroupFromHmtk(int target){
        // Posts the requested pin state as is_stick for this group and user, with the value chosen
        // in onClick.
        OkGo.<String>post(Config.HOST+ Config.PREFIX+"/Group/setGroupStick")
                .params("gid",current_group_Id)
                .params("uid",SharedPrefUtil.getUserID())
                .params("is_stick",target)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "置顶群消息反馈：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            if (2000 == code) {
                                // On code 2000 the switch is flipped from whatever it shows now
                                // rather than set from target. This relies on the switch still
                                // showing the state it had when the request was sent.
                                if(mSwitchTop.isSwitchOpen()){
                                    mSwitchTop.closeSwitch();
                                }else{
                                    mSwitchTop.openSwitch();
                                }
                            } else {
                                // A non-2000 code leaves the switch unchanged and shows the raw
                                // reply. A malformed reply also leaves it unchanged, but the toast
                                // shows the parse error instead.
                                Toast.makeText(GroupDetailsActivity.this, "置顶群消息错误：" + s, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GroupDetailsActivity.this, "置顶群消息错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "置顶群消息错误：" + e.getMessage());
                        Toast.makeText(GroupDetailsActivity.this, "置顶群消息错误：" +e.getMessage(), Toast.LENGTH_LONG).show();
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

    /** 屏蔽群消息*/
    private void toggleBlockGroupFromHMTK(int target){
        // target is the shield state being requested: 1 shields the group's messages and 0 lifts
        // shielding.
        Log.e("ard","屏蔽群消息前状态："+target);
        OkGo.<String>post(Config.HOST+ Config.PREFIX+"/Group/setGroupShied")
                .params("gid",current_group_Id)
                .params("uid",SharedPrefUtil.getUserID())
                .params("is_shield",target)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "屏蔽群消息反馈：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            if (2000 == code) {
                                // Same confirm-then-flip rule as the pin switch: the switch
                                // changes only after a 2000 reply, and otherwise a toast shows the
                                // reply or the parse error.
                                if(mSwitchCatchSysmsg.isSwitchOpen()){
                                    mSwitchCatchSysmsg.closeSwitch();
                                }else{
                                    mSwitchCatchSysmsg.openSwitch();
                                }
                            } else {
                                Toast.makeText(GroupDetailsActivity.this, "屏蔽群消息错误：" + s, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GroupDetailsActivity.this, "屏蔽群消息错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "屏蔽群消息错误：" + e.getMessage());
                        Toast.makeText(GroupDetailsActivity.this, "屏蔽群消息错误：" +e.getMessage(), Toast.LENGTH_LONG).show();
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
    /**
     * 阻塞群屏蔽功能
     */
    private void toggleBlockGroup() {
        // Shields through the chat SDK instead of the app server. The switch's current state picks
        // the direction, and the switch changes on the main thread only after the blocking SDK
        // call returns without throwing.
        if(mSwitchCatchSysmsg.isSwitchOpen()) {          // 解除屏蔽群消息
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(current_group_Id);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mSwitchCatchSysmsg.closeSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        } else {        // 屏蔽群消息
            // The texts are read before the thread starts, and st9 is the toast shown if blocking
            // fails.
            final String st8 = getResources().getString(R.string.group_is_blocked);
            final String st9 = getResources().getString(R.string.group_of_shielding);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(current_group_Id);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mSwitchCatchSysmsg.openSwitch();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /** Data*/
    private void initData(){
        // Loads the whole group view from the server. It runs on every onResume and again when the
        // name editor returns with RESULT_OK.
        OkGo.<String>post(Config.HOST+ Config.PREFIX+"/Group/getGroupInfo")
                .params("uid",SharedPrefUtil.getUserID())
                .params("gid",current_group_Id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "群信息反馈：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            if (2000 == code) {
                                // data must hold groupname, is_shield, is_stick and the adviser,
                                // dealer and doctor arrays. A missing key or array throws
                                // JSONException and lands in the catch below.
                                JSONObject obj_da = json.getJSONObject("data");
                                // 收到反馈时才清空，重叠的加载各自替换而不叠加
                                mListSaler.clear();
                                mListDealer.clear();
                                mListDoctor.clear();
                                String groupname = obj_da.getString("groupname");
                                int is_shield = obj_da.getInt("is_shield");
                                int is_stick = obj_da.getInt("is_stick");
                                mTvGroupName.setText(groupname);
                                // Only the value 1 turns a switch on, and 0 or any other number
                                // turns it off. For example, is_shield=1 with is_stick=0 opens the
                                // shield switch and closes the pin switch.
                                switch (is_shield){
                                    case 1: mSwitchCatchSysmsg.openSwitch();break;
                                    default:mSwitchCatchSysmsg.closeSwitch();break;
                                }
                                switch (is_stick){
                                    case 1: mSwitchTop.openSwitch();break;
                                    default:mSwitchTop.closeSwitch();break;
                                }
                                //adviser部分
                                JSONArray array_adv = obj_da.getJSONArray("adviser");
                                // Advisers fill the saler grid. Their manager flag comes from the
                                // string field "is_manger", and the two integer fields are fixed
                                // at 0.
                                int size_adv = array_adv.length();
                                for(int k= 0 ;k < size_adv ;k++){
                                    JSONObject obj_k = array_adv.getJSONObject(k);
                                    String adri_id = obj_k.getString("id");
                                    String adri_hxid = obj_k.getString("hxid");
                                    String adri_name = obj_k.getString("name");
                                    String adri_img = obj_k.getString("img");
                                    String adri_ismanager = obj_k.getString("is_manger");
                                    mListSaler.add(new GroupMemberBean(adri_id,adri_hxid,adri_name,adri_img
                                            ,adri_ismanager ,0,0));
                                }
                                //dealer部分
                                JSONArray array_dealer = obj_da.getJSONArray("dealer");
                                // Dealers get no manager flag from the server, so "0" and two
                                // zeros are stored for them.
                                int size_dealer = array_dealer.length();
                                for(int k=0; k< size_dealer;k++){
                                    JSONObject obj_k = array_dealer.getJSONObject(k);
                                    String del_id = obj_k.getString("id");
                                    String del_hxid = obj_k.getString("hxid");
                                    String del_name = obj_k.getString("name");
                                    String del_img = obj_k.getString("img");
                                    mListDealer.add(new GroupMemberBean(del_id,del_hxid,del_name,del_img,"0",0,0));
                                }
                                //doctor 部分
                                JSONArray array_doc = obj_da.getJSONArray("doctor");
                                int size_doc = array_doc.length();
                                for(int k = 0 ;k < size_doc ;k++){
                                    JSONObject obj_k = array_doc.getJSONObject(k);
                                    String doc_id = obj_k.getString("id");
                                    String doc_hxid = obj_k.getString("hxid");
                                    String doc_name = obj_k.getString("name");
                                    String doc_img = obj_k.getString("img");
                                    int doc_maanger ;
                                    int doc_auth ;
                                    // Doctors take the two integer flags from is_director and
                                    // is_authority. getInt accepts numbers or numeric strings and
                                    // throws JSONException for anything else.
                                    doc_maanger = obj_k.getInt("is_director");
                                    doc_auth = obj_k.getInt("is_authority");
                                    mListDoctor.add(new GroupMemberBean(doc_id,doc_hxid,doc_name,doc_img,"0",doc_maanger,doc_auth));
                                }

                                //append 管理群员入口
                                if(1 == SharedPrefUtil.getUserISCQ() || 1==SharedPrefUtil.getUserIsManager()){
                                    // The entry is appended to the doctor and dealer lists only,
                                    // never to the adviser list. It comes after all real members
                                    // and is marked by the id "ADD" with empty name, image and
                                    // flags.
                                    mListDoctor.add(new GroupMemberBean("ADD","","","","",0,0));
                                    mListDealer.add(new GroupMemberBean("ADD","","","","",0,0));
                                }
                                // The adapters receive the same list objects they were built with,
                                // once all three are fully rebuilt.
                                mSAdapterSaler.setDatas(mListSaler);
                                mAdapterDealer.setDatas(mListDealer);
                                mAdapterDoctor.setDatas(mListDoctor);

                            } else {
                                // Any code other than 2000 leaves the previous lists and switch
                                // states in place.
                                Toast.makeText(GroupDetailsActivity.this, "群信息400", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A parse error after the clear above leaves the lists emptied or
                            // partly filled, and setDatas is not reached for them.
                            e.printStackTrace();
                            Log.e("ard", "群信息JSON错误：" + e.getMessage());
                            Toast.makeText(GroupDetailsActivity.this, "群信息JSON错误：" +e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "群信息Error：" + e.getMessage());
                        Toast.makeText(GroupDetailsActivity.this, "群信息Error：" +e.getMessage(), Toast.LENGTH_LONG).show();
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
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first showing after onCreate and every return to this screen,
        // so changes made elsewhere appear without a manual refresh.
        initData();
    }
}
