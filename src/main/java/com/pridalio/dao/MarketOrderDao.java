/*
 * Sends the salesperson-side product, order, logistics, comment, dealer-stock and chat-group
 * requests to the CODE_SALER server, and keeps the parsed replies for some of them. Each request
 * method builds HttpParams, builds the URL with HttpConfig.postUrl and calls the inherited
 * postRequestForCode with a request code. When a reply arrives, onRequestSuccess switches on that
 * same code and parses the JSON with fastjson into the matching field, which the getters then
 * expose. Each field holds only the latest reply of its kind and stays null until one has been
 * parsed; codes with no case leave every field unchanged.
 */
package com.pridalio.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.CommentOtherFuInfo;
import com.pridalio.bean.CommentOtherInfo;
import com.pridalio.bean.CreateGroup;
import com.pridalio.bean.GetClassify;
import com.pridalio.bean.GetLength;
import com.pridalio.bean.KuCunList;
import com.pridalio.bean.KunCunHome;
import com.pridalio.bean.MyDealer;
import com.pridalio.bean.OrderInfo;
import com.pridalio.bean.SearchProduct;
import com.pridalio.bean.WuLiuDetail;
import com.pridalio.bean.WuLiuInfo;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.pridalio.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

/**
 * Description： 行情与订单
 */
public class MarketOrderDao extends BaseRequest {
    /**
     * Each of these fields is written only in onRequestSuccess, under its own request code, and a
     * new reply replaces the old one.
     */
    private GetClassify mGetClassify;
    private GetLength mGetLength;
    private SearchProduct mSearchProduct;
    private OrderInfo mOrderInfo;
    private WuLiuInfo mWuLiuInfo;
    private MyDealer mMyDealer;
    private KunCunHome mKunCunHome;
    private KuCunList mKuCunList;
    private CreateGroup mCreateGroup;
    private CommentOtherInfo commentOtherInfo;
    private CommentOtherFuInfo commentOtherFuInfo;

    public GetClassify getmGetClassify() {
        return mGetClassify;
    }

    public GetLength getmGetLength() {
        return mGetLength;
    }

    public SearchProduct getmSearchProduct() {
        return mSearchProduct;
    }

    public OrderInfo getmOrderInfo() {
        return mOrderInfo;
    }

    public WuLiuInfo getmWuLiuInfo() {
        return mWuLiuInfo;
    }

    public MyDealer getmMyDealer() {
        return mMyDealer;
    }

    public KunCunHome getmKunCunHome() {
        return mKunCunHome;
    }

    public KuCunList getmKuCunList() {
        return mKuCunList;
    }

    public CommentOtherFuInfo getCommentOtherFuInfo() {
        return commentOtherFuInfo;
    }

    public WuLiuDetail getmWuLiuDetail() {
        return mWuLiuDetail;
    }

    /**
     * Unlike the other reply fields this one is public, so it can also be read or assigned
     * directly, besides being set by the CODE_SALER_WULIUDETAIL case.
     */
    public WuLiuDetail mWuLiuDetail;

    public CommentOtherInfo getCommentOtherInfo() {
        return commentOtherInfo;
    }

    public CreateGroup getmCreateGroup() {
        return mCreateGroup;
    }

    /**
     * Only hands the context and callback to BaseRequest; no reply field is set until a request
     * succeeds.
     */
    public MarketOrderDao(Context context, INetCallBack iNetCallBack) {
        super(context, iNetCallBack);
    }

    /**
     * The raw result is logged before parsing, so a reply whose code has no case below still
     * appears in the log. For example, a reply to getClassify arrives tagged
     * CODE_SALER_GETCLASSIFY, is parsed into mGetClassify and logs the name of its first item.
     */
    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        LogUtil.v("HttpApi", "获取数据" + result);

