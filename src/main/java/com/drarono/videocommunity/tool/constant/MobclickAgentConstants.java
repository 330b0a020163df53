/*
 * Holds a flat set of string constants, each pairing a Java identifier with the exact text of an
 * event name, grouped loosely by screen: launch ads, favourites, the community section, the car
 * catalogue, tools, car selection, dealer pages, accounts, sub-brand pages, the More screen,
 * price-cut pages and trim pages. No logic runs here; the class only supplies values for other
 * code to hand on. Most values follow a Screen_Element_Action shape ending in Viewed, Clicked or
 * Submitted. Several identifiers do not match their values, so the value text is what counts.
 */
package com.drarono.videocommunity.tool.constant;

/**
 * Every field is public, static and final and is initialised with a string literal, so each is a
 * compile-time constant. The compiler copies the text into each class that reads it, so a changed
 * value reaches a caller only after that caller is recompiled, and any field may serve as a case
 * label in a string switch. Writing static final or final static, as both appear below, makes no
 * difference.
 */
public class MobclickAgentConstants {
	/**
	 * Each value is the exact text a caller passes on. Two values that differ only in letter case,
	 * a space or one character are different strings under Java's equals, so any edit here must
	 * keep the spelling character for character.
	 */
	public static final String LAUNCHAD_VIEWED = "LaunchAD_Viewed";
	/**
	 * The three Huimaiche_Alertbox values share one prefix and differ only in the last element.
	 * One is for the box being shown and one is for each of its two buttons, so a caller picks one
	 * per outcome.
	 */
	public static final String HUIMAICHE_ALERTBOX_ACCEPTBUTTON_CLICKED = "Huimaiche_Alertbox_AcceptButton_Clicked";
	public static final String HUIMAICHE_ALERTBOX_CANCELBUTTON_CLICKED = "Huimaiche_Alertbox_CancelButton_Clicked";
	public static final String HUIMAICHE_ALERTBOX_VIEWED = "Huimaiche_Alertbox_Viewed";
	public static final String HUODONG_ITEM_CLICKED = "HuoDong_Item_Clicked";
	/**
	 * These AdBanner values carry no screen prefix, unlike MORE_ADBANNER_VIEWED and
	 * MORE_ADBANNER_CLICKED further down. Those two therefore stay separate strings from these
	 * even though the element named is the same.
	 */
	public static final String ADBANNER_VIEWED = "AdBanner_Viewed";
	public static final String ADBANNER_CLICKED = "AdBanner_Clicked";
	public static final String ADBANNER_CLOSEBUTTON_CLICKED = "AdBanner_CloseButton_Clicked";

	/**
	 * The Fav_ values and FRONTPAGE_FAVORITE_VIEWED use different prefixes, so a favourites view
	 * reported from the front page is a different string from Fav_Viewed.
	 */
	public static final String FAV_VIEWED = "Fav_Viewed";
	public static final String FAV_SEGMENT_CLICKED = "Fav_Segment_Clicked";
	public static final String FAV_ADDCARBUTTON_CLICKED = "Fav_AddCarButton_Clicked";
	public static final String FRONTPAGE_FAVORITE_VIEWED = "FrontPage_Favorite_Viewed";

	/**
	 * This is the only field whose identifier is in mixed case rather than upper case. Its
	 * identifier and its value are the same text, and callers must refer to it by exactly this
	 * spelling.
	 */
	public static final String Video_ShareButton_Clicked = "Video_ShareButton_Clicked"; // 视频第三方分享
	public static final String ACTIVITYAREA_SHAREBUTTON_CLICKED = "ActivityArea_ShareButton_Clicked"; // 社区第三方分享
	public static final String SNS_IMAGE_VIEWED = "SNS_Image_Viewed"; // 社区图片Viewed

