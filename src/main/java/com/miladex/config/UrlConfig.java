/*
 * Central table of server endpoints. Each public getter returns one path constant appended to
 * BASE_URL, except five that return absolute strings unchanged. getCEncryKeyStr is the only
 * computed value: it hashes the current date joined to ENCRYPT_KEY with MD5. No getter takes
 * arguments or adds query parameters, so request data and the digest must be attached wherever
 * these strings are used. The class holds no mutable state, and every getter except
 * getCEncryKeyStr returns the same string on each call.
 */
package com.miladex.config;

import com.miladex.utils.DateUtils;
import com.miladex.utils.MD5Utils;

public class UrlConfig {

	/**
	 * Ends with a slash because every relative path constant lacks a leading one. Dropping the
	 * slash would glue the api segment straight onto each path.
	 */
	private static final String BASE_URL = "http://edu-app.example/index.php/api/";

	/**
	 * Host only, with no trailing slash and no index.php/api segment, so anything appended to it
	 * must begin with its own slash.
	 */
	public static final String IMAGE_BASE_URL = "http://edu-app.example";

	/**
	 * 加密使用的密钥字符串
	 */
	private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	// -----------------------------------------规则化GET请求地址START-------------------------------------------
	/**
	 * 首页
	 */
	private static final String INDEX = "appindex";

	/**
	 * 首页推送
	 */
	private static final String INDEX_GET_URL = "pushhead";

	/**
	 * 更新手机号码接口
	 */
	private static final String MY_UPDATE_BAND_PHONE = "phoneedit";

	/**
	 * 红包列表
	 */
	private static final String MY_REDPICK_LIST = "hongbaolist";

	/**
	 * 通知消息列表接口
	 */
	private static final String MY_THE_MSG = "tzlist";

	/**
	 * 通知消息详情接口
	 */
	private static final String MY_THE_MSG_DETAILS = "tzdetail";

	/**
	 * 领取红包接口
	 */
	private static final String MY_THE_MSG_GET_REDPICK = "getredpacket";

	/**
	 * 优惠券列表
	 */
	private static final String MY_VOUCHER_LIST = "couponlist";

	/**
	 * 取消课程订单接口
	 */
	private static final String MY_ORDER_COURSE_CANCLE = "cancelorder";

	/**
	 * 课程点评提交接口
	 */
	private static final String MY_ORDER_COURSE_COMMENT = "givekccomment";

	/**
	 * 课程订单类接口
	 */
	private static final String MY_ORDER_COURSE = "restatus";

	/**
	 * 发表投诉或建议
	 */
	private static final String MY_OPTION = "feedback";

	/**
	 * 使用优惠券（获取最终支付钱数）
	 */
	private static final String FIND_PAY_DEFALUT_MONEY = "usepayfinish";

	/**
	 * 忘记密码
	 */
	private static final String MY_FORGET_PWD = "getpassword";

	/**
	 * 优惠券使用说明
	 */
	private static final String MY_VOUCHER_INTRODUCE = "http://edu-app.example/index.php/api/coupon";

	/**
	 * 众筹订单详情
	 */
	private static final String MY_CROWD_ORDER_DETAILS = "zcrenumdetail";

	/**
	 * 获取验证码
	 */
	private static final String VERIFI_CODE = "http://edu-app.example/index.php/Note/get";

	/**
	 * 众筹详情
	 */
	private static final String INDEX_CROWD_DETAILS = "crowdfunding";

	/**
	 * 上传头像
	 */
	private static final String MY_INFO_UPLOAD_IMAGE = "http://edu-app.example/index.php/api/uploadhead";

	/**
	 * 提交积分订单确认
	 */
	private static final String MY_INTERGRAL_GOODS_BUY_INFO = "jifendetail";

	/**
	 * 取消众筹订单
	 */
	private static final String MY_ORDER_CROWD_CANCLE = "cancelzcorder";

	/**
	 * 积分兑换商品
	 */
	private static final String MY_INTERGRAL_EXCHANGE = "jifenchange";

	/**
	 * 积分兑换列表
	 */
	private static final String MY_INTERGRAL_STORE_LIST = "scoreshop";

