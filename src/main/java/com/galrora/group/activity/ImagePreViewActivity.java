/*
 * Full-screen image pager. It receives a "paths" list and a start "position" in the Intent extras.
 * The "ADD" placeholder entries are removed from the list, and the remaining paths are shown one
 * ImageView per page. Tapping any page closes the screen.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动翻页，点击图片关闭
 */
public class ImagePreViewActivity extends BaseActivity {

    private ViewPager vp_preview;
    /**
     * Filtered copy that backs getCount and instantiateItem; it stays empty when no bundle or list
     * is passed.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_imagepreview);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<String> paths = bundle.getStringArrayList("paths");
            if (paths != null) {
                for (String path : paths) {
                    //手术图片列表末尾的“添加”按钮不是图片
                    if (!"ADD".equals(path)) {
                        // Only entries other than "ADD" are kept, so the pager never tries to load
                        // the placeholder as an image.
                        mPaths.add(path);
                    }
                }
            }
            // Defaults to 0 when absent. It is an index into the received list, and the filtering
            // above does not adjust it.
            mPosition = bundle.getInt("position", 0);
        }
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        vp_preview = (ViewPager) findViewById(R.id.vp_preview);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        vp_preview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Correct because instantiateItem returns the ImageView itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built for each page and freed in destroyItem. The click
                // listener on it makes any tap close the preview.
                ImageView imageView = new ImageView(ImagePreViewActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePreViewActivity.this).load(mPaths.get(position))
                        .placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh)
                        .into(imageView);
                // The view must be added to the container here; returning it alone would leave the
                // page empty.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Guards against a start index past the filtered list, e.g. an empty list of size 0; the
        // pager then stays on page 0.
        if (mPosition < mPaths.size()) {
            vp_preview.setCurrentItem(mPosition);
        }
    }
}
