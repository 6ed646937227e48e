/*
 * Holds the shared constants and URL builders for the app's HTTP calls made through OkGo. The
 * three role codes pick a path segment for doctor, saler or dealer. The many int request codes tag
 * individual calls, and the String API paths name server endpoints. postUrl and getUrl join
 * Config.HOST, the role segment and an API path into one address; getUrl also opens a query
 * string. getHttpParams hands out a fresh parameter holder for each request. Every member is
 * static, and the only state is the constants themselves.
 */
package com.pridalio.config;

import com.galrora.common.Config;
import com.lzy.okgo.model.HttpParams;

/**
 * No constructor is declared, so Java supplies a public default one, though every member is static
 * and is reached through the class name.
 */
public class HttpConfig {
	public static final long SPLASH_TIME = 2000;

	// 基本设置
	public static final int CODE_DOCTER= 1;
	public static final int CODE_SALER= 2;
	public static final int CODE_DEALER= 3;



	/**
	 * The base address starts every URL built here. If Config.HOST is a compile-time constant, its
	 * value is inlined into classes that read HOST, so a change to it takes effect only when those
	 * classes are recompiled.
	 */
	public static final String HOST = Config.HOST;

	/**
	 * Inserted between HOST and the API path exactly as written, including the capital S in
	 * "/Saler" while the other two are lower case.
	 */
	public static final String DOCTER = "/doctor";
	public static final String SALER = "/Saler";
	public static final String DEALER = "/dealer";



	// home_page states
	public static final int CODE_SPLSH_INDEX = 0;
	/**
	 * Request codes for the home screen and shared features. These ints fall in the same small
	 * range as the role codes and the other groups; for example CODE_HOME_PAGE and
	 * CODE_DEALER_GETORDER are both 1. So a value alone does not show which group it came from.
	 */
	public static final int CODE_HOME_PAGE = 1;
	public static final int CODE_ZHIRU_NOTCOUNT = 2;
	public static final int CODE_FILTRATE_ANLI = 3;
	public static final int CODE_GET_GROUPLIST = 5;
	public static final int CODE_GETARTICLE=6;
	public static final int CODE_COLLECTSTATUS=7;
	public static final int CODE_DELCOLLECT=8;
	public static final int CODE_ADDCOLLECT=9;
	public static final int CODE_LOOKNOTICE=20;
	public static final int CODE_LOOKMSG=26;

	//dealer states
	public static final int CODE_DEALER_GETHOLDERPROPOSAL = 0;
	/**
	 * Dealer request codes run 0 to 19 in declaration order. They continue with 21 to 23 for
	 * CODE_REVOKE1, CODE_REVOKE2 and CODE_CONFIRMGETGOODS, which carry no DEALER prefix.
	 */
	public static final int CODE_DEALER_GETORDER = 1;
	public static final int CODE_DEALER_LENDLIST = 2;
	public static final int CODE_DEALER_SUBMITORDER = 3;
	public static final int CODE_DEALER_ORDERLIST=4;
	public static final int CODE_DEALER_SUBMITCONFIRM=5;
	public static final int CODE_DEALER_GETORDERSTATUS=6;
	public static final int CODE_DEALER_STARTPEISONG=7;
	public static final int CODE_DEALER_WULIUINFO=8;
	public static final int CODE_DEALER_WULIUDETAIL=9;
	public static final int CODE_DEALER_FANKUIDONESTATUS=10;
	public static final int CODE_DEALER_GETSHOUSHUCERTIFICATE=11;
	public static final int CODE_DEALER_ZHIRUDETAILLIST=12;
	public static final int CODE_DEALER_POSTSHOUSHUCERTIFICATE=13;
	public static final int CODE_DEALER_DELETECERTIFICATE=14;
	public static final int CODE_DEALER_NOTZHIRU=15;
	public static final int CODE_DEALER_SEARCHFENKUZHIJIA=16;
	public static final int CODE_DEALER_PIPEILIST=17;
	public static final int CODE_DEALER_SUBMITZHIRU=18;
	public static final int CODE_DEALER_ZHIRUDETAILLIST2=19;
	public static final int CODE_REVOKE1=21;
	public static final int CODE_REVOKE2=22;
	public static final int CODE_CONFIRMGETGOODS=23;