	/**
	 * 提交积分订单
	 */
	private static final String MY_INTERGRAL_GOODS_BUY = "scorebuy";

	/**
	 * 获取聊天记录
	 */
	private static final String SERVICE_CHAT_ONLINE = "chatrecord";

	/**
	 * 积分兑换商品详情
	 */
	private static final String MY_INTERGRAL_GOODS_DETAILS = "goodsdetail";

	/**
	 * 积分说明
	 */
	private static final String MY_INTERGRAL_INTRODUCE = "http://edu-app.example/index.php/api/jifen";

	/**
	 * 问答首页
	 */
	private static final String SERVICE_INDEX = "wendaindex";

	/**
	 * 红包说明
	 */
	private static final String MY_REDPICK_INTRODUCE = "http://edu-app.example/index.php/api/hongbao";

	/**
	 * 众筹评论
	 */
	private static final String INDEX_CROWD_COMMENT = "crowdfundingcomment";

	/**
	 * 发送聊天消息
	 */
	private static final String SERVICE_SEND_MSG = "onlinetell";

	/**
	 * 问题分类查询
	 */
	private static final String SERVICE_CLASSIFY = "questionsearch";

	/**
	 * 修改个人信息
	 */
	private static final String MY_CHANGE_USER_INFO = "useredit";

	/**
	 * 个人信息
	 */
	private static final String MY_INFO = "aboutme";

	/**
	 * 最新列表
	 */
	private static final String INDEX_NEWEST_LIST = "newest";

	/**
	 * 众筹详情
	 */
	private static final String MY_INTERGRAL_CROWD_DETAILS = "crowdfunding";

	/**
	 * 众筹列表
	 */
	private static final String MY_INTERGRAL_CROWD_LIST = "crowd";

	/**
	 * 精选列表
	 */
	private static final String INDEX_CHOOESEST_LIST = "selection";

	/**
	 * 课程预定提交确认
	 */
	private static final String FIND_COURSE_DO_SUMMIT = "submitreserve";

	/**
	 * 筛选分类
	 */
	private static final String FIND_SCREEN_CATEGORY = "sccate";

	/**
	 * 我的积分
	 */
	private static final String MY_INTERGRAL_LIST = "jifenlist";

	/**
	 * 我的订单--积分订单
	 */
	private static final String MY_INTERGRAL_ORDER = "scorelist";

	/**
	 * 众筹订单列表
	 */
	private static final String MY_ORDER_CROWD = "zcrestatus";

	/**
	 * 众筹点评提交
	 */
	private static final String MY_ORDER_CROWD_COMMENT = "givezccomment";

	/**
	 * 优惠列表
	 */
	private static final String INDEX_FAVORABLE_LIST = "cutpricelist";

	/**
	 * 我的收藏---学校
	 */
	private static final String MY_COLLECT_SCHOOL = "collectschool";

	/**
	 * 考场信息页收藏接口
	 */
	private static final String FIND_SCHOOL_COLLECT = "scschool";

	/**
	 * 我的订单--课程详情
	 */
	private static final String MY_COURSE_ORDER_DETAILS = "renumdetail";

	/**
	 * 开始时间筛选接口
	 */
	private static final String FIND_COURSE_SORT = "selectkc";

	/**
	 * 考场信息页点击进入接口
	 */
	private static final String FIND_SCHOOL_LIST = "schoollist";

	/**
	 * 课程详情接口
	 */
	private static final String FIND_COURSE_DETAILS = "kcdetail";

	/**
	 * 众筹预定提交确认
	 */
	private static final String INDEX_CROWD_DO_SUMMIT = "submitzcreserve";

	/**
	 * 我的收藏---众筹
	 */
	private static final String MY_COLLECT_CROWD = "mycollect";

	/**
	 * 众筹提交接口
	 */
	private static final String INDEX_CROWD_SUMMIT = "zcsubmit";

	/**
	 * 课程点评
	 */
	private static final String FIND_COURSE_COMMENT = "kccom";

