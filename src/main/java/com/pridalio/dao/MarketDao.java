/*
 * Posts sales-side lookup requests for group members, regions, hospitals, departments, doctors and
 * a saler's provinces and cities, and keeps the latest parsed reply of each kind. Every request
 * method builds its URL with HttpConfig.postUrl using the fixed flag HttpConfig.CODE_SALER and
 * posts through the inherited postRequestForCode with a request code. onRequestSuccess parses the
 * JSON for that code into a bean field that callers read through the getters. Fields stay null
 * until their first reply and are replaced by each later one.
 */
package com.pridalio.dao;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.GetArea;
import com.pridalio.bean.GetCityBySaler;
import com.pridalio.bean.GetCountry;
import com.pridalio.bean.GetCreatGroupMember;
import com.pridalio.bean.GetDepartment;
import com.pridalio.bean.GetDoctor;
import com.pridalio.bean.GetHospital;
import com.pridalio.bean.GetProvinceBySaler;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

public class MarketDao extends BaseRequest {

    /**
     * Two request codes parse into this field, from getCreatGroupMember and getSalerMember, so it
     * holds whichever of those replies came last.
     */
    private GetCreatGroupMember mGetCreatGroupMember;// 创建群成员
    private GetArea mGetArea;
    private GetHospital mGetHospital;
    private GetCountry mGetCountry;
    private GetDepartment mGetDepartment;
    private GetDoctor mGetDoctor;
    private GetProvinceBySaler getProvinceBySaler;
    private GetCityBySaler getCityBySaler;

    /**
     * Getters only return the stored field, null until its code has been answered; none sends a
     * request.
     */
    public GetCreatGroupMember getmGetCreatGroupMember() {
        return mGetCreatGroupMember;
    }

    public GetArea getmGetArea() {
        return mGetArea;
    }

    public GetHospital getmGetHospital() {
        return mGetHospital;
    }

    public GetCountry getmGetCountry() {
        return mGetCountry;
    }

    public GetDepartment getmGetDepartment() {
        return mGetDepartment;
    }

    public GetDoctor getmGetDoctor() {
        return mGetDoctor;
    }

    public GetProvinceBySaler getGetProvinceBySaler() {
        return getProvinceBySaler;
    }

    public GetCityBySaler getGetCityBySaler() {
        return getCityBySaler;
    }

    public MarketDao(Context context, INetCallBack iNetCallBack) {
        super(context, iNetCallBack);
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        // Nothing is logged here, a code with no case is ignored, and a malformed body makes
        // fastjson throw before the field is replaced.
        switch (requestCode) {
            case HttpConfig.CODE_SALER_GETCREATGROUPMEMBER://Group/getCreatGroupMember
                mGetCreatGroupMember = JSON.parseObject(result, GetCreatGroupMember.class);
                break;
            case HttpConfig.CODE_SALER_GETPROVINCEBYSALER:
                getProvinceBySaler = JSON.parseObject(result, GetProvinceBySaler.class);
                break;
            case HttpConfig.CODE_SALER_GETCITYBYSALER:
                getCityBySaler = JSON.parseObject(result, GetCityBySaler.class);
                break;
            // Parsed as GetCreatGroupMember, overwriting any reply stored by getCreatGroupMember.
            case HttpConfig.CODE_SALER_GETSALERMEMBER://group/getSalerMember
                mGetCreatGroupMember = JSON.parseObject(result, GetCreatGroupMember.class);
                break;
            case HttpConfig.CODE_SALER_GETAREA:
                mGetArea = JSON.parseObject(result, GetArea.class);
                break;
            case HttpConfig.CODE_SALER_GETCOUNTRY:
                mGetCountry = JSON.parseObject(result, GetCountry.class);
                break;
            case HttpConfig.CODE_SALER_GETHOSPITAL:
                mGetHospital = JSON.parseObject(result, GetHospital.class);
                break;
            case HttpConfig.CODE_SALER_GETDEPARTMENT:
                mGetDepartment = JSON.parseObject(result, GetDepartment.class);
                break;
            case HttpConfig.CODE_SALER_GETDOCTOR://Group/getDoctor
                mGetDoctor = JSON.parseObject(result, GetDoctor.class);
                break;
        }
    }

    /**
     * 获取创建群的成员
     *
     * @param uid
     */
    public void getCreatGroupMember(String uid) {//Group/getCreatGroupMember
        // Starts from HttpConfig.getHttpParams() and uses the three-argument postRequestForCode,
        // with no progress flag.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Group/getCreatGroupMember"), params, HttpConfig.CODE_SALER_GETCREATGROUPMEMBER);
    }

    public void getSalerMember(String uid) {//group/getSalerMember
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/group/getSalerMember"), params, HttpConfig.CODE_SALER_GETSALERMEMBER);
    }


    /**
     * Sends only uid; the reply fills mGetArea.
     */
    public void getArea(String uid) { //city/getArea
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/city/getArea"), params, HttpConfig.CODE_SALER_GETAREA);
    }

    /**
     * Only code is sent, without uid, unlike HMCommonDao.getCountry.
     */
    public void getCountry(String code) {//city/getcountry
        HttpParams params = HttpConfig.getHttpParams();
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/city/getcountry"), params, HttpConfig.CODE_SALER_GETCOUNTRY);
    }

    /**
     * Only code is sent, without uid, unlike HMCommonDao.getHospital; the reply fills
     * mGetHospital.
     */
    public void getHospital(String code) {//city/getHospital
        HttpParams params = HttpConfig.getHttpParams();
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/city/getHospital"), params, HttpConfig.CODE_SALER_GETHOSPITAL);
    }

    /**
     * hid and uid are sent; the reply fills mGetDepartment.
     */
    public void getDepartment(String hid, String uid) {//Group/getDepartment
        HttpParams params = HttpConfig.getHttpParams();
        params.put("hid", hid);
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Group/getDepartment"), params, HttpConfig.CODE_SALER_GETDEPARTMENT);
    }

    /**
     * did and uid are sent; the reply fills mGetDoctor.
     */
    public void getDoctor(String did, String uid) {//Group/getDoctor
        HttpParams params = HttpConfig.getHttpParams();
        params.put("did", did);
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/Group/getDoctor"), params, HttpConfig.CODE_SALER_GETDOCTOR);
    }


    public void getProvinceBySaler(String id) {//group/getProvinceBySaler
        // Starts from an empty HttpParams and adds id only when it is non-null and non-empty, so
        // getProvinceBySaler(null) and getProvinceBySaler("") both post with no parameters.
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/group/getProvinceBySaler"), params, HttpConfig.CODE_SALER_GETPROVINCEBYSALER);
    }

    /**
     * 根据销售获取医院所在城市
     *
     * @param id
     * @param province
     */
    public void getCityBySaler(String id, String province) {//group/getCityBySaler
        // id follows the same skip-if-empty rule as getProvinceBySaler but province is always put,
        // so id "" with province "P" sends just province=P.
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("province", province);
        postRequestForCode(HttpConfig.postUrl(HttpConfig.CODE_SALER, "/group/getCityBySaler"), params, HttpConfig.CODE_SALER_GETCITYBYSALER);
    }


}