	/**
	 * The SNS_ values that name a sub-page add a middle element such as PostPage, CommentPage or
	 * AccountPage. Pairs such as SNS_AccountPage_MyPost_Clicked and
	 * SNS_AccountPage_MyPost_PostItem_Clicked keep a tab and an entry inside it as two strings.
	 */
	public static final String SNS_VIEWED = "SNS_Viewed";
	public static final String SNS_ACCOUNTBUTTON_CLICKED = "SNS_AccountButton_Clicked";
	public static final String SNS_AVATARS_CLICKED = "SNS_Avatars_Clicked";
	public static final String SNS_SEGMENT_CLICKED = "SNS_Segment_Clicked";
	public static final String SNS_POSTITEM_CLICKED = "SNS_PostItem_Clicked";
	public static final String SNS_POSTBUTTON_CLICKED = "SNS_PostButton_Clicked";
	public static final String SNS_TOPIC_CLICKED = "SNS_Topic_Clicked";
	public static final String SNS_IMAGEBUTTON_CLICKED = "SNS_ImageButton_Clicked";
	public static final String SNS_LINKBUTTON_CLICKED = "SNS_LinkButton_Clicked";
	/**
	 * The SubmittedButton values are separate from the buttons that open their pages,
	 * SNS_POSTBUTTON_CLICKED for posting and SNS_COMMENTBUTTON_CLICKED for commenting, so a caller
	 * reporting both steps sends two distinct strings.
	 */
	public static final String SNS_POSTPAGE_SUBMITTEDBUTTON_CLICKED = "SNS_PostPage_SubmittedButton_Clicked";
	public static final String SNS_COMMENTBUTTON_CLICKED = "SNS_CommentButton_Clicked";
	public static final String SNS_LIKEBUTTON_CLICKED = "SNS_LikeButton_Clicked";
	public static final String SNS_FAVBUTTON_CLICKED = "SNS_FavButton_Clicked";
	public static final String SNS_DELETEBUTTON_CLICKED = "SNS_DeleteButton_Clicked";
	public static final String SNS_COMMENTPAGE_SUBMITTEDBUTTON_CLICKED = "SNS_CommentPage_SubmittedButton_Clicked";
	/**
	 * Every field from here through SNS_ACCOUNTPATE_SYSTEMMESSAGE_CLICKED has ACCOUNTPATE in its
	 * identifier while its value reads AccountPage. A search for the value text will not find the
	 * identifier, and code must use the identifier as it is spelled.
	 */
	public static final String SNS_ACCOUNTPATE_EDITBUTTON_CLICKED = "SNS_AccountPage_EditButton_Clicked";
	public static final String SNS_ACCOUNTPATE_MYDRAFT_CLICKED = "SNS_AccountPage_MyDraft_Clicked";
	public static final String SNS_ACCOUNTPATE_MYFAVITEM_CLICKED = "SNS_AccountPage_MyFavItem_Clicked";
	public static final String SNS_ACCOUNTPATE_MYFAV_CLICKED = "SNS_AccountPage_MyFav_Clicked";
	public static final String SNS_ACCOUNTPATE_MYPOST_POSTITEM_CLICKED = "SNS_AccountPage_MyPost_PostItem_Clicked";
	public static final String SNS_ACCOUNTPATE_MYPOST_CLICKED = "SNS_AccountPage_MyPost_Clicked";
	public static final String SNS_ACCOUNTPATE_MYCOMMENT_CLICKED = "SNS_AccountPage_MyComment_Clicked";
	public static final String SNS_ACCOUNTPATE_MYCOMMENTITEM_CLICKED = "SNS_AccountPage_MyCommentItem_Clicked";
	public static final String SNS_ACCOUNTPATE_GETLIKEITEM_CLICKED = "SNS_AccountPage_GetLikeItem_Clicked";
	public static final String SNS_ACCOUNTPATE_GETLIKE_CLICKED = "SNS_AccountPage_GetLike_Clicked";
	public static final String SNS_ACCOUNTPATE_GETCOMMENTITEM_CLICKED = "SNS_AccountPage_GetCommentItem_Clicked";
	public static final String SNS_ACCOUNTPATE_GETCOMMENT_CLICKED = "SNS_AccountPage_GetComment_Clicked";
	public static final String SNS_ACCOUNTPATE_SYSTEMMESSAGE_CLICKED = "SNS_AccountPage_SystemMessage_Clicked";

	public static final String CHOSENVIDEO_ITEM_CLICKED = "ChosenVideo_Item_Clicked";
	public static final String CHOSENVIDEO_VIEWED = "ChosenVideo_Viewed";
	/**
	 * MORE_FRAUDPREVENTION_CLICKED sits apart from the other More_ values near the end of the
	 * class. Placement carries no meaning, so search the whole class before adding a value, so
	 * that no second constant ends up with the same text.
	 */
	public final static String MORE_FRAUDPREVENTION_CLICKED = "More_FraudPrevention_Clicked";
	/**
	 * This value starts with lowercase car_, while CARS_NEWFOCUSITEM_FOCUSPICTURE_CLICKED further
	 * down starts with Cars_. The two are distinct strings, so each call site must pick the one
	 * its events are meant to appear under.
	 */
	public final static String CAR_NEWFOCUSITEM_FOCUSPICTURE_CLICKED = "car_NewFocusItem_FocusPicture_Clicked";
	/**
	 * 汽车模块
	 */
	public final static String CARS_VIEWED = "Cars_Viewed"; // 汽车模块页面曝光
	public final static String CARS_BRAND_CLICKED = "Cars_Brand_Clicked"; // 品牌选择点击
	/**
	 * CARS_BRANDINTRODUCTION_CLICKED and CARS_INTRODUCTION_CLICKED below have similar trailing
	 * notes but distinct values. The same holds for CARS_HOTCAR_CLICKED and CARS_HOTMODEL_CLICKED,
	 * whose notes match word for word while their values differ.
	 */
	public final static String CARS_BRANDINTRODUCTION_CLICKED = "Cars_BrandIntroduction_Clicked"; // 品牌选择
																			// 点击
																			// 品牌简介

	public final static String CARS_SUBBRAND_CLICKED = "Cars_SubBrand_Clicked"; // 品牌选择
																	// 点击
																	// 进入车系选择

	public final static String CARS_HOTCAR_CLICKED = "Cars_HotCar_Clicked"; // 热门车型
																// 点击

	public final static String CARS_HOTBRAND_CLICKED = "Cars_HotBrand_Clicked"; // 热门品牌
																// 点击

	public final static String CARS_HOTMODEL_CLICKED = "Cars_HotModel_Clicked"; // 热门车型
																// 点击

