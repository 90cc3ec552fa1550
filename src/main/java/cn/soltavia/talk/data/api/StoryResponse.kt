package cn.soltavia.talk.data.api

// ========== 故事相关 ==========

/**
 * 故事响应
 * 返回格式: { message, data: {...} }
 */
data class StoryResponse(
    val message: String,
    val data: StoryData
)
