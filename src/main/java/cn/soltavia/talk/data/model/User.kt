package cn.soltavia.talk.data.model

/**
 * The signed-in account as the server sends it; TokenManager stores it as JSON.
 */
data class User(
    val id: String,
    val email: String? = null,
    val phoneNumber: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val hasPassword: Boolean? = null,
    val googleId: String? = null,
    val appleSub: String? = null,
    val subscriptionStatus: String? = null,
    val subscriptionExpireAt: String? = null,
    val createdAt: String? = null
)
