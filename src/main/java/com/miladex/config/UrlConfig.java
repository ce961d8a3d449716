package com.miladex.config;

import com.miladex.utils.DateUtils;
import com.miladex.utils.MD5Utils;

public class UrlConfig {

	private static final String BASE_URL = "http://edu-app.example/index.php/api/";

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
		String key = DateUtils.getCurrentDate() + ENCRYPT_KEY;

		return MD5Utils.GetMD5Code(key);
	}

	// -----------------------------------------URL_START-------------------------------------------
	/**
	 * 首页
	 */
	public static String getIndex() {
		String url = BASE_URL + INDEX;
		return url;
	}

	/**
	 * 首页推送
	 */
	public static String getIndexPush() {
		String url = BASE_URL + INDEX_GET_URL;
		return url;
	}

	/**
	 * 我的收藏---课程
	 */
	public static String getMyCollectCourse() {
		String url = BASE_URL + MY_COLLECT_COURSE;
		return url;
	}

	/**
	 * 我的收藏---学校
	 */
	public static String getMyCollectSchool() {
		String url = BASE_URL + MY_COLLECT_SCHOOL;
		return url;
	}

	/**
	 * 个人信息
	 */
	public static String getMyInfo() {
		String url = BASE_URL + MY_INFO;
		return url;
	}

	/**
	 * 我的积分
	 */
	public static String getMyIntergralList() {
		String url = BASE_URL + MY_INTERGRAL_LIST;
		return url;
	}

	/**
	 * 积分兑换列表
	 */
	public static String getMyIntergralStoreList() {
		String url = BASE_URL + MY_INTERGRAL_STORE_LIST;
		return url;
	}

	/**
	 * 我的订单--积分
	 */
	public static String getMyIntergralOrder() {
		String url = BASE_URL + MY_INTERGRAL_ORDER;
		return url;
	}

	/**
	 * 积分兑换商品
	 */
	public static String getMyIntergralExchange() {
		String url = BASE_URL + MY_INTERGRAL_EXCHANGE;
		return url;
	}

	/**
	 * 我的订单--众筹
	 */
	public static String getMyOrderCrowd() {
		String url = BASE_URL + MY_ORDER_CROWD;
		return url;
	}

	/**
	 * 我的订单---众筹点评
	 */
	public static String getMyOrderCrowdComment() {
		String url = BASE_URL + MY_ORDER_CROWD_COMMENT;
		return url;
	}

	/**
	 * 我的订单---取消众筹订单
	 */
	public static String getMyOrderCrowdCancle() {
		String url = BASE_URL + MY_ORDER_CROWD_CANCLE;
		return url;
	}

	/**
	 * 我的订单--课程状态
	 */
	public static String getMyOrderCourse() {
		String url = BASE_URL + MY_ORDER_COURSE;
		return url;
	}

	/**
	 * 我的订单--课程详情
	 */
	public static String getMyCourseOrderDetails() {
		String url = BASE_URL + MY_COURSE_ORDER_DETAILS;
		return url;
	}

	/**
	 * 我的订单--取消课程订单
	 */
	public static String getMyOrderCourseCancle() {
		String url = BASE_URL + MY_ORDER_COURSE_CANCLE;
		return url;
	}

	/**
	 * 我的订单--课程点评
	 */
	public static String getMyOrderCourseComment() {
		String url = BASE_URL + MY_ORDER_COURSE_COMMENT;
		return url;
	}

	/**
	 * 我的收藏---众筹
	 */
	public static String getMyCollectCrowd() {
		String url = BASE_URL + MY_COLLECT_CROWD;
		return url;
	}

	/**
	 * 我的修改密码
	 */
	public static String getMyChangePwd() {
		String url = BASE_URL + MY_CHANGE_PWD;
		return url;
	}

	/**
	 * 上传头像
	 */
	public static String getMyInfoUploadImage() {
		String url = MY_INFO_UPLOAD_IMAGE;
		return url;
	}

	/**
	 * 我的个人信息---修改
	 */
	public static String getMyChangeUserInfo() {
		String url = BASE_URL + MY_CHANGE_USER_INFO;
		return url;
	}

	/**
	 * 众筹收藏
	 */
	public static String getIndexCrowdCollect() {
		String url = BASE_URL + INDEX_CROWD_COLLECT;
		return url;
	}

	/**
	 * App智能客服聊天记录
	 */
	public static String getServiceChatOnline() {
		String url = BASE_URL + SERVICE_CHAT_ONLINE;
		return url;
	}

	/**
	 * App智能客服发消息
	 */
	public static String getServiceSendMsg() {
		String url = BASE_URL + SERVICE_SEND_MSG;
		return url;
	}

	/**
	 * App智能客服问答分类
	 */
	public static String getServiceClassify() {
		String url = BASE_URL + SERVICE_CLASSIFY;
		return url;
	}

	/**
	 * 优惠筛选
	 */
	public static String getFindChooseDiscountRedpick() {
		String url = BASE_URL + FIND_CHOOSE_DISCOUNT_REDPICK;
		return url;
	}

	/**
	 * App智能客服问答首页
	 */
	public static String getServiceIndex() {
		String url = BASE_URL + SERVICE_INDEX;
		return url;
	}

	/**
	 * 众筹点评
	 */
	public static String getIndexCrowdComment() {
		String url = BASE_URL + INDEX_CROWD_COMMENT;
		return url;
	}

	/**
	 * 我的订单---众筹订单详情
	 */
	public static String getMyCrowdOrderDetails() {
		String url = BASE_URL + MY_CROWD_ORDER_DETAILS;
		return url;
	}

	/**
	 * 课程预定提交确认
	 */
	public static String getFindCourseDoSummit() {
		String url = BASE_URL + FIND_COURSE_DO_SUMMIT;
		return url;
	}

	/**
	 * 众筹预定提交确认
	 */
	public static String getIndexCrowdDoSummit() {
		String url = BASE_URL + INDEX_CROWD_DO_SUMMIT;
		return url;
	}

	/**
	 * 众筹提交
	 */
	public static String getIndexCrowdSummit() {
		String url = BASE_URL + INDEX_CROWD_SUMMIT;
		return url;
	}

	/**
	 * 用户注册接口
	 */
	public static String getMyRegister() {
		String url = BASE_URL + MY_REGISTER;
		return url;
	}

	/**
	 * 用户登录接口
	 */
	public static String getMyLogin() {
		String url = BASE_URL + MY_LOGIN;
		return url;
	}

	/**
	 * 考场信息页点评接口
	 */
	public static String getFindSchoolComment() {
		String url = BASE_URL + FIND_SCHOOL_COMMENT;
		return url;
	}

	/**
	 * 课程收藏
	 */
	public static String getFindCourseCollect() {
		String url = BASE_URL + FIND_COURSE_COLLECT;
		return url;
	}

	/**
	 * 课程点评
	 */
	public static String getFindCourseComment() {
		String url = BASE_URL + FIND_COURSE_COMMENT;
		return url;
	}

	/**
	 * 课程提交接口
	 */
	public static String getFindCourseSummit() {
		String url = BASE_URL + FIND_COURSE_SUMMIT;
		return url;
	}

	/**
	 * 考场页信息详情接口
	 */
	public static String getFindSchoolDetails() {
		String url = BASE_URL + FIND_SCHOOL_DETAILS;
		return url;
	}

	/**
	 * 积分说明
	 */
	public static String getMyIntergralIntroduce() {
		String url = MY_INTERGRAL_INTRODUCE;
		return url;
	}

	/**
	 * 兑换商品详情
	 */
	public static String getMyIntergralGoodsDetails() {
		String url = BASE_URL + MY_INTERGRAL_GOODS_DETAILS;
		return url;
	}

	/**
	 * 提交积分订单
	 */
	public static String getMyIntergralGoodsBuy() {
		String url = BASE_URL + MY_INTERGRAL_GOODS_BUY;
		return url;
	}

	/**
	 * 积分订单确认
	 */
	public static String getMyIntergralGoodsBuyInfo() {
		String url = BASE_URL + MY_INTERGRAL_GOODS_BUY_INFO;
		return url;
	}

	/**
	 * 考场列表
	 */
	public static String getFindSchoolList() {
		String url = BASE_URL + FIND_SCHOOL_LIST;
		return url;
	}

	/**
	 * 众筹详情
	 */
	public static String getMyIntergralCrowdDetails() {
		String url = BASE_URL + MY_INTERGRAL_CROWD_DETAILS;
		return url;
	}

	/**
	 * 众筹列表
	 */
	public static String getMyIntergralCrowdList() {
		String url = BASE_URL + MY_INTERGRAL_CROWD_LIST;
		return url;
	}

	/**
	 * 课程列表
	 */
	public static String getFindCourseList() {
		String url = BASE_URL + FIND_COURSE_LIST;
		return url;
	}

	/**
	 * 众筹详情
	 */
	public static String getIndexCrowdDetails() {
		String url = BASE_URL + INDEX_CROWD_DETAILS;
		return url;
	}

	/**
	 * 课程详情接口
	 */
	public static String getFindCourseDetails() {
		String url = BASE_URL + FIND_COURSE_DETAILS;
		return url;
	}

	/**
	 * 考场收藏接口
	 */
	public static String getFindSchoolCollect() {
		String url = BASE_URL + FIND_SCHOOL_COLLECT;
		return url;
	}

	/**
	 * 考场筛选接口
	 */
	public static String getFindSchoolSort() {
		String url = BASE_URL + FIND_SCHOOL_SORT;
		return url;
	}

	/**
	 * 最新课程列表接口
	 */
	public static String getIndexNewestList() {
		String url = BASE_URL + INDEX_NEWEST_LIST;
		return url;
	}

	/**
	 * 课程开始时间筛选
	 */
	public static String getFindCourseSort() {
		String url = BASE_URL + FIND_COURSE_SORT;
		return url;
	}

	/**
	 * 精选课程列表接口
	 */
	public static String getIndexChooesestList() {
		String url = BASE_URL + INDEX_CHOOESEST_LIST;
		return url;
	}

	/**
	 * 优惠课程列表接口
	 */
	public static String getIndexFavorableList() {
		String url = BASE_URL + INDEX_FAVORABLE_LIST;
		return url;
	}

	/**
	 * 考场信息页条件筛选接口
	 */
	public static String getFindScreenChooseSchool() {
		String url = BASE_URL + FIND_SCREEN_CHOOSE_SCHOOL;
		return url;
	}

	/**
	 * 筛选分类
	 */
	public static String getFindScreenCategory() {
		String url = BASE_URL + FIND_SCREEN_CATEGORY;
		return url;
	}

	/**
	 * 获取验证码
	 */
	public static String getVerifiCode() {
		String url = VERIFI_CODE;
		return url;
	}

	/**
	 * 忘记密码
	 */
	public static String getMyForgetPwd() {
		String url = BASE_URL + MY_FORGET_PWD;
		return url;
	}

	/**
	 * 获取所有红包
	 */
	public static String getMyRedpickList() {
		String url = BASE_URL + MY_REDPICK_LIST;
		return url;
	}

	/**
	 * 红包说明
	 */
	public static String getMyRedpickIntroduce() {
		String url = MY_REDPICK_INTRODUCE;
		return url;
	}

	/**
	 * 优惠券说明
	 */
	public static String getMyVoucherIntroduce() {
		String url = MY_VOUCHER_INTRODUCE;
		return url;
	}

	/**
	 * 优惠券列表
	 */
	public static String getMyVoucherList() {
		String url = BASE_URL + MY_VOUCHER_LIST;
		return url;
	}

	/**
	 * 更改绑定号码
	 */
	public static String getMyUpdateBandPhone() {
		String url = BASE_URL + MY_UPDATE_BAND_PHONE;
		return url;
	}

	/**
	 * 通知消息列表
	 */
	public static String getMyTheMsg() {
		String url = BASE_URL + MY_THE_MSG;
		return url;
	}

	/**
	 * 发表投诉或建议
	 */
	public static String getMyOption() {
		String url = BASE_URL + MY_OPTION;
		return url;
	}

	/**
	 * 通知消息详情
	 */
	public static String getMyTheMsgDetails() {
		String url = BASE_URL + MY_THE_MSG_DETAILS;
		return url;
	}

	/**
	 * 领取红包
	 */
	public static String getMyTheMsgGetRedpick() {
		String url = BASE_URL + MY_THE_MSG_GET_REDPICK;
		return url;
	}

	/**
	 * 获取最终支付钱数
	 */
	public static String getFindPayDefalutMoney() {
		String url = BASE_URL + FIND_PAY_DEFALUT_MONEY;
		return url;
	}

}
