package cn.soltavia.talk.data.api

/**
 * 获取消息列表响应
 * 格式：{ "message": "...", "data": [...] }
 */
data class MessageListResponse(
    val message: String,
    val data: List<MessageDTO> // 消息列表
)