	public final static String CARS_INTRODUCTION_CLICKED = "Cars_Introduction_Clicked"; // 品牌介绍
																// 点击

	public final static String CARS_TEXTLINK_CLICKED = "Cars_TextLink_Clicked"; // 品牌
																// 文本链接
																// 点击
																// 购车指南

	public final static String CARS_NEWFOCUSITEM_FOCUSPICTURE_CLICKED = "Cars_NewFocusItem_FocusPicture_Clicked"; // 顶部图片
	public final static String CARS_GIFTICON_CLICKED = "Cars_GiftIcon_Clicked"; // 礼包icon
	/**
	 * The three Cars_Search values nest: the plain one is for the search control, and two extend
	 * it with the element pressed inside search, VoiceButton and HotCar. A search handler must
	 * choose the longer form to keep these apart.
	 */
	public final static String CARS_SEARCH_CLICKED = "Cars_Search_Clicked"; // 顶部按钮
																// 点击
	public final static String CARS_SEARCH_VOICEBUTTON_CLICKED = "Cars_Search_VoiceButton_Clicked"; // 语音搜索

	public final static String CARS_SEARCH_HOTCAR_CLICKED = "Cars_Search_HotCar_Clicked"; // Hot
																			// Car
																			// 点击
	// 工具模块

	public final static String TOOL_VIEWED = "Tool_Viewed"; // 工具模块
															// 页面曝光
	public final static String TOOL_VOTE_VIEWED = "Tool_Vote_Viewed"; // 易车投票
																// 页面曝光
	public final static String TOOL_VOTE_VOTEBUTTON_CLICKED = "Tool_Vote_VoteButton_Clicked"; // 我要投票
																					// 投票按钮
																					// 点击
	public final static String TOOL_VOTE_ACTIVITYDETAILS_VIEWED = "Tool_Vote_ActivityDetails_Viewed"; // 活动详情
																				// 页面曝光
	public final static String TOOL_VOTE_SUBMITTEDBUTTON_CLICKED = "Tool_Vote_SubmittedButton_Clicked"; // 确定
																				// 提交
																				// 点击

	public final static String TOOL_JIANGJIA_VIEWED = "Tool_JiangJia_Viewed"; // 降价页面
																// 曝光
	public final static String TOOL_JIANGJIA_PRICEBUTTON_CLICKED = "Tool_JiangJia_PriceButton_Clicked"; // 底价
																					// 点击
	public final static String TOOL_JIANGJIA_PRICEBUTTON_SUBMITTED = "Tool_JiangJia_PriceButton_Submitted"; // 底价按钮
																						// 提交
	public final static String TOOL_JIANGJIA_ITEM_CLICK = "Tool_JiangJia_Item_Click"; // 降价
																		// item
																		// 点击

	public final static String TOOL_XIAOLIANG_VIEWED = "Tool_XiaoLiang_Viewed"; // 销量榜
																// 曝光
	public final static String TOOL_XIAOLIANG_SEGMENT_CLICKED = "Tool_XiaoLiang_Segment _Clicked"; // 销量榜
																				// Segment
																				// 点击
	public final static String TOOL_XIAOLIANGITEM_CLICKED = "Tool_XiaoLiangItem_Clicked"; // 销量榜
																				// listitem
																				// 点击
	public final static String TOOL_XIAOLIANGITEM_CLICKE = "Tool_XiaoLiangItem_Clicke"; // 销量榜
																			// listitem
																			// 点击

	public final static String TOOL_CARCOMPARISON_VIEWED = "Tool_CarComparison_Viewed"; // 车型对比
																			// 曝光
	public final static String TOOL_CARCOMPARISON_STARTBUTTON_CLICKED = "Tool_CarComparison_StartButton_Clicked"; // 车型对比
																						// 开始对比
																						// 点击
	public final static String TOOL_CARCOMPARISON_ADDBUTTON_CLICKED = "Tool_CarComparison_AddButton_Clicked"; // 车型对比
																					// 添加车型
																					// 点击

	public final static String TOOL_CARSASK_VIEWED = "Tool_CarsAsk_Viewed"; // 车问曝光
	/**
	 * Among the Tool_ values above, TOOL_XIAOLIANG_SEGMENT_CLICKED holds a space before _Clicked.
	 * TOOL_XIAOLIANGITEM_CLICKED and TOOL_XIAOLIANGITEM_CLICKE differ only by the final d. Each is
	 * its own string, so text retyped rather than taken from the constant will not match, and
	 * events sent under one are not grouped with the other.
	 */
	public final static String TOOL_CARSASK_DOWNLOADBANNER_CLICKED = "Tool_CarsAsk_DownloadBanner_Clicked"; // 顶部下载banner
																				// 点击
	public final static String TOOL_CARSASK_DOWNLOADBANNER_CLOSED = "Tool_CarsAsk_DownloadBanner_Closed"; // 顶部下载banner
																			// x(关闭)
																			// 点击

	public final static String TOOL_NEWFOCUS_VIEWED = "Tool_NewFocus_Viewed"; // 新焦点图汇总
																	// 曝光

