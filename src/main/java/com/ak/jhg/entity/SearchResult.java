/*
 * Holds one row of a product search result as a Serializable bean of String fields, with plain
 * accessors and no validation or conversion. Price, comment count and date are kept as text, so
 * sorting or arithmetic needs parsing first. No serialVersionUID is declared, so changing the
 * fields alters the computed identifier and stops earlier serialized copies from loading.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class SearchResult implements Serializable {
	// 品牌名
	private String brandName;
	// 商品图片
	private String sppic;
	// 高亮标题
	private String TitleHighLighter;
	// 价格
	private String spprice;
	// 评论链接
	private String commentUrl;
	// 淘宝ID
	private String taobaoid;
	// 网站名称
	private String siteName;
	// 分类名称
	private String className;
	// 发布日期
	private String date2;
	// 评论数
	private String commentCount;
	// 分类ID
	private String classid;
	// 商品名称
	private String spname;
	// 商品编号
	private String spbh;
	// 是否自营
	private String ziying;
	// 网站ID
	private String siteid;
	// 商品详情网址
	private String spurl;
	// 商品ID
	private String id;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSppic() {
		return sppic;
	}

	public void setSppic(String sppic) {
		this.sppic = sppic;
	}

	/**
	 * The field name starts with an uppercase letter, but bean introspection works from the
	 * accessor names, so the property is titleHighLighter. Tools that bind by field name instead
	 * see TitleHighLighter.
	 */
	public String getTitleHighLighter() {
		return TitleHighLighter;
	}

	public void setTitleHighLighter(String titleHighLighter) {
		// No this. prefix is needed here because the parameter differs from the field only in the
		// case of its first letter. If the parameter were renamed to match the field, this line
		// would assign the parameter to itself.
		TitleHighLighter = titleHighLighter;
	}

	public String getSpprice() {
		return spprice;
	}

	public void setSpprice(String spprice) {
		this.spprice = spprice;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public String getTaobaoid() {
		return taobaoid;
	}

	public void setTaobaoid(String taobaoid) {
		this.taobaoid = taobaoid;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getSpname() {
		return spname;
	}

	public void setSpname(String spname) {
		this.spname = spname;
	}

	public String getSpbh() {
		return spbh;
	}

	public void setSpbh(String spbh) {
		this.spbh = spbh;
	}

	public String getZiying() {
		return ziying;
	}

	public void setZiying(String ziying) {
		this.ziying = ziying;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getSpurl() {
		return spurl;
	}

	public void setSpurl(String spurl) {
		this.spurl = spurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
