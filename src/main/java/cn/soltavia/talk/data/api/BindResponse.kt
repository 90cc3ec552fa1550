/*
 * Response carrying a message text plus an optional User, null by default.
 */
package cn.soltavia.talk.data.api

import cn.soltavia.talk.data.model.User

data class BindResponse(
    val message: String,
    val user: User? = null
)
