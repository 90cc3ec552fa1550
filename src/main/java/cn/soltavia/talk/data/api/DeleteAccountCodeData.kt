/*
 * Holds an optional target string, which is null when not supplied.
 */
package cn.soltavia.talk.data.api

data class DeleteAccountCodeData(
    val target: String? = null
)
