package cn.soltavia.talk.data.api

import cn.soltavia.talk.data.model.User

/**
 * 用户信息数据类
 */
data class ProfileData(
    val user: User
)