	//saler states
	public static final int CODE_SALER_GETCLASSIFY = 0;
	/**
	 * Saler request codes, which are not assigned in sequence. Compare against the named constants
	 * rather than literal numbers.
	 */
	public static final int CODE_SALER_GETLENGTH = 1;
	public static final int CODE_SALER_SEARCHPRODUCT=2;
	public static final int CODE_SALER_SUBMITORDER = 3;
	public static final int CODE_SALER_ORDERINFO=4;
	public static final int CODE_SALER_GETDOCTOR=5;
	public static final int CODE_SALER_CONFIRMORDER=5;
	public static final int CODE_SALER_DELORDER=6;
	public static final int CODE_SALER_CONFIRMWULIUORDER=8;
	public static final int CODE_SALER_WULIUDETAIL=7;
	public static final int CODE_SALER_WULIUINFO=9;
	public static final int CODE_SALER_REMINDSENDGOODS=10;
	public static final int CODE_SALER_CONFIRMGETGOODS=11;
	public static final int CODE_SALER_COMMENTINFO=12;
	public static final int CODE_SALER_GETORDERSTATUS=13;
	public static final int CODE_SALER_COMMENTOTHERINFO=14;
	public static final int CODE_SALER_SAVECOMMENTOTHERINFO=15;
	public static final int CODE_SALER_USER_MYDEALER=16;
	public static final int CODE_SALER_USER_KUNCUNHOME=17;
	public static final int CODE_SALER_USER_KUCUNLIST=18;
	public static final int CODE_SALER_CREATEGROUP=19;
	public static final int CODE_SALER_GETCITYBYSALER=17;
	public static final int CODE_SALER_GETPROVINCEBYSALER=16;
	public static final int CODE_SALER_GETSALERMEMBER=18;
	public static final int CODE_SALER_GETCREATGROUPMEMBER=0;
	public static final int CODE_SALER_DELSHOUSHUPLAN=19;
	public static final int CODE_SALER_GETAREA=31;
	public static final int CODE_SALER_GETCOUNTRY=32;
	public static final int CODE_SALER_GETHOSPITAL=33;
	public static final int CODE_SALER_GETDEPARTMENT=34;
	public static final int CODE_SALER_DELWULIUORDER=21;
	public static final int CODE_SALER_JUJUEWULIUORDER=20;
	public static final int CODE_DELETEGROUP=20;

	//doctor states

	public static final int CODE_DOCTOR_GETCLASSIFY = 0;
	/**
	 * Doctor request codes use each value from 0 to 20 exactly once, though the declarations are
	 * not in numeric order.
	 */
	public static final int CODE_DOCTOR_GETLENGTH = 1;
	public static final int CODE_DOCTOR_SEARCHPRODUCT=2;
	public static final int CODE_DOCTOR_SUBMITORDER = 3;

	public static final int CODE_DOCTOR_CONFIRMORDER=5;
	public static final int CODE_DOCTOR_DELORDER=6;

	public static final int CODE_DOCTOR_CONFIRMWULIUORDER=8;
	public static final int CODE_DOCTOR_DELWULIUORDER=10;
	public static final int CODE_DOCTOR_JUJUEWULIUORDER=9;
	public static final int CODE_DOCTOR_WULIUDETAIL=7;

	public static final int CODE_DOCTOR_ORDERINFO=4;
	public static final int CODE_DOCTOR_WULIUINFO = 11;
	public static final int CODE_DOCTOR_REMINDSENDGOODS = 12;
	public static final int CODE_DOCTOR_CONFIRMGETGOODS=13;
	public static final int CODE_DOCTOR_GETGROUPINFO=14;
	public static final int CODE_DOCTOR_SETGROUPSHIED=15;
	public static final int CODE_DOCTOR_SETGROUPSTICK=16;
	public static final int CODE_DOCTOR_DELETEGROUP=20;
	public static final int CODE_DOCTOR_GETNEWMEMBERLIST=17;
	public static final int CODE_DOCTOR_PEOPLEINFO=19;
	public static final int CODE_DOCTOR_ADDNEWMEMBER=18;

	/**
	 * Codes in the 110s lie above every other value declared in this class, whose next highest is
	 * 34, so none of them coincides with another code.
	 */
	public static final int CODE_GETSLERMANGER=110;
	public static final int CODE_GETNEWMEMBERLIST=111;
	public  static final int CODE_GETDISTRIBUTOR=112;
	public  static final int CODE_GETFILTRATEANLISTATUS=113;
	public  static final int CODE_SALER_COMMENTOTHERFUINFO=114;

