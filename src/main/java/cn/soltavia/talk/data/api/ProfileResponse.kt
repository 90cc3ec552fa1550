package cn.soltavia.talk.data.api

/**
 * 用户信息响应类
 */
data class ProfileResponse(
    val message: String,
    val data: ProfileData
)
