/*
 * Holds a load-more product response: ret and msg strings plus a Data payload. Inside Data,
 * recommendationItems holds structured Entiy product records, while every other field, such as
 * capsule, booths or banners, is kept as a plain String. All fields are private, so access goes
 * only through the getters and setters. Data and Entiy are non-static inner classes, so in plain
 * Java an Entiy can only be created from a Data instance, which in turn needs a
 * ProductLoadMoreBean.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ProductLoadMoreBean {

    /**
     * ret and msg are strings, so code checking a return code must compare text, not numbers.
     */
    private String ret;
    private String msg;
    /**
     * Stays null until set, as do ret and msg; getData returns it as is, so callers should check
     * for null.
     */
    private Data data;

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * A non-static inner class: creating one outside this class needs outer.new Data(), and each
     * instance keeps a reference to its enclosing ProductLoadMoreBean.
     */
    public class Data {

        /**
         * showSwitch is text here, unlike the int showSwitch of NewBgImage and similar beans, so
         * checks on it must compare strings.
         */
        private String showSwitch;
        private String capsule;
        private String booths;
        private String itemIds;
        private String hotItems;
        private String bgImages;
        private String icons;
        private String banners;
        private String items;
        /**
         * The only structured list in Data; getRecommendationItems hands back this same list
         * reference, so changes made through it change this Data.
         */
        private List<Entiy> recommendationItems;

        public void setShowSwitch(String showSwitch) {
            this.showSwitch = showSwitch;
        }

        public void setCapsule(String capsule) {
            this.capsule = capsule;
        }

        public void setBooths(String booths) {
            this.booths = booths;
        }

        public void setItemIds(String itemIds) {
            this.itemIds = itemIds;
        }

        public void setHotItems(String hotItems) {
            this.hotItems = hotItems;
        }

        public void setBgImages(String bgImages) {
            this.bgImages = bgImages;
        }

        public void setIcons(String icons) {
            this.icons = icons;
        }

        public void setBanners(String banners) {
            this.banners = banners;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public void setRecommendationItems(List<Entiy> recommendationItems) {
            this.recommendationItems = recommendationItems;
        }

        public String getShowSwitch() {
            return showSwitch;
        }

        public String getCapsule() {
            return capsule;
        }

        public String getBooths() {
            return booths;
        }

        public String getItemIds() {
            return itemIds;
        }

        public String getHotItems() {
            return hotItems;
        }

        public String getBgImages() {
            return bgImages;
        }

        public String getIcons() {
            return icons;
        }

        public String getBanners() {
            return banners;
        }

        public String getItems() {
            return items;
        }

        public List<Entiy> getRecommendationItems() {
            return recommendationItems;
        }

        /**
         * A non-static inner class of Data, so each product record keeps a reference to its Data.
         * Prices, sales volume and the sell date are all strings; only specialSellStatus is
         * numeric.
         */
        public class Entiy {

            /**
             * reservePrice, originPrice and commission are text, so sorting or summing them needs
             * parsing first.
             */
            private String reservePrice;
            private String salesVolume;
            private String shopName;
            private String newTagIcon;
            private String originPrice;
            private String specialSellDate;
            private String title;
            private String url;
            private String sourceIcon;
            private String shopAvatorUrl;
            private String imageUrl;
            private String goodsShortTitle;
            private String commission;
            private String shareUrl;
            private String goodsTitle;
            private String comId;
            private String goodsShareImage;
            /**
             * The only int field; it reads 0 when never set, while unset string fields stay null.
             */
            private int specialSellStatus;

            public void setReservePrice(String reservePrice) {
                this.reservePrice = reservePrice;
            }

            public void setSalesVolume(String salesVolume) {
                this.salesVolume = salesVolume;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public void setNewTagIcon(String newTagIcon) {
                this.newTagIcon = newTagIcon;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public void setSpecialSellDate(String specialSellDate) {
                this.specialSellDate = specialSellDate;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setSourceIcon(String sourceIcon) {
                this.sourceIcon = sourceIcon;
            }

            public void setShopAvatorUrl(String shopAvatorUrl) {
                this.shopAvatorUrl = shopAvatorUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setGoodsShortTitle(String goodsShortTitle) {
                this.goodsShortTitle = goodsShortTitle;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public void setComId(String comId) {
                this.comId = comId;
            }

            public void setGoodsShareImage(String goodsShareImage) {
                this.goodsShareImage = goodsShareImage;
            }

            public void setSpecialSellStatus(int specialSellStatus) {
                this.specialSellStatus = specialSellStatus;
            }

            public String getReservePrice() {
                return reservePrice;
            }

            public String getSalesVolume() {
                return salesVolume;
            }

            public String getShopName() {
                return shopName;
            }

            public String getNewTagIcon() {
                return newTagIcon;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public String getSpecialSellDate() {
                return specialSellDate;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getSourceIcon() {
                return sourceIcon;
            }

            public String getShopAvatorUrl() {
                return shopAvatorUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getGoodsShortTitle() {
                return goodsShortTitle;
            }

            public String getCommission() {
                return commission;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getComId() {
                return comId;
            }

            public String getGoodsShareImage() {
                return goodsShareImage;
            }

            public int getSpecialSellStatus() {
                return specialSellStatus;
            }

        }
    }
}
