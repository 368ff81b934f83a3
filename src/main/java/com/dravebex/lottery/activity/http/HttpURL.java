/*
 * Builds every server address the app calls as a string from one base address. The base is read
 * once from the system property lottery.baseurl, with a fixed default, when the class is first
 * initialised. Most members are constants made by joining that base to a fixed path. Three static
 * methods instead append query values given at call time. Because the constants are static final,
 * setting the property after the class has loaded changes none of them.
 */
package com.dravebex.lottery.activity.http;

/**
 * Some constants end in an open query, such as FL with a trailing ? and PROTOCOLURL ending in
 * TYPE=, so callers append the rest; COLLECTIONDELETEURL and GUESSDETIALCANCLECOLLECTURL hold the
 * same path.
 */
public class HttpURL
{
	/** 服务器地址，可用系统属性 lottery.baseurl 指向别的服务器 */
	public static final String BASEURL = System.getProperty("lottery.baseurl", "https://www.lottery.example");
	/**
	 * Ends with a slash, so anything appended here must not start with one; the constants below
	 * rebuild their prefix from BASEURL rather than from this value.
	 */
	public static final String INTERFACEBASEURL = BASEURL + "/changcai/";
	/** 获取竞彩足球赛事 */
	public static final String FL = BASEURL + "/changcai/interface/matchss/list?";
	/** 获取竞彩足球赛事2 */
	public static final String FL9 = BASEURL + "/changcai/interface/matchss/list?TYPE=9";
	/** 获取竞彩篮球赛事 */
	public static final String FL14 = BASEURL + "/changcai/interface/matchss/list?TYPE=14";	
	/** 购买方案跳转 */
	public static String getBuyFLInfo(String PLAN_ID,String MNUM, String TYPE ,String USER_ID) {
		// Joins the four values in fixed order exactly as given, and a null argument becomes the
		// text null; for example ("5", "2", "9", "7") gives BASEURL followed by
		// /changcai/interface/plan/goBuyPlan?PLAN_ID=5&MNUM=2&TYPE=9&USER_ID=7.
		return BASEURL + "/changcai/interface/plan/goBuyPlan?PLAN_ID="+PLAN_ID+"&MNUM="+ MNUM + "&TYPE=" + TYPE + "&USER_ID=" + USER_ID;
	}
	/** 方案详情竞彩足球赛事2 */
	public static String getFL9Info(String mnum) {
		// Same query as FL9 with MNUM added, so mnum "3" ends the address in ?TYPE=9&MNUM=3.
		return BASEURL + "/changcai/interface/matchss/list?TYPE=9&MNUM=" + mnum;
	}
	/** 方案详情竞彩篮球赛事 */
	public static String getFL14Info(String mnum) {
		// Differs from getFL9Info only in TYPE=14; mnum "3" ends the address in ?TYPE=14&MNUM=3.
		return BASEURL + "/changcai/interface/matchss/list?TYPE=14&MNUM=" + mnum;
	}
	/** 发送邮件 */
	public static final String SENDDOCEMAILURL = BASEURL + "/changcai/interface/matchss/sendMail";
	/** 登陆 */
	public static final String LOGINURL = BASEURL + "/changcai/interface/happuser/userlogin";
	/** 注册 */
	public static final String REGIESTURL = BASEURL + "/changcai/interface/happuser/registration";
	/** 发送验证码 */
	public static final String SENDVERTIYURL = BASEURL + "/changcai/interface/happuser/interfaceyzm";
	/** 个人中心--获取个人基本数据 */
	public static final String PESONDATAURL = BASEURL + "/changcai/interface/happuser/myCenter";
	/** 个人中心--编辑个人信息 */
	public static final String EDITPERSONURL = BASEURL + "/changcai/interface/happuser/myEdit";
	/** 个人中心--编辑头像 */
	public static final String EDITPERHEADURL = BASEURL + "/changcai/interface/happuser/myEditPhoto";
	/** 个人中心--修改密码 */
	public static final String UPDATEPASSWORD = BASEURL + "/changcai/interface/happuser/myEditPassword";
	/** 个人中心--提成 */
	public static final String REWITHDRAWURL = BASEURL + "/changcai/interface/account/saveGet";
	/** 个人中心--修改手机 */
	public static final String EXCHANGPHONEURL = BASEURL + "/changcai/interface/happuser/myEditPhone";
	/** 个人中心--发送重置密码验证码 */
	public static final String SENDVERTIYPWDURL = BASEURL + "/changcai/interface/happuser/interfaceyzmR";
	/** 个人中心--提交忘记密码 */
	public static final String COMMITFORGETPWDURL_STRING = BASEURL + "/changcai/interface/happuser/Resetpassword";
	/** 个人中心--获取资金流水列表 */
	public static final String ACCOUNTDETIALLISTURL = BASEURL + "/changcai/interface/account/list";
	/** 个人中心--是否可以免费领取金币 */
	public static final String FREELISTGOLDURL = BASEURL + "/changcai/interface/account/freelist";
	/** 个人中心--免费领取金币 */
	public static final String ADDGOLDURL = BASEURL + "/changcai/interface/account/getInt";
	/** 个人中心--金币兑换 */
	public static final String EXCHANGEACCOUNTGOLDURL = BASEURL + "/changcai/interface/account/cashGold";
	/** 个人中心--投注单列表 */
	public static final String BUYRECORDLISTURL = BASEURL + "/changcai/interface/matchorder/mylist";
	/** 个人中心--购买方案列表 */
	public static final String PURCHASELISTURL = BASEURL + "/changcai/interface/matchordersingl/mylist";
	/** 个人中心--购彩下单 */
	public static final String NOWBUYURL = BASEURL + "/changcai/interface/matchorder/save";
	/** 个人中心--购买方案下单 */
	public static final String ONLYBUYRUIJIANURL= BASEURL + "/changcai/interface/matchordersingl/save";
	/** 首页--获取首页数据 */
	public static final String HOMEPAGE = BASEURL + "/changcai/interface/home/info";
	/** 个人中心--获取用户须知和问题反馈 */
	public static final String PROTOCOLURL = BASEURL + "/changcai/interface/agreement/getByType?TYPE=";
	/** 个人中心--提交反馈 */
	public static final String ADVICEURL = BASEURL + "/changcai/interface/message/save";
	/** 个人中心--消息列表 */
	public static final String MESSAGELISTURL = BASEURL + "/changcai/interface/message/list";
	/** 个人中心--消息删除 */
	public static final String MESSAGEDELURL = BASEURL + "/changcai/interface/message/editRead";
	/** 个人中心--收藏列表 */
	public static final String COLLECTIONLISTURL = BASEURL + "/changcai/interface/collection/list";
	/** 个人中心--收藏删除 */
	public static final String COLLECTIONDELETEURL = BASEURL + "/changcai/interface/collection/delete";
	/** 个人中心--消息已读 */
	public static final String MESSAGEREADURL = BASEURL+ "/changcai/interface/message/saveRead";
		
