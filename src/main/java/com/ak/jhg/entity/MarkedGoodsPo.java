/*
 * Wraps a GoodsEntity with an Integer clicked marker that starts at 0. The constructor pre-fills
 * the entity, so a freshly built instance starts with a non-null one until the setter replaces it.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class MarkedGoodsPo implements Serializable{
	private GoodsEntity markedGoods;
	private Integer isClicked = 0;
	
	public MarkedGoodsPo(){
		super();
		markedGoods = new GoodsEntity();
	}
	
	public GoodsEntity getMarkedGoods() {
		return markedGoods;
	}
	public void setMarkedGoods(GoodsEntity markedGoods) {
		this.markedGoods = markedGoods;
	}

	public Integer getIsClicked() {
		return isClicked;
	}

	public void setIsClicked(Integer isClicked) {
		this.isClicked = isClicked;
	}
	
	
}
