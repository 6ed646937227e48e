/*
 * Builds a post-surgery feedback screen with a header, three rating bars, a non-scrolling row list
 * and a picture grid. It fills the list and the grid with five placeholder entries each, then
 * posts a request to the comment-info endpoint. onCreate calls initView, initEvents and initData
 * in that order, because listeners and data both need the views and adapters created first. Each
 * adapter keeps its own copy of the list it is given, so new data reaches the screen only through
 * setData followed by notifyDataSetChanged. The server reply is logged and its code checked, but
 * none of its fields are written to the views.
 */
package com.galrora.group.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.pridalio.dao.DoctorOrderDao;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.group.view.MatchHeightGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for its own controls, and onClick picks the action by view id.
 */
public class SurgeryRebackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mask overlays are set to GONE in initView, and no other code in this class changes their
     * visibility.
     */
    private TextView mMaskNote;
    private View mMaskEditList;
    private View mMaskEditPic;
    private View mMaskStar;
    private View mMaskTalk;

    private TextView mSickName;
    private TextView mSickTime;
    private TextView mSickAddress;

    private Button mEditList;
    private Button mEditPicture;
    private Button mUpdateZhiruqingdan;
    private Button mUpdatePingzheng;

    private RatingBar mStarsForDeal;
    private RatingBar mStarsForPlan;
    private RatingBar mStarsForWuliu;

    //处理意见
    private TextView mTvTalk;

    /**
     * Backing list for ZhijiaAdapter. The adapter copies it, so editing this list alone does not
     * change the rows until it is passed to setData again.
     */
    private RecyclerView mRcyvZhijiaList;
    private ZhijiaAdapter mAdapterZhijia;
    private List<ZhijiaBean> mListZhijia;

    /**
     * Backing list for MatchGvAdapter, which copies it the same way ZhijiaAdapter does.
     */
    private MatchHeightGridView mGvPicList;
    private MatchGvAdapter mAdapterGv;
    private List<PicBean> mListPic;

    private ProgressDialog progressDialog;

    //action
    private DoctorOrderDao mDoctorOrderDao;

    /**
     * Order matters: initEvents attaches listeners to buttons found by initView, and initData
     * fills adapters that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_surgeryreback);

        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mMaskNote       = (TextView) findViewById(R.id.mMaskNote);
        mMaskEditList   = findViewById(R.id.mMaskEditList);
        mMaskEditPic    = findViewById(R.id.mMaskEditPic);
        mMaskStar       = findViewById(R.id.mMaskStar);
        mMaskTalk       = findViewById(R.id.mMaskTalk);

        mSickName       = (TextView) findViewById(R.id.mSickName);
        mSickTime       = (TextView)findViewById(R.id.mSickTime);
        mSickAddress    = (TextView)findViewById(R.id.mSickAddress);

        mEditList       = (Button) findViewById(R.id.mEditList);
        mEditPicture    = (Button) findViewById(R.id.mEditPicture);

        mUpdateZhiruqingdan = (Button) findViewById(R.id.mUpdateZhiruqingdan);
        mUpdatePingzheng    = (Button) findViewById(R.id.mUpdatePingzheng);

        mStarsForDeal   = (RatingBar) findViewById(R.id.mStarsForDeal);
        mStarsForPlan   = (RatingBar) findViewById(R.id.mStarsForPlan);
        mStarsForWuliu  = (RatingBar)findViewById(R.id.mStarsForWuliu);

        mTvTalk         = (TextView)findViewById(R.id.mTvTalk);

        //置架数据和适配器
        mListZhijia     = new ArrayList<ZhijiaBean>();
        // The adapter copies mListZhijia here, while it is still empty, so it starts with zero
        // rows.
        mAdapterZhijia  = new ZhijiaAdapter(SurgeryRebackActivity.this, mListZhijia);
        //外观
        LinearLayoutManager linelytMng = new LinearLayoutManager(SurgeryRebackActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linelytMng.setOrientation(RecyclerView.VERTICAL);
        mRcyvZhijiaList = (RecyclerView) findViewById(R.id.mRcyvZhijiaList);
        mRcyvZhijiaList.setLayoutManager(linelytMng);
        mRcyvZhijiaList.setNestedScrollingEnabled(false);
        mRcyvZhijiaList.setAdapter(mAdapterZhijia);

        //建立适配器
        mListPic    = new ArrayList<PicBean>();
        mAdapterGv  = new MatchGvAdapter(SurgeryRebackActivity.this, mListPic);
        mGvPicList  = (MatchHeightGridView) findViewById(R.id.mGvPicList);
        mGvPicList.setAdapter(mAdapterGv);

        // The list, the grid, the talk text and every mask start hidden. Nothing shown in this
        // class makes them visible again.
        mMaskNote.setVisibility(View.GONE);
        mMaskEditList.setVisibility(View.GONE);
        mMaskEditPic.setVisibility(View.GONE);
        mMaskStar.setVisibility(View.GONE);
        mMaskTalk.setVisibility(View.GONE);
        mRcyvZhijiaList.setVisibility(View.GONE);
        mTvTalk.setVisibility(View.GONE);
        mGvPicList.setVisibility(View.GONE);

        mDoctorOrderDao = new DoctorOrderDao(SurgeryRebackActivity.this, SurgeryRebackActivity.this);
    }

    @Override
    protected void initEvents() {
        // mBack is only looked up here, and onClick matches it by its id.
        findViewById(R.id.mBack).setOnClickListener(this);
        mEditList.setOnClickListener(this);
        mEditPicture.setOnClickListener(this);

        mUpdateZhiruqingdan.setOnClickListener(this);
        mUpdatePingzheng.setOnClickListener(this);

        mStarsForDeal.setOnClickListener(this);
        mStarsForPlan.setOnClickListener(this);
        mStarsForWuliu.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        //相关数据
        for(int i = 0; i < 5; i++){
            mListPic.add(new PicBean(""+i));
        }
        // setData copies the list into the adapter, and notifyDataSetChanged makes the grid
        // re-query getCount and redraw. Without the notify call, the grid keeps its old contents.
        mAdapterGv.setData(mListPic);
        mAdapterGv.notifyDataSetChanged();

        for(int i=0;i<5;i++){
            // Each of the seven strings gets the index appended. For example, i = 2 yields "图片2"
            // as the image source and "型号2" as the third text field.
            mListZhijia.add(new ZhijiaBean("图片"+i, "属性"+i, "型号"+i, "编号"+i, "有效期"+i, "数量"+i, "已上传"+i));
        }
        mAdapterZhijia.setData(mListZhijia);
        mAdapterZhijia.notifyDataSetChanged();

        //拉取数据
        OkGo.post(Config.HOST+Config.PREFIX+"/Comment/commentinfo")
                .params("", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "术后反馈，凭证页，反馈：" + s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            int code = obj.getInt("code");
                            // Only code 2000 counts as success. Any other code shows the whole raw
                            // response in a long toast. A body that is not JSON, or has no "code",
                            // shows the parse error.
                            if(2000 != code){
                                Toast.makeText(SurgeryRebackActivity.this, "术后反馈，凭证页，错误：" + s,Toast.LENGTH_LONG).show();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(SurgeryRebackActivity.this, "术后反馈，凭证页，错误：" + e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Logs and toasts the exception message. A null message is concatenated as
                        // the text "null".
                        super.onError(call, response, e);

                        Log.e("ard", "术后反馈，凭证页，错误：" + e.getMessage());
                        Toast.makeText(SurgeryRebackActivity.this, "术后反馈，凭证页，错误：" + e.getMessage(),Toast.LENGTH_LONG).show();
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
        // Any id without a case below falls through to default and is ignored.
        switch (v.getId()){
            case R.id.mBack:{
                finish();
                break;
            }
            case R.id.mUpdateZhiruqingdan:{
                Intent i = new Intent(SurgeryRebackActivity.this, NewQingdanActivity.class);
                // Passes on the group id this screen was started with. If the starting intent
                // lacks that extra, getStringExtra returns null, and null is what gets forwarded.
                i.putExtra("current_group_Id", getIntent().getStringExtra("current_group_Id"));
                // Request code 9001 marks results coming back from NewQingdanActivity.
                startActivityForResult(i, 9001);
                break;
            }
            case R.id.mUpdatePingzheng:{
                Intent i = new Intent(SurgeryRebackActivity.this, PingzhengActivity.class);
                // Request code 8002 marks results from PingzhengActivity. Unlike the other upload,
                // no extras are sent.
                startActivityForResult(i, 8002);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //======================================= Widgets: Struct ＆ Handler

    //-------------------- Picture grid
    class PicBean{
        String img;

        public PicBean(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
    /**
     * Grid adapter working over a private copy of the PicBean list.
     */
    class MatchGvAdapter extends BaseAdapter {

        private List<PicBean> list    = new ArrayList<PicBean>();
        private Context ctx;

        public MatchGvAdapter(Context ctx, List<PicBean> list) {
            this.ctx = ctx;
            // Copying the list means later edits to the caller's list stay invisible until setData
            // is called.
            this.list.clear();
            this.list.addAll(list);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // There is no bounds check here. A position outside 0 to size-1 throws
            // IndexOutOfBoundsException.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever setData changes the order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated only when the grid offers none to reuse. The Holder stored as
            // the tag lets recycled views skip findViewById.
            Holder holder = null;
            if(convertView == null){
                convertView = View.inflate(ctx, R.layout.item_image2, null);
                holder      = new Holder();

                holder.iv_itemimg = (ImageView) convertView.findViewById(R.id.iv_itemimg);

                convertView.setTag(holder);
            }else{
                holder      = (Holder) convertView.getTag();
            }

            PicBean b = list.get(position);

            // The same drawable serves as the placeholder while loading and as the error image. A
            // recycled cell simply starts a fresh load into the same ImageView.
            Glide.with(ctx).load(b.getImg()).placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).fitCenter().crossFade().into(holder.iv_itemimg);

            return convertView;
        }

        class Holder{
            ImageView iv_itemimg;
        }

        /**
         * Replaces all contents. The caller must then call notifyDataSetChanged for the grid to
         * redraw.
         */
        public void setData(List<PicBean> listGoods){
            list.clear();
            list.addAll(listGoods);
        }
    }
    //-------------------- Zhijia list
    class ZhijiaBean{
        String tupian;
        String shuxing;
        String xinghao;
        String bianhao;
        String youxiaoqi;
        String shuliang;
        String yishangchuan;

        public ZhijiaBean(String tupian, String shuxing, String xinghao, String bianhao, String youxiaoqi, String shuliang, String yishangchuan) {
            this.tupian = tupian;
            this.shuxing = shuxing;
            this.xinghao = xinghao;
            this.bianhao = bianhao;
            this.youxiaoqi = youxiaoqi;
            this.shuliang = shuliang;
            this.yishangchuan = yishangchuan;
        }

        public String getTupian() {
            return tupian;
        }

        public void setTupian(String tupian) {
            this.tupian = tupian;
        }

        public String getShuxing() {
            return shuxing;
        }

        public void setShuxing(String shuxing) {
            this.shuxing = shuxing;
        }

        public String getXinghao() {
            return xinghao;
        }

        public void setXinghao(String xinghao) {
            this.xinghao = xinghao;
        }

        public String getBianhao() {
            return bianhao;
        }

        public void setBianhao(String bianhao) {
            this.bianhao = bianhao;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }

        public void setYouxiaoqi(String youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }

        public String getShuliang() {
            return shuliang;
        }

        public void setShuliang(String shuliang) {
            this.shuliang = shuliang;
        }

        public String getYishangchuan() {
            return yishangchuan;
        }

        public void setYishangchuan(String yishangchuan) {
            this.yishangchuan = yishangchuan;
        }
    }
    /**
     * RecyclerView adapter that, like the grid adapter, copies its list on construction and in
     * setData.
     */
    class ZhijiaAdapter extends RecyclerView.Adapter<ZhijiaAdapter.Holder> {

        private List<ZhijiaBean> data   = new ArrayList<ZhijiaBean>();
        private Context ctx;


        public ZhijiaAdapter(Context ctx, List<ZhijiaBean> list) {
            this.ctx        = ctx;
            data.clear();
            data.addAll(list);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent so the row gets its layout params, but with attach set
            // to false, since the RecyclerView adds the row itself.
            View view       = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_logistics2, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // All six texts and the image are set on every bind, so a recycled holder never keeps
            // values from its previous row.
            ZhijiaBean b = data.get(position);

            holder.mTvShuxing.setText(b.getShuxing());
            holder.mTvXinghao.setText(b.getXinghao());
            holder.mTvBianhao.setText(b.getBianhao());
            holder.mTvYouxiaoqi.setText(b.getYouxiaoqi());

            holder.mTvShuliang.setText(b.getShuliang());
            holder.mTvYishangchuan.setText(b.getYishangchuan());
            // Picasso loads tupian with the same placeholder and error drawable the grid uses.
            Picasso.with(ctx).load(b.getTupian()).placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).into(holder.mTupian);

        }

        /**
         * Replaces the rows. The caller must then call notifyDataSetChanged, as initData does.
         */
        public void setData(List<ZhijiaBean> list){
            data.clear();
            data.addAll(list);
        }

        /**
         * Caches the seven child views of item_logistics2 once per holder, so binding does no view
         * lookups.
         */
        class Holder extends RecyclerView.ViewHolder{

            private ImageView mTupian;
            private TextView mTvShuxing;
            private TextView mTvXinghao;
            private TextView mTvBianhao;
            private TextView mTvYouxiaoqi;
            private TextView mTvShuliang;
            private TextView mTvYishangchuan;

            public Holder(View itemView) {
                super(itemView);

                mTupian     = (ImageView) itemView.findViewById(R.id.mTupian);
                mTvShuxing  = (TextView) itemView.findViewById(R.id.mTvShuxing);
                mTvXinghao  = (TextView) itemView.findViewById(R.id.mTvXinghao);
                mTvBianhao  = (TextView) itemView.findViewById(R.id.mTvBianhao);

                mTvYouxiaoqi  = (TextView) itemView.findViewById(R.id.mTvYouxiaoqi);
                mTvShuliang = (TextView) itemView.findViewById(R.id.mTvShuliang);
                mTvYishangchuan = (TextView) itemView.findViewById(R.id.mTvYishangchuan);
            }
        }

    }

}
