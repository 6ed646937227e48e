/*
 * Shows the post-surgery review page for one surgery group. It loads the group's comment info from
 * the server, then fills in the patient details, the three star ratings, the comment text, the
 * implant list and two image grids. It also lets the user post a new review or edit an existing
 * one. onCreate reads the group id, initView binds the views, initEvents copies each rating bar's
 * changes into its count field, and initData builds the three lists and fires the load request.
 * The `can` flag set while loading decides whether the main button posts to addcomment or to
 * editcomment. Returning from the list or certificate upload pages reloads everything.
 */
package com.galrora.group.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hedgehog.ratingbar.RatingBar;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.SpaceItemDecoration;
import com.galrora.common.tools.StringUtils;
import com.galrora.easemod.Constant;
import com.galrora.group.adapter.ShuhouImageAdapter;
import com.galrora.group.bean.Commentinfo;
import com.galrora.group.bean.ZhiJiaqingdanBean;
import com.galrora.my.adapter.ZhijiaqingdanAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SurgeryRebackActivity_1 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SurgeryRebackActivity_1";
    /**
     * Group id read from the "current_group_Id" extra. It is sent as "gid" when loading and as
     * "id" when adding or editing, and it is passed on to every child page this screen opens.
     */
    private String gid = "";

    private ImageView iv_setting_back;
    private Button btn_surgeryreback_topj, btn_surgeryreback_topj2;
    private Button btn_change;
    private TextView tv_log, tv_surgeryreback_state, tv_surgeryreback_patientname, tv_surgeryreback_patienttime, tv_surgeryreback_patientaddr,
            tv_surgeryreback_patientbednum, tv_surgeryreback_patientdisea, tv_surgeryreback_patientsex, tv_surgeryreback_shoushujiahua,
            tv_surgeryreback_patientmore;
    private EditText edt_content;

    private RatingBar rt_jxs, rt_songhuostar, rt_fanganstar;
    private RecyclerView rv_surgeryreback_list, rv_surgeryreback_shoushujihua, rv_surgeryreback_pingzhenglist;
    private LinearLayout ll_surgeryreback_chushihua;

    /**
     * Both adapters start on the empty pzlist and jhlist. initMydata later swaps in the server's
     * certificate and plan image lists through setData.
     */
    private ShuhouImageAdapter pzadapter;
    private ShuhouImageAdapter jhadapter;

    /**
     * Rows of the implant list. initMydata replaces this reference with the list from the server,
     * and the row click handler reads through this field, so it always looks at the list that was
     * loaded last.
     */
    private List<ZhiJiaqingdanBean> mlist = new ArrayList<>();
    private ZhijiaqingdanAdapter adapter;

    /**
     * Reused single-path list for previewing one row's image. It is cleared on each row click.
     */
    private ArrayList<String> imgs = new ArrayList<>();


    /**
     * True only after a load where the server type is "0" and one of the two user flags equals 1.
     * When true, the main button calls doReback; otherwise it calls changeReback.
     */
    private boolean can = false;
    /**
     * The three counts hold the stars that get posted, as jxsstar, fanganstar and songhuostar.
     * They are written by the rating listeners and overwritten with the stored values on each
     * load.
     */
    private float count_jxs = 0;
    private float count_fangan = 0;
    private float count_songhuo = 0;

    private ArrayList<String> jhlist = new ArrayList<>();
    private ArrayList<String> pzlist = new ArrayList<>();

    /**
     * Created on first use by whichever request starts first, then shared and reused by the load,
     * add and edit requests.
     */
    private ProgressDialog progressDialog;

    /**
     * When the "isCases" extra is present and non-empty, initMydata locks the text field and hides
     * the main button.
     */
    private String iscases = "";
    /*
    患者类型："1" 打开胸部信息页，"2" 打开腹部信息页
     */
    private String patienttype = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gid and iscases must be set before initData runs, because initData sends the load
        // request with gid. The launching intent is expected to carry extras that include
        // current_group_Id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_surgeryreback_1);
        gid = getIntent().getExtras().getString("current_group_Id");
        // isCases is copied only when present, so iscases otherwise stays "", which initMydata
        // treats as no lock.
        if (getIntent().getExtras().getString("isCases") != null) {
            iscases = getIntent().getExtras().getString("isCases");
        }
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    protected void initView() {
        // Binds the views and routes clicks to onClick for the back icon, log link, main buttons,
        // edit button and the two upload links. Rating bars and the text field need no click
        // listener here.
        iv_setting_back = findViewById(R.id.iv_setting_back);
        iv_setting_back.setOnClickListener(this);
        tv_surgeryreback_state = findViewById(R.id.tv_surgeryreback_state);
        rv_surgeryreback_list = findViewById(R.id.rv_surgeryreback_list);
        btn_surgeryreback_topj = findViewById(R.id.btn_surgeryreback_topj);
        btn_surgeryreback_topj.setOnClickListener(this);
        btn_surgeryreback_topj2 = findViewById(R.id.btn_surgeryreback_topj2);
        btn_surgeryreback_topj2.setOnClickListener(this);
        //五星评论
        rt_jxs = findViewById(R.id.rt_jxs);
        rt_songhuostar = findViewById(R.id.rt_songhuostar);
        rt_fanganstar = findViewById(R.id.rt_fanganstar);
        //评论内容
        edt_content = findViewById(R.id.edt_content);
        //手术信息
        tv_surgeryreback_patientname = findViewById(R.id.tv_surgeryreback_patientname);
        tv_surgeryreback_patientmore = findViewById(R.id.tv_surgeryreback_patientmore);
        tv_surgeryreback_patienttime = findViewById(R.id.tv_surgeryreback_patienttime);
        tv_surgeryreback_patientaddr = findViewById(R.id.tv_surgeryreback_patientaddr);
        tv_surgeryreback_patientbednum = findViewById(R.id.tv_surgeryreback_patientbednum);
        tv_surgeryreback_patientdisea = findViewById(R.id.tv_surgeryreback_patientdisea);
        tv_surgeryreback_patientsex = findViewById(R.id.tv_surgeryreback_patientsex);
        //手术计划图
        rv_surgeryreback_shoushujihua = findViewById(R.id.rv_surgeryreback_shoushujihua);
        //手术计划
        tv_surgeryreback_shoushujiahua = findViewById(R.id.tv_surgeryreback_shoushujiahua);
        //评证列表
        rv_surgeryreback_pingzhenglist = findViewById(R.id.rv_surgeryreback_pingzhenglist);
        //手术结果初始化模块
        ll_surgeryreback_chushihua = findViewById(R.id.ll_surgeryreback_chushihua);
        tv_log = findViewById(R.id.tv_log);
        tv_log.setOnClickListener(this);
        btn_change = findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);
        // The two upload entries have no fields; their clicks are told apart only by view id in
        // onClick.
        findViewById(R.id.mUpdateZhiruqingdan).setOnClickListener(this);
        findViewById(R.id.mUpdatePingzheng).setOnClickListener(this);

    }

    @Override
    protected void initEvents() {
        // Each rating listener only stores the latest value. No request is sent until the main
        // button is pressed.
        rt_jxs.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {

                count_jxs = RatingCount;
            }
        });
        rt_songhuostar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {

                count_songhuo = RatingCount;
            }
        });
        rt_fanganstar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {

                count_fangan = RatingCount;
            }
        });

        // The "more info" link gets its listener here rather than in initView, so it must run
        // after initView has bound the view.
        tv_surgeryreback_patientmore.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The three adapters have to exist before the load response arrives, because initMydata
        // calls setData on each one. That is why getZhijiaqingdan is called last in this method.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_surgeryreback_list.setNestedScrollingEnabled(false);
        rv_surgeryreback_list.setLayoutManager(linearLayoutManager);
        adapter = new ZhijiaqingdanAdapter(mlist, this);
        rv_surgeryreback_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZhijiaqingdanAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview always receives exactly one path at position 0. A row whose img is
                // empty opens nothing.
                imgs.clear();
                String img = mlist.get(position).getImg();
                if (!TextUtils.isEmpty(img)) {
                    imgs.add(mlist.get(position).getImg());
                    Intent intent = new Intent(SurgeryRebackActivity_1.this, ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("paths", imgs);
                    bundle.putInt("position", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
        //手术计划图

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rv_surgeryreback_shoushujihua.setLayoutManager(gridLayoutManager);
        jhadapter = new ShuhouImageAdapter(jhlist, this);
        rv_surgeryreback_shoushujihua.setAdapter(jhadapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp5);
        rv_surgeryreback_shoushujihua.addItemDecoration(new SpaceItemDecoration(3, spacingInPixels, false));
        jhadapter.setOnItemClickListener(new ShuhouImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SurgeryRebackActivity_1.this, ImagePreViewActivity.class);
                Bundle bundle = new Bundle();
                // The adapter's current list is handed over, so the preview can page through every
                // plan image, starting at the tapped one.
                bundle.putStringArrayList("paths", jhadapter.getData());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //评证
        GridLayoutManager pzgridLayoutManager = new GridLayoutManager(this, 5);
        rv_surgeryreback_pingzhenglist.setLayoutManager(pzgridLayoutManager);
        pzadapter = new ShuhouImageAdapter(pzlist, this);
        rv_surgeryreback_pingzhenglist.setAdapter(pzadapter);

        pzadapter.setOnItemClickListener(new ShuhouImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SurgeryRebackActivity_1.this, ImagePreViewActivity.class);
                Bundle bundle = new Bundle();
                // Same as the plan grid: all certificate images, opened at the tapped position.
                bundle.putStringArrayList("paths", pzadapter.getData());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        getZhijiaqingdan();
    }

    /**
     * Returns FORRESULT_3306 with a "type" extra and closes the page. The codes used are 0 for the
     * back icon, 1 after a new review is posted and 2 after an edit.
     */
    private void back(int code) {
        Intent i = new Intent();
        i.putExtra("type", code);
        setResult(Constant.FORRESULT_3306, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                back(0);
                break;
            case R.id.tv_log: {
                Intent intent = new Intent(this, LogActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
                break;
            }
            case R.id.btn_surgeryreback_topj:
                Log.e(TAG, "btn_surgeryreback_topj");
                // The same button either adds or edits, depending on the `can` flag set by the
                // last load.
                if (can) {
                    doReback();
                } else {
                    changeReback();
                }
                break;

            case R.id.tv_surgeryreback_patientmore:
                // patienttype stays "1" until a load reports "2", so tapping this link before data
                // arrives opens the chest page.
                if (patienttype.equals("1")) {
                    Intent intent = new Intent(this, ChestCommentOtherInfoActivity.class);
                    intent.putExtra("current_group_Id", gid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AbdomenCommentOtherInfoActivity.class);
                    intent.putExtra("current_group_Id", gid);
                    startActivity(intent);
                }
                break;
            // Unlocks the form for editing by enabling the text field and the three rating bars
            // and showing the main button. `can` stays false, so the next press goes to
            // changeReback.
            case R.id.btn_change:
                Log.e(TAG, "btn_change");
                btn_surgeryreback_topj.setText("修改评价");
                btn_surgeryreback_topj.setVisibility(View.VISIBLE);
                btn_surgeryreback_topj.setEnabled(true);
                edt_content.setEnabled(true);
                rt_fanganstar.setmClickable(true);
                rt_songhuostar.setmClickable(true);
                rt_jxs.setmClickable(true);
                break;
            // The request codes 9001 and 8002 mark the list and certificate uploads; coming back
            // from either loads the page again.
            case R.id.mUpdateZhiruqingdan: {
                // Launched for a result so that coming back triggers a reload in onActivityResult.
                Intent i = new Intent(this, NewQingdanActivity.class);
                i.putExtra("current_group_Id", gid);
                startActivityForResult(i, 9001);
                break;
            }
            case R.id.mUpdatePingzheng: {
                Intent i = new Intent(this, PingzhengActivity.class);
                i.putExtra("current_group_Id", gid);
                startActivityForResult(i, 8002);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for either upload request code, whatever the result code, so returning with back
        // still refreshes the page.
        if (requestCode == 9001 || requestCode == 8002) {
            getZhijiaqingdan();
        }
    }

    /**
     * Posts gid, uid and apptype to commentinfo. On code "2000" the "data" string is parsed with
     * fastjson into Commentinfo and passed to initMydata. Any other code leaves the page as it
     * was, with no message.
     */
    private void getZhijiaqingdan() {
        PostRequest post = OkGo.<String>post(Config.HOST + Config.PREFIX + "/Comment/commentinfo")
                .params("gid", gid);
        post.params("uid", SharedPrefUtil.getUserID());
        post.params("apptype", "android");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws when "code" or "data" is missing. The exception is shown
                    // and the page stays empty.
                    String code = object.getString("code");
                    String datastr = object.getString("data");
                    // Because "data" is read before the code check, a non-2000 reply without a
                    // "data" key still ends in the catch and shows the load error.
                    if ("2000".equals(code)) {
                        Commentinfo commentinfo = JSON.parseObject(datastr, Commentinfo.class);
                        initMydata(commentinfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SurgeryRebackActivity_1.this, "加载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog is built once and reused, so later requests only call show again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(SurgeryRebackActivity_1.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在加载...");
                }
                progressDialog.show();
            }


            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // The network error's message is added to a fixed load-failed text.
                Toast.makeText(SurgeryRebackActivity_1.this, "加载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // onAfter hides the dialog once the request has finished, whether it succeeded or
                // not.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Applies a loaded Commentinfo to the page. Patient details, stars, text, lists and the
     * type-based button state are filled only when the surgery result is not "0".
     */
    private void initMydata(Commentinfo commentinfo) {
        Log.e(TAG, "iscases : " + iscases);
        // This lock runs first, and a later branch can undo it. For example, with iscases "1",
        // type "0" and the manager flag at 1, the main button becomes visible again.
        if (!iscases.equals("")) {
            edt_content.setEnabled(false);
            btn_surgeryreback_topj.setVisibility(View.INVISIBLE);
        }

        Log.e(TAG, "Patienttype : " + commentinfo.getPatienttype());
        // Only "2" changes patienttype, and nothing here resets it to "1", so a reload that
        // reports "1" after a "2" keeps "2".
        if (commentinfo.getPatienttype().equals("2")) {
            patienttype = "2";
        }

        Log.e(TAG, "Shoushuresult : " + commentinfo.getShoushuresult());
        // Result "0" shows the initialization block and skips everything below. "1" reads as
        // implanted, and any other value reads as not implanted.
        if (commentinfo.getShoushuresult().equals("0")) {
            tv_surgeryreback_state.setText("手术结果：初始化状态");
            ll_surgeryreback_chushihua.setVisibility(View.VISIBLE);
        } else {
            if (commentinfo.getShoushuresult().equals("1")) {
                tv_surgeryreback_state.setText("手术结果：已植入 ");
                ll_surgeryreback_chushihua.setVisibility(View.GONE);
            } else {
                tv_surgeryreback_state.setText("手术结果：未植入 ");
                ll_surgeryreback_chushihua.setVisibility(View.GONE);
            }
            //日期时间地址
            tv_surgeryreback_patientname.setText("患者姓名：" + StringUtils.filtString(commentinfo.getPatient().getName()));
            tv_surgeryreback_patienttime.setText("手术时间：" + StringUtils.filtString(commentinfo.getPatient().getShoushutime()));
            tv_surgeryreback_patientaddr.setText("手术地点：" + StringUtils.filtString(commentinfo.getPatient().getDidian()));
            //床号病症
            tv_surgeryreback_patientbednum.setText("患者床号：" + StringUtils.filtString(commentinfo.getPatient().getChuanghao()));
            tv_surgeryreback_patientdisea.setText("病症：" + StringUtils.filtString(commentinfo.getPatient().getBingzheng()));
            tv_surgeryreback_patientsex.setText("性别：" + StringUtils.filtString(commentinfo.getPatient().getSex()));
            //星级评分
            rt_jxs.setStar(commentinfo.getStar().getDealerstar());
            rt_fanganstar.setStar(commentinfo.getStar().getFanganstar());
            rt_songhuostar.setStar(commentinfo.getStar().getSonghuostar());

            count_jxs = commentinfo.getStar().getDealerstar();
            count_fangan = commentinfo.getStar().getFanganstar();
            count_songhuo = commentinfo.getStar().getSonghuostar();
            //手术计划
            tv_surgeryreback_shoushujiahua.setText(commentinfo.getPlancontent());
            edt_content.setText(commentinfo.getContent());
            //评价详情列表
            mlist.clear();
            mlist = commentinfo.getZhijias();
            adapter.setData(mlist);
            //手术计划图
            jhadapter.setData(commentinfo.getShoushuplan());
            //上传评证
            pzadapter.setData(commentinfo.getCertificate());

            Log.e(TAG, "getType : " + commentinfo.getType());
            // Type "0" enables a new review only for users with either flag at 1; for other users
            // the button is left as it was. Type "1" shows the edit button and locks the form. Any
            // other type locks the form with no way to edit.
            if (commentinfo.getType().equals("0")) {
                if (1 == SharedPrefUtil.getUserISCQ() || 1 == SharedPrefUtil.getUserIsManager()) {
                    btn_surgeryreback_topj.setVisibility(View.VISIBLE);
                    btn_surgeryreback_topj.setText("立即评价");
                    can = true;
                }
            } else if (commentinfo.getType().equals("1")) {
                can = false;
                btn_change.setVisibility(View.VISIBLE);
                btn_surgeryreback_topj.setVisibility(View.INVISIBLE);
                edt_content.setEnabled(false);
                rt_fanganstar.setmClickable(false);
                rt_songhuostar.setmClickable(false);
                rt_jxs.setmClickable(false);
            } else {
                btn_surgeryreback_topj.setVisibility(View.INVISIBLE);
                edt_content.setEnabled(false);
                rt_fanganstar.setmClickable(false);
                rt_songhuostar.setmClickable(false);
                rt_jxs.setmClickable(false);
            }
        }

    }

    /**
     * Sends the current counts, the trimmed text, gid as id, uid and apptype to editcomment. On
     * code "2000" it closes with result type 2; any other code shows the complete-your-review hint
     * and leaves the page open.
     */
    private void changeReback() {
        PostRequest post = OkGo.<String>post(Config.HOST + Config.PREFIX + "/Comment/editcomment")
                .params("jxsstar", count_jxs);
        post.params("fanganstar", count_fangan);
        post.params("songhuostar", count_songhuo);
        post.params("content", edt_content.getText().toString().trim());
        post.params("id", gid);
        post.params("uid", SharedPrefUtil.getUserID());
        post.params("apptype", "android");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                Log.e("commit", "----------------" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("2000".equals(code)) {
                        Toast.makeText(SurgeryRebackActivity_1.this, "修改评论成功", Toast.LENGTH_SHORT).show();
                        back(2);
                    } else {
                        Toast.makeText(SurgeryRebackActivity_1.this, "请评论完成后再提交", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(SurgeryRebackActivity_1.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在加载...");
                }
                progressDialog.show();
            }


            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // The network error's message is added to a fixed submit-failed text.
                Toast.makeText(SurgeryRebackActivity_1.this, "提交失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Refuses to post only when all three counts are zero. For example, 3, 0, 0 passes and is sent
     * as is. Unlike the load and edit requests, this one sends no apptype field.
     */
    private void doReback() {

        Log.e(TAG, "count_jxs : " + count_jxs);
        Log.e(TAG, "count_fangan : " + count_fangan);
        Log.e(TAG, "count_songhuo : " + count_songhuo);

        if (count_jxs == 0 && count_fangan == 0 && count_songhuo == 0) {
            Toast.makeText(this, "您还没有评价，请立即评价", Toast.LENGTH_LONG).show();
        } else {
            PostRequest post = OkGo.<String>post(Config.HOST + Config.PREFIX + "/Comment/addcomment")
                    .params("id", gid);
            post.params("uid", SharedPrefUtil.getUserID());
            post.params("jxsstar", count_jxs);
            post.params("fanganstar", count_fangan);
            post.params("songhuostar", count_songhuo);
            post.params("content", edt_content.getText().toString().trim());
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    Log.e("commit", "----------------" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        String code = object.getString("code");
                        if ("2000".equals(code)) {
                            Toast.makeText(SurgeryRebackActivity_1.this, "提交评论成功", Toast.LENGTH_SHORT).show();
                            // A successful add closes the page with result type 1, so the caller
                            // can tell it apart from an edit (2) or a plain back (0).
                            back(1);

                        } else {
                            // Any code other than "2000" shows the same hint, whatever the
                            // server's reason.
                            Toast.makeText(SurgeryRebackActivity_1.this, "请评论完成后再提交", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(SurgeryRebackActivity_1.this);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在加载...");
                    }
                    progressDialog.show();
                }


                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(SurgeryRebackActivity_1.this, "提交失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

}
