package com.ss.baselib.base.netConfig

/** The mini-game page's game list; with [isRefresh] the page picks and rotates games. */
data class MiniGameConfig(val list: List<MiniGameInfo>, val isRefresh: Boolean)
