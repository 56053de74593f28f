package com.ss.baselib.base.ad.common.interf

/**
 * What an ad tool hears from its network: load, show, click and close.
 */
interface IAdListener {
    fun onAdLoaded()

    fun onAdLoadError()

    fun onAdShow()

    fun onAdClick()

    fun onAdClose()

    fun onAdShowError()
}
