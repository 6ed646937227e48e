/*
 * Sends the app's group, article, case, region and account requests as void POST calls and keeps
 * the latest parsed reply of each kind. Each request method fills an HttpParams, builds its URL
 * with HttpConfig.postUrl from the caller's flag and a path, and posts through the inherited
 * postRequestForCode with a HttpConfig request code. onRequestSuccess switches on that code,
 * parses the JSON body with fastjson into the matching bean and stores it in a field that callers
 * read through the getters. A field stays null until its first reply is parsed, and every later
 * reply with the same code replaces it.
 */
package com.pridalio.dao;

import com.galrora.common.Config;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pridalio.base.BaseRequest;
import com.pridalio.bean.AnLiDate;
import com.pridalio.bean.CheckCode;
import com.pridalio.bean.CollectStatus;
import com.pridalio.bean.FiltrateAnLi;
import com.pridalio.bean.GetArea;
import com.pridalio.bean.GetArticle;
import com.pridalio.bean.GetCityBySaler;
import com.pridalio.bean.GetCountry;
import com.pridalio.bean.GetDepartment;
import com.pridalio.bean.GetDoctorList;
import com.pridalio.bean.GetGroupList;
import com.pridalio.bean.GetHospital;
import com.pridalio.bean.GetNewList;
import com.pridalio.bean.GetProvinceBySaler;
import com.pridalio.bean.GetSalerNewList;
import com.pridalio.bean.GroupLog;
import com.pridalio.bean.HomePage;
import com.pridalio.bean.ISC;
import com.pridalio.bean.Index;
import com.pridalio.bean.ZhiRuAndNotCount;
import com.pridalio.config.HttpConfig;
import com.pridalio.interfac.INetCallBack;
import com.pridalio.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

/**
 * A field's value is the most recently parsed reply for its code, which need not be the reply to
 * the most recent request if several are in flight.
 */
public class HMCommonDao extends BaseRequest {

    private Index mIndex;
    private HomePage mHomePage;
    private ZhiRuAndNotCount mZhiRuAndNotCount;
    /**
     * Written by two request codes, CODE_FILTRATE_ANLI and CODE_GETFILTRATEANLISTATUS, so after
     * both filtrateAnLi and getFiltrateanliStatus it holds whichever reply was parsed last.
     */
    private FiltrateAnLi mFiltrateAnLi;
    private AnLiDate mAnLiDate;
    /**
     * Public, unlike every other reply field here, so code outside can read or replace it without
     * the getter; each CODE_GET_GROUPLIST reply still overwrites it.
     */
    public GetGroupList mGetGroupList;
    private GetArticle mGetArticle;
    private CollectStatus mCollectStatus;
    private GroupLog groupLog;
    private GetArea mGetArea;
    private GetHospital mGetHospital;
    private GetCountry mGetCountry;
    private GetDepartment mGetDepartment;


    private GetProvinceBySaler getProvinceBySaler;
    private GetCityBySaler getCityBySaler;
    private CheckCode checkCode;

    /**
     * Set from the CODE_GETSLERMANGER reply that getSlerManger posts.
     */
    private GetSalerNewList getSalerNewList;
    /**
     * Set from the CODE_GETDISTRIBUTOR reply that getDistributor posts.
     */
    private GetNewList getNewList;
    /**
     * Set from the CODE_GETNEWMEMBERLIST reply that getNewMemberList posts.
     */
    private GetDoctorList getDoctorList;
    /**
     * Set from the CODE_ISGROUPUSER reply that isGroupUser posts.
     */
    private ISC isc;

    /**
     * Each getter returns the field as last stored, or null before a matching reply has been
     * parsed; none of them sends a request.
     */
    public Index getmIndex() {
        return mIndex;
    }

    public HomePage getmHomePage() {
        return mHomePage;
    }

    public ZhiRuAndNotCount getmZhiRuAndNotCount() {
        return mZhiRuAndNotCount;
    }

    public FiltrateAnLi getmFiltrateAnLi() {
        return mFiltrateAnLi;
    }

    public AnLiDate getmAnLiDate() {
        return mAnLiDate;
    }

    public GetGroupList getmGetGroupList() {
        return mGetGroupList;
    }

    public GetArticle getmGetArticle() {
        return mGetArticle;
    }

