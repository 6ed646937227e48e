/*
 * Sends dealer-side POST requests and keeps the parsed reply of each one it reads. Each request
 * method builds an HttpParams, posts it to a path under the CODE_DEALER base given by
 * HttpConfig.postUrl, and tags the call with a request code. onRequestSuccess, the BaseRequest
 * hook that receives the raw body with that code, picks which bean class fastjson builds and which
 * field stores it, and the getters expose those fields. A getter returns null until a reply with
 * its code has been parsed, and each later reply replaces the earlier one.
 */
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

public class DealerDao extends BaseRequest {
    private ZhiRuDetailList mZhiRuDetailList;
    private Getshoushucertificate  getshoushucertificate;
    /**
     * Three replies share this field: fankuidonestatus, postshoushucertificate and
     * delshoushucertificate all parse into it, so it holds whichever of them was parsed last.
     */
    private Fankuidonestatus fankuidonestatus;
    private SearchFenkuZhiJia searchFenkuZhiJia;
    private PiPeiList piPeiList;
    private ZhiRuDetailList2  zhiRuDetailList2;
    private GetCity getCity;
    private GetCounty getCounty;

    public Getshoushucertificate getGetshoushucertificate() {
        return getshoushucertificate;
    }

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
        // Codes with no case here, such as those of submitzhiru, sureNotZhiru and getstar, fall
        // through without any assignment, so no bean is kept for them.
        switch (requestCode) {

            case HttpConfig.CODE_DEALER_FANKUIDONESTATUS:
                fankuidonestatus=JSON.parseObject(result, Fankuidonestatus.class);
                break;
            case HttpConfig.CODE_DEALER_GETSHOUSHUCERTIFICATE:
                getshoushucertificate= JSON.parseObject(result,Getshoushucertificate.class);
                break;
            case HttpConfig.CODE_DEALER_ZHIRUDETAILLIST:
                mZhiRuDetailList= JSON.parseObject(result,ZhiRuDetailList.class);
                break;
            // The upload reply is read with the same Fankuidonestatus class and overwrites the
            // feedback-status result.
            case HttpConfig.CODE_DEALER_POSTSHOUSHUCERTIFICATE:
                fankuidonestatus= JSON.parseObject(result,Fankuidonestatus.class);
                break;
            case HttpConfig.CODE_DEALER_DELETECERTIFICATE:
                fankuidonestatus= JSON.parseObject(result,Fankuidonestatus.class);
                break;
            case HttpConfig.CODE_DEALER_SEARCHFENKUZHIJIA:
                searchFenkuZhiJia= JSON.parseObject(result,SearchFenkuZhiJia.class);
                break;
            case HttpConfig.CODE_DEALER_PIPEILIST:
                piPeiList= JSON.parseObject(result,PiPeiList.class);
                break;
            case HttpConfig.CODE_DEALER_ZHIRUDETAILLIST2:
                zhiRuDetailList2= JSON.parseObject(result,ZhiRuDetailList2.class);
                break;
            case HttpConfig.CODE_GETCITY:
                getCity=JSON.parseObject(result,GetCity.class);
                break;
            // The reply of getCountry arrives under CODE_GETCOUNTRY and is stored as a GetCounty
            // bean.
            case HttpConfig.CODE_GETCOUNTRY:
                getCounty=JSON.parseObject(result,GetCounty.class);
                break;
        }
    }

    public void getDearlerFankuidonestatus(String uid, String gid) {
        // getParams receives gid first and uid second, while zhirudetaillist and the other token
        // methods pass token in that first slot.
        HttpParams httpParams = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/fankuidonestatus"), httpParams, HttpConfig.CODE_DEALER_FANKUIDONESTATUS);
    }

    public void getDearlerPingzhengList(String uid, String gid) {
        HttpParams httpParams = getParams(gid, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/Group/getshoushucertificate"), httpParams, HttpConfig.CODE_DEALER_GETSHOUSHUCERTIFICATE);
    }

    /**
     * The caller supplies the complete HttpParams; this method adds no keys and only chooses the
     * path and request code.
     */
    public void uploadCertificate(HttpParams params) {
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/Group/postshoushucertificate"), params, HttpConfig.CODE_DEALER_POSTSHOUSHUCERTIFICATE);
    }

    public void zhirudetaillist(String token, String uid) {
        HttpParams httpParams = getParams(token, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/zhirudetaillist"), httpParams, HttpConfig.CODE_DEALER_ZHIRUDETAILLIST);
    }

    public void searchfenkuzhijia(String token, String uid, String lot) {
        HttpParams httpParams = getParams(token, uid);
        // lot is added on top of the token and uid pair from getParams.
        httpParams.put("lot", lot);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/searchfenkuzhijia"), httpParams, HttpConfig.CODE_DEALER_SEARCHFENKUZHIJIA);
    }

    public void submitzhiru(String token, String uid, String zhijias) {
        HttpParams httpParams = getParams(token, uid);
        httpParams.put("zhijias", zhijias);
        // The zhijias string is sent as given; this reply has no case in onRequestSuccess.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/submitzhiru"), httpParams, HttpConfig.CODE_DEALER_SUBMITZHIRU);
    }

    public void pipeilist(String token, String uid, String xinghao) {
        HttpParams httpParams = getParams(token, uid);
        httpParams.put("xinghao", xinghao);
        // The trailing false is the same flag that DoctorOrderDao forwards as isShowProgress;
        // every other request in this class uses the overload without it.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/pipeilist"), httpParams, HttpConfig.CODE_DEALER_PIPEILIST,false);
    }

    public void zhirudetaillist2(String token, String uid) {
        HttpParams httpParams = getParams(token, uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/zhirudetaillist2"), httpParams, HttpConfig.CODE_DEALER_ZHIRUDETAILLIST2);
    }

    public void deleteCertificate(String uid, String gid,String imgs) {
        HttpParams httpParams = getParams(gid, uid);
        // imgs goes as one string value next to the gid and uid pair.
        httpParams.put("imgs",imgs);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER,"/Group/delshoushucertificate"), httpParams,HttpConfig.CODE_DEALER_DELETECERTIFICATE);
    }

    public void sureNotZhiru(String uid, String gid) {
        HttpParams httpParams = getParams(gid, uid);
        // Same gid and uid parameters as getDearlerFankuidonestatus, but the reply code has no
        // case and is not stored.
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/fankui/notzhiru"), httpParams, HttpConfig.CODE_DEALER_NOTZHIRU);
    }
    public void getstar(String uid) {
        // Starts from the no-argument getParams and adds uid by hand, because this request carries
        // no second identifier; its reply is not stored.
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/user/getstar"), httpParams, HttpConfig.CODE_USER_GETSTAR);
    }
    public void getCity(String uid,String lv) {
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        // lv is sent under the key level, and the reply is parsed into the GetCity field.
        httpParams.put("level",lv);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/city/GetCity"), httpParams, HttpConfig.CODE_GETCITY);
    }
    public void getCountry(String uid,String code) {
        HttpParams httpParams = getParams();
        httpParams.put("uid", uid);
        // code is sent under the key code, and the reply fills the GetCounty field.
        httpParams.put("code",code);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_DEALER, "/city/getcountry"), httpParams, HttpConfig.CODE_GETCOUNTRY);
    }

}
