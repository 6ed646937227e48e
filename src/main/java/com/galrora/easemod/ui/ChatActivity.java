/*
 * Group chat screen for the group whose id and name arrive as Intent extras. It shows every
 * message of that group's conversation as sender-and-text lines in a plain ArrayAdapter, and
 * reloads the whole list on resume, after sending and when the message listener fires. The
 * listener is registered in onResume and removed in onStop. It also requests the group's order
 * progress, keeps the returned step in mStep for OrderStatusDialog, and fetches it again when an
 * order step screen returns. When the group details screen returns RESULT_OK, it leaves the group
 * and finishes with result 110.
 */
package com.galrora.easemod.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.easemod.Constant;
import com.galrora.easemod.widget.OrderStatusDialog;
import com.galrora.group.activity.PatientInfoActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊：消息列表、发送文字、订单流程、病人信息、群详情
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Java requires this case label to differ from the Constant.FORRESULT codes handled in the
     * same switch.
     */
    private static final int REQUEST_GROUP_DETAIL = 1;

    private TextView tv_chat_title;
    private ListView lv_chat;
    private EditText edt_chat_input;
    /**
     * Backing list of mAdapter; refreshMessages clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List<String> mListMsg = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    private String current_group_Id;
    private String current_group_Name;
    //订单进度，OrderStatusDialog据此决定可进入的步骤
    private int mStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Either extra is null when the starting screen did not supply it.
        current_group_Id = getIntent().getStringExtra("current_group_Id");
        current_group_Name = getIntent().getStringExtra("current_group_Name");
        //记录进入的群组
        EMClient.getInstance().groupManager().createGroup(current_group_Id, current_group_Name);
        // Views must be bound before initData, which writes the title and starts the order
        // request.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        tv_chat_title = (TextView) findViewById(R.id.tv_chat_title);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        edt_chat_input = (EditText) findViewById(R.id.edt_chat_input);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mListMsg);
        lv_chat.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.tv_chat_detail).setOnClickListener(this);
        findViewById(R.id.tv_chat_order).setOnClickListener(this);
        findViewById(R.id.tv_chat_patient).setOnClickListener(this);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_chat_title.setText(current_group_Name);
        getOrderStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here catches messages that arrived while the listener was removed after
        // onStop.
        refreshMessages();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // refreshMessages touches the adapter and the ListView, so it is posted to the UI
            // thread; the received list itself is not used, and the whole conversation is
            // reloaded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * 显示本群会话的全部消息并标为已读
     */
    private void refreshMessages() {
        mListMsg.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(current_group_Id);
        // With no conversation yet, the list is emptied and only the adapter refresh runs.
        if (conversation != null) {
            String me = EMClient.getInstance().getCurrentUser();
            for (EMMessage message : conversation.getAllMessages()) {
                // Example: a message from user a1 becomes "a1：hello", while one sent by the
                // logged-in user becomes "我：hello".
                String from = TextUtils.equals(message.getFrom(), me) ? "我" : message.getFrom();
                mListMsg.add(from + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
            }
            // Marks the group's messages as read each time the list is shown.
            conversation.markAllMessagesAsRead();
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls to the newest line: with 5 messages it selects index 4.
        lv_chat.setSelection(mListMsg.size() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_chat_detail:
                Intent detail = new Intent(this, GroupDetailsActivity.class);
                detail.putExtra("current_group_Id", current_group_Id);
                startActivityForResult(detail, REQUEST_GROUP_DETAIL);
                break;
            case R.id.tv_chat_order:
                // The dialog gets mStep as last fetched, so it reflects progress only after
                // getOrderStatus has succeeded.
                OrderStatusDialog.setOrderStatus(this, mStep, current_group_Id, current_group_Name).show();
                break;
            case R.id.tv_chat_patient:
                Intent patient = new Intent(this, PatientInfoActivity.class);
                patient.putExtra("current_group_Id", current_group_Id);
                startActivity(patient);
                break;
            case R.id.btn_chat_send:
                sendText();
                break;
        }
    }

    private void sendText() {
        String content = edt_chat_input.getText().toString().trim();
        // Input that is empty after trimming is not sent, so whitespace-only text stays in the
        // box.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, current_group_Id);
        // Sets the group chat type, since the message is addressed to current_group_Id.
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        edt_chat_input.setText("");
        // The list is reloaded from the conversation after sending, rather than the text being
        // appended locally.
        refreshMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GROUP_DETAIL:
                //已退出群组，通知群组列表刷新
                if (resultCode == RESULT_OK) {
                    EMClient.getInstance().groupManager().leaveGroup(current_group_Id);
                    // Returns result code 110 to the screen that opened this chat before closing.
                    setResult(110);
                    finish();
                }
                break;
            // The return of any of these order step screens, whatever its result code, triggers a
            // new progress request.
            case Constant.FORRESULT_3301:
            case Constant.FORRESULT_3302:
            case Constant.FORRESULT_3304:
            case Constant.FORRESULT_3305:
            case Constant.FORRESULT_3306:
                //订单步骤页面返回后重新获取进度
                getOrderStatus();
                break;
        }
    }

    /**
     * 获取订单进度
     */
    private void getOrderStatus() {
        // POSTs the group id as gid. mStep changes only when the JSON reply has code 2000, and any
        // other code or an unparsable body leaves the last value in place.
        OkGo.post(Config.HOST + Config.PREFIX + "/Order/getOrderStatus")
                .params("gid", current_group_Id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "订单进度反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                mStep = jo.getJSONObject("data").getInt("status");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog opened here is closed in onAfter, which OkGo calls after both
                        // success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failure only shows a toast, and mStep keeps its previous value.
                        showShortToast("获取订单进度失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