    public CollectStatus getmCollectStatus() {
        return mCollectStatus;
    }

    public GroupLog getGroupLog() {
        return groupLog;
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

    public GetProvinceBySaler getGetProvinceBySaler() {
        return getProvinceBySaler;
    }

    public GetCityBySaler getGetCityBySaler() {
        return getCityBySaler;
    }

    public CheckCode getCheckCode() {
        return checkCode;
    }

    public GetSalerNewList getGetSalerNewList() {
        return getSalerNewList;
    }

    public GetNewList getGetNewList() {
        return getNewList;
    }

    public GetDoctorList getGetDoctorList() {
        return getDoctorList;
    }

    public ISC getIsc() {
        return isc;
    }

    /**
     * Context and callback go straight to BaseRequest; nothing is requested until one of the
     * request methods is called.
     */
    public HMCommonDao(Context context, INetCallBack iNetCallBack) {
        super(context, iNetCallBack);
    }

    @Override
    public void onRequestSuccess(String result, int requestCode) throws IOException {
        // The code is concatenated before the body under the tag HttpApi, so code 3 with body {}
        // logs as 3获取数据{}.
        LogUtil.v("HttpApi", requestCode + "获取数据" + result);
        // Codes 8, 9, 19, 20, 22, 24 and 26 have no case here, so only the log line above runs for
        // them and nothing is stored.
        switch (requestCode) {
            // Each case replaces its field with a fresh parse; a malformed body makes fastjson
            // throw before the assignment, so the field keeps its earlier value and the exception
            // leaves this method.
            case HttpConfig.CODE_SPLSH_INDEX://首页
                mIndex = JSON.parseObject(result, Index.class);
                break;
            case HttpConfig.CODE_HOME_PAGE://首页详情
                mHomePage = JSON.parseObject(result, HomePage.class);
                // The raw homepage body is also written at error level under the tag homepage,
                // besides the verbose line above.
                Log.e("homepage", result);
                break;
            case HttpConfig.CODE_ZHIRU_NOTCOUNT:
                mZhiRuAndNotCount = JSON.parseObject(result, ZhiRuAndNotCount.class);
                break;
            case HttpConfig.CODE_FILTRATE_ANLI://分诊病例
                mFiltrateAnLi = JSON.parseObject(result, FiltrateAnLi.class);
                break;
            case HttpConfig.CODE_ANLIDATE:
                mAnLiDate = JSON.parseObject(result, AnLiDate.class);
                break;
            case HttpConfig.CODE_GET_GROUPLIST://群订单接口
                mGetGroupList = JSON.parseObject(result, GetGroupList.class);
                break;
            case HttpConfig.CODE_GETARTICLE://文章数据
                mGetArticle = JSON.parseObject(result, GetArticle.class);
                break;
            case HttpConfig.CODE_COLLECTSTATUS://是否收藏
                mCollectStatus = JSON.parseObject(result, CollectStatus.class);
                break;
            case HttpConfig.CODE_SALER_GETPROVINCEBYSALER:
                getProvinceBySaler = JSON.parseObject(result, GetProvinceBySaler.class);
                break;
            case HttpConfig.CODE_SALER_GETCITYBYSALER:
                getCityBySaler = JSON.parseObject(result, GetCityBySaler.class);
                break;
            case HttpConfig.CODE_GROUPLOG:
                groupLog = JSON.parseObject(result, GroupLog.class);
                break;
            case HttpConfig.CODE_CHECKCODE:
                checkCode = JSON.parseObject(result, CheckCode.class);
                break;
            case HttpConfig.CODE_ISGROUPUSER:
                isc = JSON.parseObject(result, ISC.class);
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
            case HttpConfig.CODE_GETSLERMANGER:
                getSalerNewList = JSON.parseObject(result, GetSalerNewList.class);
                break;
            // The new-member reply is kept as a GetDoctorList and read through getGetDoctorList.
            case HttpConfig.CODE_GETNEWMEMBERLIST:
                getDoctorList = JSON.parseObject(result, GetDoctorList.class);
                break;
            // The distributor reply is kept as a GetNewList and read through getGetNewList.
            case HttpConfig.CODE_GETDISTRIBUTOR:
                getNewList = JSON.parseObject(result, GetNewList.class);
                break;
            // Parses into the same FiltrateAnLi field as CODE_FILTRATE_ANLI, replacing any
            // unfiltered list stored there.
            case HttpConfig.CODE_GETFILTRATEANLISTATUS:
                mFiltrateAnLi = JSON.parseObject(result, FiltrateAnLi.class);
                break;
        }
    }

    /**
     * 首页
     *
     * @param flag
     */
    public void index(int flag, int isFirst) {
        // Starts from HttpConfig.getHttpParams() rather than an empty HttpParams, adds isFirst,
        // and passes false for the progress flag.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("isFirst", isFirst);
        postRequestForCode(HttpConfig.postUrl(flag, "/index/index"), params, HttpConfig.CODE_SPLSH_INDEX,false);
    }

    /**
     * 首页详情
     *
     * @param flag
     * @param type
     */
    public void homePage(int flag, String uid, int type, boolean isShowProgress) {
        HttpParams params = HttpConfig.getHttpParams();
        // uid and type are sent as given, and the caller's isShowProgress is passed through
        // unchanged.
        params.put("uid", uid);
        params.put("type", type);
        postRequestForCode(HttpConfig.postUrl(flag, "/Home/homepage"), params, HttpConfig.CODE_HOME_PAGE,isShowProgress);
    }

    /**
     * @param flag
     */
    public void zhiRuAndNotCount(int flag, String uid, String date) {
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        params.put("date", date);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/zhiruandnotcount"), params, HttpConfig.CODE_ZHIRU_NOTCOUNT,false);
    }

    /**
     * 分诊病例
     *
     * @param flag
     * @param isSearch 是否是搜索
     * @param keyWord  关键字
     */
    public void filtrateAnLi(int flag, String uid, boolean isSearch, String date, String keyWord, int pageId) {
        // Starts from HttpConfig.getHttpParams(); uid goes into every request whichever branch
        // runs below.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        if (isSearch) {    //  搜索是有关键字没有日期
            params.put("keyword", keyWord);
        } else {           //  没有关键字有日期
            params.put("date", date);
        }
        // pageid is sent in both branches, so with isSearch true, keyWord "x" and pageId 2 the
        // body carries uid, keyword=x and pageid=2; the progress flag is always true here.
        params.put("pageid", pageId);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/filtrateanli"), params, HttpConfig.CODE_FILTRATE_ANLI,true);
    }

