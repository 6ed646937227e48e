/*
 * Shows the searched support products with a count and plus/minus buttons, and records each
 * nonzero count in a shared map keyed by product type. The adapter is its own click listener and
 * hands itself to each SupportHolder. onBindViewHolder tags the plus and minus views with the row
 * position, and onClick reads that tag back to find the bean. The map given to the constructor is
 * kept by reference and read back through getSaveDatas. setData swaps the row list and the
 * chest/abdomen flag that labels new map entries.
 */
package com.galrora.group.adapter;

import com.galrora.common.Config;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridalio.bean.SearchProduct;
import com.galrora.R;
import com.galrora.group.activity.ImagePreViewActivity;
import com.galrora.group.bean.OrderSelectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择的支架RecyclerView数据
 */
public class AdapterRcyvSupports extends RecyclerView.Adapter<SupportHolder> implements View.OnClickListener{

    private Context context;
    private List<SearchProduct.DataBean> data;//搜索到的数据
    //1胸，其他为腹
    private int mType = 1;

    /**
     * Product type to selected entry. An entry exists only while its count is above zero. setData
     * never touches this map, so selections made under the chest list and the abdomen list build
     * up in the same map.
     */
    private HashMap<String, OrderSelectList> mSaveData;

    public AdapterRcyvSupports(Context mContext, List<SearchProduct.DataBean> datas,HashMap<String, OrderSelectList> saveDatas){
        this.context = mContext;
        this.data = datas;
        this.mSaveData = saveDatas;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //onCreateViewHolder：创建Item布局，返回ViewHolder；
    @Override
    public SupportHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SupportHolder(LayoutInflater.from(context).inflate(R.layout.item_support,viewGroup,false),this);
    }

    //onBindViewHolder（ViewHolder，position）：绑定数据
    @Override
    public void onBindViewHolder(SupportHolder holder, int position) {
        final SearchProduct.DataBean bean = data.get(position);
        holder.mTvProperty.setText("属性："+bean.getProperty()+"["+bean.getLength()+"]");
        holder.mTvModel.setText("型号："+bean.getType());
        holder.mTvCount.setText(String.valueOf(bean.getCount()));
        holder.mTvAdd.setTag(Integer.valueOf(position));
        holder.mTvMinus.setTag(Integer.valueOf(position));
        // The URL sits in a final one-element array so the click listener below can capture it
        // even after it is reassigned. A relative path such as "/a.png" becomes Config.HOST +
        // "/a.png", and that same string is shown here and in the preview.
        final String[] imgUrl = {bean.getImg()};
        if (!imgUrl[0].startsWith("http"))
            imgUrl[0] = Config.HOST+imgUrl[0];
        Glide.with(context).load(imgUrl[0]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).into(holder.mImg);
        // Tapping the image opens ImagePreViewActivity with a one-item "paths" list and start
        // index 0.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imgUrl[0]);
                Intent intent = new Intent(context, ImagePreViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("paths", imgs);
                bundle.putInt("position",0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    //设置类型和数据并刷新
    public void setData (int mType,List<SearchProduct.DataBean> dataList) {
        this.mType = mType;
        data = dataList;

        notifyDataSetChanged();
    }

    public HashMap<String,OrderSelectList> getSaveDatas() {
        return mSaveData;
    }

    @Override
    public void onClick(View v) {
        // The position tag is set in onBindViewHolder, so a view must have been bound before its
        // click can be handled.
        int pos = (int) v.getTag();
        SearchProduct.DataBean bean = data.get(pos);
        String strType = "胸";
        if(mType == 1){
            strType = "胸";
        }else {
            strType = "腹";
        }
        int count = bean.getCount();
        switch (v.getId()) {
            case R.id.mTvMinus:
                // Minus at zero changes nothing, but the count is still written back and the row
                // refreshed. For count 1 to 0, the entry is put and then removed, so the map never
                // holds a zero count.
                if (count > 0) {
                    count--;
                    OrderSelectList selectList = new OrderSelectList(bean.getType(), count, bean.getImg(), bean.getProperty() + "[" + bean.getLength() + "]", strType);
                    mSaveData.put(bean.getType(), selectList);
                    if(count == 0)
                        mSaveData.remove(bean.getType());

                }

                break;
            case R.id.mTvAdd:
                // Plus has no upper limit. Because the entry is keyed by type, two rows with the
                // same type overwrite each other's entry.
                count++;
                OrderSelectList selectList = new OrderSelectList(bean.getType(),count,bean.getImg(), bean.getProperty()+"["+bean.getLength()+"]",strType);
                mSaveData.put(bean.getType(),selectList);
                break;
        }
        // The bean itself holds the count, so the next bind and the next click start from the new
        // value.
        bean.setCount(count);
        notifyItemChanged(pos);
    }

}
