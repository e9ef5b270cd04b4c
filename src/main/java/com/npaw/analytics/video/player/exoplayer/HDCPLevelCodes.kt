package com.npaw.analytics.video.player.exoplayer

/**
 * The HDCP levels MediaDrm reports (its HDCP_* constants).
 */
enum class HDCPLevelCodes(val level: Int) {
    HDCP_LEVEL_UNKNOWN(0),
    HDCP_NONE(1),
    HDCP_V1(2),
    HDCP_V2(3),
    HDCP_V2_1(4),
    HDCP_V2_2(5),
    HDCP_V2_3(6),
    HDCP_NO_DIGITAL_OUTPUT(Int.MAX_VALUE)
}
