/*
 * Shows the case-management screen by inflating its layout in onCreate; no views are looked up and
 * no data is loaded here.
 */
package com.galrora.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galrora.R;

/**
 * 病例管理
 */
public class CasesManageActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_casesmanage);

    }
}
