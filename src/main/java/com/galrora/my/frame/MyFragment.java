/*
 * Builds the user profile screen from values kept in SharedPrefUtil and opens a separate activity
 * for each tapped row. onCreateView runs initView, initEvents and initData in that order; initData
 * loads the avatar as a circle through Glide, fills the name, ID and signature, and calls
 * changIcon to pick the badge. changIcon shows a badge from the cached ISCQ and manager flags;
 * when ISCQ is not 1 it also calls getauthtime, which posts the uid to /user/authtime and may
 * change the badge and write the manager flag back. onResume refreshes the name and signature, and
 * onHiddenChanged reloads the avatar and reruns changIcon when the fragment is shown again.
 */
package com.galrora.my.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseFragment;
import com.galrora.common.tools.DensityUtil;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.my.activity.CasesManageActivity;
import com.galrora.my.activity.MyAutherActivity;
import com.galrora.my.activity.MyChangepassActivity;
import com.galrora.my.activity.MyCollectionActivity;
import com.galrora.my.activity.MyCommitActivity;
import com.galrora.my.activity.MyDealActivity;
import com.galrora.my.activity.MyNoticeActivity;
import com.galrora.my.activity.MyRebackActivity;
import com.galrora.my.activity.SettingActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 *
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View fields are bound in initView, so every later callback depends on onCreateView having
     * run first.
     */
    private ImageView iv_my_settting,iv_my_shouquannext,iv_my_head,iv_logo;
    private TextView tv_my_name,tv_my_id,tv_my_sqtime,tv_my_edit;
    private RelativeLayout rl_my_anli, rl_my_jxshang, rl_my_shouquan, rl_my_shoucang
            , rl_my_pinglun, rl_my_changepass,rl_my_notice,rl_my_reback;
    /**
     * Created on the first authtime request and reused by later ones; shown in onBefore and
     * dismissed in onAfter.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.frame_my, container, false);
        // Must come first, because initEvents and initData dereference the views found here.
        initView(v);
        initEvents();
        initData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads name and signature so edits saved by other screens appear on return; the avatar
        // and badge are not refreshed on this path.
        tv_my_name.setText(SharedPrefUtil.getUserName());
        tv_my_edit.setText("个性签名：" + SharedPrefUtil.getUserSignature());
    }

    @Override
    protected void initView(View v) {
        iv_my_settting = (ImageView) v.findViewById(R.id.iv_my_settting);
        iv_my_shouquannext = (ImageView) v.findViewById(R.id.iv_my_shouquannext);
        iv_my_head = (ImageView) v.findViewById(R.id.iv_my_head);
        tv_my_name = (TextView) v.findViewById(R.id.tv_my_name);
        tv_my_id = (TextView) v.findViewById(R.id.tv_my_id);
        tv_my_sqtime = (TextView) v.findViewById(R.id.tv_my_sqtime);
        tv_my_edit = (TextView) v.findViewById(R.id.tv_my_edit);
        rl_my_anli = (RelativeLayout) v.findViewById(R.id.rl_my_anli);
        rl_my_jxshang = (RelativeLayout) v.findViewById(R.id.rl_my_jxshang);
        rl_my_shouquan = (RelativeLayout) v.findViewById(R.id.rl_my_shouquan);
        rl_my_shoucang = (RelativeLayout) v.findViewById(R.id.rl_my_shoucang);
        rl_my_pinglun = (RelativeLayout) v.findViewById(R.id.rl_my_pinglun);
        rl_my_changepass = (RelativeLayout) v.findViewById(R.id.rl_my_changepass);
        rl_my_notice=(RelativeLayout) v.findViewById(R.id.rl_my_notice);
        rl_my_reback=(RelativeLayout) v.findViewById(R.id.rl_my_reback);
        iv_logo=(ImageView) v.findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        iv_my_settting.setOnClickListener(this);
        rl_my_anli.setOnClickListener(this);
        rl_my_shouquan.setOnClickListener(this);
        rl_my_shoucang.setOnClickListener(this);
        rl_my_pinglun.setOnClickListener(this);
        rl_my_changepass.setOnClickListener(this);
        rl_my_notice.setOnClickListener(this);
        rl_my_jxshang.setOnClickListener(this);
        rl_my_reback.setOnClickListener(this);
        // The rl_my_jxshang row keeps its click listener but is hidden, while the rl_my_pinglun
        // and rl_my_shouquan rows are forced visible whatever the layout declares.
        rl_my_jxshang.setVisibility(View.GONE);
        rl_my_pinglun.setVisibility(View.VISIBLE);
        rl_my_shouquan.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Converts 120 dp to pixels for this screen so the decoded avatar is a fixed square of
        // that size.
        int mWidth = DensityUtil.dip2px(getActivity(),120);
        // The same default image serves as placeholder and error image, so an empty or failing
        // head URL still shows an avatar; GlideCircleTransform crops the result to a circle.
        Glide.with(getActivity()).load(SharedPrefUtil.getUserHead())
                .asBitmap().fitCenter().override(mWidth, mWidth).placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh).transform(new GlideCircleTransform(getActivity())).into(iv_my_head);
        tv_my_name.setText(SharedPrefUtil.getUserName());
        tv_my_id.setText("ID:" + SharedPrefUtil.getUserID());
        tv_my_edit.setText("个性签名：" + SharedPrefUtil.getUserSignature());
        // Runs after the text fields are set; it may start a network request.
        changIcon();
    }

    /**
     * Example: ISCQ 1 shows the qz_tequan_xh badge and sends no request; ISCQ 0 with a cached
     * manager flag of 1 shows qz_shouquan_xh at once and then asks the server, whose answer can
     * hide it again.
     */
    private void changIcon(){
        if(1==SharedPrefUtil.getUserISCQ()){
            iv_logo.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.mipmap.qz_tequan_xh);
        }else{
            if (1 == SharedPrefUtil.getUserIsManager()) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setImageResource(R.mipmap.qz_shouquan_xh);

            }
            // The server reply may overwrite the badge chosen from the cached manager flag.
            getauthtime();
        }
    }

    /**
     * Each case starts one activity with no extras; clicks on a view whose id has no case, such as
     * iv_logo, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_settting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_anli:
                Intent anli = new Intent(getActivity(), CasesManageActivity.class);
                startActivity(anli);
                break;
            case R.id.rl_my_shouquan:
                Intent quan = new Intent(getActivity(), MyAutherActivity.class);
                startActivity(quan);
                break;
            case R.id.rl_my_jxshang:
                Intent shang = new Intent(getActivity(), MyDealActivity.class);
                startActivity(shang);
                break;
            case R.id.rl_my_shoucang:
                Intent shoucang = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(shoucang);
                break;
            case R.id.rl_my_pinglun:
                Intent pinglun = new Intent(getActivity(), MyCommitActivity.class);
                startActivity(pinglun);
                break;
            case R.id.rl_my_changepass:
                Intent change = new Intent(getActivity(), MyChangepassActivity.class);
                startActivity(change);
                break;
            case R.id.rl_my_notice:
                Intent notice=new Intent(getActivity(),MyNoticeActivity.class);
                startActivity(notice);
                break;
            case R.id.rl_my_reback:
                Intent reback=new Intent(getActivity(),MyRebackActivity.class);
                startActivity(reback);
                break;
        }
    }

    private void getauthtime() {
        // With ISCQ 1 the arrow shows and the row stays clickable without a request; otherwise the
        // row is locked, the arrow hidden and the time label shown before the server is asked.
        if(SharedPrefUtil.getUserISCQ()==1){
            iv_my_shouquannext.setVisibility(View.VISIBLE);
            rl_my_shouquan.setClickable(true);
        }else{
            rl_my_shouquan.setClickable(false);
            iv_my_shouquannext.setVisibility(View.INVISIBLE);
            tv_my_sqtime.setVisibility(View.VISIBLE);
            // The response is JSON with a "code" and a "data" string that itself holds "is_manger"
            // and "time".
            OkGo.post(Config.HOST+Config.PREFIX+ "/user/authtime")
                    .params("uid",SharedPrefUtil.getUserID())
                    .params("apptype", "android")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsobj = new JSONObject(s);
                                String code = jsobj.getString("code");
                                // getString throws JSONException if a key is missing; the catch
                                // below then leaves the screen as set before the call.
                                String datastr = jsobj.getString("data");
                                // Only code "2000" changes anything; any other code keeps the
                                // cached flag and the current badge.
                                if ("2000".equals(code)) {
                                    JSONObject jsobj2 = new JSONObject(datastr);
                                    String is_manger = jsobj2.getString("is_manger");
                                    String time = jsobj2.getString("time");
                                    int iszuozhe=0;
                                    // is_manger "0" hides the badge and stores 0; any other value
                                    // shows the badge and the day count, e.g. time "30" gives
                                    // "距离授权结束还有30天", and stores 1.
                                    if ("0".equals(is_manger)) {
                                        iszuozhe=0;
                                        tv_my_sqtime.setText("未被授权");
                                        iv_logo.setVisibility(View.GONE);
                                    } else {
                                        iszuozhe=1;
                                        iv_logo.setVisibility(View.VISIBLE);
                                        iv_logo.setImageResource(R.mipmap.qz_shouquan_xh);
                                        tv_my_sqtime.setText("距离授权结束还有" + time + "天");
                                    }
                                    // Persisted so the next changIcon can show the right badge
                                    // from cache before its own request returns.
                                    SharedPrefUtil.setUserIsManager(iszuozhe);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The dialog cannot be closed by tapping outside it, so it stays up
                            // until onAfter.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(getActivity());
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
                            super.onAfter(s, e);
                            // onAfter runs after both success and error, so the dialog is
                            // dismissed either way.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }


    }

    /**
     * show/hide transactions do not trigger onResume, so avatar and badge are refreshed here when
     * the fragment becomes visible; name, ID and signature are not re-read on this path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int mWidth = DensityUtil.dip2px(getActivity(),120);
            Glide.with(getActivity()).load(SharedPrefUtil.getUserHead())
                    .asBitmap().fitCenter().override(mWidth, mWidth).placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh).transform(new GlideCircleTransform(getActivity())).into(iv_my_head);
            changIcon();
        }
    }
}
