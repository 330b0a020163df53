/*
 * Holds the string keys under which the app stores values (the class comment calls them
 * SharedPreferences keys), grouped by feature, plus a few int codes. There are no methods: callers
 * pass these constants to the storage API, so each string is the persisted name of an entry.
 * Changing a value leaves data saved under the old text unreachable. Keys match by exact text, so
 * strings that differ only by letter case or an underscore are separate entries.
 */
package com.drarono.videocommunity.tool.constant;

/**
 * SharedPreferences 键名称
 */
public class SPConstants {

    // 首次打开app的标志
    public static final String SP_FIRST = "frist_video";
    // 存储设备id
    public static final String SP_DEVICEID = "deviceId";
    // 存储城市ID
    public static final String SP_CITYID = "cityid";
    // 存储省份ID
    public static final String SP_PROVINCEID = "provinceId";
    // 存储城市名称
    public static final String SP_CITYNAME = "cityname";
    /**
     * Differs from SP_USER_ID ("UserID") and SP_SNS_USERINFO_USERID ("UserId") only by letter
     * case. Since lookups compare exact text, these are three separate entries, and writing one
     * leaves the others unchanged.
     */
    public static final String SP_USERINFO_USERID = "userid";
    /**
     * Holds the same text as SP_USER_TOKEN on the next line, so both constants address one entry.
     * A write through either replaces what the other reads, and editing only one of the two
     * strings would split them and strand the stored value under the old name.
     */
    public static final String SP_USERINFO_USERUID = "user_token";
    public static final String SP_USER_TOKEN = "user_token";
    /**
     * Lowercase "user_name" is separate from "username" (SP_USERINFO_USERNAME) and "UserName"
     * (SP_SNS_USERINFO_USERNAME), so the three can hold different values at the same time.
     */
    public static final String SP_USER_NAME = "user_name";
    public static final String SP_USER_PWD = "user_pwd";
    public static final String SP_USER_ID = "UserID";
    public static final String SP_USER_IMAGE = "UserImage";
    public static final String SP_USERINFO_USERNAME = "username";
    public static final String SP_USERINFO_USERAVATAR = "useravatar";
    public static final String SP_USERINFO_USERGRADE = "usergrade";
    public static final String SP_USERINFO_POSTCOUNT = "postcount";
    public static final String SP_USERINFO_LOCALAVATAR = "localavatar";
    public static final String SP_USER_LAYOUT = "user_layout_type";
    public static final String SP_USERINFO_MONEY = "money";
    /**
     * "updatetime" here and "updateTime" in SP_APP_UPDATETIME differ only in the case of one
     * letter, which is enough to make them two stored values. Reference the constant rather than
     * retyping the text.
     */
    public static final String SP_UPDATETIME = "updatetime";
    /**
     * Stored under the bare word "version", which is separate from "vensioncode" (SP_VERSIONCODE)
     * and "newversion_start" (SP_NEWVERSION_FIRST_START); each holds its own value.
     */
    public static final String OLD_VERSION ="version";
    public static final String SP_NEED_UPDATE ="need_update";
    public static final String SP_APP_UPDATETIME = "updateTime";
    // 记录广告点击状态
    public static final String SP_YICHEHUI_IMAGE = "yichehui_adv_img";
    /**
     * The yichehui keys share the "yichehui_" prefix but are matched whole. Renaming that prefix
     * means changing the whole group together, or their saved values are lost.
     */
    public static final String SP_YICHEHUI_URL = "yichehui_adv_url";
    public static final String SP_YICHEHUI_STATUS = "yichehui_adv_status";
    public static final String SP_YICHEHUI_BRAND_ONCLICK = "yichehui_brand_adv_onclick";
    public static final String SP_YICHEHUI_JIANGJIA_ONCLICK = "yichehui_jiangjia_adv_onclick";
    // 发布询底价广告点击时显示的url
    public static final String SP_DEALER_ASKPRICE = "dealer_askprice_start";
    // 一键询底价小通栏
    public static final String SP_ASKPRICE_IMG = "sp_askprice_img";
    public static final String SP_ASKPRICE_URL = "sp_askprice_url";
    public static final String SP_ASKPRICE_STATE = "sp_askprice_state";
    // 定位信息
    public static final String SP_CURRENTLOCATION_CITYID = "currentloaction_city_id";
    public static final String SP_CURRENTLOCATION_CITY = "currentloaction_city";
    public static final String SP_LASTLOCATION_CITY_CODE = "last_location_city_code";
    /**
     * Naming styles differ inside this group ("last_location_" versus "lastlocation_"), so these
     * keys cannot be built from one shared prefix; code must reference each constant.
     */
    public static final String SP_LASTLOCATION_CITY = "lastlocation_city";
    public static final String SP_LASTLOCATION_ADDRESS = "last_location_address";
    /**
     * The "loc_" latitude and longitude pair is stored apart from the "last_location_" pair two
     * lines below, so writing one pair does not update the other.
     */
    public static final String SP_LOC_LATITUDE = "loc_latitude";
    public static final String SP_LOC_LONGITUDE = "loc_longitude";
    public static final String SP_LASTLOCATION_LATITUDE = "last_location_latitude";
    public static final String SP_LASTLOCATION_LONGITUDE = "last_location_longitude";
    public static final String SP_LASTLOCATION_LOCATION_STATUS = "last_location_status";
    public static final String SP_LASTLOCATION_TIME = "last_location_time";
    /**
     * "lastlocation_time" and "last_location_time" on the line above differ only by one underscore
     * and are two separate entries.
     */
    public static final String SP_LASTLOCATIONCITY_TIME = "lastlocation_time";


