/*
 * Sends user feedback text. submit rejects blank input after trimming, then posts uid, the trimmed
 * content and apptype to feedback. Code 2000 thanks the user and closes the screen, and any other
 * code shows the server's msg. A network error shows a retry toast. The progress dialog opens in
 * onBefore and closes in onAfter.
 */
package com.galrora.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助反馈
 */
public class MyRebackActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_reback_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reback);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        edt_reback_content = (EditText) findViewById(R.id.edt_reback_content);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.btn_reback_submit).setOnClickListener(this);
    }

    /**
     * Nothing is loaded in advance; the screen starts with an empty input.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_reback_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Because of the trim, input made only of spaces or newlines counts as empty.
        String content = edt_reback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入反馈内容");
            // Returning here means no request is sent and no dialog is shown for empty input.
            return;
        }
        OkGo.post(Config.HOST + Config.PREFIX + "/User/feedback")
                .params("uid", SharedPrefUtil.getUserID())
                .params("content", content)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("feedback", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The code is compared as a string; getString also turns a numeric
                            // 2000 into "2000".
                            if ("2000".equals(object.getString("code"))) {
                                showShortToast("反馈成功，感谢您的意见");
                                // The screen closes only on success; for other codes or errors the
                                // text stays so the user can resend it.
                                finish();
                            } else {
                                showShortToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only printed; no toast appears, but
                            // onAfter still closes the dialog.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The typed content is kept, so tapping submit again resends the same
                        // text.
                        showShortToast("提交失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
