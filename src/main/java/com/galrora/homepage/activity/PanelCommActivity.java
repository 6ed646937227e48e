/*
 * Shows a paged, pull-to-refresh list of articles in one category and opens the detail screen for
 * a tapped article. The integer extra "title" picks both the screen heading and the category sent
 * with every getArticle request. HMCommonDao is given this activity as its callback target, and
 * onSuccess merges each result into panelList: page 1 replaces it, higher pages append. pageID is
 * the shared state, set by the load-more scroll listener and reset to 1 by pull-to-refresh.
 * onCreate builds the list and adapter first because initView and initEvents wire that adapter.
 */
package com.galrora.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridalio.bean.GetArticle;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.MyOnClickListener;
import com.galrora.homepage.adapter.PanelAdapter;
import com.galrora.homepage.watcher.RecycleViewLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PanelCommActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // 页数
    private int pageID = 1;
    // 标题类型
    private int flag;
    // 返回按钮
    private View back;
    private TextView mTitle;
    // panel数据接口
    private HMCommonDao hmCommonDao;
    // panel数据列表
    private List<GetArticle.DataBean> panelList;
    private LinearLayoutManager         lm;
    private RecyclerView                mRecyclerView;
    private SwipeRefreshLayout          mSwipeRefresh;
    private PanelAdapter panelAdapter;
    private RecycleViewLoadMoreListener mLoadMoreListener;

    @Override
    public void onSuccess(int code, Call call, Response response) {
        super.onSuccess(code, call, response);
        // Every successful callback is read as an article page, since no code is checked here.
        mSwipeRefresh.setRefreshing(false);
        // Example: a refresh sets pageID to 1 and clears old rows, while a scroll that sets pageID
        // to 2 keeps them and appends.
        if (pageID == 1)
            panelList.clear();
        panelList.addAll(hmCommonDao.getmGetArticle().getData());
        panelAdapter.setData(panelList);
    }

    @Override
    public void onError(int code, Call call, Response response,String error) {
        super.onError(code, call, response,error);
        mSwipeRefresh.setRefreshing(false);
    }
    @Override
    public void noNetWork() {
        super.noNetWork();
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_panel);

        flag = getIntent().getIntExtra("title", 0);
        panelList = new ArrayList<>();
        // Created before initView, which attaches it to the RecyclerView, and before initEvents,
        // which sets its click listener.
        panelAdapter = new PanelAdapter(this, panelList);

        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.mBack);

        mTitle = (TextView) findViewById(R.id.mTitle);
        // Example: a title extra of 2 gives the academic heading and also sends flag 2 in each
        // request.
        if (1 == flag) {
            mTitle.setText("产业信息");
        } else if (2 == flag) {
            mTitle.setText("学术信息");
        } else {
            mTitle.setText("政策法规");
        }

        lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(panelAdapter);

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.title_blue);
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        // Kept in mLoadMoreListener so onRefresh can reinitialise it when paging restarts.
        mRecyclerView.addOnScrollListener(mLoadMoreListener = new RecycleViewLoadMoreListener(lm) {
            @Override
            public void onLoadMore(int currentPage) {
                pageID = currentPage;
                startPostData();
            }
        });
        panelAdapter.setOnClickListener(new MyOnClickListener() {
            @Override
            public void click(int position) {
                // position maps onto panelList because the adapter was built over that same list.
                GetArticle.DataBean b = panelList.get(position);
                Intent intent = new Intent(PanelCommActivity.this, PanelDetailActivity.class);
                intent.putExtra("aid", b.getId());
                intent.putExtra("title", b.getTitle());
                intent.putExtra("content", b.getSummary());
                intent.putExtra("img", b.getImg());
                intent.putExtra("url", b.getUrl());
                startActivityForResult(intent, 2222);
            }

            @Override
            public void longClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        hmCommonDao = new HMCommonDao(this, this);
        // Only this first request passes true; startPostData passes false.
        hmCommonDao.getArticle(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), pageID, flag, true);
    }

    private void startPostData() {
        hmCommonDao.getArticle(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), pageID, flag, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageID = 1;
        // Reinitialised together with the page reset, so the next page-1 result replaces the list.
        mLoadMoreListener.initListener();
        startPostData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
