/*
 * Wraps the referrer's shop details returned when a screen number is bound.
 * ExtensionList.Recommened reuses RecommendInfo for the member's bound referrer.
 */
package com.lormetec.app.model.BaseModel;

/**
 * Answer of binding a screen number: the referrer's shop.
 */
public class ScreenNumber {
    private RecommendInfo recommend_info;

    public RecommendInfo getRecommend_info() {
        return recommend_info;
    }

    public static class RecommendInfo {
        /**
         * The capital S in ShopName matches the JSON key as written.
         */
        private String ShopName;
        private String area;
        private String realname;
        private String tel;

        public String getShopName() {
            return ShopName;
        }

        public String getArea() {
            return area;
        }

        public String getRealname() {
            return realname;
        }

        public String getTel() {
            return tel;
        }
    }
}