	/** 竞彩胜平负--获取赛况列表 */
	public static final String SPORTCOLORLISTURL = BASEURL+ "/changcai/interface/matchordercai/list";
	
	/** 宝盈资料 */
	public static final String BAO_YING_URL = BASEURL
			+ "/changcai/interface/plansingl/list";
	
	/** 投注前说明 */
	public static final String BEFOREBUYURL = BASEURL + "/changcai/interface/plansinglexplain/getByType";
	/** 竞彩分享--获取分享信息 */
	public static final String SHAREGETDATAURL = BASEURL+ "/changcai/interface/match/matchShare";	
	/**
	 * Unlike its neighbours it carries no description; like SHAREGETDATAURL it sits under the
	 * match path and has no query string.
	 */
	public static final String DWONLOADURL = BASEURL+ "/changcai/interface/match/matchDetailShareDown";	
	/** 竞彩详细投注页面--背景图片 */
	public static final String GUESSDETIALBANNERBGURL = BASEURL+ "/changcai/static/images/matchDetail/images/bg.jpg";	
	/** 竞彩详细投注页面--网页详情 */
	public static final String GUESSDETIALWEBURL = BASEURL+ "/changcai/interface/match/matchDetail";	
	/** 竞彩详细投注页面--投注 */
	public static final String GUESSDETIALBUYURL = BASEURL+ "/changcai/interface/matchordercai/save";
	/** 竞彩详细投注页面--打赏 */
	public static final String GUESSDETIALREWARDURL = BASEURL+ "/changcai/interface/reward/save";
	/** 竞彩详细投注页面--收藏 */
	public static final String GUESSDETIALOKCOLLECTURL = BASEURL+ "/changcai/interface/collection/save";
	/** 竞彩详细投注页面--取消收藏 */
	public static final String GUESSDETIALCANCLECOLLECTURL = BASEURL+ "/changcai/interface/collection/delete";
	/** 竞彩详细投注页面--是否收藏 */
	public static final String GUESSDETIALISCOLLECTURL = BASEURL+ "/changcai/interface/collection/appgetById";	
	/** 按编号获取赛事详情 */
	public static final String PRIZEDETIALURL = BASEURL+ "/changcai/interface/match/matchByCode";	
	/** 赛事列表 */
	public static final String PRIZELISTURL = BASEURL+ "/changcai/interface/match/list";
	/** 我的邀请码 */
	public static final String MYINVATIONURL = BASEURL+ "/changcai/interface/match/invite";
	/**
	 * 预支付订单编号url
	 */
	public static final String ORDER_NO_URL = BASEURL+ "/changcai/interface/payorder/save";
	/**
	 * 支付回调方法url
	 */
	public static final String NOTIFY_URL = BASEURL+ "/changcai/interface/payorder/saveOrderCallBack";
	/**
	 * 微信SSO登陆接口
	 */
	public static final String LOGIN_SSO_URL = BASEURL+ "/changcai/interface/happuser/wxloginback";

}