	public final static String TOOL_NEWFOCUSITEM_VIEWED = "Tool_NewFocusItem_Viewed"; // 新焦点图 单个item
																	// 曝光

	public final static String TOOL_SERVERITEM_CLICKED = "Tool_ServerItem_Clicked"; // 其他服务
																				// item//
																				// 点击

	public final static String TOOL_CARCALCULATOR_VIEWED = "Tool_CarCalculator_Viewed"; // 车贷计算器曝光

	/**
	 * The YaoHao ShareButton value ends the same way as Video_ShareButton_Clicked and
	 * ActivityArea_ShareButton_Clicked. Share presses from different screens therefore differ only
	 * in their leading screen element.
	 */
	public final static String TOOL_YAOHAO_VIEWED = "Tool_YaoHao_Viewed"; // 摇号
																// 曝光
	public final static String TOOL_YAOHAO_SHAREBUTTON_CLICKED = "Tool_YaoHao_ShareButton_Clicked"; // 分享
																					// 按钮//
																					// 点击
	public final static String TOOL_YAOHAO_ADDNEWBUTTON_CLICKED = "Tool_YaoHao_AddNewButton_Clicked"; // 添加
																						// 另一个
																						// 按钮//
																						// 点击
	public final static String TOOL_YAOHAO_ADDNEWBUTTON_SUBMITTED = "Tool_YaoHao_AddNewButton_Submitted"; // 添加
																							// 另一个
																							// 按钮//
																							// 提交
	public final static String SELECTCAR_RESULTPAGE_SEGMENT_CLICKED = "SelectCar_ResultPage_Segment_Clicked"; // 选车结果
																							// Hot
																							// 按钮
																							// 点击
	public final static String SELECTCAR_RESULTBUTTON_CLICKED = "SelectCar_ResultButton_Clicked";// 选车结果按钮
																						// 点击
	public final static String SELECTCAR_RESULTPAGE_SUBBRAND_CLICKED = "SelectCar_ResultPage_SubBrand_Clicked"; // 选车结果车系
																							// 点击
	public final static String SELECTCAR_ADVANCEDFILTERBUTTON_CLICKED = "SelectCar_AdvancedFilterButton_Clicked"; // 高级筛选
																							// 点击
	public final static String SELECTCAR_VIEWED = "SelectCar_Viewed"; // 选车
																// viewed

	public final static String DEALERPAGE_PROMOTIONITEM_PHONENUMBER_CLICKED = "DealerPage_PromotionItem_PhoneNumber_Clicked"; // 经销商页面促销车型电话按钮//
																							// 点击
	public final static String DEALERPAGE_PROMOTIONITEM_PRICEBUTTON_CLICKED = "DealerPage_PromotionItem_PriceButton_Clicked"; // 经销商页面促销车型底价按钮//
																						// 点击
	public final static String DEALERPAGE_PROMOTIONITEM_PRICEBUTTON_SUBMITTED = "DealerPage_PromotionItem_PriceButton_Submitted"; // 经销商页面促销车型底价
																						// 提交
	public final static String DEALERPAGE_PROMOTIONITEM_CLICKED = "DealerPage_PromotionItem_Clicked";// 经销商页面促销车型item//
																					// 点击

	public final static String DEALERPAGE_TESTDRIVEBUTTON_CLICKED = "DealerPage_TestDriveButton_Clicked"; // 经销商页面试驾按钮//
																						// 点击
	public final static String DEALERPAGE_TESTDRIVEBUTTON_SUBMITTED = "DealerPage_TestDriveButton_Submitted"; // 经销商页面试驾按钮//
																						// 提交
	public final static String DEALERPAGE_EXCHANGEBUTTON_CLICKED = "DealerPage_ExchangeButton_Clicked"; // 经销商页面置换按钮//
																						// 点击
	public final static String DEALERPAGE_EXCHANGEBUTTON_SUBMITTED = "DealerPage_ExchangeButton_Submitted"; // 经销商页面置换按钮//
																						// 提交

	public final static String DEALERPAGE_FAVBUTTON_CLICKED = "DealerPage_FavButton_Clicked"; // 经销商页面收藏按钮//
																						// 点击
	public final static String DEALERPAGE_PRICEBUTTON_CLICKED = "DealerPage_PriceButton_Clicked"; // 经销商页面底价按钮//
																					// 点击
	public final static String DEALERPAGE_PRICEBUTTON_SUBMITTED = "DealerPage_PriceButton_Submitted"; // 经销商页面底价按钮//
																						// 提交

	public final static String DEALERPAGE_ADDRESS_CLICKED = "DealerPage_Address_Clicked"; // 经销商页面地址按钮//
																					// 点击
	public final static String DEALERPAGE_ADDRESS_MAPNAVGATION_CLICKED = "DealerPage_Address_MapNavgation_Clicked"; // 地址点击
																						// 地图导航

	public final static String DEALERPAGE_PHONENUMBER_CLICKED = "DealerPage_PhoneNumber_Clicked"; // 经销商页面电话按钮//
																						// 点击

	public final static String DEALERPAGE_WEBSITE_CLICKED = "DealerPage_Website_Clicked"; // 经销商页面网址//
																					// 点击

