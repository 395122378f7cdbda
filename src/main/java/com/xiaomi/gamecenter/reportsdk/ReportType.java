/*
 * Defines the categories a report can belong to. It can rebuild a category from its declaration
 * position and give each category a lowercase text name. fromInt and toString are separate lookups
 * that each test the constants one by one. A newly added constant therefore needs a branch in
 * both, or fromInt rejects its position and toString names it statistics.
 */
package com.xiaomi.gamecenter.reportsdk;

/**
 * Declaration order is part of the contract: fromInt matches against ordinal(), so reordering the
 * constants changes which integer yields which category.
 */
public enum ReportType {
	STATISTICS, // 上报游戏统计信息
	DOWNLOAD, // 上报游戏下载信息
	HTTP, // 上报http请求信息
	H5GAME, // 上报H5游戏信息
	VIEW, // 上报界面访问信息
	LOGIN, // 上报登陆信息
	PAY, // 上报支付信息
	MESS, // 上报消息交互信息
	LINK, // 上报链接信息
	UPDATE, // 上报更新信息
	FLOATWIN, // 上报悬浮窗信息
	CUSTOM, // 上报自定义打点信息
	BBS, // 上报论坛界面访问信息
	STRATEGY, // 上报攻略界面访问信息
	COUPON,	//上报优惠券信息
	WEBVIEW, // 上报Webview界面信息
	PAYRESULT, //上报支付结果
    SPEEDUP, // 上报加速
    JARCRASH, // 上报Exception
    BIND, // 上报绑定
	SDKPUSH, //sdk上报push信息
	WXAPPPAY, // 上报微信支付
	DRARIRO; // 上报MiLink信息
	
	/**
	 * Turns a declaration position back into a constant. For example, 0 gives STATISTICS, 1 gives
	 * DOWNLOAD and 22 gives DRARIRO.
	 */
	public static ReportType fromInt(int ordinal) {
		// Each test compares against the constant's current ordinal rather than a fixed number, so
		// the mapping always follows declaration order and the first matching branch wins.
		if (ordinal == STATISTICS.ordinal())
			return STATISTICS;
		else if (ordinal == DOWNLOAD.ordinal())
			return DOWNLOAD;
		else if (ordinal == HTTP.ordinal())
			return HTTP;
		else if (ordinal == H5GAME.ordinal())
			return H5GAME;
		else if (ordinal == VIEW.ordinal())
			return VIEW;
		else if (ordinal == LOGIN.ordinal())
			return LOGIN;
		else if (ordinal == PAY.ordinal())
			return PAY;
		else if (ordinal == MESS.ordinal())
			return MESS;
		else if (ordinal == LINK.ordinal())
			return LINK;
		else if (ordinal == UPDATE.ordinal())
			return UPDATE;
		else if (ordinal == FLOATWIN.ordinal())
			return FLOATWIN;
		else if (ordinal == CUSTOM.ordinal())
			return CUSTOM;
		else if (ordinal == LOGIN.ordinal())
			return LOGIN;
		else if (ordinal == BBS.ordinal())
			return BBS;
		else if (ordinal == STRATEGY.ordinal())
			return STRATEGY;
		else if (ordinal == COUPON.ordinal())
			return COUPON;
		else if (ordinal == WEBVIEW.ordinal())
			return WEBVIEW;
		else if (ordinal == PAYRESULT.ordinal())
			return PAYRESULT;
		else if (ordinal == SPEEDUP.ordinal())
			return SPEEDUP;
		else if (ordinal == JARCRASH.ordinal())
			return JARCRASH;
		else if (ordinal == BIND.ordinal())
			return BIND;
		else if (ordinal == SDKPUSH.ordinal())
			return SDKPUSH;
		else if (ordinal == WXAPPPAY.ordinal())
			return WXAPPPAY;			
		else if (ordinal == DRARIRO.ordinal())
			return DRARIRO;							
		else {
			// Any position outside the declared range, such as -1 or 23, ends here, so callers
			// must either check the range first or handle this exception.
			throw new IllegalArgumentException("Create ReportType Illegal value=" + ordinal);
		}
	}

	/**
	 * 转成小写字符串
	 */
	@Override
	public String toString() {
		// STATISTICS has no branch of its own; it fails every test and reaches the final return,
		// so STATISTICS.toString() gives "statistics".
		if (this == DOWNLOAD)
			return "download";
		else if (this == HTTP)
			return "http";
		else if (this == H5GAME)
			return "h5game";
		else if (this == VIEW)
			return "view";
		else if (this == LOGIN)
			return "login";
		else if (this == PAY)
			return "pay";
		else if (this == MESS)
			return "mess";
		else if (this == LINK)
			return "link";
		else if (this == UPDATE)
			return "update";
		else if (this == FLOATWIN)
			return "floatwin";
		else if (this == CUSTOM)
			return "custom";
		else if (this == BBS)
			return "bbs";
		else if (this == STRATEGY)
			return "strategy";
		else if (this == COUPON)
			return "coupon";
		else if (this == WEBVIEW)
			return "webview";
		else if (this == PAYRESULT)
			return "payresult";
        else if (this == SPEEDUP)
            return "speedup";
        else if (this == JARCRASH)
            return "jarcrash";
        else if (this == BIND)
            return "bind";
        else if (this == SDKPUSH)
        	return "sdkpush";
        else if (this == WXAPPPAY)
        	return "wxapppay";
        else if  (this == DRARIRO)
        	return "drariro";        	
		// 默认statistics
		return "statistics";
	}

}
