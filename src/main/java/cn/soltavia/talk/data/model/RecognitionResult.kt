package cn.soltavia.talk.data.model

/**
 * The first object a scan recognized, as the result sheet shows it.
 */
data class RecognitionResult(
    val objectName: String,
    val pronunciation: String,
    val description: String,
    val translations: List<Translation>,
    val exampleSentences: List<String>,
    val exampleTranslations: List<String>
)
