package cn.soltavia.talk.data.api

/**
 * 获取故事历史记录响应
 */
data class StoryListResponse(
    val message: String,
    val data: List<StoryItem>
)