	/**
	 * 课程提交接口
	 */
	private static final String FIND_COURSE_SUMMIT = "kcsubmit";

	/**
	 * 课程收藏
	 */
	private static final String FIND_COURSE_COLLECT = "kccollect";

	/**
	 * 众筹收藏
	 */
	private static final String INDEX_CROWD_COLLECT = "zckccollect";

	/**
	 * 我的收藏---课程
	 */
	private static final String MY_COLLECT_COURSE = "collectkc";

	/**
	 * 优惠筛选
	 */
	private static final String FIND_CHOOSE_DISCOUNT_REDPICK = "selectcut";

	/**
	 * 注册接口
	 */
	private static final String MY_REGISTER = "register";

	/**
	 * 登录接口
	 */
	private static final String MY_LOGIN = "login";

	/**
	 * 考场信息页点评接口
	 */
	private static final String FIND_SCHOOL_COMMENT = "schoolpl";

	/**
	 * 考场信息页条件筛选接口
	 */
	private static final String FIND_SCREEN_CHOOSE_SCHOOL = "findsc";

	/**
	 * 课程列表
	 */
	private static final String FIND_COURSE_LIST = "courselist";

	/**
	 * 考场信息详情
	 */
	private static final String FIND_SCHOOL_DETAILS = "schooldetail";

	/**
	 * 更新密码
	 */
	private static final String MY_CHANGE_PWD = "passwordedit";

	/**
	 * 考场筛选
	 */
	private static final String FIND_SCHOOL_SORT = "selectsc";

	// -----------------------------------------规则化GET请求地址END-------------------------------------------

	/**
	 * 加密：当前日期加密钥后取MD5
	 */
	public static String getCEncryKeyStr() {
		// The date string comes first and the key second, with no separator between them. Changing
		// that order, adding a separator or changing the pattern DateUtils.getCurrentDate returns
		// would change every digest produced.
		String key = DateUtils.getCurrentDate() + ENCRYPT_KEY;

		// Recomputed on every call with nothing cached, so two calls that see different
		// getCurrentDate strings return different values.
		return MD5Utils.GetMD5Code(key);
	}

	// -----------------------------------------URL_START-------------------------------------------
	/**
	 * 首页
	 */
	public static String getIndex() {
		// BASE_URL and INDEX are both constant expressions, so the concatenation is a constant too
		// and every call returns the same interned String. The same holds for each BASE_URL getter
		// below.
		return BASE_URL + INDEX;
	}

	/**
	 * 首页推送
	 */
	public static String getIndexPush() {
		// Built from INDEX_GET_URL, which no other getter uses, so changing this path means
		// editing only that constant.
		return BASE_URL + INDEX_GET_URL;
	}

	/**
	 * 我的收藏---课程
	 */
	public static String getMyCollectCourse() {
		// Distinct from getFindCourseCollect, which is built from the separate FIND_COURSE_COLLECT
		// path.
		return BASE_URL + MY_COLLECT_COURSE;
	}

	/**
	 * 我的收藏---学校
	 */
	public static String getMyCollectSchool() {
		// Distinct from getFindSchoolCollect, which is built from FIND_SCHOOL_COLLECT.
		return BASE_URL + MY_COLLECT_SCHOOL;
	}

	/**
	 * 个人信息
	 */
	public static String getMyInfo() {
		// Its counterpart getMyChangeUserInfo, the edit endpoint according to its doc, is built
		// from a separate constant.
		return BASE_URL + MY_INFO;
	}

	/**
	 * 我的积分
	 */
	public static String getMyIntergralList() {
		// Its path differs from those of getMyIntergralStoreList and getMyIntergralOrder; the
		// three share the Intergral prefix in name only.
		return BASE_URL + MY_INTERGRAL_LIST;
	}

	/**
	 * 积分兑换列表
	 */
	public static String getMyIntergralStoreList() {
		return BASE_URL + MY_INTERGRAL_STORE_LIST;
	}

	/**
	 * 我的订单--积分
	 */
	public static String getMyIntergralOrder() {
		return BASE_URL + MY_INTERGRAL_ORDER;
	}

