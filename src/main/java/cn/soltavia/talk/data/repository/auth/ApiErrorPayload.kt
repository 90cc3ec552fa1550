/*
 * Holds an error body's optional error and message fields; both default to null.
 */
package cn.soltavia.talk.data.repository.auth

internal data class ApiErrorPayload(
    val error: String? = null,
    val message: String? = null
)
