/*
 * Result of a linked picker, holding a name and an id for each of the province, city, block and
 * street levels.
 */
package com.bramenix.shellmall.bean.transform;

/**
 * 联动控件返回值
 */

public class AddressPickBean {
    public String province;
    /**
     * Ids are boxed Integer, so a level can stay null instead of reading as 0.
     */
    public Integer provinceId;
    public String city;
    public Integer cityId;
    public String block;
    public Integer blockId;
    public String street;
    public Integer streetId;

    @Override
    public String toString() {
        // Builds a debug string. Names are wrapped in single quotes and ids are not, and null
        // values print as null.
        return "AddressPickBean{" +
                "province='" + province + '\'' +
                ", provinceId=" + provinceId +
                ", city='" + city + '\'' +
                ", cityId=" + cityId +
                ", block='" + block + '\'' +
                ", blockId=" + blockId +
                ", street='" + street + '\'' +
                ", streetId=" + streetId +
                '}';
    }
}
