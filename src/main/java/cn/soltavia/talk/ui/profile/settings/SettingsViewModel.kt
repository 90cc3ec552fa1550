/*
 * Keeps the settings screen's account-linking flags and one-shot messages in a private
 * MutableStateFlow and exposes them read-only through uiState. On creation it reads the current
 * user once to set the bound and contact flags. Google bind and unbind run in viewModelScope: each
 * sets isLoading and clears the error, waits for the repository, then writes the new flag with a
 * success message or an error message. Account-deletion calls and local-data clearing pass
 * straight to AuthRepository and leave the state unchanged.
 */
package cn.soltavia.talk.ui.profile.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.bindGoogleAccount
import cn.soltavia.talk.data.repository.auth.deleteAccount
import cn.soltavia.talk.data.repository.auth.requestDeleteAccountCode
import cn.soltavia.talk.data.repository.auth.unbindGoogleAccount
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        loadUserInfo()
    }

    /**
     * Null-safe calls make a null current user give all four flags false. Google and Apple IDs
     * count only when non-empty, while phone and email must also be non-blank, so whitespace-only
     * values read as missing.
     */
    private fun loadUserInfo() {
        val user = authRepository.getCurrentUser()
        _uiState.update {
            it.copy(
                isGoogleBound = !user?.googleId.isNullOrEmpty(),
                isAppleBound = !user?.appleSub.isNullOrEmpty(),
                hasPhone = !user?.phoneNumber.isNullOrBlank(),
                hasEmail = !user?.email.isNullOrBlank()
            )
        }
    }

    fun bindGoogleAccount(googleId: String, email: String?, displayName: String?, avatarUrl: String?) {
        viewModelScope.launch {
            // The old error is cleared before the call, but an earlier successMessage stays until
            // it is replaced or clearMessages runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val result = authRepository.bindGoogleAccount(googleId, email, displayName, avatarUrl)
            _uiState.update {
                if (result.isSuccess) {
                    it.copy(
                        isLoading = false,
                        isGoogleBound = true,
                        successMessage = appContext.getString(R.string.settings_google_bind_success)
                    )
                } else {
                    // The exception's own message wins, and the localized string is used only when
                    // there is no exception or its message is null. isGoogleBound keeps its
                    // previous value.
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.settings_bind_failed)
                    )
                }
            }
        }
    }

    fun unbindGoogleAccount() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val result = authRepository.unbindGoogleAccount()
            _uiState.update {
                if (result.isSuccess) {
                    it.copy(
                        isLoading = false,
                        isGoogleBound = false,
                        successMessage = appContext.getString(R.string.settings_google_unbind_success)
                    )
                } else {
                    // On failure the flag stays as it was, with the same message fallback as
                    // binding.
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.settings_unbind_failed)
                    )
                }
            }
        }
    }

    /**
     * One update clears both messages while isLoading and the bound flags are kept.
     */
    fun clearMessages() {
        _uiState.update { it.copy(errorMessage = null, successMessage = null) }
    }

    /**
     * The repository's Result is returned unchanged, and the default null channel is passed
     * through as is.
     */
    suspend fun requestDeleteAccountCode(channel: AuthRepository.DeleteAccountChannel? = null): Result<String> =
        authRepository.requestDeleteAccountCode(channel)

    suspend fun deleteAccount(code: String): Result<Unit> =
        authRepository.deleteAccount(code)

    /**
     * uiState is not updated here, so the flags keep their loaded values until loadUserInfo runs
     * again in a new instance.
     */
    suspend fun clearLocalData() {
        authRepository.clearLocalData()
    }
}