	public static final int CODE_GROUPLOG=21;
	public static final int CODE_ANLIDATE=4;
	public static final int CODE_SETPWD=24;

	public static final int CODE_CHECKCODE=23;
	public static final int CODE_USER_GETSTAR=22;
	public static final int CODE_SENDMOBILECODE=22;
	public static final int CODE_CONFIRM1=20;

	public static final int CODE_GETCITY=23;
	public static final int CODE_GETCOUNTRY=24;
	public static final int CODE_ISGROUPUSER=25;

	//splash
	// 闪屏页
	public static final String API_SPLSH_INDEX= "/index/index";

	/**
	 * Paths for the area, department, country and hospital lookups. API_SALER_GETCOUNTRY and
	 * API_GETCOUNTRY further down hold the same path, "/city/getcountry".
	 */
	public static final String API_SALER_GETAREA= "/city/getArea";
	public static final String API_SALER_GETDEPARTMENT= "/Group/getDepartment";

	public static final String API_SALER_GETCOUNTRY= "/city/getcountry";
	public static final String API_SALER_GETHOSPITAL= "/city/getHospital";

	//home_page

	public static final String API_HOME_PAGE="/Home/homepage";
	public static final String API_FILTRATE_ANLI= "/Group/filtrateanli";
	public static final String API_GET_GROUPLIST= "/Group/getGroupList";
	public static final String API_GETARTICLE= "/Article/getArticle";
	public static final String API_COLLECTSTATUS= "/User/collectstatus";
	public static final String API_DELCOLLECT= "/User/delcollect";
	public static final String API_ADDCOLLECT= "/User/addcollect";
	public static final String API_LOOKNOTICE= "/Home/lookNotice";
	public static final String API_LOOKMSG= "/Home/lookMsg";
	public static final String API_ANLIDATE= "/Group/anlidate";
	public static final String API_SETPWD= "/Register/setPwd";
	public static final String API_CHECKCODE= "/Register/checkCode";
	public static final String API_SENDMOBILECODE= "/register/sendmobilecode";
	public static final String API_ZHIRU_NOTCOUNT= "/Group/zhiruandnotcount";


	/**
	 * Saler endpoints. Where a doctor constant with the same suffix exists below, the path is
	 * identical, for example "/Order/submitorder". The two reach different URLs only through the
	 * role segment that postUrl or getUrl inserts.
	 */
	public static final String API_SALER_GETCLASSIFY= "/Product/getClassify";
	public static final String API_SALER_GETLENGTH= "/Product/getLength";
	public static final String API_SALER_SEARCHPRODUCT= "/Product/searchProduct";
	public static final String API_SALER_SUBMITORDER= "/Order/submitorder";
	public static final String API_SALER_GETCITYBYSALER= "/group/getCityBySaler";
	public static final String API_SALER_ORDERINFO="/Order/orderinfo";
	public static final String API_SALER_GETDOCTOR= "/Group/getDoctor";
	public static final String API_SALER_CONFIRMORDER="/Order/confirmorder";
	public static final String API_SALER_DELORDER= "/Order/delorder";
	public static final String API_SALER_CONFIRMWULIUORDER= "/Order/confirmwuliuorder";
	public static final String API_SALER_WULIUINFO="/Order/wuliuinfo";
	public static final String API_SALER_WULIUDETAIL= "/Order/wuliudetail";
	public static final String API_SALER_REMINDSENDGOODS="/Order/remindsendgoods";
	public static final String API_SALER_CONFIRMGETGOODS= "/Order/confirmgetgoods";
	public static final String API_SALER_GETORDERSTATUS="/Order/getOrderStatus";
	public static final String API_SALER_COMMENTOTHERINFO= "/comment/commentOtherInfo";
	public static final String API_SALER_SAVECOMMENTOTHERINFO= "/Comment/saveCommentOtherInfo";
	public static final String API_SALER_USER_MYDEALER= "/User/mydealer";
	public static final String API_SALER_DELWULIUORDER= "/Order/delwuliuorder";
	public static final String API_SALER_JUJUEWULIUORDER= "/Order/jujuewuliuorder";
	public static final String API_SALER_USER_KUNCUNHOME= "/user/kuncunhome";
	public static final String API_SALER_GETPROVINCEBYSALER= "/group/getProvinceBySaler";
	/**
	 * This path has three segments, and the builders still nest it under a role segment. With
	 * CODE_SALER it becomes HOST + "/Saler/Other/Group/IsGroupUser".
	 */
	public static final String API_ISGROUPUSER= "/Other/Group/IsGroupUser";

