/*
 * Holds a single flag, sent, reporting whether a code was sent.
 */
package cn.soltavia.talk.data.api

data class CodeData(
    val sent: Boolean
)
