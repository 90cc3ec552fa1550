/*
 * Pairs a piece of content with the conversation ID it belongs to.
 */
package cn.soltavia.talk.data.api

data class ChatData(
    val content: String,
    val conversationId: String
)
