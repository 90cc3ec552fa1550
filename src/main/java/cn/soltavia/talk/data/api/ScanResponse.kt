package cn.soltavia.talk.data.api

/**
 * Scan 响应
 */
data class ScanResponse(
    val message: String,
    val data: ScanData
)
