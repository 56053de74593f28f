/*
 * Lists the allowed ad type strings, so lint can check String parameters annotated with AdType
 * against them.
 */
package com.ss.baselib.base.ad.common.interf

import androidx.annotation.StringDef

@StringDef(AdType.BANNER, AdType.MRECS, AdType.INTER, AdType.REWARD, AdType.OPEN, AdType.NATIVE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AdType {

    companion object {
        const val BANNER: String = "banner"
        /**
         * MRECS and NATIVE share the value "native", so checks on this string cannot tell them
         * apart.
         */
        const val MRECS: String = "native"
        const val INTER: String = "inter"
        const val REWARD: String = "reward"
        const val OPEN: String = "open"
        const val NATIVE: String = "native"
    }
}