	/**
	 * 积分兑换商品
	 */
	public static String getMyIntergralExchange() {
		return BASE_URL + MY_INTERGRAL_EXCHANGE;
	}

	/**
	 * 我的订单--众筹
	 */
	public static String getMyOrderCrowd() {
		// The crowd-order counterpart of getMyOrderCourse; the two paths differ only by the
		// leading zc on this one.
		return BASE_URL + MY_ORDER_CROWD;
	}

	/**
	 * 我的订单---众筹点评
	 */
	public static String getMyOrderCrowdComment() {
		// Its path differs from getMyOrderCourseComment's only where this one has zc and that one
		// has kc.
		return BASE_URL + MY_ORDER_CROWD_COMMENT;
	}

	/**
	 * 我的订单---取消众筹订单
	 */
	public static String getMyOrderCrowdCancle() {
		// The course counterpart is getMyOrderCourseCancle, which is built from
		// MY_ORDER_COURSE_CANCLE.
		return BASE_URL + MY_ORDER_CROWD_CANCLE;
	}

	/**
	 * 我的订单--课程状态
	 */
	public static String getMyOrderCourse() {
		return BASE_URL + MY_ORDER_COURSE;
	}

	/**
	 * 我的订单--课程详情
	 */
	public static String getMyCourseOrderDetails() {
		// The crowd counterpart is getMyCrowdOrderDetails, and both are relative to BASE_URL.
		return BASE_URL + MY_COURSE_ORDER_DETAILS;
	}

	/**
	 * 我的订单--取消课程订单
	 */
	public static String getMyOrderCourseCancle() {
		return BASE_URL + MY_ORDER_COURSE_CANCLE;
	}

	/**
	 * 我的订单--课程点评
	 */
	public static String getMyOrderCourseComment() {
		return BASE_URL + MY_ORDER_COURSE_COMMENT;
	}

	/**
	 * 我的收藏---众筹
	 */
	public static String getMyCollectCrowd() {
		// Distinct from getIndexCrowdCollect, which is built from INDEX_CROWD_COLLECT.
		return BASE_URL + MY_COLLECT_CROWD;
	}

	/**
	 * 我的修改密码
	 */
	public static String getMyChangePwd() {
		// Separate from getMyForgetPwd, whose path constant differs.
		return BASE_URL + MY_CHANGE_PWD;
	}

	/**
	 * 上传头像
	 */
	public static String getMyInfoUploadImage() {
		// Returned unchanged because MY_INFO_UPLOAD_IMAGE already spells out the full host and api
		// path. Changing the host in BASE_URL will not move this URL, so both strings must be
		// edited together.
		return MY_INFO_UPLOAD_IMAGE;
	}

	/**
	 * 我的个人信息---修改
	 */
	public static String getMyChangeUserInfo() {
		return BASE_URL + MY_CHANGE_USER_INFO;
	}

	/**
	 * 众筹收藏
	 */
	public static String getIndexCrowdCollect() {
		return BASE_URL + INDEX_CROWD_COLLECT;
	}

	/**
	 * App智能客服聊天记录
	 */
	public static String getServiceChatOnline() {
		return BASE_URL + SERVICE_CHAT_ONLINE;
	}

	/**
	 * App智能客服发消息
	 */
	public static String getServiceSendMsg() {
		return BASE_URL + SERVICE_SEND_MSG;
	}

	/**
	 * App智能客服问答分类
	 */
	public static String getServiceClassify() {
		return BASE_URL + SERVICE_CLASSIFY;
	}

	/**
	 * 优惠筛选
	 */
	public static String getFindChooseDiscountRedpick() {
		return BASE_URL + FIND_CHOOSE_DISCOUNT_REDPICK;
	}

	/**
	 * App智能客服问答首页
	 */
	public static String getServiceIndex() {
		return BASE_URL + SERVICE_INDEX;
	}

	/**
	 * 众筹点评
	 */
	public static String getIndexCrowdComment() {
		// Differs from getMyOrderCrowdComment: this getter uses INDEX_CROWD_COMMENT, while that
		// one uses MY_ORDER_CROWD_COMMENT.
		return BASE_URL + INDEX_CROWD_COMMENT;
	}

