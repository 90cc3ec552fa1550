package cn.soltavia.talk.data.api

/**
 * Spirit List 响应
 */
data class SpiritListResponse(
    val message: String,
    val data: List<SpiritAgentDTO>
)