	public final static String PRICEBUTTON_CLICKED = "PriceButton_Clicked"; // 经销商列表page底价按钮//点击
	/**
	 * PRICEBUTTON_SUBMITTED pairs with PRICEBUTTON_CLICKED above. The same Clicked and Submitted
	 * split recurs for the price, test-drive, exchange and add-new buttons across the class:
	 * Clicked is for the press and Submitted is for the form sent after it. Neither value here has
	 * a screen prefix, so they stay apart from the DealerPage_ and SubBrandPage_ price-button
	 * values.
	 */
	public final static String PRICEBUTTON_SUBMITTED = "PriceButton_Submitted";

	/**
	 * The NearbyDealer values cover the page, its list entries and the display button. None has a
	 * Submitted counterpart.
	 */
	public final static String NEARBYDEALER_DISPLAYBUTTON_CLICKED = "NearbyDealer_DisplayButton_Clicked"; // 搜索更多按钮//
																						// 点击
	public final static String NEARBYDEALER_ITEM_CLICKED = "NearbyDealer_Item_Clicked"; // 周边经销商item//
																				// 点击
	public final static String NEARBYDEALER_VIEWED = "NearbyDealer_Viewed"; // 周边经销商页面//
																	// 曝光

	public final static String ACCOUNT_LOGOUTBUTTON_CLICKED = "Account_LogoutButton_Clicked"; // 退出登录按钮//
																					// 点击

	public final static String ACCOUNT_LOGINPAGE_VIEWED = "Account_LoginPage_Viewed"; // 登录页面//
																			// 曝光

	public final static String ACCOUNT_LOGINPAGE_LOGINBUTTON_CLICKED = "Account_LoginPage_LoginButton_Clicked"; // 登录页面登录按钮//
																							// 点击

	public final static String ACCOUNT_LOGINPAGE_FORGETPASSWORDBUTTON_CLICKED = "Account_LoginPage_ForgetPasswordButton_Clicked"; // 登录页面忘记密码按钮//
																								// 点击

	public final static String ACCOUNT_THIRDPARTY_WEIBO_CLICKED = "Account_ThirdParty_Weibo_Clicked"; // 微博登录

	/**
	 * All four Account_ThirdParty_ values share one prefix, including the two Drarono ones below
	 * that the trailing notes tie to the register and login buttons. A prefix match on
	 * Account_ThirdParty_Drarono_ picks up both register and login, and a match on
	 * Account_ThirdParty_ picks up all four.
	 */
	public final static String ACCOUNT_THIRDPARTY_QQ_CLICKED = "Account_ThirdParty_QQ_Clicked"; // qq登录

	public final static String ACCOUNT_THIRDPARTY_DRARONO_CLICKED = "Account_ThirdParty_Drarono_Clicked"; // 注册登陆页面点击：易车账户注册，首先选中“阅读并同意注册协议”，然后点注册按钮
	public final static String ACCOUNT_THIRDPARTY_DRARONO_LOGIN_CLICKED = "Account_ThirdParty_Drarono_Login_Clicked"; // 注册登陆页面点击：易车账户登录，首先选中“阅读并同意注册协议”，然后点登录按钮

	/**
	 * Sighup is spelled this way in the identifiers and values of this sign-up group. However, the
	 * finish-button value writes SIghupPage with a capital I, so under case-sensitive matching it
	 * does not share the Account_SighupPage_ prefix with its three siblings.
	 */
	public final static String ACCOUNT_SIGHUPPAGE_VIEWED = "Account_SighupPage_Viewed"; // 注册页面//
																			// 曝光
	public final static String ACCOUNT_SIGHUPPAGE_GETPINBUTTON_CLICKED = "Account_SighupPage_GetPINButton_Clicked"; // 注册页验证码按钮//
																							// 点击
	public final static String ACCOUNT_SIGHUPPAGE_NEXTBUTTON_CLICKED = "Account_SighupPage_NextButton_Clicked"; // 注册页下一步按钮//
																						// 点击
	public final static String ACCOUNT_SIGHUPPAGE_FINISHBUTTON_CLICKED = "Account_SIghupPage_FinishButton_Clicked"; // 注册页完成按钮//
																							// 点击
	public final static String SUBBRANDPAGE_VIDEOITEM_CLICKED = "SubBrandPage_VideoItem_Clicked"; // 子品牌页视频短片//
																					// 点击
	public final static String SUBBRANDPAGE_JIANGJIA_PRICEBUTTON_CLICKED = "SubBrandPage_JiangJia_PriceButton_Clicked"; // 子品牌页降价底价按钮//
																								// 点击
	public final static String SUBBRANDPAGE_JIANGJIAITEM_CLICKED = "SubBrandPage_JiangJiaItem_Clicked"; // 子品牌页降价item//
																					// 点击
	public final static String SUBBRANDPAGE_JIANGJIA_PRICEBUTTON_SUBMITTED = "SubBrandPage_JiangJia_PriceButton_Submitted"; // 子品牌页降价底价按钮//
																								// 提交

