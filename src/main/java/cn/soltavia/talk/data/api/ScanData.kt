package cn.soltavia.talk.data.api

/**
 * Scan 数据
 */
data class ScanData(
    val learningContent: List<LearningContent>? = null,
    val objects: List<RecognizedObject>? = null
)
