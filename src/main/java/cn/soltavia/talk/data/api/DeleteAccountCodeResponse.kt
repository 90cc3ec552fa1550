/*
 * Message text plus an optional DeleteAccountCodeData payload, null by default.
 */
package cn.soltavia.talk.data.api

data class DeleteAccountCodeResponse(
    val message: String,
    val data: DeleteAccountCodeData? = null
)
