/*
 * Holds a coordinate pair with a place name, city name and city code, compared and hashed by value
 * over all five fields.
 */
package com.bramenix.shellmall.guilin.bean

class LastLocationData(
    val lat: Double,
    val lng: Double,
    val name: String,
    val cityName: String,
    val cityCode: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LastLocationData

        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (name != other.name) return false
        if (cityName != other.cityName) return false
        if (cityCode != other.cityCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same five fields that equals checks, in declaration order, multiplying the
        // running result by 31 before adding each field's hash.
        var result = lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + cityCode.hashCode()
        return result
    }
}