        switch (requestCode) {
            case HttpConfig.CODE_SALER_GETCLASSIFY:
                mGetClassify = JSON.parseObject(result, GetClassify.class);
                // The null and empty checks guard get(0). With an empty data list nothing is
                // logged, but mGetClassify still holds the parsed object.
                if (mGetClassify.getData() != null && !mGetClassify.getData().isEmpty()) {
                    LogUtil.v("HttpApi", "创建订单_获取支架分类获取数据  " + mGetClassify.getData().get(0).getName());
                }
                break;
            case HttpConfig.CODE_SALER_GETLENGTH:
                mGetLength = JSON.parseObject(result, GetLength.class);
                // Same guard as for the classify reply; only the first entry's length is logged.
                if (mGetLength.getData() != null && !mGetLength.getData().isEmpty()) {
                    LogUtil.v("HttpApi", "创建订单_获取支架更多选项获取数据  " + mGetLength.getData().get(0).getLength());
                }
                break;
            case HttpConfig.CODE_SALER_SEARCHPRODUCT:
                mSearchProduct = JSON.parseObject(result, SearchProduct.class);
                break;
            case HttpConfig.CODE_SALER_ORDERINFO:
                mOrderInfo = JSON.parseObject(result, OrderInfo.class);
                LogUtil.v("HttpApi", "订单信息数据  " + mOrderInfo.getData().getPic());
                break;
            case HttpConfig.CODE_SALER_WULIUINFO:
                mWuLiuInfo = JSON.parseObject(result, WuLiuInfo.class);
                break;
            case HttpConfig.CODE_SALER_COMMENTOTHERFUINFO:
                commentOtherFuInfo = JSON.parseObject(result, CommentOtherFuInfo.class);
                break;
            case HttpConfig.CODE_SALER_USER_MYDEALER:
                mMyDealer = JSON.parseObject(result, MyDealer.class);
                break;
            case HttpConfig.CODE_SALER_USER_KUNCUNHOME:
                mKunCunHome = JSON.parseObject(result, KunCunHome.class);
                break;
            case HttpConfig.CODE_SALER_USER_KUCUNLIST:
                mKuCunList = JSON.parseObject(result, KuCunList.class);
                break;
            case HttpConfig.CODE_SALER_CREATEGROUP:
                mCreateGroup = JSON.parseObject(result, CreateGroup.class);
                break;
            case HttpConfig.CODE_SALER_WULIUDETAIL:
                mWuLiuDetail = JSON.parseObject(result, WuLiuDetail.class);
                break;
            case HttpConfig.CODE_SALER_COMMENTOTHERINFO:
                commentOtherInfo = JSON.parseObject(result, CommentOtherInfo.class);
                break;
        }
    }

    /**
     * 获取支架分类
     */
    public void getClassify(int type, String uid, boolean isShow) {
        // isShow goes straight to postRequestForCode. Only this method and getLength pass it;
        // every other request here uses the overload without it.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("type", type);
        params.put("uid", uid);//用户UID
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Product/getClassify"), params, HttpConfig.CODE_SALER_GETCLASSIFY, isShow);
    }

    /**
     * 创建订单_获取支架更多选项
     */
    public void getLength(int type, String cid, String name, String uid, boolean isShow) {
        HttpParams params = HttpConfig.getHttpParams();
        params.put("type", type);
        params.put("cid", cid);       //支架分类ID
        params.put("uid", uid);       //用户UID
        params.put("name", name);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Product/getLength"), params, HttpConfig.CODE_SALER_GETLENGTH, isShow);
    }

    /**
     * 创建订单_搜索产品
     */
    public void searchProduct(int type, String cid, String name, String diameter, String length, String uid) {
        // All six fields are always put, whatever their values, and the reply is parsed into
        // mSearchProduct.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("type", type);
        params.put("cid", cid);//支架分类ID
        params.put("uid", uid);//用户UID
        params.put("name", name);//名称
        params.put("diameter", diameter);//直径
        params.put("length", length);//长度
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Product/searchProduct"), params, HttpConfig.CODE_SALER_SEARCHPRODUCT);
    }


    /**
     * 提交订单
     */
    public void submitOrder(String gid, String uid, String zhijias) {
        // zhijias is added on top of whatever getParams returns for gid and uid. onRequestSuccess
        // has no case for CODE_SALER_SUBMITORDER, so this reply updates no field.
        HttpParams params = getParams(gid, uid);
        params.put("zhijias", zhijias);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/submitorder"), params, HttpConfig.CODE_SALER_SUBMITORDER);
    }

    /**
     * 订单信息
     */
    public void orderInfo(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/orderinfo"), params, HttpConfig.CODE_SALER_ORDERINFO);
    }

    /**
     * 确定订单
     */
    public void confirmOrder(String gid, String uid) {
        // No case handles CODE_SALER_CONFIRMORDER, so, like delete, confirm-logistics, reject,
        // delete-logistics and remind below, this reply is not stored.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/confirmorder"), params, HttpConfig.CODE_SALER_CONFIRMORDER);
    }

    /**
     * 删除订单
     */
    public void delOrder(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/delorder"), params, HttpConfig.CODE_SALER_DELORDER);
    }

    /**
     * 物流详情
     */
    public void wuLiuDetail(String gid, String uid) {
        // Its reply is handled by the CODE_SALER_WULIUDETAIL case and ends up in the public
        // mWuLiuDetail.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/wuliudetail"), params, HttpConfig.CODE_SALER_WULIUDETAIL);
    }

    /**
     * 确定物流
     */
    public void confirmWuLiuOrder(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/confirmwuliuorder"), params, HttpConfig.CODE_SALER_CONFIRMWULIUORDER);
    }

    /**
     * 拒绝物流
     */
    public void juJueWuLiuOrder(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/jujuewuliuorder"), params, HttpConfig.CODE_SALER_JUJUEWULIUORDER);
    }

    /**
     * 删除物流
     */
    public void delWuLiuOrder(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/delwuliuorder"), params, HttpConfig.CODE_SALER_DELWULIUORDER);
    }

    /**
     * 物流信息
     */
    public void wuLiuInfo(String gid, String uid) {
        // Its reply is parsed into mWuLiuInfo.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/wuliuinfo"), params, HttpConfig.CODE_SALER_WULIUINFO);
    }

    /**
     * 提醒发货
     */
    public void remindSendGoods(String gid, String uid) {
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/remindsendgoods"), params, HttpConfig.CODE_SALER_REMINDSENDGOODS);
    }

    /**
     * 确认到货
     */
    public void confirmGetGoods(String gid) {
        // Only gid is sent, starting from HttpConfig.getHttpParams rather than getParams, so no
        // uid is included. The lower-case confirmgetgoods further down posts to
        // "/order/confirmgetgoods" with uid and the code CODE_CONFIRMGETGOODS instead.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("gid", gid);//宝贝ID
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/confirmgetgoods"), params, HttpConfig.CODE_SALER_CONFIRMGETGOODS);
    }


    /**
     * 评价信息
     */
    public void commentinfo(String gid, String uid) {
        // CODE_SALER_COMMENTINFO has no case in onRequestSuccess, so the reply is only logged.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Comment/commentinfo"), params, HttpConfig.CODE_SALER_COMMENTINFO);
    }

    /**
     * 获取订单状态
     */
    public void getOrderStatus(String gid, String uid) {
        // CODE_SALER_GETORDERSTATUS has no case either, so no status is kept here.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Order/getOrderStatus"), params, HttpConfig.CODE_SALER_GETORDERSTATUS);
    }


    /**
     * 商品现货评价
     */
    public void commentOtherInfo(String gid, String uid) {
        // Posts to the same path as commentOtherFuInfo; only the request code differs, and that
        // code decides whether the reply lands in commentOtherInfo or commentOtherFuInfo.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/comment/commentOtherInfo"), params, HttpConfig.CODE_SALER_COMMENTOTHERINFO);
    }

    /**
     * 商品现货评价
     */
    public void commentOtherFuInfo(String gid, String uid) {
        // Same path and parameters as commentOtherInfo, but CODE_SALER_COMMENTOTHERFUINFO routes
        // the reply into the CommentOtherFuInfo type instead.
        HttpParams params = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/comment/commentOtherInfo"), params, HttpConfig.CODE_SALER_COMMENTOTHERFUINFO);
    }

    /**
     * 保存商品现货评价
     */
    public void saveCommentOtherInfo(HttpParams params) {
        // The caller builds every parameter; nothing is added here, and the save reply is not
        // stored.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Comment/saveCommentOtherInfo"), params, HttpConfig.CODE_SALER_SAVECOMMENTOTHERINFO);
    }

    /**
     * 我的经销商
     */
    public void myDealer(String uid, String search) {
        // Unlike most requests here it starts from new HttpParams() rather than
        // HttpConfig.getHttpParams() or getParams, and puts only uid and search.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("search", search);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/User/mydealer"), params, HttpConfig.CODE_SALER_USER_MYDEALER);
    }

    /**
     * 我的经销商库存首页
     */
    public void kunCunHome(String id) {
        // The key is "id" rather than gid, and the reply is parsed into mKunCunHome.
        HttpParams params = new HttpParams();
        params.put("id", id);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/user/kuncunhome"), params, HttpConfig.CODE_SALER_USER_KUNCUNHOME);
    }

    /**
     * 获取库存期货或现货列表
     */
    public void kuCunList(String id, int type) {
        // type is passed through unchanged to choose the list kind; the reply is parsed into
        // mKuCunList.
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("type", type);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/user/kucunlist"), params, HttpConfig.CODE_SALER_USER_KUCUNLIST);
    }

    /**
     * 创建聊天讨论组
     */
    public void createGroup(HttpParams params) {
        // As with saveCommentOtherInfo, the caller supplies all parameters; the reply is parsed
        // into mCreateGroup.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Group/createGroup"), params, HttpConfig.CODE_SALER_CREATEGROUP);
    }

    /**
     * 确认订单
     */
    public void confirm1(String id, String uid) {
        // This and the three methods below use codes without the CODE_SALER_ prefix and a
        // lower-case "/order/" path. None of these codes has a case in onRequestSuccess, so their
        // replies are only logged.
        HttpParams params = getParams(id, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/order/confirm1"), params, HttpConfig.CODE_CONFIRM1);
    }


    /**
     * 取消物流
     */
    public void revoke1(String id, String uid) {
        HttpParams params = getParams(id, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/order/revoke1"), params, HttpConfig.CODE_REVOKE1);
    }

    /**
     * 确定到货物流
     */
    public void confirmgetgoods(String id, String uid) {
        // Not the same as confirmGetGoods above: it sends id and uid through getParams and uses
        // CODE_CONFIRMGETGOODS.
        HttpParams params = getParams(id, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/order/confirmgetgoods"), params, HttpConfig.CODE_CONFIRMGETGOODS);
    }

    /**
     * 取消到货物流
     */
    public void revoke2(String id, String uid) {
        HttpParams params = getParams(id, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/order/revoke2"), params, HttpConfig.CODE_REVOKE2);
    }

}