	/**
	 * 我的订单---众筹订单详情
	 */
	public static String getMyCrowdOrderDetails() {
		return BASE_URL + MY_CROWD_ORDER_DETAILS;
	}

	/**
	 * 课程预定提交确认
	 */
	public static String getFindCourseDoSummit() {
		// The confirmation endpoint. getFindCourseSummit uses a different constant, so the two are
		// separate endpoints.
		return BASE_URL + FIND_COURSE_DO_SUMMIT;
	}

	/**
	 * 众筹预定提交确认
	 */
	public static String getIndexCrowdDoSummit() {
		// The crowd counterpart of getFindCourseDoSummit. getIndexCrowdSummit is a separate
		// endpoint built from INDEX_CROWD_SUMMIT.
		return BASE_URL + INDEX_CROWD_DO_SUMMIT;
	}

	/**
	 * 众筹提交
	 */
	public static String getIndexCrowdSummit() {
		return BASE_URL + INDEX_CROWD_SUMMIT;
	}

	/**
	 * 用户注册接口
	 */
	public static String getMyRegister() {
		return BASE_URL + MY_REGISTER;
	}

	/**
	 * 用户登录接口
	 */
	public static String getMyLogin() {
		return BASE_URL + MY_LOGIN;
	}

	/**
	 * 考场信息页点评接口
	 */
	public static String getFindSchoolComment() {
		return BASE_URL + FIND_SCHOOL_COMMENT;
	}

	/**
	 * 课程收藏
	 */
	public static String getFindCourseCollect() {
		return BASE_URL + FIND_COURSE_COLLECT;
	}

	/**
	 * 课程点评
	 */
	public static String getFindCourseComment() {
		return BASE_URL + FIND_COURSE_COMMENT;
	}

	/**
	 * 课程提交接口
	 */
	public static String getFindCourseSummit() {
		return BASE_URL + FIND_COURSE_SUMMIT;
	}

	/**
	 * 考场页信息详情接口
	 */
	public static String getFindSchoolDetails() {
		return BASE_URL + FIND_SCHOOL_DETAILS;
	}

	/**
	 * 积分说明
	 */
	public static String getMyIntergralIntroduce() {
		// Returned unchanged like getMyInfoUploadImage, because the constant repeats the host and
		// api path instead of deriving them from BASE_URL.
		return MY_INTERGRAL_INTRODUCE;
	}

	/**
	 * 兑换商品详情
	 */
	public static String getMyIntergralGoodsDetails() {
		return BASE_URL + MY_INTERGRAL_GOODS_DETAILS;
	}

	/**
	 * 提交积分订单
	 */
	public static String getMyIntergralGoodsBuy() {
		return BASE_URL + MY_INTERGRAL_GOODS_BUY;
	}

	/**
	 * 积分订单确认
	 */
	public static String getMyIntergralGoodsBuyInfo() {
		return BASE_URL + MY_INTERGRAL_GOODS_BUY_INFO;
	}

	/**
	 * 考场列表
	 */
	public static String getFindSchoolList() {
		return BASE_URL + FIND_SCHOOL_LIST;
	}

	/**
	 * 众筹详情
	 */
	public static String getMyIntergralCrowdDetails() {
		// Returns the same string as getIndexCrowdDetails, because MY_INTERGRAL_CROWD_DETAILS and
		// INDEX_CROWD_DETAILS hold identical paths. Changing only one of those constants makes the
		// two getters diverge.
		return BASE_URL + MY_INTERGRAL_CROWD_DETAILS;
	}

	/**
	 * 众筹列表
	 */
	public static String getMyIntergralCrowdList() {
		return BASE_URL + MY_INTERGRAL_CROWD_LIST;
	}

	/**
	 * 课程列表
	 */
	public static String getFindCourseList() {
		return BASE_URL + FIND_COURSE_LIST;
	}

	/**
	 * 众筹详情
	 */
	public static String getIndexCrowdDetails() {
		// Yields the same URL as getMyIntergralCrowdDetails.
		return BASE_URL + INDEX_CROWD_DETAILS;
	}

