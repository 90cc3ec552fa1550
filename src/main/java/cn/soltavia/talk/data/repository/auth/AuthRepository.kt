/*
 * Serves the signed-in user's identity and ends sessions. Current-user, ID and login-state reads
 * go straight to TokenManager, while refreshUserProfile fetches the profile from AuthApi and
 * writes the returned user back into it. logout clears stored tokens and then wipes the user's
 * rows from the Room database through clearLocalData, which can also be called alone.
 */
package cn.soltavia.talk.data.repository.auth

import android.content.Context
import android.util.Log

import cn.soltavia.talk.data.api.AuthApi
import cn.soltavia.talk.data.local.AppDatabase
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.model.User

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 認證儲存庫
 *
 * 負責處理用戶資料管理和快速會話恢復
 */
@Singleton
class AuthRepository @Inject constructor(
    internal val authApi: AuthApi,
    internal val tokenManager: TokenManager,
    internal val database: AppDatabase,
    @ApplicationContext internal val context: Context
) {

    /**
     * 刪除帳戶頻道
     */
    enum class DeleteAccountChannel(val value: String) {
        PHONE("phone"),
        EMAIL("email")
    }

    // ============================================================================
    // 公開介面
    // ============================================================================

    /**
     * 獲取當前登入用戶
     */
    fun getCurrentUser(): User? {
        return tokenManager.getUser()
    }

    /**
     * 獲取當前用戶 ID
     */
    fun getCurrentUserId(): String? {
        return tokenManager.getUser()?.id
    }

    /**
     * 檢查是否已登入
     */
    fun isLoggedIn(): Boolean {
        return tokenManager.isLoggedIn()
    }

    /**
     * 刷新用戶資料（從後端獲取最新狀態，如訂閱狀態）
     *
     * 獲取當前登入用戶的最新資料，並更新到 TokenManager 中
     *
     * @return 成功返回 true，失敗返回 false
     */
    suspend fun refreshUserProfile(): Boolean {
        try {
            val response = authApi.getProfile()

            // Success needs a 2xx status and a non-null user in the body; a 2xx reply without a
            // user still returns false and leaves the stored user unchanged.
            if (response.isSuccessful && response.body()?.data?.user != null) {
                // This assertion holds because the condition above already checked body, data and
                // user for null.
                val updatedUser = response.body()!!.data.user
                // 更新 TokenManager 中的用戶資料
                tokenManager.saveUser(updatedUser)
                Log.d("AuthRepository", "用户资料已刷新: ${updatedUser.subscriptionStatus}")
                return true
            } else {
                Log.e("AuthRepository", "刷新用户资料失败: ${response.code()}")
                return false
            }
        } catch (e: Exception) {
            // Exceptions are logged and turned into false instead of being thrown, so callers only
            // ever see the Boolean.
            Log.e("AuthRepository", "刷新用户资料异常", e)
            return false
        }
    }

    /**
     * 登出用戶
     */
    suspend fun logout() {
        // Tokens are cleared before local data, so the session is gone even if the wipe fails.
        tokenManager.clear()
        clearLocalData()
    }

    /**
     * 清理本地所有用戶業務數據
     * 用於登出和刪除帳戶場景，確保不殘留用戶資料
     */
    suspend fun clearLocalData() {
        // The deletes run one after another in one try, so if one throws, later tables keep their
        // rows and the error is only logged.
        try {
            // 清理數據庫中的所有用戶數據
            database.vocabularyCardDao().deleteAllCards()
            database.spiritAgentDao().deleteAllAgents()
            database.chatMessageDao().deleteAllMessages()
            database.storyDao().deleteAllStories()
            // Only this call is moved to the IO dispatcher; the calls above run in the caller's
            // context.
            withContext(Dispatchers.IO) { database.conversationDao().deleteAll() }

            Log.d("AuthRepository", "已清理所有本地用户业务数据")
        } catch (e: Exception) {
            Log.e("AuthRepository", "清理本地数据失败", e)
            e.printStackTrace()
        }
    }
}
