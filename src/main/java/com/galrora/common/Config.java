/*
 * Holds the server host and the relative request paths the app's other code uses, grouped roughly
 * by feature: login and registration, region lookup, articles and favourites, groups and cases,
 * orders and logistics, comments, user profile and hospital stock. The class only stores strings
 * and joins none of them, so whatever code builds a request decides how HOST, PREFIX and a path
 * are combined. HOST is read once from a system property, and PREFIX is the only value that can
 * change at runtime.
 */
package com.galrora.common;

public class Config {

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private Config(){}

    /**
     * PREFIX is not final, so any code can reassign it, and every later read in the process sees
     * the new value.
     */
    public static String PREFIX = "/doctor";
    /**
     * HOST is set once when Config is first loaded, from the "galrora.host" system property if
     * present, else from the fallback. Setting the property after that point has no effect on
     * HOST.
     */
    public static final String HOST = System.getProperty("galrora.host", "http://www.app-backend.example");
    //流程  1、首页 2、登录3、注册4、获取验证码5、免费咨询6、文章列表7、找回密码

    public static final String FLASH_ = "/index/index";
    public static final String LOGIN_ = "/Login/login";
    public static final String PSWD_BACK = "/Register/backpassword";
    /**
     * Letter case is kept exactly as written and differs between groups, for example "/register/"
     * here and "/Register/" on the lines around it. Changing the case changes the string that gets
     * sent.
     */
    public static final String REGIST_REQUEST_CODE = "/register/sendmobilecode";
    /**
     * This is a second code-sending path beside REGIST_REQUEST_CODE. Both exist, so callers must
     * pick the one the server expects for their screen.
     */
    public static final String SENDMOBILECODEFORMAT = "/Register/sendMobileCodeFormat";
    public static final String REGIST_CHECK_CODE = "/Register/checkCode";
    public static final String REGIST_UPDATE_PSWD = "/Register/setPwd";
    /**
     * These three form a region chain: country, then city, then area. GETHOSPITAL and
     * GETDISTRIBUTOR further down also use the "/city/" group.
     */
    public static final String GETCOUNTRY = "/city/getcountry";
    public static final String GETCITY = "/city/GetCity";
    public static final String GETAREA = "/city/getArea";
    public static final String HOME_INDEX = "/Home/homepage";
    public static final String PANEL_LIST = "/Article/getArticle";
    public static final String PANEL_COLLECT = "/User/addcollect";
    public static final String PANEL_COLLECT_STATUS = "/User/collectstatus";
    public static final String GROUP_TOP = "/Group/setGroupStick";
    public static final String GROUP_TOGGLE = "/Group/setGroupShied";
    public static final String GROUP_EXIT = "/Group/deleteGroup";
    public static final String GEROUP_MEMBER_INFO = "/Group/peopleInfo";
    /**
     * The STEP_1 and STEP_2 names mark a two-call sequence. The first path fetches the member list
     * and the second creates the group.
     */
    public static final String GEROUP_CREATE_STEP_1 = "/Group/getCreatGroupMember";
    public static final String GEROUP_CREATE_STEP_2 = "/Group/createGroup";

    // 更新患者信息的评估信息
    public static final String GROUP_UPDATE_EVALUATION_INFO = "/";
    public static final String GROUP_UPDATE_EVALUATION_INFO_GET_PROOF = "/";
    public static final String GROUP_UPDATE_EVALUATION_INFO_UPDATE_PROOF = "/";

    /**
     * This is a read/submit pair on the same resource: "get" loads the surgery plan and "post"
     * sends the edited plan back.
     */
    public static final String GROUP_SURGERY_PLANNING = "/Group/getshoushuplan";
    public static final String GROUP_SURGERY_PLANNING_SUBMIT = "/Group/postshoushuplan";

    public static final String GEROUP_SICK_INFO = "/Group/huanzheinfo";

    public static final String GEROUP_INFO = "/Group/getGroupInfo";
    public static final String GROUP_NEW_MEMBER = "/Group/getNewMemberList";
    public static final String GROUP_ADD_NEW_MEMBER = "/Group/addNewMember";
    public static final String GROUP_UPDATE_SICK_INFO = "/Group/edithuanzhe";
    public static final String GROUP_FANKUI_FANKUIDONESTATUS = "/fankui/fankuidonestatus";

