/*
 * Plain data holder for one category record: eleven String fields, each read and written directly
 * by its getter and setter, with no validation, copying or default other than null.
 */
package com.lormetec.app.model.BaseModel;

public class Category {
	public String getCatId() {
		return CatId;
	}
	public void setCatId(String catId) {
		CatId = catId;
	}
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	public String getCatName() {
		return CatName;
	}
	public void setCatName(String catName) {
		CatName = catName;
	}
	public String getCatIcon() {
		return CatIcon;
	}
	public void setCatIcon(String catIcon) {
		CatIcon = catIcon;
	}  
	
	public String getCatEn() {
		return CatEn;
	}
	public void setCatEn(String catEn) {
		CatEn = catEn;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCatDesc() {
		return CatDesc;
	}
	public void setCatDesc(String catDesc) {
		CatDesc = catDesc;
	}
	public String getCatKey() {
		return CatKey;
	}
	public void setCatKey(String catKey) {
		CatKey = catKey;
	}
	public String getCatOrder() {
		return CatOrder;
	}
	public void setCatOrder(String catOrder) {
		CatOrder = catOrder;
	}
	public String getIsDel() {
		return IsDel;
	}
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	public String getCatUrl() {
		return CatUrl;
	}
	public void setCatUrl(String catUrl) {
		CatUrl = catUrl;
	}
	/**
	 * Fields are declared after the accessors and keep capitalized names, so reflection that maps
	 * by field name sees CatId, not catId, while the accessors use the bean form getCatId.
	 */
	private String CatId;
	private String ParentId;
	private String CatName;
	private String CatIcon;
	private String CatEn;
	private String CatKey;
	private String CatDesc;
	private String CreateTime;
	/**
	 * CatOrder is text, so sorting by it compares characters: "10" sorts before "9" unless the
	 * caller parses it as a number.
	 */
	private String CatOrder;
	private String IsDel;
	private String CatUrl;

}
