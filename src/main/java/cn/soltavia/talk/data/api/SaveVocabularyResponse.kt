package cn.soltavia.talk.data.api

/**
 * Save vocabulary response
 */
data class SaveVocabularyResponse(
    val message: String,
    val data: VocabularyItem
)
