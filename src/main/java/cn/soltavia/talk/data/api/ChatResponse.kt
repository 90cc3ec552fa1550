/*
 * Wraps a message string around a required, non-null ChatData payload.
 */
package cn.soltavia.talk.data.api

data class ChatResponse(
    val message: String,
    val data: ChatData
)