    // 口碑报价
    public static final String SP_CUSTOMER_RECARID = "recarid";
    public static final String SP_CUSTOMER_RECARNAME = "recarname";
    public static final String SP_CUSTOMER_RECARREFERPRICE = "recarreferprice";
    public static final String SP_CUSTOMER_INPUTNAME = "inputname";
    public static final String SP_CUSTOMER_INPUTSEX = "inputsex";
    /**
     * Unlike its neighbours, this key has an underscore after "re", so building it as "recar" plus
     * a suffix would miss it.
     */
    public static final String SP_CUSTOMER_RECARYEARTYPE = "re_caryeartype";
    /**
     * Year, month and day sit under three separate keys (this and the next two), so reading back a
     * full date takes all three lookups.
     */
    public static final String SP_CUSTOMER_RECARBUYYEAR = "recarbuyyear";
    public static final String SP_CUSTOMER_RECARBUYMONTH = "recarbuymonth";
    public static final String SP_CUSTOMER_RECARBUYDAY = "recarbuyday";
    public static final String SP_CUSTOMER_USERTEL = "usertel";
    public static final String SP_CUSTOMER_MILES = "miles";
    public static final String SP_CUSTOMER_REFLAG = "reflag";
    public static final String SP_COMMENT_EVALUTION_REFRESH = "comment_evalution_refresh";
    public static final String SP_COMMENT_REPUTATION_REFRESH = "comment_reputation_refresh";

    public static final String SP_LOCATIONCITY_USED="locationcity_used";

    public static final String SP_BAIDU_UID="baidu_uid";

    public static final String SNS_OPEN_FLAG = "SNS_OPEN_FLAG";//打开社区app的标志

    public static final String SNS_NEW_FLAG = "SNS_NEW_FLAG";//新版本上线标志位，用于判断是否将更新标志位变更

    //微博更新信息
    public static final String SP_WEIBO_ACCESSTOKEN = "access_token";
    /**
     * These keys use generic names ("access_token" above, "expires_in", "uid"), so anywhere they
     * share a store with another use of the same literal, they share the entry.
     */
    public static final String SP_WEIBO_EXPIRESIN = "expires_in";
    public static final String SP_WEIBO_UID = "uid";
    public static final String SP_WEIBO_GUANZHU = "guanzhu";

    public static final String SP_ISNEWUSER = "isnewuser";
    public static final String SP_CARTOOLS_VOTE_NEW = "cartools_vote_new";
    public static final String SP_NEWVERSION_FIRST_START = "newversion_start";
    // 工具Push
    public static final String SP_COMPONENT_UPDATENEW = "component_update";
    public static final String SP_COMPONENT_TOOLSNEW = "component_toolsnew";
    // SNS用户对象保存
    public static final String SP_SNS_USERINFO_USERID = "UserId";
    /**
     * Capitalised keys in this group, such as "UserToken" and "UserName", are separate from the
     * lowercase "user_token" and "username" entries above, so the two sets can hold different
     * values side by side.
     */
    public static final String SP_SNS_USERINFO_USERTOKEN = "UserToken";
    /**
     * Case is mixed inside this group: "sourceid" is all lowercase while "sourceName" is camel
     * case, so each must be used exactly as written.
     */
    public static final String SP_SNS_USERINFO_SOURCEID = "sourceid";
    public static final String SP_SNS_USERINFO_SOURCENAME = "sourceName";
    public static final String SP_SNS_USERINFO_USERNAME = "UserName";
    public static final String SP_SNS_USERINFO_USERAVATAR = "UserAvatar";
    public static final String SP_SNS_USERINFO_FAV_COUNT = "FavCount";
    public static final String SP_SNS_USERINFO_COMM_COUNT = "CommCount";
    public static final String SP_SNS_USERINFO_TOPIC_COUNT = "TopicCount";
    public static final String SP_SNS_USERINFO_USERMOBILE = "UserMobile";
    public static final String SP_SNS_LAST_UID = "last_uid";
    //记录push的状态
    public static final String SP_SNS_PUSH = "snspush";
    public static final String SP_PUSHSERVER_ONOFF = "pushserver_onoff";
    public static final String SP_NEWSPUSH = "newspush";
    public static final String SP_APPNUMBERPUSH = "appnumberpush";
    public static final String SP_APPPUSHTIEM = "apppushtime";

