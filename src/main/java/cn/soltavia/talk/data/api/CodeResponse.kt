/*
 * Message text plus an optional CodeData payload that defaults to null.
 */
package cn.soltavia.talk.data.api

data class CodeResponse(
    val message: String,
    val data: CodeData? = null
)
