/*
 * Holds one vocabulary entry: a word, its translation, a proficiency score, and optional language,
 * pronunciation and example details.
 */
package cn.soltavia.talk.data.api

/**
 * Only id, word, translation and proficiency lack defaults, so code that builds one must supply
 * those four.
 */
data class VocabularyItem(
    val id: String,
    val word: String,
    val learningLanguage: String = "en-US",
    val translation: String,
    val exampleSentences: List<String> = emptyList(),
    val exampleTranslations: List<String> = emptyList(),
    val pronunciation: String = "",
    val objectDescription: String = "",
    val proficiency: Int,
    val createdAt: String = ""
)
