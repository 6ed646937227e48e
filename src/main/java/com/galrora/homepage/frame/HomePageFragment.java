/*
 * Runs the home screen: an image banner, three column panels, a system-notice header and a list of
 * group invitations. initData asks the DAO for page 1 of the home data, and the DAO reports back
 * through onSuccess, onError or noNetWork, keyed by action code. Tapping an invitation sends a
 * membership check and stores the notice, its position and its owner in fields. The membership
 * reply either shows a dialog or sends lookNotice straight away. The lookNotice reply removes the
 * row, which also opens the chat when isc is "1". These fields are shared across callbacks, so a
 * second tap before the replies arrive overwrites them.
 */
package com.galrora.homepage.frame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pridalio.bean.HomePage;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseFragment;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.ItemsOnclikListener;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.galrora.common.tools.permissions.PermissionsManager;
import com.galrora.common.tools.permissions.PermissionsResultAction;
import com.galrora.group.activity.GroupCreateStep1DrActivity;
import com.galrora.homepage.activity.PanelCommActivity;
import com.galrora.homepage.activity.PanelDetailActivity;
import com.galrora.homepage.adapter.HomeRecycleAdapter;
import com.galrora.homepage.watcher.RecycleViewLoadMoreListener;
import com.galrora.my.activity.MyNoticeActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Banner mBanner;
    private View mPanelIndustry, mPanelScience, mPanelGovernment;
    private RecyclerView mRecyclerView;
    /**
     * Start as empty lists handed to the banner and the adapter; onSuccess then replaces both
     * references with the server lists.
     */
    private List<HomePage.DataBean.PicBean> mBannerPics;
    private List<HomePage.DataBean.NoticeBean> mMsgs;
    private HomeRecycleAdapter mRecycleAdapter;
    private LinearLayoutManager mRVLytmng;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvSysLasttime;
    private TextView mTvSysLastcontent;
    private HMCommonDao mHMCommonDao;
    private AlertDialog dialog;
    /**
     * noticeBean, pos and owner are set by the row click and read by the later membership and
     * lookNotice replies.
     */
    private HomePage.DataBean.NoticeBean noticeBean;
    private int pos;
    private String owner;
    /**
     * Membership flag from the CODE_ISGROUPUSER reply; it is kept so the CODE_LOOKNOTICE reply can
     * tell removeItem whether to open the chat.
     */
    private String isc;

    @Override
    public void onSuccess(int action, Call call, Response response) {
        super.onSuccess(action, call, response);
        switch (action) {
            case HttpConfig.CODE_HOME_PAGE:
                // Reads the result the DAO has just parsed; the data, message and lists are
                // assumed non-null.
                HomePage.DataBean data = mHMCommonDao.getmHomePage().getData();
                // Clearing empties the old lists that the banner and adapter still hold. The
                // fields are then pointed at the new server lists.
                mBannerPics.clear();
                mMsgs.clear();
                mBannerPics = data.getPic();
                // The banner gets the same list object that the banner click handler indexes, so
                // click positions match the shown pictures.
                mBanner.update(mBannerPics);
                mMsgs = data.getNotice();
                // The adapter now shares mMsgs, so removeItem removes from the fragment's list as
                // well.
                mRecycleAdapter.setData(mMsgs);
                // Ends the pull-to-refresh spinner on success; onError and noNetWork do the same
                // on failure.
                mSwipeRefresh.setRefreshing(false);
                // Each header field is overwritten only when the value is present, so a missing
                // value keeps the previous text. The unread badge is hidden when there is no
                // unread count.
                if (data.getMessage().getLastnotes() != null) {
                    mTvSysLastcontent.setText(data.getMessage().getLastnotes());
                }
                if (data.getMessage().getLasttime() != null) {
                    mTvSysLasttime.setText(data.getMessage().getLasttime());
                }
                if (data.getMessage().getUnread() != null) {
                    mTvSysUnreadcount.setText(data.getMessage().getUnread());
                    mTvSysUnreadcount.setVisibility(View.VISIBLE);
                } else {
                    mTvSysUnreadcount.setVisibility(View.GONE);
                }
                break;
            case HttpConfig.CODE_ISGROUPUSER:
                isc = mHMCommonDao.getIsc().getData().getIsc();
                // "1" asks the user through a dialog. Any other value shows a "no longer in this
                // group" toast and sends lookNotice directly, so the row is removed without
                // opening a chat.
                if ("1".equals(isc)) {
                    makeDialog(noticeBean, owner + "  邀请你加入该群组");
                } else {
                    Toast.makeText(getActivity(), "您已不在该群", Toast.LENGTH_SHORT).show();
                    mHMCommonDao.lookNotice(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), noticeBean.getHxid());
                }
                break;
            case HttpConfig.CODE_LOOKNOTICE:
                // Uses the position and isc stored earlier, so it depends on the row list being
                // unchanged since the tap.
                mRecycleAdapter.removeItem(pos, isc);
                // dialog stays null until makeDialog first runs, for example when only the
                // non-member path has been taken.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        mSwipeRefresh.setRefreshing(false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int action, Call call, Response response, String errorMsg) {
        super.onError(action, call, response, errorMsg);
        mSwipeRefresh.setRefreshing(false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View mSysNotes;
    private View mCustomService;
    private TextView mTvSysUnreadcount;
    private View mCreateGroup;
    private TextView mUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame_homepage, container, false);
        initView(v);
        initEvents();
        initData();
        return v;
    }

    @Override
    public void onResume() {
        // Re-reads the stored user name, so a change made on another screen shows when this
        // fragment comes back.
        super.onResume();
        mUserName.setText(SharedPrefUtil.getUserName());
    }

    @Override
    protected void initView(View v) {
        mCreateGroup = v.findViewById(R.id.mCreateGroup);
        mUserName = (TextView) v.findViewById(R.id.mUserName);
        mUserName.setText(SharedPrefUtil.getUserName());
        mCustomService = v.findViewById(R.id.mCustomService);
        mSysNotes = v.findViewById(R.id.mSysNotes);
        mTvSysLasttime = (TextView) v.findViewById(R.id.home_header_createtime);
        mTvSysLastcontent = (TextView) v.findViewById(R.id.home_header_content);
        mTvSysUnreadcount = (TextView) v.findViewById(R.id.home_header_unread);
        mPanelIndustry = v.findViewById(R.id.mPanelIndustry);
        mPanelScience = v.findViewById(R.id.mPanelScience);
        mPanelGovernment = v.findViewById(R.id.mPanelGovernment);
        mBannerPics = new ArrayList<HomePage.DataBean.PicBean>();
        mMsgs = new ArrayList<HomePage.DataBean.NoticeBean>();
        // The DAO is given this fragment as its callback target, which is how onSuccess, onError
        // and noNetWork are reached.
        mHMCommonDao = new HMCommonDao(getActivity(), this);
        mBanner = (Banner) v.findViewById(R.id.mBanner);
        //设置banner样式
        mBanner.setBannerStyle(0);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置动画
        mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        mBanner.setOffscreenPageLimit(3);
        //设置图片集合
        mBanner.setImages(mBannerPics).setImageLoader(new GlideImageLoader()).start();

        mRecycleAdapter = new HomeRecycleAdapter(getActivity(), mMsgs);
        mRVLytmng = new LinearLayoutManager(getActivity());
        mRVLytmng.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(mRVLytmng);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list's own size does not depend on its contents, so adapter changes skip a full
        // relayout of the RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mRecycleAdapter);

        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.title_blue);
        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 only when the app bar is fully expanded. Any negative offset
                // disables pull-to-refresh, so a downward drag there cannot start a refresh.
                if (verticalOffset >= 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });
        changeIcon();

    }

    /**
     * Only ever shows the create-group entry, for users whose stored flags mark them as ISCQ or
     * manager; it never hides it again.
     */
    private void changeIcon() {
        if (1 == SharedPrefUtil.getUserISCQ() || 1 == SharedPrefUtil.getUserIsManager()) {
            mCreateGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        mSwipeRefresh.setOnRefreshListener(this);
        mPanelGovernment.setOnClickListener(this);
        mPanelIndustry.setOnClickListener(this);
        mPanelScience.setOnClickListener(this);

        mSysNotes.setOnClickListener(this);
        mCustomService.setOnClickListener(this);
        mCreateGroup.setOnClickListener(this);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mBannerPics, which is the same list last passed to
                // mBanner.update.
                HomePage.DataBean.PicBean picBean = mBannerPics.get(position);
                Intent intent = new Intent(getActivity(), PanelDetailActivity.class);
                intent.putExtra("aid", picBean.getId());
                intent.putExtra("img", picBean.getImg());
                intent.putExtra("url", picBean.getUrl());
                getActivity().startActivity(intent);
            }
        });
        mRecyclerView.addOnScrollListener(new RecycleViewLoadMoreListener(mRVLytmng) {
            @Override
            public void onLoadMore(int currentPage) {

            }
        });

        mRecycleAdapter.setItemsOnclikListener(new ItemsOnclikListener() {
            @Override
            public void click(HomePage.DataBean.NoticeBean noticeBean, int pos) {
                mHMCommonDao.isGroupUser(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), noticeBean.getHxid());
                HomePageFragment.this.pos = pos;
                HomePageFragment.this.noticeBean = noticeBean;
                owner = noticeBean.getOwner();
            }
        });

    }

    public void refresh() {
        // Reloads without the progress indicator, like a pull-to-refresh.
        getData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCustomService://客服电话
                doCall();
                break;
            case R.id.mCreateGroup://创建群组
                startActivity(GroupCreateStep1DrActivity.class);
                break;
            case R.id.mPanelIndustry://产业专栏
                toActivity(1);
                break;
            case R.id.mPanelScience://科普专栏
                toActivity(2);
                break;
            case R.id.mPanelGovernment://政务专栏
                toActivity(3);
                break;
            case R.id.mSysNotes: //系统通知公告
                startActivity(MyNoticeActivity.class);
                break;
        }

    }

    private void doCall() {
        // CALL_PHONE is requested first because ACTION_CALL below dials at once, without the
        // dialer screen. If the permission is refused, the user gets a toast asking them to grant
        // it.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // A confirmation dialog shows the stored phone number; the left button does
                // nothing of its own.
                new CustomDialog(getActivity(), "拨打电话", SharedPrefUtil.getTelePhone(), "取消", "立即拨打", new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPrefUtil.getTelePhone()));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(getActivity(), "请设置权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * title tells PanelCommActivity which column to show: 1, 2 and 3 for the industry, science and
     * government panels in onClick.
     */
    private void toActivity(int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        startActivity(PanelCommActivity.class, bundle);
    }

    @Override
    protected void initData() {
        getData(true);
    }

    private void getData(boolean showProgress) {
        // Always asks for page 1. showProgress is true only on the first load from initData, while
        // refreshes pass false.
        mHMCommonDao.homePage(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), 1, showProgress);
    }


    @Override
    public void onRefresh() {
        Log.e("ard", "下拉刷新");
        getData(false);
    }

    /**
     * Dialog for one invitation. Its only button sends lookNotice for the notice's hxid. The dialog
     * is kept in a field so that action 20 or a failure can dismiss it.
     */
    private void makeDialog(final HomePage.DataBean.NoticeBean notice, String message) {
        // A new dialog is built each time, and the field then points only to the newest one.
        dialog = new AlertDialog.Builder(getActivity()).create();
        View ifl = View.inflate(getActivity(), R.layout.view_error_phone, null);
        TextView content = (TextView) ifl.findViewById(R.id.tv_conent);
        TextView call = (TextView) ifl.findViewById(R.id.tv_call);
        TextView cancel = (TextView) ifl.findViewById(R.id.tv_cancel);
        // Only the "查看" button is left; it sends lookNotice, and the dialog is dismissed when that
        // reply or a failure arrives.
        cancel.setVisibility(View.GONE);
        // e.g. title "T" and owner "A" give "T\nA  邀请你加入该群组".
        content.setText(notice.getTitle() + "\n" + message);
        call.setText("查看");
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHMCommonDao.lookNotice(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), notice.getHxid());
            }
        });
        dialog.setView(ifl);
        dialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-checks the stored flags each time the fragment is shown again, since they may
            // have changed while it was hidden.
            changeIcon();
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            HomePage.DataBean.PicBean bean = (HomePage.DataBean.PicBean) path;
            Glide.with(context.getApplicationContext()).load(bean.getImg()).into(imageView);
        }
    }
}
