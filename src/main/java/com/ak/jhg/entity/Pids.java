/*
 * Holds a user id, an Integer status and four platform identifier strings as a plain getter/setter
 * bean with no validation or defaults, so every field reads null until set.
 */
package com.ak.jhg.entity;

public class Pids {
	/**
	 * Boxed, so == between two Integer values compares identity once they fall outside the cached
	 * -128..127 range; compare with equals, or unbox after a null check.
	 */
	private Integer status;
	private String userId;
	private String jingdongPid;
	private String pinduoduoPid;
	private String tbRelationId;
	private String tbSpecialId;
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getJingdongPid() {
		return jingdongPid;
	}
	public void setJingdongPid(String jingdongPid) {
		this.jingdongPid = jingdongPid;
	}
	public String getPinduoduoPid() {
		return pinduoduoPid;
	}
	public void setPinduoduoPid(String pinduoduoPid) {
		this.pinduoduoPid = pinduoduoPid;
	}
	public String getTbRelationId() {
		return tbRelationId;
	}
	public void setTbRelationId(String tbRelationId) {
		this.tbRelationId = tbRelationId;
	}
	public String getTbSpecialId() {
		return tbSpecialId;
	}
	public void setTbSpecialId(String tbSpecialId) {
		this.tbSpecialId = tbSpecialId;
	}
	
}
