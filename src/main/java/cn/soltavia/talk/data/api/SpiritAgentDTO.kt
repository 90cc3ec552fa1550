package cn.soltavia.talk.data.api

/**
 * Spirit Agent 数据
 */
data class SpiritAgentDTO(
    val id: String,
    val name: String,
    val description: String,
    val persona: String,
    val learningLanguage: String = "en-US",
    val createdAt: String
)