    // push专用
    public static final int COMPARE_TYPE = 1; // 1为版本更新比较，version0为当前版本；version1为服务器返回的版本号
    /**
     * push版本更新服务Id
     */
    public static final int SERVICE_ID_PUSH = 1;
    /**
     * push应用数字推送服务id
     */
    public static final int SERVICE_ID_APPLYPUSH = 2;
    // Rebates
    public static final String SP_REBATES_USERTEL = "rebates_usertel";
    public static final String SP_REBATES_BANKNAME = "rebates_bankname";
    public static final String SP_REBATES_BANKACCOUNT = "rebates_bankaccount";
    public static final String SP_REBATES_REALNAME = "rebates_realname";
    /**
     * Ends in camel case ("idCode"), unlike the other lowercase rebates keys, and stored lookups
     * must match that exact casing.
     */
    public static final String SP_REBATES_IDCODE = "rebates_idCode";
    // MORE
    public static final String SP_MORE_STATE = "sp_more_state";
    public static final String SP_MORE_TITLE = "sp_more_title";
    public static final String SP_MORE_URL = "sp_more_url";
    public static final String SP_MORE_SHORTTITLE = "sp_more_shorttitle";
    public static final String SP_MORE_DATERANGE = "sp_more_daterange";
    public static final String SP_MORE_AREA = "sp_more_area";
    /**
     * "sp_more_new" is separate from "moreadvnew" (SP_MORE_ADVNEW) further down; the two MORE
     * groups use different prefixes and do not share entries.
     */
    public static final String SP_MORE_NEW = "sp_more_new";
    public static final String SP_MORE_IMAGE = "sp_more_image";
    // 记录提示更新数字
    public static final String SP_MORE_UPDATE = "more_update";

    // statistics 统计

    // 用于判断是否是一个全新的Session，
    public static final String SP_STATISTICS_SESSIONID="sp_sessionid";
    // 统计设置读到的流量统计方式
    public static final String SP_STATISTICS_CONFIG_SENDTYPE="SendType";
    // 统计设置读到的发送统计信息的间隔
    public static final String SP_STATISTICS_CONFIG_SENDINTERVAL="SendInterval";
    // 统计设置读到的只有wifi下发送统计信息的标志
    public static final String SP_STATISTICS_CONFIG_SENDNETCONDITION="SendNetCondition";
    // 统计设置读到的前后台切换超过多久就算新的session的标志
    public static final String SP_STATISTICS_CONFIG_SESSIONTIMEOUT="SessionTimeOut";

    public static final String SP_STATISTICS_ADV_ENDTIME="sp_statistics_adv_endtime";
    public static final String SP_VERSIONCODE = "vensioncode";
    public static final String SP_ADV_URL = "adv_url";
    public static final String SP_3G_AUTO = "3g_auto";
    public static final String SP_3G_LOWPIC = "lowpic";
    public static final String SP_3G_LOWPIC_START = "lowpic_start";
    public static final String SP_LOAN_CARID = "loan_carid";
    public static final String SP_LOAN_CARNAME = "loan_carname";
    public static final String SP_LOAN_REFERPRICE = "loan_referprice";
    public static final String SP_LOAN_IMG = "loan_img";
    public static final String SP_LOAN_SERIALID = "loan_serialid";
    /**
     * Both chedai values begin with the literal text "SP_" in mixed case, unlike the lowercase
     * loan keys above, so that prefix is part of the stored key name.
     */
    public static final String SP_CHEDAI_URL = "SP_chedai_url";
    public static final String SP_CHEDAI_STATE = "SP_chedai_state";

