/*
 * Gathers a user's login data into one Serializable bean with plain accessors: a new-user flag, a
 * list of linked accounts, several nested info objects, the Pids holder and the returned token.
 * Nested objects and the list are stored and returned by reference, so a change made through a
 * getter changes what this instance holds.
 */
package com.ak.jhg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identifier stable. Earlier serialized copies still
	 * load after a field is added, with the new field at its default, but changing a field's type
	 * breaks them.
	 */
	private static final long serialVersionUID = -8702918767506019219L;
	// 是否新用户
	private boolean newUser;
	// 授权信息
	private List<SnsInfo> snsUserInfoList;
	private Integer esYunyingshang;
	// 组织结构
	private BtOrgInfo btOrgInfo;
	// 用户基本信息
	private User user;
	// 用户实名信息
	private UserRealInfo userRealInfo;
	// 推荐人信息
	private RefereeUserInfo refereeUserInfo;
	private BtYunyingshangUserInfo btYunyingshangUserInfo;
	// 返利平台PID
	private Pids pids;
	// 登录成功返回的TOKEN
	private String token;
	private YysInfo yysInfo;
	
	private AreaInfo areaInfo;

	/**
	 * newUser is a primitive, so it reads false rather than null when it was never set.
	 */
	public boolean isNewUser() {
		return newUser;
	}

	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

	public List<SnsInfo> getSnsUserInfoList() {
		return snsUserInfoList;
	}

	public void setSnsUserInfoList(List<SnsInfo> snsUserInfoList) {
		this.snsUserInfoList = snsUserInfoList;
	}

	public Integer getEsYunyingshang() {
		return esYunyingshang;
	}

	public void setEsYunyingshang(Integer esYunyingshang) {
		this.esYunyingshang = esYunyingshang;
	}

	public BtOrgInfo getBtOrgInfo() {
		return btOrgInfo;
	}

	public void setBtOrgInfo(BtOrgInfo btOrgInfo) {
		this.btOrgInfo = btOrgInfo;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public UserRealInfo getUserRealInfo() {
		return userRealInfo;
	}

	public void setUserRealInfo(UserRealInfo userRealInfo) {
		this.userRealInfo = userRealInfo;
	}

	public RefereeUserInfo getRefereeUserInfo() {
		return refereeUserInfo;
	}

	public void setRefereeUserInfo(RefereeUserInfo refereeUserInfo) {
		this.refereeUserInfo = refereeUserInfo;
	}

	public BtYunyingshangUserInfo getBtYunyingshangUserInfo() {
		return btYunyingshangUserInfo;
	}

	public void setBtYunyingshangUserInfo(BtYunyingshangUserInfo btYunyingshangUserInfo) {
		this.btYunyingshangUserInfo = btYunyingshangUserInfo;
	}

	public Pids getPids() {
		return pids;
	}

	public void setPids(Pids pids) {
		this.pids = pids;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public YysInfo getYysInfo() {
		return yysInfo;
	}

	public void setYysInfo(YysInfo yysInfo) {
		this.yysInfo = yysInfo;
	}

	public AreaInfo getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(AreaInfo areaInfo) {
		this.areaInfo = areaInfo;
	}

}