    /**
     * @param flag
     */
    public void anLiDate(int flag, String uid, String date) {
        // Sends uid and date with the progress flag off; the reply lands in mAnLiDate.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        params.put("date", date);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/anlidate"), params, HttpConfig.CODE_ANLIDATE,false);
    }

    /**
     * 群订单接口
     *
     * @param flag
     * @param pageId
     */
    public void getGroupList(int flag, String uid, int pageId, boolean isShowProgress) {
        // The reply replaces mGetGroupList whole, so a caller that shows several pages has to keep
        // earlier pages itself.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        params.put("pageid", pageId);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/getGroupList"), params, HttpConfig.CODE_GET_GROUPLIST,isShowProgress);
    }

    /**
     * 文章
     * @param flag
     * @param uid
     * @param pageId
     * @param type
     */
    public void getArticle(int flag, String uid, int pageId, int type, boolean isShowProgress) {

        // Builds an empty HttpParams instead of calling HttpConfig.getHttpParams(), so the params
        // carry just uid, pageid and type.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("pageid", pageId);
        params.put("type", type);
        postRequestForCode(HttpConfig.postUrl(flag, "/Article/getArticle"), params, HttpConfig.CODE_GETARTICLE,isShowProgress);
    }

    /**
     * 是否收藏
     * @param flag
     * @param aid 文章的id
     * @param uid
     */
    public void collectStatus(int flag,String aid, String uid) {
        // aid is the article id; the reply fills mCollectStatus and no progress is shown.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("aid",aid);
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(flag, "/User/collectstatus"), params, HttpConfig.CODE_COLLECTSTATUS,false);
    }

    /**
     * 取消文章收藏
     *
     * @param flag
     */
    public void delCollect(int flag, String aid,String uid) {

        // onRequestSuccess has no case for CODE_DELCOLLECT, so no field keeps this reply; the
        // progress flag is true.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        params.put("aid", aid);
        postRequestForCode(HttpConfig.postUrl(flag, "/User/delcollect"), params, HttpConfig.CODE_DELCOLLECT,true);
    }

    /**
     * 添加文章收藏
     *
     * @param flag
     */
    public void addCollect(int flag, String aid, String uid) {

        // Same shape as delCollect but posts to /User/addcollect with CODE_ADDCOLLECT, which also
        // has no case in onRequestSuccess.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        params.put("aid", aid);
        postRequestForCode(HttpConfig.postUrl(flag, "/User/addcollect"), params, HttpConfig.CODE_ADDCOLLECT,true);
    }

    /**
     * 删除首术方案
     *
     * @param flag
     */
    public void delShouShuPlan(int flag, String uid, String gid, String imgs) {
        // Base params come from the inherited getParams(gid, uid), then imgs is added; the
        // three-argument postRequestForCode is used, and CODE_SALER_DELSHOUSHUPLAN has no case in
        // onRequestSuccess.
        HttpParams params = getParams(gid, uid);
        params.put("imgs", imgs);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/delshoushuplan"), params, HttpConfig.CODE_SALER_DELSHOUSHUPLAN);
    }

    /**
     * 解散群
     *
     * @param flag
     * @param uid
     * @param gid
     * @param hxid
     */
    public void deleteGroup(int flag, String uid, String gid, String hxid) {
        // uid, gid and hxid go into a fresh HttpParams; no field stores the CODE_DELETEGROUP
        // reply.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("gid", gid);
        params.put("hxid", hxid);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/deleteGroup"), params, HttpConfig.CODE_DELETEGROUP);
    }

    /**
     * 群下单记录
     *
     * @param flag
     * @param gid
     * @param uid
     */
    public void groupLog(int flag, String gid, String uid) {
        // Posts gid and uid to the lowercase /group/grouplog path; the reply fills groupLog.
        HttpParams params = new HttpParams();
        params.put("gid", gid);
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(flag, "/group/grouplog"), params, HttpConfig.CODE_GROUPLOG);
    }

    /**
     * 获取地区
     *
     * @param flag
     */
    public void getArea(int flag, String uid) {

        // Starts from HttpConfig.getHttpParams() with uid added; the reply fills mGetArea.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(flag, "/city/getArea"), params, HttpConfig.CODE_SALER_GETAREA);
    }


    /**
     * 获取医院
     *
     * @param flag
     * @param uid
     * @param code
     */
    public void getHospital(int flag, String uid, String code) {
        // Unlike getArea, starts from an empty HttpParams; the reply fills mGetHospital.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(flag, "/city/getHospital"), params, HttpConfig.CODE_SALER_GETHOSPITAL);

    }

    /**
     * 获取科室
     *
     * @param flag
     * @param uid
     * @param hid
     */
    public void getDepartment(int flag, String uid, String hid) {
        // hid is put before uid on top of HttpConfig.getHttpParams(); the reply fills
        // mGetDepartment.
        HttpParams params = HttpConfig.getHttpParams();
        params.put("hid", hid);
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/getDepartment"), params, HttpConfig.CODE_SALER_GETDEPARTMENT);
    }

    /**
     * 获取区县
     *
     * @param flag
     * @param uid
     * @param code
     */
    public void getCountry(int flag, String uid, String code) {
        // Sends uid and code in a fresh HttpParams; the reply fills mGetCountry.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(flag, "/city/getcountry"), params, HttpConfig.CODE_SALER_GETCOUNTRY);
    }

    /**
     * 根据销售获取城市
     *
     * @param flag
     * @param uid
     * @param code
     */
    public void getCityBySaler(int flag, String uid, String code) {
        // Sends uid and code, whereas MarketDao.getCityBySaler sends id and province to the same
        // path; both parse into a GetCityBySaler.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(flag, "/group/getCityBySaler"), params, HttpConfig.CODE_SALER_GETCITYBYSALER);
    }

    /**
     * 查阅通知
     *
     * @param flag
     * @param uid
     * @param gid
     */
    public void lookNotice(int flag, String uid, String gid) {
        // No field stores the CODE_LOOKNOTICE reply, and the progress flag is false.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("gid", gid);
        postRequestForCode(HttpConfig.postUrl(flag, "/Home/lookNotice"), params, HttpConfig.CODE_LOOKNOTICE,false);
    }


    /**
     * 判断是否是群成员
     *
     * @param flag
     * @param uid
     * @param gid
     */
    public void isGroupUser(int flag, String uid, String gid) {

        HttpParams params = new HttpParams();

        params.put("uid", uid);
        params.put("gid", gid);

        // The URL is Config.HOST plus the fixed path /Other/Group/IsGroupUser rather than a
        // HttpConfig.postUrl result; the reply is parsed into isc.
        postRequestForCode(Config.HOST + "/Other/Group/IsGroupUser"
                , params, HttpConfig.CODE_ISGROUPUSER,false);
    }

    /**
     * 查阅消息
     *
     * @param flag
     * @param uid
     * @param id
     */
    public void lookMsg(int flag, String uid, String id) {
        // No field stores the CODE_LOOKMSG reply; id selects the message sent along with uid.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("id", id);
        postRequestForCode(HttpConfig.postUrl(flag, "/Home/lookMsg"), params, HttpConfig.CODE_LOOKMSG,false);
    }

    /**
     * 发送验证码
     *
     * @param flag
     * @param uid
     * @param tel
     */
    public void sendMobileCode(int flag, String uid, String tel) {
        // No field keeps the CODE_SENDMOBILECODE reply, and no progress is shown.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("tel", tel);
        postRequestForCode(HttpConfig.postUrl(flag, "/register/sendmobilecode"), params, HttpConfig.CODE_SENDMOBILECODE,false);
    }

    /**
     * 验证短信验证码
     *
     * @param flag
     * @param uid
     * @param tel
     * @param code
     */
    public void checkCode(int flag, String uid, String tel, String code) {
        // Sends uid, tel and the entered code; the reply is parsed into the checkCode field, which
        // shares this method's name.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("tel", tel);
        params.put("code", code);
        postRequestForCode(HttpConfig.postUrl(flag, "/Register/checkCode"), params, HttpConfig.CODE_CHECKCODE,false);
    }

    /**
     * 设置密码
     *
     * @param flag
     * @param uid
     * @param tel
     * @param md5Pswd
     * @param formkey
     */
    public void setPwd(int flag, String uid, String tel, String md5Pswd, int formkey) {
        // md5Pswd is put under the key pwd exactly as passed, with no hashing in this method, and
        // formkey is sent under the key fk.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("tel", tel);
        params.put("pwd", md5Pswd);
        params.put("fk", formkey);
        postRequestForCode(HttpConfig.postUrl(flag, "/Register/setPwd"), params, HttpConfig.CODE_SETPWD,false);
    }

    /**
     * 获取经销商
     *
     * @param flag
     * @param uid
     * @param hospital
     */
    public void getDistributor(int flag, String uid, String hospital) {
        // The reply is parsed as a GetNewList and stored in getNewList.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("hospital", hospital);
        postRequestForCode(HttpConfig.postUrl(flag, "/group/getDistributor"), params, HttpConfig.CODE_GETDISTRIBUTOR,false);
    }

    /**
     * 获取新成员列表
     */
    public void getNewMemberList(int flag, HttpParams params) {
        // Posts the caller-built params unchanged, so the caller must supply every field the
        // endpoint needs; the reply fills getDoctorList.
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/getNewMemberList"), params, HttpConfig.CODE_GETNEWMEMBERLIST,false);
    }

    /**
     * 获取管理销售
     *
     * @param flag
     * @param uid
     */
    public void getSlerManger(int flag, String uid) {
        // The reply is parsed as a GetSalerNewList and stored in getSalerNewList.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/getSlerManger"), params, HttpConfig.CODE_GETSLERMANGER,false);
    }

    /**
     * 按状态获取分诊病例
     *
     * @param flag
     * @param uid
     * @param status
     */
    public void getFiltrateanliStatus(int flag, String uid, int status) {
        // Its reply overwrites mFiltrateAnLi, the field filtrateAnLi also fills, so read that
        // field before another request of either kind returns.
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("status", status);
        postRequestForCode(HttpConfig.postUrl(flag, "/Group/filtrateanliStatus"), params, HttpConfig.CODE_GETFILTRATEANLISTATUS,false);
    }
}