	public static final String API_SALER_USER_KUCUNLIST= "/user/kucunlist";
	public static final String API_SALER_CREATEGROUP= "/Group/createGroup";
	public static final String API_GROUPLOG= "/group/grouplog";
	public static final String API_GETSLERMANGER= "/Group/getSlerManger";
	public static final String API_GETNEWMEMBERLIST= "/Group/getNewMemberList";
	public static final String API_SALER_COMMENTINFO="/Comment/commentinfo";
	public static final String API_USER_GETSTAR= "/user/getstar";
	public static final String API_GETCITY= "/city/GetCity";
	public static final String API_GETCOUNTRY= "/city/getcountry";
	public static final String API_SALER_GETSALERMEMBER= "/group/getSalerMember";
	public static final String API_SALER_GETCREATGROUPMEMBER= "/Group/getCreatGroupMember";
	public static final String API_GETDISTRIBUTOR= "/group/getDistributor";

	public static final String API_SALER_DELSHOUSHUPLAN= "/Group/delshoushuplan";

	public static final String API_GETSFILTRATEANLISTATUS= "/Group/filtrateanliStatus";


	/**
	 * Dealer endpoints mostly use lower-case controller names such as "/order" and "/fankui".
	 * API_DEALER_GETORDERSTATUS and API_DEALER_WULIUDETAIL use "/Order", and every string is
	 * appended unchanged, case included.
	 */
	public static final String API_DEALER_GETHOLDERPROPOSAL= "/order/getHolderProposal";
	public static final String API_DEALER_GETORDER= "/order/getorder";
	public static final String API_DEALER_LENDLIST= "/order/lendlist";
	public static final String API_DEALER_SUBMITORDER= "/order/submitorder";

	public static final String API_DEALER_ORDERLIST= "/order/orderlist";
	public static final String API_DEALER_SUBMITCONFIRM= "/order/submitconfirm";
	public static final String API_DEALER_GETORDERSTATUS= "/Order/getOrderStatus";
	public static final String API_DEALER_STARTPEISONG= "/order/sendProduct";
	public static final String API_DEALER_WULIUDETAIL= "/Order/wuliudetail";
	public static final String API_DEALER_FANKUIDONESTATUS= "/fankui/fankuidonestatus";
	public static final String API_DEALER_GETSHOUSHUCERTIFICATE= "/Group/getshoushucertificate";
	public static final String API_DEALER_POSTSHOUSHUCERTIFICATE= "/Group/postshoushucertificate";
	public static final String API_DEALER_DELSHOUSHUCERTIFICATE= "/Group/delshoushucertificate";
	public static final String API_DEALER_ZHIRUDETAILLIST= "/fankui/zhirudetaillist";
	public static final String API_DEALER_SEARCHFENKUZHIJIA= "/fankui/searchfenkuzhijia";
	public static final String API_DEALER_NOTZHIRU= "/fankui/notzhiru";
	public static final String API_DEALER_PIPEILIST= "/fankui/pipeilist";
	public static final String API_DEALER_SUBMITZHIRU= "/fankui/submitzhiru";
	public static final String API_DEALER_ZHIRUDETAILLIST2= "/fankui/zhirudetaillist2";
	public static final String API_CONFIRM1= "/order/confirm1";
	public static final String API_REVOKE1= "/order/revoke1";
	public static final String API_REVOKE2= "/order/revoke2";
	public static final String API_CONFIRMGETGOODS= "/order/confirmgetgoods";

	/**
	 * Doctor endpoints. Every one that has a saler constant with the same suffix uses the
	 * identical path; GETGROUPINFO, DELETEGROUP, SETGROUPSHIED, SETGROUPSTICK, ADDNEWMEMBER,
	 * GETNEWMEMBERLIST and PEOPLEINFO have no saler counterpart.
	 */
	public static final String API_DOCTOR_JUJUEWULIUORDER= "/Order/jujuewuliuorder";
	public static final String API_DOCTOR_SUBMITORDER= "/Order/submitorder";

	public static final String API_DOCTOR_CONFIRMORDER= "/Order/confirmorder";
	public static final String API_DOCTOR_SEARCHPRODUCT= "/Product/searchProduct";

