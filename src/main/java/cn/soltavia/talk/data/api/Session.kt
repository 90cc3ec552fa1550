package cn.soltavia.talk.data.api

/**
 * Session 信息
 */
data class Session(
    val access_token: String,
    val refresh_token: String? = null
)
