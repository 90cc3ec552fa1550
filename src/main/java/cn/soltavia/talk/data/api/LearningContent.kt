/*
 * Word entry with pronunciation, definition, and separate example and translation lists defaulting
 * empty.
 */
package cn.soltavia.talk.data.api

data class LearningContent(
    val word: String,
    val pronunciation: String,
    val definition: String,
    val examples: List<String> = emptyList(),
    val exampleTranslations: List<String> = emptyList()
)
