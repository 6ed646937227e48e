/*
 * Hosts four tab fragments under a radio group. A tab switch hides the current fragment and adds
 * or shows the chosen one, so each fragment keeps its state once added. Between onResume and
 * onStop it listens for chat messages and refreshes the group tab. Through the event bus it takes
 * string events on the main thread that refresh the home tab and toggle the group notice. Once
 * attached to a window it logs in to the chat client and then sets the chat profile. Back first
 * goes to the cases tab, then needs two presses within two seconds to exit.
 */
package com.galrora.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galrora.R;
import com.galrora.cases.frame.CasesFragment;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.easemod.DemoHelper;
import com.galrora.group.frame.GroupFragment;
import com.galrora.homepage.frame.HomePageFragment;
import com.galrora.my.frame.MyFragment;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    private RadioGroup rg_main;

    private HomePageFragment homePageFragment;
    private GroupFragment groupFragment;
    private CasesFragment casesFragment;
    private MyFragment myFragment;
    /**
     * Array positions match the index set per radio id: 0 home, 1 group, 2 cases, 3 my.
     */
    private Fragment[] fragments;
    /**
     * Starts at 0, so the first changeTab(0) hides nothing.
     */
    private int currentTabIndex;
    /**
     * An unrecognised checked id leaves the previous index, so changeTab simply shows that tab
     * again.
     */
    private int index;
    private RadioButton rb_homepage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registered before the views are built and unregistered in onDestroy, which pairs with
        // this call.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        initView();
        initEvent();
        initData();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Added on every resume and removed in onStop, so messages arriving while the activity is
        // stopped do not refresh the group tab.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }




    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (groupFragment != null) {
                        groupFragment.refresh();
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        rg_main = findViewById(R.id.rg_main);
        rb_homepage = findViewById(R.id.rb_homepage);

        homePageFragment = new HomePageFragment();
        groupFragment = new GroupFragment();
        casesFragment = new CasesFragment();
        myFragment = new MyFragment();

        fragments = new Fragment[]{homePageFragment, groupFragment, casesFragment, myFragment};
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {


        // Checking the button fires the listener set in initEvent, which is why initEvent runs
        // before initData. The listener calls changeTab(0); with currentTabIndex also 0, nothing
        // is hidden and the home fragment is added and shown.
        rb_homepage.setChecked(true);

    }

    private void initEvent() {
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_homepage:
                        index = 0;
                        break;
                    case R.id.rb_group:
                        index = 1;
                        break;
                    case R.id.rb_cases:
                        index = 2;
                        break;
                    case R.id.rb_my:
                        index = 3;
                        break;
                }
                changeTab(index);
            }
        });
    }

    /**
     * 切换底部标签页
     */
    private void changeTab(int index) {

        // Example: going from home (0) to cases (2) hides fragments[0], adds fragments[2] on its
        // first showing, shows it and records 2 as current.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex != index)
            trx.hide(fragments[currentTabIndex]);
        if (!fragments[index].isAdded())
            trx.add(R.id.frame_main, fragments[index]);
        trx.show(fragments[index]).commit();
        currentTabIndex = index;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The chat login runs each time the activity's window is attached.
        initEMClient();
    }

    /**
     * 环信登录
     */
    private void initEMClient() {

        // The chat account uses the stored phone and the MD5 of a fixed literal, not the password
        // typed at login. Both success and error go on to initEMHelper, so the profile is set even
        // when this login fails.
        EMClient.getInstance().login(SharedPrefUtil.getUserPhone(), Md5Tool.getMd5Pswd("123456"), new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("ard", "环信登录反馈：success");
                initEMHelper();

            }

            @Override
            public void onError(int i, String s) {
                Log.e("ard", "环信登录Error：" + s);
                initEMHelper();
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("ard", "环信登录Progress：" + s);
            }
        });


    }

    /**
     * 设置环信当前用户信息
     */
    private void initEMHelper() {
        //设置昵称
        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(SharedPrefUtil.getUserPhone());
        //设置头像
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(SharedPrefUtil.getUserHead());
        // Concatenating with an empty string turns the stored ID into a String.
        DemoHelper.getInstance().setCurrentUserName("" + SharedPrefUtil.getUserID());
    }


    /**
     * Starting at 0 means the first Back press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {

        // Only a false result from the cases fragment's back() leads to the exit check; when the
        // cases tab is not visible, the exit check runs directly.
        if (casesFragment != null && casesFragment.isVisible()) {
            if(!casesFragment.back()){
                oneMoreOut();
            }
        } else {
            oneMoreOut();
        }

    }


    /**
     * Receives every String posted on the default bus, on the main thread. "2" refreshes home and
     * shows the group notice, "3" hides it, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todo(String todo) {
        if (todo.equals("2")) {
            homePageFragment.refresh();
            if (groupFragment != null) {
                groupFragment.shouNotice(true);
            }
        } else if (todo.equals("3")) {
            if (groupFragment != null) {
                groupFragment.shouNotice(false);
            }
        }

    }

    private void oneMoreOut() {
        // Example: presses 1.5 seconds apart exit the app. Presses 2.5 seconds apart show the
        // toast again and reset the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

}
