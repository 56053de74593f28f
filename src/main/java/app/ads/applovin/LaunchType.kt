package app.ads.applovin

/**
 * LaunchType 启动类型常量
 */
object LaunchType {
    /** 冷启动 */
    const val coldStart = "cold_start"

    /** 热启动 */
    const val hotStart = "hot_start"
}