	public final static String PUSHAPPLY_ID = "pushapply_id";
	/**
	 * PUSHAPPLY_ID and PUSHNEWS_ID hold lowercase text ending in _id, unlike the event-style
	 * values around them. PUSHNOTIFICATION_CLICKED differs from MORE_PUSHNOTIFICATION_CLICKED only
	 * by the More_ prefix, so the two remain distinct strings.
	 */
	public final static String PUSHNEWS_ID = "pushnews_id";
	public final static String PUSHNOTIFICATION_CLICKED = "PushNotification_Clicked";
	/**
	 * SHARE_SINA and SHARE_TENCENT hold exactly the same text as MORE_ACCOUNT_SINA_BONDING and
	 * MORE_ACCOUNT_TENCENT_BONDING further down. Anything keyed on the value cannot tell which
	 * constant of a pair was used, and changing one of a pair without the other splits them.
	 */
	public final static String SHARE_SINA = "More_Account_Sina_Bonding";
	public final static String SHARE_TENCENT = "More_Account_Tencent_Bonding";

	/**
	 * SUBBRANDPAGE_YICHEHUIBUTTON_VIEWED and SUBBRANDPAGE_YICHEHUIBUTTON_CLICKED carry
	 * DraroNoHuiButton in their values, not the word in their identifiers. A search by value text
	 * must use the value. The Cruze and Lavida values use a model name as the element, and
	 * Lavida's click value adds AdButton where Cruze's does not.
	 */
	public final static String SUBBRANDPAGE_FOCUS_VIEWED = "SubBrandPage_Focus_Viewed"; // 子品牌页焦点图汇总//
																					// 曝光

	public final static String SUBBRANDPAGE_IMAGE_VIEWED = "SubBrandPage_Image_Viewed"; // 子品牌页图片//
																				// 曝光

	public final static String SUBBRANDPAGE_CRUZE_VIEWED = "SubBrandPage_Cruze_Viewed"; // 子品牌页新车单个item//
																				// 曝光
	public final static String SUBBRANDPAGE_LAVIDA_VIEWED = "SubBrandPage_Lavida_Viewed"; // 子品牌页新车单个item//
																				// 曝光
	public final static String SUBBRANDPAGE_OILWEAR_VIEWED = "SubBrandPage_OilWear_Viewed"; // 子品牌页油耗//
																				// 曝光

	public final static String SUBBRANDPAGE_YICHEHUIBUTTON_VIEWED = "SubBrandPage_DraroNoHuiButton_Viewed"; // 子品牌页易车惠icon//
																						// 曝光

	public final static String SUBBRANDPAGE_FOCUS_ADBUTTON_CLICKED = "SubBrandPage_Focus_AdButton_Clicked"; // 子品牌页焦点图汇总//
																						// 点击

	public final static String SUBBRANDPAGE_COMPARISONBUTTON_CLICKED = "SubBrandPage_ComparisonButton_Clicked"; // 子品牌页车型对比按钮//
																							// 点击

	public final static String SUBBRANDPAGE_FAVBUTTON_CLICKED = "SubBrandPage_FavButton_Clicked"; // 子品牌页收藏按钮//
																				// 点击

	public final static String SUBBRANDPAGE_CARCALCULATOR_CLICKED = "SubBrandPage_CarCalculator_Clicked"; // 子品牌页车贷计算器按钮//
																								// 点击

	public final static String SUBBRANDPAGE_IMAGE_PRICEBUTTON_CLICKED = "SubBrandPage_Image_PriceButton_Clicked"; // 子品牌页图片询价//
																							// 点击

	public final static String SUBBRANDPAGE_IMAGE_PRICEBUTTON_SUBMITTED = "SubBrandPage_Image_PriceButton_Submitted"; // 子品牌页图片询价//
																							// 提交

	public final static String SUBBRANDPAGE_CRUZE_CLICKED = "SubBrandPage_Cruze_Clicked"; // 子品牌页新车item//
																			// 点击
	public final static String SUBBRANDPAGE_LAVIDA_ADBUTTON_CLICKED = "SubBrandPage_Lavida_AdButton_Clicked"; // 子品牌页lavida
																						// 广告按钮 点击
	public final static String SUBBRANDPAGE_LOANBUTTON_CLICKED = "SubBrandPage_LoanButton_Clicked"; // 子品牌页车贷按钮//
																				// 点击
	public final static String SUBBRANDPAGE_YICHEHUIBUTTON_CLICKED = "SubBrandPage_DraroNoHuiButton_Clicked"; // 子品牌页易车惠buttton
																					// 点击
	public final static String SUBBRANDPAGE_MODELCARD_PRICEBUTTON_CLICKED = "SubBrandPage_ModelCard_PriceButton_Clicked"; // 子品牌页车型卡片询价按钮//
																							// 点击
	public final static String SUBBRANDPAGE_MODELCARD_PRICEBUTTON_SUBMITTED = "SubBrandPage_ModelCard_PriceButton_Submitted"; // 子品牌页车型卡片询价按钮//
																							// 提交
	public final static String SUBBRANDPAGE_TRIMITEM_CLICKED = "SubBrandPage_TrimItem_Clicked"; // 子品牌页主流车型item//
																				// 点击
	public final static String SUBBRANDPAGE_PINGCEITEM_CLICKED = "SubBrandPage_PingceItem_Clicked"; // 子品牌页评测item//
																				// 点击
	public final static String SUBBRANDPAGE_TICHEITEM_CLICKED = "SubBrandPage_TicheItem_Clicked"; // 子品牌页提车item//
																				// 点击
	public final static String SUBBRANDPAGE_KOUBEIITEM_CLICKED = "SubBrandPage_KoubeiItem_Clicked"; // 口碑
																					// item
																					// 点击
	public final static String SUBBRANDPAGE_PRICEBUTTON_CLICKED = "SubBrandPage_PriceButton_Clicked"; // 子品牌页底价按钮//
																					// 点击
	public final static String SUBBRANDPAGE_PRICEBUTTON_SUBMITTED = "SubBrandPage_PriceButton_Submitted"; // 子品牌页底价按钮//
																						// 提交
	public final static String SUBBRANDPAGE_PHONENUMBER_CLICKED = "SubBrandPage_PhoneNumber_Clicked"; // 子品牌页电话按钮//
																					// 点击
	public final static String SUBBRANDPAGE_ADDCOMPARISONBUTTON_CLICKED = "SubBrandPage_AddComparisonButton_Clicked"; // 子品牌页车型对比加车按钮//
																								// 点击
	public final static String SUBBRANDPAGE_GIFTICON_CLICKED = "SubBrandPage_GiftIcon_Clicked"; // 子品牌页礼包toast
																				// 点击
	public final static String SUBBRANDPAGE_SEGMENT_CLICKED = "SubBrandPage_Segment_Clicked"; // 子品牌页Segment
																				// 点击

