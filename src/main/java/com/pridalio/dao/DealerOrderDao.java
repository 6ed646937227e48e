/*
 * Sends the dealer's order-flow POST requests for holder proposals, orders, lend lists, order
 * submission and confirmation, starting delivery, and shipping info and details, and keeps the
 * parsed replies of the read requests. Each method builds parameters with getParams(hxid, status)
 * and posts to a path tagged with a request code. onRequestSuccess logs every body and then parses
 * only the six codes that have a bean field. Getters return null until the matching reply has been
 * parsed, and a later reply replaces the earlier one.
 */
package com.pridalio.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.GetHolderProposal;
import com.pridalio.bean.GetOrder;
import com.pridalio.bean.GetOrderStatus;
import com.pridalio.bean.LendList;
import com.pridalio.bean.WuLiuDetail;
import com.pridalio.bean.WuLiuInfo;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.pridalio.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

public class DealerOrderDao extends BaseRequest {
    private GetOrderStatus mGetOrderStatus;
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    GetHolderProposal mGetHolderProposal;
    private WuLiuInfo mWuLiuInfo;
    private GetOrder mGetOrder;
    private LendList mLendList;
    /**
     * Public in addition to getmWuLiuDetail, so callers can read or replace it outside the request
     * flow.
     */
    public WuLiuDetail mWuLiuDetail;
    public DealerOrderDao(Context context, INetCallBack netCallBack) {
        super(context, netCallBack);
    }

    public GetOrderStatus getmGetOrderStatus() {
        return mGetOrderStatus;
    }

    public GetHolderProposal getmGetHolderProposal() {
        return mGetHolderProposal;
    }

    public WuLiuInfo getmWuLiuInfo() {
        return mWuLiuInfo;
    }

    public GetOrder getmGetOrder() {
        return mGetOrder;
    }

    public LendList getmLendList() {
        return mLendList;
    }

    public WuLiuDetail getmWuLiuDetail() {
        return mWuLiuDetail;
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        // The full raw body is logged for every request code before parsing, including codes that
        // are not stored.
        LogUtil.v("HttpApi", "获取数据" + result);
        // The replies of submitorder, orderlist, submitconfirm and startpeisong have no case here,
        // so they are only logged.
        switch (requestCode) {
            case HttpConfig.CODE_DEALER_GETHOLDERPROPOSAL:
                mGetHolderProposal = JSON.parseObject(result, GetHolderProposal.class);
                break;
            case HttpConfig.CODE_DEALER_GETORDER:
                mGetOrder = JSON.parseObject(result, GetOrder.class);
                break;
            case HttpConfig.CODE_DEALER_LENDLIST:
                mLendList = JSON.parseObject(result, LendList.class);
                break;
            case HttpConfig.CODE_DEALER_GETORDERSTATUS:
                mGetOrderStatus = JSON.parseObject(result, GetOrderStatus.class);
                break;
            case HttpConfig.CODE_DEALER_WULIUINFO:
                mWuLiuInfo = JSON.parseObject(result, WuLiuInfo.class);
                break;
            case HttpConfig.CODE_DEALER_WULIUDETAIL:
                mWuLiuDetail = JSON.parseObject(result, WuLiuDetail.class);
                break;
        }
    }

    /**
     * index = 0表示获取拥有人批示，
     */
    public void getHolderProposal(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/getHolderProposal"), httpParams, HttpConfig.CODE_DEALER_GETHOLDERPROPOSAL);
    }

    /**
     * index = 1表示获取订单，
     */
    public void getorder(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/getorder"), httpParams, HttpConfig.CODE_DEALER_GETORDER);
    }

    /**
     * index = 2表示获取某型号的产品。
     */
    public void lendlist(String hxid, String xinghao, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // The model string is added under xinghao on top of the hxid and status pair.
        httpParams.put("xinghao", xinghao);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/lendlist"), httpParams, HttpConfig.CODE_DEALER_LENDLIST);
    }

    /**
     * index = 3表示提交订单，
     */
    public void submitorder(String hxid, String status, String zhijia, String lends) {
        HttpParams httpParams = getParams(hxid, status);
        // The caller's zhijia string is sent under the plural key zhijias, together with lends.
        httpParams.put("zhijias", zhijia);
        httpParams.put("lends", lends);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/submitorder"), httpParams, HttpConfig.CODE_DEALER_SUBMITORDER);
    }

    /**
     * index = 4表示获取订单列表，
     */
    public void orderlist(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/orderlist"), httpParams, HttpConfig.CODE_DEALER_ORDERLIST);
    }

    /**
     * index = 5表示终端确认订单，
     */
    public void submitconfirm(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/submitconfirm"), httpParams, HttpConfig.CODE_DEALER_SUBMITCONFIRM);
    }

    public void getOrderStatus(int flag, String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // Unlike the other methods, the base passed to postUrl comes from flag, so the same
        // getOrderStatus path can be posted under another base. The reply is still stored in
        // mGetOrderStatus whatever flag was.
        postRequestForCode(HttpConfig.postUrl(flag, "/Order/getOrderStatus"), httpParams, HttpConfig.CODE_DEALER_GETORDERSTATUS);
    }

    public void startpeisong(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // Posts to /order/sendProduct; the reply code has no case in onRequestSuccess.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/order/sendProduct"), httpParams, HttpConfig.CODE_DEALER_STARTPEISONG);
    }

    public void wuLiuInfo(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        // The reply fills mWuLiuInfo, while wuliudetail below fills the separate mWuLiuDetail.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/Order/wuliuinfo"), httpParams, HttpConfig.CODE_DEALER_WULIUINFO);
    }

    public void wuliudetail(String hxid, String status) {
        HttpParams httpParams = getParams(hxid, status);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/Order/wuliudetail"), httpParams, HttpConfig.CODE_DEALER_WULIUDETAIL);
    }
}