	public static final String API_DOCTOR_GETLENGTH= "/Product/getLength";
	public static final String API_DOCTOR_DELWULIUORDER= "/Order/delwuliuorder";
	public static final String API_DOCTOR_CONFIRMWULIUORDER= "/Order/confirmwuliuorder";
	public static final String API_DOCTOR_WULIUDETAIL= "/Order/wuliudetail";
	public static final String API_DOCTOR_WULIUINFO= "/Order/wuliuinfo";
	public static final String API_DOCTOR_CONFIRMGETGOODS= "/Order/confirmgetgoods";
	public static final String API_DOCTOR_ORDERINFO= "/Order/orderinfo";
	public static final String API_DOCTOR_REMINDSENDGOODS= "/Order/remindsendgoods";
	public static final String API_DOCTOR_GETGROUPINFO= "/Group/getGroupInfo";
	/**
	 * API_DELETEGROUP and API_DOCTOR_DELETEGROUP hold the same path. Their codes CODE_DELETEGROUP
	 * and CODE_DOCTOR_DELETEGROUP are also both 20.
	 */
	public static final String API_DELETEGROUP= "/Group/deleteGroup";
	public static final String API_DOCTOR_DELETEGROUP= "/Group/deleteGroup";
	public static final String API_DOCTOR_GETCLASSIFY= "/Product/getClassify";
	public static final String API_DOCTOR_DELORDER= "/Order/delorder";

	public static final String API_DOCTOR_SETGROUPSHIED= "/Group/setGroupShied";
	public static final String API_DOCTOR_SETGROUPSTICK= "/Group/setGroupStick";
	public static final String API_DOCTOR_ADDNEWMEMBER= "/Group/addNewMember";

	/**
	 * Same path as API_GETNEWMEMBERLIST, but under a different code: 17 for this doctor constant
	 * and 111 for the shared one.
	 */
	public static final String API_DOCTOR_GETNEWMEMBERLIST= "/Group/getNewMemberList";
	public static final String API_DOCTOR_PEOPLEINFO= "/Group/peopleInfo";


	private static final int TYPE_FOOTER = 1;
	private static final int TYPE_ITEM = 0;

	/**
	 * Returns a new empty HttpParams on each call, since no instance is cached here. Parameters
	 * added for one request therefore never carry into another.
	 */
	public static HttpParams getHttpParams() {
		return new HttpParams();
	}

	/**
	 * Joins HOST, the role segment and api with no query string. For example, postUrl(CODE_SALER,
	 * API_SALER_GETCLASSIFY) gives HOST + "/Saler/Product/getClassify".
	 */
	public static String postUrl(int code,String api){
		StringBuilder mstringBuilder=new StringBuilder();
		mstringBuilder.append(HOST);
		// Only the three role codes match. Any other int, such as CODE_DEALER_ORDERLIST (4), falls
		// through without a segment and gives HOST + api. A request code that equals 1, 2 or 3,
		// such as CODE_HOME_PAGE, selects a role instead.
		switch (code){
			case CODE_DOCTER:
				mstringBuilder.append(DOCTER);
				break;
			case CODE_SALER:
				mstringBuilder.append(SALER);
				break;
			case CODE_DEALER:
				mstringBuilder.append(DEALER);
				break;

		}
		// api is appended as given and needs its own leading "/", which every API_ constant here
		// has. A null api is appended by StringBuilder as the text "null".
		mstringBuilder.append(api);
		return mstringBuilder.toString();

	}
	/**
	 * Builds HOST, the role segment and api the same way as postUrl, then opens a query string.
	 * For example, getUrl(CODE_DEALER, API_DEALER_ORDERLIST) gives HOST +
	 * "/dealer/order/orderlist?apptype=android&".
	 */
	public static String getUrl(int code,String api) {
		StringBuilder mstringBuilder=new StringBuilder();
		mstringBuilder.append(HOST);
		switch (code){
			case CODE_DOCTER:
				mstringBuilder.append(DOCTER);
				break;
			case CODE_SALER:
				mstringBuilder.append(SALER);
				break;
			case CODE_DEALER:
				mstringBuilder.append(DEALER);
				break;

		}
		mstringBuilder.append(api);
		// The trailing "&" lets callers append further key=value pairs directly; if nothing is
		// appended, the URL still ends in "&". The "?" is added on every call, so a second "?"
		// appears in the URL if api already contains one.
		mstringBuilder.append("?apptype=android&");

		return mstringBuilder.toString();
	}
}
