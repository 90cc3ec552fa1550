package cn.soltavia.talk.data.api

/**
 * 故事历史项目
 */
data class StoryItem(
    val id: String,
    val title: String,
    val content: String,
    val translation: String,
    val createdAt: String
)
