package cn.soltavia.talk.data.api

/**
 * Body for register and login calls; data is declared non-null.
 */
data class AuthResponse(
    val message: String,
    val data: AuthData
)
