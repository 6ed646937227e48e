/*
 * Binds a multi-level list in which an item's view type chooses both its layout, registered in the
 * constructor, and the bean class it is cast to in convert: ZhiJiaList for level 0, ZhiJia for
 * level 1, Dealer for level 2 and ZhiJiaType for level 3. Rows at levels 0 and 1 load an image
 * through Glide with a shared placeholder and error image, while levels 2 and 3 set text only. An
 * item whose type constant does not match its class fails the cast in convert.
 */
package com.galrora.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrora.R;
import com.galrora.group.bean.Dealer;
import com.galrora.group.bean.ZhiJia;
import com.galrora.group.bean.ZhiJiaList;
import com.galrora.group.bean.ZhiJiaType;
import com.pridalio.config.Constant;

import java.util.List;

import lib.groupedadapter.BaseMultiItemQuickAdapter;
import lib.groupedadapter.BaseViewHolder;
import lib.groupedadapter.MultiItemEntity;

public class OrderInfoExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Passed to Glide.with, so image loads are tied to this activity's lifecycle.
     */
    private Activity mContext;

    public OrderInfoExpandableItemAdapter(Activity context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        // Each call maps a type constant to the layout that is inflated for items of that type.
        addItemType(Constant.TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(Constant.TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(Constant.TYPE_LEVEL_2, R.layout.item_expandable_lv2);
        addItemType(Constant.TYPE_LEVEL_3, R.layout.item_expandable_lv3);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case Constant.TYPE_LEVEL_0:
                final ZhiJiaList lv0 = (ZhiJiaList) item;
                String length = "";
                // A non-empty len is shown in brackets after the property, for example "120"
                // becomes "[120]". An empty or missing len adds nothing.
                if (!TextUtils.isEmpty(lv0.len)) {
                    length = "[" + lv0.len + "]";
                }
                // setText returns the holder, which allows the two labels to be set in one chained
                // call.
                holder.setText(R.id.tv_shuxing, "  属性："+lv0.shuxing + length)
                        .setText(R.id.tv_xinghao, "  型号：" + lv0.xinghao);
                // The placeholder shows while the image loads, and the same image replaces a
                // failed load. DiskCacheStrategy.ALL caches both the source and the transformed
                // image.
                Glide.with(mContext).load(lv0.img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.moren_fang_img_xh)
                        .error(R.mipmap.moren_fang_img_xh)
                        .into((ImageView) holder.getView(R.id.iv_img));
                break;
            case Constant.TYPE_LEVEL_1:
                final ZhiJia lv1 = (ZhiJia) item;
                holder.setText(R.id.tv_xinghao, "型号：" + lv1.xinghao);

                // The count view is made visible on every bind, even when its text ends up empty.
                holder.setVisible(R.id.tv_count, true);
                // Lot and validity time are shown together only when lot is non-empty. The view is
                // hidden otherwise, so a recycled row does not keep a previous lot.
                if (!TextUtils.isEmpty(lv1.lot)) {
                    holder.setVisible(R.id.tv_lot, true);
                    holder.setText(R.id.tv_lot, "lot：" + lv1.lot + "  有效期：" + lv1.youxiaotime);
                } else {
                    holder.setVisible(R.id.tv_lot, false);
                }
                // Any value except the two literals checked below, an empty count included, is
                // shown as an empty string.
                if (!TextUtils.isEmpty(lv1.count)) {
                    String text = lv1.count;
                    if (!"借到".equals(lv1.count)&&!"无货".equals(lv1.count)){
                        text = "";
                    }
                    holder.setText(R.id.tv_count, text);
                } else {
                    holder.setText(R.id.tv_count, "");
                }
                Glide.with(mContext).load(lv1.img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.moren_fang_img_xh)
                        .error(R.mipmap.moren_fang_img_xh)
                        .into((ImageView)holder.getView(R.id.iv_img));
                break;
            case Constant.TYPE_LEVEL_2:
                Dealer dealer = (Dealer) item;
                // The dealer's phone number appears twice: in the location line and as the text of
                // btn_tel.
                holder.setText(R.id.tv_name, "经销商：" + dealer.name);
                holder.setText(R.id.tv_didian, "所在地：" + dealer.didian + "   联系方式：" + dealer.tel);
                holder.setText(R.id.btn_tel, dealer.tel);
                break;
            case Constant.TYPE_LEVEL_3:
                ZhiJiaType zhiJiaType = (ZhiJiaType) item;
                holder.setText(R.id.tv_type, zhiJiaType.name);

                break;
            // Any unregistered type leaves the holder as it was bound before.
            default:
                break;
        }
    }
}
