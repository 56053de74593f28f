/*
 * Declares what an ad source reports: revenue, network, readiness (with a variant that does not
 * load), info retrieval and destroy handling.
 */
package com.ss.baselib.base.ad.common.interf

interface IBidding {
    /**
     * 广告收益
     */
    fun getRevenue(): Double

    /**
     * 广告平台，例如：applovin
     */
    fun getNetwork(): String

    val statisticAdType: String
    /**
     * 检查广告是否可以展示
     */
    val isAdReady: Boolean

    /**
     * 检查广告是否可以展示；false：表示过期；true：代表可用
     */
    fun checkIsAdReadyNoLoad(): Boolean


    fun retrieveAdInfo()
    /**
     * 销毁广告
     */
    fun loadAdByDestroy(entrance: String)
}
