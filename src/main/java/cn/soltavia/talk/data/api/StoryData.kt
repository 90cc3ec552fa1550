package cn.soltavia.talk.data.api

/**
 * Story 数据
 */
data class StoryData(
    val id: String,
    val title: String,
    val content: String,
    val translation: String
)
