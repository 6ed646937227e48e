/*
 * Lets the user change their personal signature. It reuses the activity_my_name layout and
 * retitles it in initData. On submit, the trimmed text is posted to the save-signature endpoint
 * with the user id. On a "2000" reply the signature is also written to SharedPrefUtil and the
 * screen closes. Any other reply, or a reply that fails to parse, shows a retry toast and keeps
 * the screen open. A lazily created progress dialog is shown while the request runs.
 */
package com.galrora.my.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
*修改个性签名
 */
public class MyEditNameActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_setting_back;
    private Button btn_changename_submit;
    private EditText edt_changename;

    private ProgressDialog progressDialog;
    private TextView tv_edtname_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_name);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back= (ImageView) findViewById(R.id.iv_setting_back);
        // The title view comes from the shared layout, so this screen must set its own text and
        // hint in initData.
        tv_edtname_title= (TextView) findViewById(R.id.tv_edtname_title);
        iv_setting_back.setOnClickListener(this);
        edt_changename= (EditText) findViewById(R.id.edt_changename);
        edt_changename.setOnClickListener(this);
        btn_changename_submit= (Button) findViewById(R.id.btn_changename_submit);
        btn_changename_submit.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Gives the shared name-editing layout the signature wording for its title and input hint.
        tv_edtname_title.setText("修改个性签名");
        edt_changename.setHint("请输入新的修改签名");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.btn_changename_submit:
                submit();
                break;
        }
    }

    private void submit(){
        // Declared final so the callback can store the same trimmed text once the server accepts
        // it.
        final String changename=edt_changename.getText().toString().trim();
        // Empty or whitespace-only input stops here with a toast, and no request is sent.
        if(TextUtils.isEmpty(changename)){
            Toast.makeText(this,"请输入新的修改签名",Toast.LENGTH_SHORT).show();
            return;
        }

        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/User/savesign")
                .params("uid", SharedPrefUtil.getUserID())
                .params("sign", changename)
                .params("apptype", "android");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("修改个性签名","----------------"+s);

                try {
                    JSONObject object=new JSONObject(s);
                    String result=object.getString("code");
                    String msg=object.getString("msg");
                    String data=object.getString("data");
                    // The local copy is updated only after the server returns "2000", so a
                    // rejected change never reaches stored preferences.
                    if("2000".equals(result)){
                        showShortToast("修改成功！");
                        SharedPrefUtil.setUserSignature(changename);
                        finish();
                    }else{
                        showShortToast("请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("请稍后重试！");
                }
            }


            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Built on the first request and reused for later submits on this screen.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MyEditNameActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在加载...");
                }
                progressDialog.show();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(String s, Exception e) {
                // Runs after success or error, so the dialog never stays on screen after a failed
                // request.
                super.onAfter(s, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        });
    }
}
