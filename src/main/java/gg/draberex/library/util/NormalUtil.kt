package gg.draberex.library.util

import java.math.BigDecimal

object NormalUtil {
    /** At most two decimals, without trailing zeros: 2.345 gives "2.35", 2.5 gives "2.5", 2.0 gives "2". */
    @JvmStatic
    fun getTwoPointnumberAuto(number: Float): String {
        return BigDecimal(number.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
    }
}
