/*
 * Lists groups for the stored user ID in a vertical RecyclerView, fetched page by page through
 * HMCommonDao and shown through GroupAdapter. Requests are sent when the view is first created, on
 * scroll-driven load-more, on pull-to-refresh, and when a chat screen returns result code 110. The
 * dao answers through onSuccess, onError or noNetWork. mPage is the shared state: a page-1 result
 * replaces mGroupList, and any higher page is appended to it. Tapping a row opens ChatActivity for
 * that group, and the rows are redrawn when the fragment resumes or is shown again.
 */
package com.galrora.group.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridalio.bean.GetGroupList;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseFragment;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.easemod.ui.ChatActivity;
import com.galrora.group.adapter.GroupAdapter;
import com.galrora.homepage.watcher.RecycleViewLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView                   rv_group;
    private LinearLayoutManager            mRVLytmng;
    private GroupAdapter                   mGroupAdapter;
    private SwipeRefreshLayout             srl_group;
    /**
     * Backing list shared with GroupAdapter; item clicks index into it, so it must stay in the
     * order the adapter shows.
     */
    private List<GetGroupList.DataBean>    mGroupList;
    private HMCommonDao                    mHMCommonDao;
    /**
     * Page of the latest request; starts at 1 and is reset to 1 by pull-to-refresh and by a chat
     * returning result code 110.
     */
    private int                            mPage = 1;
    private String                         mUid;
    private RecycleViewLoadMoreListener    mRecycleViewLoadMoreListener;
    private TextView                       tv_newnotice;
    private boolean                        mShowNotice;

    @Override
    public void onSuccess(int code, Call call, Response response) {
        super.onSuccess(code, call, response);
        switch (code) {
            case HttpConfig.CODE_GET_GROUPLIST:
                // Example: after a refresh mPage is 1, so old rows are dropped before the page
                // arrives, while a load-more that set mPage to 3 appends instead.
                if (mPage == 1) {
                    mGroupList.clear();
                }
                mGroupList.addAll(mHMCommonDao.getmGetGroupList().getData());
                mGroupAdapter.setData(mGroupList);
                srl_group.setRefreshing(false);
                break;
        }
    }
    @Override
    public void onError(int code, Call call, Response response, String error) {
        super.onError(code, call, response,error);
        srl_group.setRefreshing(false);
    }
    @Override
    public void noNetWork() {
        super.noNetWork();
        srl_group.setRefreshing(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame_group, container, false);
        // Order matters: initView creates the layout manager, list view, dao and user ID that
        // initEvents and initData then use.
        initView(v);
        initEvents();
        initData();
        return v;
    }
    @Override
    protected void initView(View v) {
        rv_group = (RecyclerView) v.findViewById(R.id.rv_group);
        mRVLytmng = new LinearLayoutManager(getActivity());
        mRVLytmng.setOrientation(LinearLayoutManager.VERTICAL);
        rv_group.setLayoutManager(mRVLytmng);
        rv_group.setItemAnimator(new DefaultItemAnimator());
        rv_group.setHasFixedSize(true);
        srl_group = (SwipeRefreshLayout) v.findViewById(R.id.srl_group);
        srl_group.setColorSchemeResources(R.color.title_blue);
        srl_group.setColorSchemeResources(R.color.title_blue);
        mGroupList = new ArrayList<>();
        mHMCommonDao = new HMCommonDao(getActivity(), this);
        mUid = SharedPrefUtil.getUserID();
        tv_newnotice = (TextView) v.findViewById(R.id.tv_newnotice);
        shouNotice(mShowNotice);
    }
    /**
     * Shows or hides the new-invitation notice; a call before the view exists is kept for it.
     */
    public void shouNotice(boolean tag) {
        mShowNotice = tag;
        if (tv_newnotice != null) {
            tv_newnotice.setVisibility(tag ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    protected void initEvents() {
        srl_group.setOnRefreshListener(this);
        // The scroll listener reports which page to load, and storing it in mPage lets onSuccess
        // decide between append and replace.
        mRecycleViewLoadMoreListener = new RecycleViewLoadMoreListener(mRVLytmng) {
            @Override
            public void onLoadMore(int currentPage) {
                mPage = currentPage;
                mHMCommonDao.getGroupList(HttpConfig.CODE_DOCTER, mUid, mPage, true);
            }
        };
        rv_group.addOnScrollListener(mRecycleViewLoadMoreListener);
    }
    @Override
    protected void initData() {
        // The adapter is given mGroupList itself, so later clears and appends in onSuccess act on
        // the list it renders.
        mGroupAdapter = new GroupAdapter(mGroupList,getActivity());
        rv_group.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new GroupAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatType", 2);
                // position indexes mGroupList directly, which holds because the adapter shows that
                // same list.
                intent.putExtra("current_group_Id", mGroupList.get(position).getGid());
                intent.putExtra("current_group_Name", mGroupList.get(position).getName());
                intent.putExtra("current_group_url", mGroupList.get(position).getShorturi());
                // Request code 0 is not checked on return; onActivityResult reacts to the result
                // code alone.
                startActivityForResult(intent,0);
            }
        });
        mHMCommonDao.getGroupList(HttpConfig.CODE_DOCTER, mUid, mPage, true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1, which replaces the list.
        if (110 == resultCode) {
            mPage = 1;
            // The load-more listener is reinitialised alongside the page reset, as onRefresh also
            // does.
            mRecycleViewLoadMoreListener.initListener();
            mHMCommonDao.getGroupList(HttpConfig.CODE_DOCTER, mUid, mPage, true);
        }
    }
    @Override
    public void onRefresh() {
        mPage = 1;
        mRecycleViewLoadMoreListener.initListener();
        // Same page-1 reload as a returning chat, but with false as the last argument.
        mHMCommonDao.getGroupList(HttpConfig.CODE_DOCTER, mUid, mPage, false);
    }
    /**
     * Only redraws the current rows; no new request is sent.
     */
    public void refresh() {
        if (mGroupAdapter!=null) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Last value passed to onHiddenChanged; false until the fragment is first hidden.
     */
    protected boolean hidden;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the redraw while hidden, so a hidden fragment is redrawn only when onHiddenChanged
        // shows it again.
        if (!hidden) {
            refresh();
        }
    }
}
