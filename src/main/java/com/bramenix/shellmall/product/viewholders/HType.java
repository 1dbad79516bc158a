/*
 * Integer codes for the kinds of module a product page is built from. They are interface
 * constants, so implementers and the HolderType annotation can refer to them directly.
 */
package com.bramenix.shellmall.product.viewholders;

public interface HType {


    /**
     * 1. banner
     * 2. 分类
     * 3. 链接胶囊
     * 4. 商户
     * 5. 服务保障
     * 6. 热门好货推荐
     * 7. 主题背景图片
     * 8. banner 封面图
     * 9. 模块图标：  背景图
     */


    public final static int BANNER = 1;
    public final static int ICONS = 2;
    public final static int CAPSULE = 3;
    public final static int BOOTHS = 4;
    public final static int SERVICE_GUARANTEE = 5;
    public final static int SUPER_TRENDY = 6;
    public final static int MAIN_BACKGROUND_IMAGE = 7;
    public final static int BANNER_COVER_IMAGE = 8;
    public final static int ICON_BACKGROUND_IMAGE = 9;
    /**
     * Numbering jumps from 9 to 11, so no code uses 10.
     */
    public final static int SUPER_BRAND = 11;
    public final static int SUPER_MARKET = 12;
    public final static int NEW_USER = 13;

}
