/*
 * Holds session state in the auth_prefs SharedPreferences file: the access and refresh tokens, and
 * the signed-in user as Gson JSON. Writes use apply(), so the in-memory values change at once and
 * the disk write follows in the background.
 */
package cn.soltavia.talk.data.local

import android.content.Context
import cn.soltavia.talk.data.model.User
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the session tokens and the signed-in user in SharedPreferences; the user is stored as JSON.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveTokens(accessToken: String, refreshToken: String) {
        // Both tokens go into one edit, so they are applied together.
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_REFRESH_TOKEN, refreshToken).apply()
    }

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    fun saveUser(user: User) {
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply()
    }

    fun getUser(): User? = prefs.getString(KEY_USER, null)?.let {
        // A missing user or JSON that Gson cannot parse both give null rather than an exception.
        runCatching { gson.fromJson(it, User::class.java) }.getOrNull()
    }

    /**
     * A null or empty access token counts as logged out.
     */
    fun isLoggedIn(): Boolean = !getAccessToken().isNullOrEmpty()

    fun clear() {
        // Removes every key in auth_prefs, so the tokens and the user are dropped together.
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_USER = "user"
    }
}
