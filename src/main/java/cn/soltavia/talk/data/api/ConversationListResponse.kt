package cn.soltavia.talk.data.api

/** 会话列表响应 */
data class ConversationListResponse(
    val message: String,
    val data: List<ConversationDTO>
)