	public final static String SUBBRANDPAGE_IMAGEBUTTON_CLICKED = "SubBrandPage_ImageButton_Clicked"; //子品牌页图片 点击 
	/**
	 * SUBBRANDPAGE_IMAGE_VIEWED, the Image_PriceButton pair, and the ImageButton and
	 * ImageShareButton values all begin with SubBrandPage_Image. A prefix match on that text
	 * collects all five, while each stays a distinct string.
	 */
	public final static String SUBBRANDPAGE_IMAGESHAREBUTTON_CLICKED = "SubBrandPage_ImageShareButton_Clicked"; //子品牌页图片分享 点击
	
	
	/**
	 * MORE_HOTAPPSLIST_CLICKED, MORE_HOTAPPS_CLICKED and MORE_HOTAPPSLIST_ITEM_CLICKED below are
	 * three separate strings. The last inserts _Item before _Clicked in the first.
	 */
	public final static String MORE_VIEWED = "More_Viewed";
	public final static String MORE_SETTINGS_CLICKED = "More_Settings_Clicked";
	public final static String MORE_ACCOUNT_CLICKED = "More_Account_Clicked";
	public final static String MORE_DEALERJOIN_CLICKED = "More_DealerJoin_Clicked";
	public final static String MORE_MICROBLOG_CLICKED = "More_MicroBlog_Clicked";
	public final static String MORE_PUSHNOTIFICATION_CLICKED = "More_PushNotification_Clicked";
	public final static String MORE_ACTIVITYAREA_VIEWED = "More_ActivityArea_Viewed";
	public final static String MORE_HOTAPPSLIST_CLICKED = "More_HotAppsList_Clicked";
	public final static String MORE_ACTIVITYAREA_CLICKED = "More_ActivityArea_Clicked";

	public final static String MORE_ADBANNER_VIEWED = "More_AdBanner_Viewed";
	public final static String MORE_ADBANNER_CLICKED = "More_AdBanner_Clicked";

	public final static String MORE_HOTAPPS_CLICKED = "More_HotApps_Clicked";
	public final static String MORE_HOTAPPSLIST_ITEM_CLICKED = "More_HotAppsList_Item_Clicked";
	public final static String MORE_ABOUTBUTTON_CLICKED = "More_AboutButton_Clicked";
	/**
	 * MORE_FEEDBACK_CLICKED and MORE_FEEDBACK_SUBMITTED below use the same Clicked and Submitted
	 * split as the price buttons, here for opening feedback and sending it.
	 */
	public final static String MORE_FEEDBACK_CLICKED = "More_FeedBack_Clicked";
	public final static String MORE_UPDATEBUTTON_CLICKED = "More_UpdateButton_Clicked";
	public final static String MORE_RATEBUTTON_CLICKED = "More_RateButton_Clicked";
	public final static String MORE_CLEARCACHEBUTTON_CLICKED = "More_ClearCacheButton_Clicked";

	public final static String MORE_FEEDBACK_SUBMITTED = "More_FeedBack_Submitted"; // 意见反馈点击提交

	/**
	 * The QiCheTong values end in LogIn and SighUp rather than in Viewed, Clicked or Submitted,
	 * and SighUp has a capital U, unlike the SighupPage values of the Account group.
	 */
	public final static String MORE_ACCOUNT_QICHETONG_LOGIN = "More_Account_QiCheTong_LogIn"; // 汽车通登录
	public final static String MORE_ACCOUNT_QICHETONG_SIGHUP = "More_Account_QiCheTong_SighUp"; // 汽车通注册
	public final static String MORE_ACCOUNT_TENCENT_BONDING = "More_Account_Tencent_Bonding";
	public final static String MORE_ACCOUNT_SINA_BONDING = "More_Account_Sina_Bonding";