    // 搜车
    public static final String SP_SEARCHCAR_LEVEL_INDEX = "searchcar_level_index";
    /**
     * The level and country filters are each kept twice, as an index entry and a value entry;
     * updating only one of a pair leaves the two out of step.
     */
    public static final String SP_SEARCHCAR_LEVEL = "searchcar_level";
    public static final String SP_SEARCHCAR_PRICE_MIN = "searchcar_price_min";
    public static final String SP_SEARCHCAR_PRICE_MAX = "searchcar_price_max";
    public static final String SP_SEARCHCAR_COUNTRY_INDEX = "searchcar_country_index";
    public static final String SP_SEARCHCAR_COUNTRY = "searchcar_country";

    // 好友投票
    public static final String SP_FRIDENTSVOTE_HD_TITLE = "fridentsvote_hd_title";
    public static final String SP_FRIDENTSVOTE_HD_URL = "fridentsvote_hd_url";
    public static final String SP_FRIDENTSVOTE_HD_CONTENT = "fridentsvote_hd_content";
    public static final String SP_FRIDENTSVOTE_SELECTCAR_SHOW = "fridentsvote_selectcar_show";
    public static final String SP_FRIDENTSVOTE_ACTIVITY_DETAIL_SHOW = "fridentsvote_activity_detail_show";
    // 购车回顾
    public static final String SP_SALES_ISOPEN = "Sales_IsOpen";
    public static final String SP_SALESRANK_YEAR = "salesrank_year";
    public static final String SP_SALESRANK_MONTH = "salesrank_month";
    // 降价排名
    public static final String SP_PRMOTIONRANK_IS_CARTYPE = "isCarType";// true表示搜车条件，false表示按车型筛选
    public static final String SP_PROMOTIONRANK_ISSHOWTIME = "isshowranktime";
    public static final String SP_PROMOTIONRANK_LEVEL = "promotionrank_level";
    public static final String SP_PROMOTIONRANK_PRICE = "promotionrank_price";
    public static final String SP_PROMOTIONRANK_CARID = "promotionrank_carid";
    public static final String SP_PROMOTIONRANK_CARNAME = "promotionrank_carname";
    public static final String SP_PROMOTIONRANK_SERIALNAME = "promotionrank_serialname";
    public static final String SP_PROMOTIONRANK_SERIALID = "promotionrank_serialid";
    /**
     * "serailstate" carries no "promotionrank_" prefix, unlike most keys in this group, so it is
     * not found by matching on that prefix.
     */
    public static final String SP_PROMOTIONRANK_SERAILSTATE = "serailstate";
    public static final String SP_PROMOTIONRANK_LEVEL_INDEX = "promotionrank_level_index";
    public static final String SP_PROMOTIONRANK_LEVEL_VALUE = "promotionrank_level_value";
    public static final String SP_PROMOTIONRANK_PRICE_MAX = "promotionrank_price_max";
    public static final String SP_PROMOTIONRANK_PRICE_MIN = "promotionrank_price_min";
    public static final String SP_PROMOTIONRANK_PRICE_VALUE = "promotionrank_price_value";

    /**
     * Three comparison slots use the suffixes 1, 2 and 3 on both the constant and the stored text.
     * The TYPE constants store under "compare_serialid" text, and a fourth slot would need five
     * new constants in the same pattern.
     */
    public static final String SP_MODELCOMPARE_TYPE1 = "compare_serialid1";
    public static final String SP_MODELCOMPARE_CARID1 = "compare_carid1";
    public static final String SP_MODELCOMPARE_IMG1 = "compare_img1";
    public static final String SP_MODELCOMPARE_CARNAME1 = "compare_carname1";
    public static final String SP_MODELCOMPARE_SHOWNAME1 = "compare_showname1";

    public static final String SP_MODELCOMPARE_TYPE2 = "compare_serialid2";
    public static final String SP_MODELCOMPARE_CARID2 = "compare_carid2";
    public static final String SP_MODELCOMPARE_IMG2 = "compare_img2";
    public static final String SP_MODELCOMPARE_CARNAME2 = "compare_carname2";
    public static final String SP_MODELCOMPARE_SHOWNAME2 = "compare_showname2";

    public static final String SP_MODELCOMPARE_TYPE3 = "compare_serialid3";
    public static final String SP_MODELCOMPARE_CARID3 = "compare_carid3";
    public static final String SP_MODELCOMPARE_IMG3 = "compare_img3";
    public static final String SP_MODELCOMPARE_CARNAME3 = "compare_carname3";
    public static final String SP_MODELCOMPARE_SHOWNAME3 = "compare_showname3";

    public static final String PROMOTIONRANK_FILTER_NAME = "promotionrank_filter";
    public static final String SP_PROMOTIONRANK_FILTER_UPDATETIME = "rankfilter_updatetime";
    public static final String SP_PROMOTIONRANK_FILTER_TYPE = "promotionrank_filter_type";//当前筛选条件记录
    public static final String SP_PROMOTIONRANK_FILTER_LEVEL_POS = "rankfilter_level_pos";
    public static final String SP_PROMOTIONRANK_FILTER_PRICE_POS = "rankfilter_price_pos";

