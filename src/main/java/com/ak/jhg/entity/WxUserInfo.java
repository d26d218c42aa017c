/*
 * Pairs the logged-in UserInfo with a WxMpUser in one Serializable holder. Both fields start null
 * and are set independently, and serializing the holder needs both referenced types to be
 * serializable as well.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class WxUserInfo implements Serializable {
	private UserInfo loginUser;
	private WxMpUser wxMpUser;

	public UserInfo getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(UserInfo loginUser) {
		this.loginUser = loginUser;
	}

	public WxMpUser getWxMpUser() {
		return wxMpUser;
	}

	public void setWxMpUser(WxMpUser wxMpUser) {
		this.wxMpUser = wxMpUser;
	}
}