    /**
     * The order flow's first step calls these in turn: the product classification list, then the
     * product search, then the length options path below.
     */
    public static final String ORDER_STEP_1_CREATE_SUPPORT_SUGGESTION_PRODUCT_TYPE = "/Product/getClassify";
    public static final String ORDER_STEP_1_CREATE_SUPPORT_SUGGESTION_PRODUCT_LIST = "/Product/searchProduct";
    //流程4  获取号段和长度接口
    public static final String ORDER_STEP_1_CREATE_SUPPORT_SUGGESTION_DIAMETER_AND_LENGTH_TYPE = "/Product/getLength";

    //提交订单
    public static final String ORDER_STEP_1_CREATE_SUPPORT_SUGGESTION_SUBMIT = "/Order/submitorder";

    /**
     * 进货流程 2、确认信息界面接口
     */
    public static final String ORDER_STEP_2_CONFIRM_SUPPORT_SUGGESTION = "/Order/orderinfo";
    /**
     * 流程4 获取身份证照片
     */
    public static final String GETAUTHORIZATION = "/Group/getAuthorization";
    /**
     * 流程4 获取订单状态
     */
    public static final String ORDER_STEP_CREATE_SUPPORT_SUGGESTION_STATUS = "/Order/getOrderStatus";

    //流程6 物流id
    public static final String ORDER_STEP_4_LOGISTICS = "/Order/wuliudetail";

    //提醒订单物流
    public static final String REMINDSENDGOODS = "/Order/remindsendgoods";

    //确认收货
    public static final String CONFIRMGETGOODS = "/Order/confirmgetgoods";

    //授权时间
    public static final String AUTHTIME = "/user/authtime";

    public static final String ZHIJIAQINGDAN = "/Comment/zhijiaqingdan";//支架清单

    public static final String CREATEAUTH = "/Group/createAuth";//创建授权

    /**
     * 即将过期的授权
     */
    public static final String ANLIDATE = "/Group/anlidate";//过期的授权

    /**
     * 筛选后的病例
     */
    public static final String FILTRATEANLI = "/Group/filtrateanli";//筛选后的病例

    /**
     * 保存头像
     */
    public static final String SAVEHEAD = "/User/savehead";//保存头像

    /**
     * 修改姓名
     */
    public static final String SAVENAME = "/User/savename";//修改姓名

    /**
     * 修改签名
     */
    public static final String SAVESIGN = "/User/savesign";//修改签名

    /**
     * 系统消息
     */
    public static final String SYSTEMMSG = "/User/systemmsg";//系统消息

    /**
     * 评论信息
     */
    public static final String  NOTCOMMENTLIST= "/Comment/notcommentlist";//未评论详情
    /**
     * COMMENTLIST and NOTCOMMENTLIST split one listing into commented and not-yet-commented cases.
     * COMMENTINFO, ADDCOMMENT and EDITCOMMENT act on single comments.
     */
    public static final String  COMMENTLIST= "/Comment/commentlist";//已评论详情
    public static final String  COMMENTINFO= "/Comment/commentinfo";//获取一条评论的信息
    public static final String  ZHIRUANDNOTCOUNT= "/Group/zhiruandnotcount";//获取支付、收货未评论病例数量
    public static final String  ADDCOMMENT= "/Comment/addcomment";//上传一条评论
    public static final String  EDITCOMMENT= "/Comment/editcomment";//编辑一条评论

    //帮助反馈  获取城市列表
    public static final String GETDISTRIBUTOR = "/city/getDistributor";
    //帮助反馈  获取列表
    public static final String FEEDBACK = "/User/feedback";
    //获取病例是否在群中
    public static final String GETGROUPLIST = "/Group/getGroupList";

    //获取物流信息
    public static final String WULIUINFO = "/Order/wuliuinfo";

    //修改医生区域
    public static final String MODIFYAREA = "/user/modifyarea";

    /**
     * 收藏列表
     */
    public static final String COLLECTLIST =  "/User/collectlist";
    /**
     * 删除收藏
     */
    public static final String  DELCOLLECT= "/User/delcollect";

    //获取地区联动的医院
    public static final String GETHOSPITAL = "/city/getHospital";
    //医院库存首页
    public static final String KUNCUNHOME = "/kucun/kuncunhome";
    //库存列表
    public static final String KUCUNLIST = "/kucun/kucunlist";
    /**
     * DELAUTH removes an authorization, the counterpart of CREATEAUTH above.
     */
    public static final String  DELAUTH = "/Group/delAuth";//删除自己的授权

    //再次放入粉库列表
    public static final String MOVETOFENKULIST = "/kucun/movetofenkulist";

    //放入粉库
    public static final String MOVEKU = "/kucun/moveku";

    //记录转让信息
    public static final String LENDOUT = "/kucun/lendout";

}
