package cn.soltavia.talk.data.api

/**
 * Only the status of this response is read.
 */
data class DeleteAccountResponse(
    val message: String? = null
)
