/*
 * Binds a four-level expandable list of instrument and dealer information. The constructor maps
 * each level constant to its own layout. convert then switches on the holder's view type, casts
 * the item to the bean class for that level, and fills in its text and image.
 */
package com.galrora.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 描述：器械、经销商信息的多级列表Adapter
 */
public class MajorInformationExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Activity mContext;

    public MajorInformationExpandableItemAdapter(Activity context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        // Each data item must report one of these four types. Its type decides both the layout it
        // gets and the cast used in convert.
        addItemType(Constant.TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(Constant.TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(Constant.TYPE_LEVEL_2, R.layout.item_expandable_lv2);
        addItemType(Constant.TYPE_LEVEL_3, R.layout.item_expandable_lv3);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case Constant.TYPE_LEVEL_0:
                // This cast relies on the level-0 type being used only by ZhiJiaList items; any
                // other item throws ClassCastException.
                final ZhiJiaList lv0 = (ZhiJiaList) item;
                // Labels are joined straight onto the values, so a null field shows as the text
                // "null".
                holder.setText(R.id.tv_shuxing, "  " + "属性：" + lv0.shuxing)
                        .setText(R.id.tv_xinghao, "  型号：" + lv0.xinghao);
                Glide.with(mContext)
                        .load(lv0.img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.moren_fang_img_xh)
                        .error(R.mipmap.moren_fang_img_xh)
                        .into((ImageView) holder.getView(R.id.iv_img));
                break;
            case Constant.TYPE_LEVEL_1:
                ZhiJia lv1 = (ZhiJia) item;
                holder.setText(R.id.tv_xinghao, "型号：" + lv1.xinghao);
                holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                // The lot line appears only when the lot is not empty, and the expiry time is
                // added after it.
                if (!TextUtils.isEmpty(lv1.lot)) {
                    holder.getView(R.id.tv_lot).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_lot, "lot：" + lv1.lot + "有效期：" + lv1.youxiaotime);
                } else {
                    holder.getView(R.id.tv_lot).setVisibility(View.GONE);
                }
                holder.setVisible(R.id.tv_count, true);
                String s = lv1.count;
                // Only the two status texts "借到" and "无货" are shown. Any other count, for example
                // "3", is replaced by an empty string.
                if ("借到".equals(lv1.count) || "无货".equals(lv1.count)) {
                } else {
                    s = "";
                }
                holder.setText(R.id.tv_count, s);
                Glide.with(mContext)
                        .load(lv1.img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.moren_fang_img_xh)
                        .error(R.mipmap.moren_fang_img_xh)
                        .into((ImageView) holder.getView(R.id.iv_img));
                break;
            case Constant.TYPE_LEVEL_2:
                // The dealer's phone number appears twice: inside the location line and as the
                // text of btn_tel.
                Dealer dealer = (Dealer) item;
                holder.setText(R.id.tv_name, "经销商：" + dealer.name);
                holder.setText(R.id.tv_didian, "所在地：" + dealer.didian + "   联系方式：" + dealer.tel);
                holder.setText(R.id.btn_tel, dealer.tel);
                break;
            case Constant.TYPE_LEVEL_3:
                ZhiJiaType type = (ZhiJiaType) item;
                holder.setText(R.id.tv_type, type.name);
                break;
            // Unknown types bind nothing and leave the inflated layout unchanged.
            default:
                break;
        }
    }
}
