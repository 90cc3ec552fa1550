package cn.soltavia.talk.data.api

// ====================================
// Message (消息) 相关
// ====================================

/**
 * 消息数据类（后端返回的消息对象）
 */
data class MessageDTO(
    val id: String,
    val conversationId: String,
    val role: String,
    val content: String,
    val createdAt: String
)
