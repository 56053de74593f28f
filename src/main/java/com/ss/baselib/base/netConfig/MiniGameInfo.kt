package com.ss.baselib.base.netConfig

/** One mini-game: its home page, the URL prefix of its game pages, default flag and pick weight. */
data class MiniGameInfo(val homePage: String, val gameFormat: String) {
    var isDefault: Boolean = false
    var randomRate: Int = 0
}
