/*
 * Pairs a message string with a list of vocabulary items.
 */
package cn.soltavia.talk.data.api

data class VocabularyResponse(
    val message: String,
    val data: List<VocabularyItem>
)
