package cn.soltavia.talk.data.api

/**
 * Spirit 响应
 */
data class SpiritResponse(
    val message: String,
    val data: SpiritAgentDTO
)