	/**
	 * CALLURLTIME has neither a screen prefix nor a Viewed, Clicked or Submitted suffix.
	 */
	public final static String CALLURLTIME="CallUrlTime";
	
	/**
	 * The JiangJiaPage_ values begin with the same eight letters as the JiangJia_ values further
	 * down. A prefix match on JiangJia picks up both groups but misses Tool_JiangJia_ and
	 * SubBrandPage_JiangJia, which also concern price cuts.
	 */
	public final static String JIANGJIAPAGE_PRICEBUTTON_CLICKED="JiangJiaPage_PriceButton_Clicked"; //底价按钮 点击
	public final static String JIANGJIAPAGE_PRICEBUTTON_SUBMITTED="JiangJiaPage_PriceButton_Submitted";//底价按钮 提交
	public final static String JIANGJIAPAGE_SELECTFINISHBUTTON_CLICKED="JiangJiaPage_SelectFinishButton_Clicked";//筛选完成 点击
	/**
	 * This value joins DealerWebsite and Clicked with no underscore, unlike its neighbours, so
	 * code that splits values at underscores gets DealerWebsiteClicked as a single element.
	 */
	public final static String JIANGJIAPAGE_DEALERWEBSITECLICKED="JiangJiaPage_DealerWebsiteClicked";// 经销商网址 点击
	public final static String JIANGJIAPAGE_DEALERADDRESS_CLICKED="JiangJiaPage_DealerAddress_Clicked";  //经销商 地址 点击
	public final static String JIANGJIAPAGE_DEALERPHONENUMBER_CLICKED="JiangJiaPage_DealerPhoneNumber_Clicked";//经销商电话 点击
	
	
	/**
	 * TRIMPAGE_DEALERPHONENUMBE_CLICKED below carries PhoneNumbe in both its identifier and its
	 * value, so the two agree and must be kept as spelled.
	 */
	public final static String TRIMPAGE_SEGMENT_CLICKED="TrimPage_Segment_Clicked";//外观图，颜色选择 点击
	public final static String TRIMPAGE_PRICEBUTTON_CLICKED="TrimPage_PriceButton_Clicked";//经销商列表 底价按钮 点击
	public final static String TRIMPAGE_PRICEBUTTON_SUBMITTED="TrimPage_PriceButton_Submitted";//经销商列表 底价按钮 提交
	public final static String TRIMPAGE_CITYBUTTON_CLICKED="TrimPage_CityButton_Clicked";// 城市选择 点击
	public final static String TRIMPAGE_DEALERITEM_CLICKED="TrimPage_DealerItem_Clicked"; //经销商列表 item 点击
	public final static String TRIMPAGE_DEALERPHONENUMBE_CLICKED="TrimPage_DealerPhoneNumbe_Clicked";//经销商列表 电话 点击
	/**
	 * Map_ placed ahead of DealerItem keeps a dealer chosen on the map apart from
	 * TRIMPAGE_DEALERITEM_CLICKED, which is for a dealer chosen in the list.
	 */
	public final static String TRIMPAGE_MAP_DEALERITEM_CLICKED="TrimPage_Map_DealerItem_Clicked";//地图 经销商item 点击
	
	public final static String JIANGJIA_BRANDBUTTON_CLICKED="JiangJia_BrandButton_Clicked";//降价中心 品牌选择 点击
	public final static String JIANGJIA_RANKBUTTON_CLICKED="JiangJia_RankButton_Clicked";//降价中心 排序方式 点击
	public final static String JIANGJIA_CITYBUTTON_CLICKED="JiangJia_CityButton_Clicked";//降价中心 城市选择 点击
	/**
	 * This value writes Jiangjia with a lowercase second j, so under case-sensitive matching it
	 * falls outside the JiangJia_ prefix shared by the other eight values in this block.
	 */
	public final static String JIANGJIA_GIFTICON_CLICKED="Jiangjia_GiftIcon_Clicked";//降价中心 右侧icon 点击
	public final static String JIANGJIA_CALLINGBUTTON_CLICKED="JiangJia_CallingButton_Clicked";//底部常驻 回拨按钮 点击
	public final static String JIANGJIA_SEGMENT_CLICKED="JiangJia_Segment_Clicked";//降价中心 Segment 点击
	public final static String JIANGJIA_TEHUIBUTTON_VIEWED="JiangJia_TeHuiButton_Viewed";//降价中心 特惠按钮 曝光
	/**
	 * PromotiionItem has a doubled i in both identifier and value, so the two stay consistent.
	 * DEALERPAGE_PROMOTIONITEM_CLICKED uses the single-i spelling under a DealerPage_ prefix.
	 */
	public final static String JIANGJIA_PROMOTIIONITEM_CLICKED="JiangJia_PromotiionItem_Clicked";// 促销item 点击
	/**
	 * A new event needs only one more constant here. Its text must be unique across the class,
	 * unless it is meant to join a shared value such as the SHARE_ and MORE_ACCOUNT_ bonding
	 * pairs.
	 */
	public final static String JIANGJIA_PROMOTIONLIST_ADDMOREBUTTON_CLICKED="JiangJia_PromotionList_AddMoreButton_Clicked";// 促销列表 加载更多按钮 点击
}
