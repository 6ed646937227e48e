/*
 * Hosts a single StockFragment in a frame, hands it the uid from the launching intent, and asks it
 * to refresh whenever the screen is restarted. initView adds the fragment only when none is
 * already attached to the frame.
 */
package com.galrora.my.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.stock.frame.StockFragment;

/**
 * 经销商信息
 */
public class DealerInfoActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout frame_my_dealerinfo;
    private FragmentManager fragmentManager;
    private StockFragment stockFragment;
    private String uid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dealerinfo);
        // This must be read before initView, which copies it into the fragment's arguments under
        // the same key.
        uid = getIntent().getExtras().getString("uid");
        initView();

    }

    @Override
    protected void initView() {

        frame_my_dealerinfo = (FrameLayout) findViewById(R.id.frame_my_dealerinfo);

        // Looking up by the frame id finds a fragment the manager restored into that container.
        fragmentManager = getSupportFragmentManager();
        // 重建时(如旋转屏幕)沿用已恢复的页面，不再添加
        stockFragment = (StockFragment) fragmentManager.findFragmentById(R.id.frame_my_dealerinfo);
        if (stockFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        stockFragment = new StockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        stockFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frame_my_dealerinfo, stockFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onRestart() {
        // stockFragment is set by initView in onCreate, either found after a restore or newly
        // created, so it is non-null here.
        super.onRestart();
        // 从库存、移库或出借页面回来时重新加载各分库数量
        stockFragment.refresh();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }


}
