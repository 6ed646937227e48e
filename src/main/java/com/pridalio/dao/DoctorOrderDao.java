/*
 * Sends the doctor-side requests for product classification, lengths and product search, the order
 * and shipping flow, and group settings and membership, all under the CODE_DOCTER base. Parameters
 * come from three sources: HttpConfig.getHttpParams for the product queries, getParams with two
 * identifiers for the order calls and some group calls, and a bare new HttpParams for group
 * shielding, sticking, the new-member list and member info. onRequestSuccess logs each body with
 * its code and parses six codes into bean fields that the getters return; every other code is only
 * logged. Fields stay null until their reply arrives and are replaced by each later one.
 */
package com.pridalio.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.GetClassify;
import com.pridalio.bean.GetLength;
import com.pridalio.bean.OrderInfo;
import com.pridalio.bean.SearchProduct;
import com.pridalio.bean.SetGroupStick;
import com.pridalio.bean.WuLiuDetail;
import com.pridalio.bean.WuLiuInfo;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.pridalio.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

public class DoctorOrderDao extends BaseRequest {
    private GetClassify mGetClassify;
    private GetLength mGetLength;
    private SearchProduct mSearchProduct;
    private OrderInfo mOrderInfo;
    private WuLiuInfo mWuLiuInfo;
    private SetGroupStick mSetGroupStick;
    /**
     * Public as well as returned by getmWuLiuDetail, so it can be read or replaced without going
     * through the getter.
     */
    public WuLiuDetail mWuLiuDetail;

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

    public WuLiuDetail getmWuLiuDetail() {
        return mWuLiuDetail;
    }

    public SetGroupStick getmSetGroupStick() {
        return mSetGroupStick;
    }

    public DoctorOrderDao(Context context, INetCallBack netCallBack) {
        super(context, netCallBack);
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        // The request code is put in front of the log text, so replies to different requests can
        // be told apart in the log.
        LogUtil.v("HttpApi", requestCode + "获取数据" + result);
        // The order actions, shipping confirmations, reminders and all group calls have no case
        // here, so nothing from their replies is stored.
        switch (requestCode) {
            case HttpConfig.CODE_DOCTOR_GETCLASSIFY:
                mGetClassify = JSON.parseObject(result, GetClassify.class);
                break;
            case HttpConfig.CODE_DOCTOR_GETLENGTH:
                mGetLength = JSON.parseObject(result, GetLength.class);
                break;
            case HttpConfig.CODE_DOCTOR_SEARCHPRODUCT:
                mSearchProduct = JSON.parseObject(result, SearchProduct.class);
                break;
            case HttpConfig.CODE_DOCTOR_ORDERINFO:
                mOrderInfo = JSON.parseObject(result, OrderInfo.class);
                break;
            case HttpConfig.CODE_DOCTOR_WULIUINFO:
                mWuLiuInfo = JSON.parseObject(result, WuLiuInfo.class);
                break;
            case HttpConfig.CODE_DOCTOR_WULIUDETAIL:
                mWuLiuDetail = JSON.parseObject(result, WuLiuDetail.class);
                break;
        }
    }

    /*
     * 获取所有的分类 index =0
     */
    public void getClassify(int type, String hxid, boolean isShowProgress) {
        // Uses HttpConfig.getHttpParams instead of getParams, and the caller's hxid is sent under
        // the key uid.
        HttpParams httpParams = HttpConfig.getHttpParams();
        httpParams.put("type", type);
        httpParams.put("uid", hxid);
        // The caller sets the progress flag here, while searchProduct uses the overload without
        // it.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Product/getClassify"), httpParams,
                HttpConfig.CODE_DOCTOR_GETCLASSIFY, isShowProgress);
    }

    /**
     * 获取某分类里所有的长度 index=1
     */
    public void getLength(int type, String cid, String name, String uid, boolean isShowProgress) {
        HttpParams httpParams = HttpConfig.getHttpParams();
        httpParams.put("type", type);
        httpParams.put("cid", cid);
        httpParams.put("uid", uid);
        // type, cid, uid and name together select the category whose lengths are returned.
        httpParams.put("name", name);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Product/getLength"), httpParams,
                HttpConfig.CODE_DOCTOR_GETLENGTH, isShowProgress);
    }

    /**
     * 提交搜索，搜索出指定型号的产品 index=2
     */
    public void searchProduct(int type, String cid, String name, String diameter, String length, String hxid) {
        HttpParams httpParams = HttpConfig.getHttpParams();
        httpParams.put("type", type);
        httpParams.put("cid", cid);
        httpParams.put("uid", hxid);
        httpParams.put("name", name);
        // diameter and length are passed as the caller's strings, with no parsing or range check
        // in this method.
        httpParams.put("diameter", diameter);
        httpParams.put("length", length);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Product/searchProduct"), httpParams,
                HttpConfig.CODE_DOCTOR_SEARCHPRODUCT);
    }