    /**
     * Codes 0, 1 and 2 are plain ints with no enum behind them, so a new filter type needs an
     * unused number; reusing one would make two types indistinguishable in comparisons.
     */
    public static final int SP_PROMOTIONRANK_FILTER_TYPE_SERIAL = 0;
    public static final int SP_PROMOTIONRANK_FILTER_TYPE_CONDITION = 1;
    public static final int SP_PROMOTIONRANK_FILTER_TYPE_CARTYPE = 2;

    // 车生活banner
    public static final String SP_BANNER_STATUS = "banner_adv_status";

    // 控件存储
    public static final String SP_COMPONENT_ADVNEW = "component";

    /**
     * "carbbs_msg_tool" and "msg_tool" (SP_COMPONET_TOOL_MSG) both end in "msg_tool" yet are
     * separate entries, because keys match whole, not by suffix.
     */
    public static final String SP_CARTOOL_USER_MSG = "carbbs_msg_tool";
    public static final String SP_COMPONET_USER_MSG = "msg_user";
    public static final String SP_COMPONET_TOOL_MSG = "msg_tool";
    
    /** 工具标签json */
    public static final String PIECE_TOOL_JSON_STRING = "piece_tool_json_string";
    /**
     * "component_setting" only shares a prefix with "component" (SP_COMPONENT_ADVNEW),
     * "component_update" and "component_toolsnew"; each is its own entry.
     */
    public static final String SP_COMPONENT_SETTING = "component_setting";

    /** 预约车型code */
    public static final String SP_APPLY_NUMBERID = "apply_numberid";
    /** 预约地区 */
    public static final String SP_APPLY_LOCATIONCITY = "apply_locationcity";
    /** 预约当前地址 */
    public static final String SP_APPLY_CURRENTCITY = "apply_currentcity";
    public static final String SP_APPLY_NUMBER_CITY_LAST_UPDATE = "apply_number_city_last_update";
 // 更多Tab
    public static final String SP_UMENG_FEEDBACK = "umeng_feedback";
    /** 联动菜单代码 */
    public static final String SP_CARCACULATOR_CARID = "carcaculator_carid";
    public static final String SP_CARCACULATOR_CARNAME = "carcaculator_carname";
    public static final String SP_CARCACULATOR_REFERPRICE = "carcaculator_referprice";
    /** 计算器图片 */
    public static final String SP_CARCACULATOR_IMG = "carcaculator_img";
    /** TYPEID */
    public static final String SP_CARCACULATOR_SERIALID = "carcaculator_serialid";
    /**
     * This group uses lowercase run-together names, while SP_MORE_ADTIME on its last line uses
     * camel case "adTime".
     */
    public static final String SP_MORE_ADVNEW = "moreadvnew";
    public static final String SP_MORE_ADVVERSION = "moreadvversion";
    public static final String SP_MORE_ADVSTATUS = "moreadvstatus";
    public static final String SP_MORE_ADVIMGURL = "moreadvimgurl";
    public static final String SP_MORE_ADVURL = "moreadvurl";
    public static final String SP_MORE_ADTIME = "adTime";
    /** ITEM TAG */
    public static final String SP_ITEM = "item";
    /** CURDATE */
    public static final String SP_CUR_DATE = "curdate";
    public static final String SP_CURDATE_START = "curdate_start";
    /** 口碑报价主流程新版引导页显示 */
    public static final String SP_BRANDTYPE_START = "brandtype_start";

    public static final String SP_QA_PUSH = "qapush";
    /**
     * PUSH_TYPE, SEND and PUSH_TYPE_QA carry no SP_ prefix. PUSH_TYPE_QA holds the lowercase text
     * "ask", and a string comparison against it matches only that exact text.
     */
    public static final String PUSH_TYPE = "pushtype";
    public static final String SEND = "send";
    public static final String PUSH_TYPE_QA = "ask";

    public static final String SP_QA_KNOW_APP_CLOSE = "sp_qa_know_app_close";


    // TOP BANNER 专用
    public static final String SP_TOP_STATE = "sp_top_state";
    /**
     * These keys mirror the state, title, url and image keys of the "sp_more_" group but use a
     * "sp_top_" prefix, so the two groups never overwrite each other's entries.
     */
    public static final String SP_TOP_TITLE = "sp_top_title";
    public static final String SP_TOP_URL = "sp_top_url";
    public static final String SP_TOP_IMAGE = "sp_top_image";
}
