/*
 * Pairs a language identifier with the text translated into it.
 */
package cn.soltavia.talk.data.model

data class Translation(
    val language: String,
    val translation: String
)
