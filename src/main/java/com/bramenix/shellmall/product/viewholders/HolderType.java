/*
 * Lint-only check for module codes: an int annotated with HolderType may hold only one of the
 * twelve HType constants. SOURCE retention keeps the annotation out of compiled classes.
 */
package com.bramenix.shellmall.product.viewholders;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {

        HType.BANNER,
        HType.ICONS,
        HType.CAPSULE,
        HType.BOOTHS,
        HType.SERVICE_GUARANTEE,
        HType.SUPER_TRENDY,
        HType.MAIN_BACKGROUND_IMAGE,
        HType.BANNER_COVER_IMAGE,
        HType.ICON_BACKGROUND_IMAGE,
        HType.SUPER_BRAND,
        HType.SUPER_MARKET,
        HType.NEW_USER

})
@Retention(RetentionPolicy.SOURCE)
public @interface HolderType {
}
