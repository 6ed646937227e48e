package com.pridalio.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.Fankuidonestatus;
import com.pridalio.bean.GetCity;
import com.pridalio.bean.GetCounty;
import com.pridalio.bean.Getshoushucertificate;
import com.pridalio.bean.PiPeiList;
import com.pridalio.bean.SearchFenkuZhiJia;
import com.pridalio.bean.ZhiRuDetailList;
import com.pridalio.bean.ZhiRuDetailList2;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

/**
 * Request wrapper for the dealer endpoints. Each request method posts with a fixed request code,
 * and onRequestSuccess parses the body into the field for that code. A getter returns null until
 * its request has succeeded once, then the latest result.
 */
public class DealerDao extends BaseRequest {
    private ZhiRuDetailList mZhiRuDetailList;
    private Getshoushucertificate  getshoushucertificate;
    private Fankuidonestatus fankuidonestatus;
    private SearchFenkuZhiJia searchFenkuZhiJia;
    private PiPeiList piPeiList;
    private ZhiRuDetailList2  zhiRuDetailList2;
    private GetCity getCity;
    private GetCounty getCounty;

    public Getshoushucertificate getGetshoushucertificate() {
        return getshoushucertificate;
    }

    /**
     * Codes 10, 13 and 14 all write this field, so it holds the body of whichever feedback status,
     * certificate upload or certificate delete call succeeded last.
     */
    public Fankuidonestatus getFankuidonestatus() {
        return fankuidonestatus;
    }

    public ZhiRuDetailList getmZhiRuDetailList() {
        return mZhiRuDetailList;
    }

    public SearchFenkuZhiJia getSearchFenkuZhiJia() {
        return searchFenkuZhiJia;
    }

    public PiPeiList getPiPeiList() {
        return piPeiList;
    }

    public ZhiRuDetailList2 getZhiRuDetailList2() {
        return zhiRuDetailList2;
    }

    public GetCity getGetCity() {
        return getCity;
    }

    public GetCounty getGetCounty() {
        return getCounty;
    }

    public DealerDao(Context mContext, INetCallBack mNetCallBack) {
        super(mContext, mNetCallBack);
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        // Codes 15, 18 and 22 have no case, so responses to sureNotZhiru, submitzhiru and getstar
        // are not kept. A body fastjson cannot parse throws before the assignment, which leaves
        // the previous value in place.
        switch (requestCode) {

            case 10:
                fankuidonestatus=JSON.parseObject(result, Fankuidonestatus.class);
                break;
            case 11:
                getshoushucertificate= JSON.parseObject(result,Getshoushucertificate.class);
                break;
            case 12:
                mZhiRuDetailList= JSON.parseObject(result,ZhiRuDetailList.class);
                break;
            case 13:
                fankuidonestatus= JSON.parseObject(result,Fankuidonestatus.class);
                break;
            case 14:
                fankuidonestatus= JSON.parseObject(result,Fankuidonestatus.class);
                break;
            case 16:
                searchFenkuZhiJia= JSON.parseObject(result,SearchFenkuZhiJia.class);
                break;
            case 17:
                piPeiList= JSON.parseObject(result,PiPeiList.class);
                break;
            case 19:
                zhiRuDetailList2= JSON.parseObject(result,ZhiRuDetailList2.class);
                break;
            case 23:
                getCity=JSON.parseObject(result,GetCity.class);
                break;
            case 24:
                getCounty=JSON.parseObject(result,GetCounty.class);
                break;
        }
    }

    public void getDearlerFankuidonestatus(String uid, String gid) {
        // getParams receives gid first and uid second, the reverse of this method's parameter
        // order. The other gid/uid methods do the same.
        HttpParams httpParams = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/fankuidonestatus"), httpParams, 10);
    }

    public void getDearlerPingzhengList(String uid, String gid) {
        HttpParams httpParams = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(3, "/Group/getshoushucertificate"), httpParams, 11);
    }

    public void uploadCertificate(HttpParams params) {
        postRequestForCode(HttpConfig.postUrl(3, "/Group/postshoushucertificate"), params, 13);
    }

    public void zhirudetaillist(String token, String uid) {
        HttpParams httpParams = getParams(token, uid);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/zhirudetaillist"), httpParams, 12);
    }

    public void searchfenkuzhijia(String token, String uid, String lot) {
        HttpParams httpParams = getParams(token, uid);
        httpParams.put("lot", lot);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/searchfenkuzhijia"), httpParams, 16);
    }

    public void submitzhiru(String token, String uid, String zhijias) {
        HttpParams httpParams = getParams(token, uid);
        httpParams.put("zhijias", zhijias);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/submitzhiru"), httpParams, 18);
    }

    public void pipeilist(String token, String uid, String xinghao) {
        HttpParams httpParams = getParams(token, uid);
        httpParams.put("xinghao", xinghao);
        // The trailing false is the flag DoctorOrderDao passes as isShowProgress. The other calls
        // here use the overload without it.
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/pipeilist"), httpParams, 17,false);
    }

    public void zhirudetaillist2(String token, String uid) {
        HttpParams httpParams = getParams(token, uid);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/zhirudetaillist2"), httpParams, 19);
    }

    public void deleteCertificate(String uid, String gid,String imgs) {
        HttpParams httpParams = getParams(gid, uid);
        httpParams.put("imgs",imgs);
        postRequestForCode(HttpConfig.postUrl(3,"/Group/delshoushucertificate"), httpParams,14);
    }

    public void sureNotZhiru(String uid, String gid) {
        HttpParams httpParams = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(3, "/fankui/notzhiru"), httpParams, 15);
    }
    public void getstar(String uid) {
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(3, "/user/getstar"), httpParams, 22);
    }
    public void getCity(String uid,String lv) {
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        httpParams.put("level",lv);
        postRequestForCode(HttpConfig.postUrl(3, "/city/GetCity"), httpParams, 23);
    }
    /**
     * Posts to getcountry, but the result is kept under code 24 and read through getGetCounty.
     */
    public void getCountry(String uid,String code) {
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        httpParams.put("code",code);
        postRequestForCode(HttpConfig.postUrl(3, "/city/getcountry"), httpParams, 24);
    }

}
