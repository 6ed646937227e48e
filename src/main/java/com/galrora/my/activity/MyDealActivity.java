/*
 * Shows a searchable, letter-sorted contact list using EaseUI's EaseContactList. initData builds
 * twenty EaseUser entries in memory, sorts them by initial letter and then nickname, and hands
 * them to the list view. A tapped entry opens DealerInfoActivity with that entry's username. The
 * back button closes the screen through the shared onClick.
 */
package com.galrora.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridalio.dao.DoctorOrderDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyDealActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_setting_back;
    private EditText edt_mydeal_search;
    private EaseContactList contact_list;

    /**
     * Sorted in place before being passed to contact_list.init, so list positions in the click
     * handler index into this same order.
     */
    private List<EaseUser> contactList=new ArrayList<>();

    private DoctorOrderDao mDoctorOrderDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mydeal);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back= (ImageView) findViewById(R.id.iv_setting_back);
        edt_mydeal_search= (EditText) findViewById(R.id.edt_mydeal_search);
        contact_list= (EaseContactList) findViewById(R.id.contact_list);

        mDoctorOrderDao=new DoctorOrderDao(this,this);
    }

    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The nickname depends on the index: even gives "A名字"; odd and divisible by 3 gives "B名字"
        // (3, 9, 15); odd, not divisible by 3 but divisible by 5 gives "①名字" (only 5); every other
        // index gives "D名字".
        for(int i=0;i<20;i++){
            EaseUser eu=new EaseUser("");
            eu.setAvatar("http://tupian.qqjay.com/tou2/2017/0207/bff63d65aa5e6a5ae64bb161c0753b9e.jpg");
            if(i%2==0){
                eu.setNick("A名字");
            }else if(i%3==0){
                eu.setNick("B名字");
            }else if(i%5==0){
                eu.setNick("①名字");
            }else{
                eu.setNick("D名字");
            }
            eu.setInitialLetter(""+i);
            EaseCommonUtils.setUserInitialLetter(eu);
            Log.e("EaseUser",eu.toString());
            contactList.add(eu);

        }

        // Entries with equal initial letters are ordered by nickname. Otherwise an entry whose
        // letter is "#" sorts after all others, and remaining letters compare as strings.
        Collections.sort(contactList, new Comparator<EaseUser>(){

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if(lhs.getInitialLetter().equals(rhs.getInitialLetter()))
                    return lhs.getNick().compareTo(rhs.getNick());
                else{
                    if("#".equals(lhs.getInitialLetter())){
                        return 1;
                    }else if("#".equals(rhs.getInitialLetter())){
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
        // Called after sorting, so the list view receives the entries in their final order.
        contact_list.init(contactList);

        //设置item点击事件
        contact_list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent=new Intent(MyDealActivity.this,DealerInfoActivity.class);
                // The entry's username is passed under the "uid" key that DealerInfoActivity
                // reads.
                intent.putExtra("uid",contactList.get(position).getUsername());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_setting_back:
                finish();
                break;
        }
    }

    /**
     * A search that is empty after trimming shows a toast and returns before anything else runs.
     */
    private void submit(){
        String search=edt_mydeal_search.getText().toString().trim();
        if(TextUtils.isEmpty(search)){
            Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
            return;
        }



    }
}