	/**
	 * 课程详情接口
	 */
	public static String getFindCourseDetails() {
		return BASE_URL + FIND_COURSE_DETAILS;
	}

	/**
	 * 考场收藏接口
	 */
	public static String getFindSchoolCollect() {
		return BASE_URL + FIND_SCHOOL_COLLECT;
	}

	/**
	 * 考场筛选接口
	 */
	public static String getFindSchoolSort() {
		return BASE_URL + FIND_SCHOOL_SORT;
	}

	/**
	 * 最新课程列表接口
	 */
	public static String getIndexNewestList() {
		return BASE_URL + INDEX_NEWEST_LIST;
	}

	/**
	 * 课程开始时间筛选
	 */
	public static String getFindCourseSort() {
		return BASE_URL + FIND_COURSE_SORT;
	}

	/**
	 * 精选课程列表接口
	 */
	public static String getIndexChooesestList() {
		return BASE_URL + INDEX_CHOOESEST_LIST;
	}

	/**
	 * 优惠课程列表接口
	 */
	public static String getIndexFavorableList() {
		return BASE_URL + INDEX_FAVORABLE_LIST;
	}

	/**
	 * 考场信息页条件筛选接口
	 */
	public static String getFindScreenChooseSchool() {
		return BASE_URL + FIND_SCREEN_CHOOSE_SCHOOL;
	}

	/**
	 * 筛选分类
	 */
	public static String getFindScreenCategory() {
		return BASE_URL + FIND_SCREEN_CATEGORY;
	}

	/**
	 * 获取验证码
	 */
	public static String getVerifiCode() {
		// Returned unchanged. Unlike the BASE_URL getters, its path does not sit under the api
		// segment, so it cannot be rebuilt from BASE_URL.
		return VERIFI_CODE;
	}

	/**
	 * 忘记密码
	 */
	public static String getMyForgetPwd() {
		return BASE_URL + MY_FORGET_PWD;
	}

	/**
	 * 获取所有红包
	 */
	public static String getMyRedpickList() {
		return BASE_URL + MY_REDPICK_LIST;
	}

	/**
	 * 红包说明
	 */
	public static String getMyRedpickIntroduce() {
		// Another absolute constant with the host written out, so it must be updated by hand
		// whenever BASE_URL's host changes.
		return MY_REDPICK_INTRODUCE;
	}

	/**
	 * 优惠券说明
	 */
	public static String getMyVoucherIntroduce() {
		// Absolute like getMyRedpickIntroduce; it carries its own copy of the host and api path.
		return MY_VOUCHER_INTRODUCE;
	}

	/**
	 * 优惠券列表
	 */
	public static String getMyVoucherList() {
		return BASE_URL + MY_VOUCHER_LIST;
	}

	/**
	 * 更改绑定号码
	 */
	public static String getMyUpdateBandPhone() {
		return BASE_URL + MY_UPDATE_BAND_PHONE;
	}

	/**
	 * 通知消息列表
	 */
	public static String getMyTheMsg() {
		return BASE_URL + MY_THE_MSG;
	}

	/**
	 * 发表投诉或建议
	 */
	public static String getMyOption() {
		return BASE_URL + MY_OPTION;
	}

	/**
	 * 通知消息详情
	 */
	public static String getMyTheMsgDetails() {
		// The detail path is separate from the list path MY_THE_MSG used by getMyTheMsg, and both
		// are relative to BASE_URL.
		return BASE_URL + MY_THE_MSG_DETAILS;
	}

	/**
	 * 领取红包
	 */
	public static String getMyTheMsgGetRedpick() {
		// Shares no path with the red packet list getter getMyRedpickList; each has its own
		// constant.
		return BASE_URL + MY_THE_MSG_GET_REDPICK;
	}

	/**
	 * 获取最终支付钱数
	 */
	public static String getFindPayDefalutMoney() {
		// Takes no arguments like every getter here, so whatever selects the final amount travels
		// with the request, not in this string.
		return BASE_URL + FIND_PAY_DEFALUT_MONEY;
	}

}
