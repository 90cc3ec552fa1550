/*
 * Only name is required; translation, description, pronunciation and both example lists default to
 * null.
 */
package cn.soltavia.talk.data.api

data class RecognizedObject(
    val name: String,
    val translation: String? = null,
    val description: String? = null,
    val pronunciation: String? = null,
    val examples: List<String>? = null,
    val exampleTranslations: List<String>? = null
)