//订单流程接口如下：

    /**
     * index = 3表示终端提交订单，
     */
    public void submitOrder(String hxid, String status, String zhijia) {
        HttpParams httpParams = getParams(hxid, status);
        // The caller's zhijia string is sent under the key zhijias; the reply is not parsed.
        httpParams.put("zhijias", zhijia);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/submitorder"), httpParams, HttpConfig.CODE_DOCTOR_SUBMITORDER);
    }

    /**
     * index = 4表示获取订单信息，
     */
    public void orderInfo(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // The reply is the only order-flow result stored, in mOrderInfo.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/orderinfo"), httpParams, HttpConfig.CODE_DOCTOR_ORDERINFO);
    }

    /**
     * index = 5表示确认订单，
     */
    public void confirmOrder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/confirmorder"), httpParams, HttpConfig.CODE_DOCTOR_CONFIRMORDER);
    }

    /**
     * index = 6表示删除订单，
     */
    public void delOrder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/delorder"), httpParams, HttpConfig.CODE_DOCTOR_DELORDER);
    }

    /**
     * index = 7表示获取物流详情
     */
    public void wuLiuDetail(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // The reply fills mWuLiuDetail through the CODE_DOCTOR_WULIUDETAIL case.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/wuliudetail"), httpParams, HttpConfig.CODE_DOCTOR_WULIUDETAIL);
    }

    /**
     * 确认物流订单
     */
    public void confirmWuLiuOrder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/confirmwuliuorder"), httpParams, HttpConfig.CODE_DOCTOR_CONFIRMWULIUORDER);
    }

    /**
     * 拒绝物流订单
     */
    public void juJueWuLiuOrder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // Same hxid and status parameters as confirmWuLiuOrder; only the path and request code
        // differ.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/jujuewuliuorder"), httpParams, HttpConfig.CODE_DOCTOR_JUJUEWULIUORDER);
    }

    public void delWuLiuOrder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/delwuliuorder"), httpParams, HttpConfig.CODE_DOCTOR_DELWULIUORDER);
    }

    /**
     * index = 11表示获取物流信息，
     */
    public void wuLiuInfo(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // The reply fills mWuLiuInfo through the CODE_DOCTOR_WULIUINFO case.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/wuliuinfo"), httpParams, HttpConfig.CODE_DOCTOR_WULIUINFO);
    }


    /**
     * 提醒发货
     */
    public void remindSendGoods(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/remindsendgoods"), httpParams, HttpConfig.CODE_DOCTOR_REMINDSENDGOODS);
    }

    /**
     * index = 13表示确认收货，
     */
    public void confirmGetGoods(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // As with the other order actions, the reply is only logged.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Order/confirmgetgoods"), httpParams, HttpConfig.CODE_DOCTOR_CONFIRMGETGOODS);
    }

    /**
     * 查询群信息 index =14
     */
    public void getGroupInfo(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // Built with getParams(hxid, status), but the reply code has no case, so the group info is
        // not stored here.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/getGroupInfo"), httpParams, HttpConfig.CODE_DOCTOR_GETGROUPINFO);
    }

    /**
     * 设置群消息屏蔽 */
    public void setGroupShied(String is_shied) {
        // Starts from an empty HttpParams, so the only key sent is is_shield, with no hxid or uid.
        HttpParams httpParams = new HttpParams();
        httpParams.put("is_shield", is_shied);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/setGroupShied"), httpParams, HttpConfig.CODE_DOCTOR_SETGROUPSHIED);
    }

    /**
     *   设置群置顶  */
    public void setGroupStick(int is_stick) {
        HttpParams httpParams = new HttpParams();
        // is_stick is put as an int in an otherwise empty parameter set.
        httpParams.put("is_stick", is_stick);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/setGroupStick"), httpParams, HttpConfig.CODE_DOCTOR_SETGROUPSTICK);
    }

    /**
     *  获取新人名单 */
    public void getNewMemberList(String hxid, String uid) {
        HttpParams httpParams = new HttpParams();
        // An empty HttpParams carrying only hxid and uid, rather than going through getParams.
        httpParams.put("hxid", hxid);
        httpParams.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/getNewMemberList"), httpParams, HttpConfig.CODE_DOCTOR_GETNEWMEMBERLIST);
    }

    /**
     *  添加新成员到群 */
    public void addNewMember(String hxid, String uid, String addList) {
        HttpParams httpParams = getParams(hxid, uid);
        // hxid is put again after getParams(hxid, uid), and the members to add go as one string
        // under people.
        httpParams.put("hxid", hxid);
        httpParams.put("people", addList);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/addNewMember"), httpParams, HttpConfig.CODE_DOCTOR_ADDNEWMEMBER);
    }

    /**
     *  查询成员信息
     */
    public void peopleInfo(String hxid, String status) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("hxid", hxid);
        // Only hxid and status are sent, in a fresh HttpParams.
        httpParams.put("status", status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/peopleInfo"), httpParams, HttpConfig.CODE_DOCTOR_PEOPLEINFO);
    }
    /**
     *   群解散
     */
    public void deleteGroup(String hxid, String uid) {
        // Uses getParams with hxid and uid and sends no other keys; the reply is only logged.
        HttpParams httpParams = getParams(hxid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DOCTER, "/Group/deleteGroup"), httpParams, HttpConfig.CODE_DOCTOR_DELETEGROUP);
    }

}
