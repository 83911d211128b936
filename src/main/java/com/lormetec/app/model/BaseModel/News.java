/*
 * Plain data holder for one news item: String fields for id, title, text, source, creation time,
 * image and a shop URL, plus a nested Good object, each exposed through a getter and setter.
 */
package com.lormetec.app.model.BaseModel;

public class News
{
	private String NewsId;
	private String shopurl;
	private String NewsTitle;
	private String NewsTxt;
	private String NewsFrom;
	private String CreateTime;
	private String NewsImg;
	/**
	 * shop and shopurl are separate fields: setting one leaves the other unchanged, and getShop
	 * returns the stored reference itself.
	 */
	private Good shop;

	public Good getShop() {
		return shop;
	}
	public void setShop(Good shop) {
		this.shop = shop;
	}
	public String getNewsImg() {
		return NewsImg;
	}
	public void setNewsImg(String newsImg) {
		NewsImg = newsImg;
	}
	public String getNewsTitle() {
		return NewsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getNewsFrom() {
		return NewsFrom;
	}
	public void setNewsFrom(String newsFrom) {
		NewsFrom = newsFrom;
	}
	public String getNewsId() {
		return NewsId;
	}
	public void setNewsId(String newsId) {
		NewsId = newsId;
	}
	public String getShopurl() {
		return shopurl;
	}
	public void setShopurl(String shopurl) {
		this.shopurl = shopurl;
	}
	public String getNewsTxt() {
		return NewsTxt;
	}
	public void setNewsTxt(String newsTxt) {
		NewsTxt = newsTxt;
	}

}
