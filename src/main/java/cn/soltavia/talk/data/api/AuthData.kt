package cn.soltavia.talk.data.api

import cn.soltavia.talk.data.model.User

/**
 * Pairs the signed-in user with the session issued alongside it.
 */
data class AuthData(
    val user: User,
    val session: Session
)
