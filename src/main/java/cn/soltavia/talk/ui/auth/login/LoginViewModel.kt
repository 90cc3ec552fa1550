/*
 * Drives the login screen through three routes: email and password, phone with either a one-time
 * code or a password, and a Google account whose identity is supplied by the caller. Every input
 * callback and request result is merged into one immutable LoginUiState held in a StateFlow, which
 * the UI observes. Each login method checks its required fields, then launches a coroutine that
 * sets isLoading, awaits the repository call and folds the Result back into the state. On any
 * success it records privacy consent with the analytics manager before setting isLoggedIn. Sending
 * a phone code starts a cancellable 60-second countdown stored in countdownJob.
 */
package cn.soltavia.talk.ui.auth.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.BuildConfig
import cn.soltavia.talk.R
import cn.soltavia.talk.analytics.UmengManager
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.login
import cn.soltavia.talk.data.repository.auth.loginWithGoogle
import cn.soltavia.talk.data.repository.auth.loginWithPhone
import cn.soltavia.talk.data.repository.auth.loginWithPhonePassword
import cn.soltavia.talk.data.repository.auth.sendVerificationCode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * The single mutable source of state; every change goes through update so each copy is applied
     * atomically against the latest value, not a stale read.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onEmailChanged(email: String) {
        _uiState.update { it.copy(email = email) }
    }

    fun onPasswordChanged(password: String) {
        _uiState.update { it.copy(password = password) }
    }

    fun loginWithEmail() {
        // A failed check only writes errorMessage and launches nothing, so isLoading and any
        // previous login result stay as they were.
        if (_uiState.value.email.isEmpty() || _uiState.value.password.isEmpty()) {
            _uiState.update { it.copy(errorMessage = appContext.getString(R.string.login_error_enter_email_password)) }
            return
        }

        viewModelScope.launch {
            // Clearing errorMessage here keeps an error from an earlier attempt from showing while
            // the new request runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // Email and password are read from the state when the coroutine runs, not when the
            // button was pressed.
            val result = authRepository.login(
                _uiState.value.email,
                _uiState.value.password
            )

            // The exception message is shown when present; a failure with no exception or a null
            // message falls back to the generic login-failed string.
            _uiState.update {
                if (result.isSuccess) {
                    // Grant privacy consent
                    UmengManager.grantPrivacyConsent(appContext, BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_CHANNEL)
                    it.copy(isLoading = false, isLoggedIn = true)
                } else {
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.auth_login_failed)
                    )
                }
            }
        }
    }

    // Phone login
    fun onPhoneNumberChanged(phoneNumber: String) {
        _uiState.update { it.copy(phoneNumber = phoneNumber) }
    }

    fun onVerificationCodeChanged(code: String) {
        _uiState.update { it.copy(verificationCode = code) }
    }

    fun onPhonePasswordChanged(password: String) {
        _uiState.update { it.copy(phonePassword = password) }
    }

    fun onCodeModeChanged(isCodeMode: Boolean) {
        _uiState.update { it.copy(isCodeMode = isCodeMode) }
    }

    fun sendVerificationCode() {
        if (_uiState.value.phoneNumber.isEmpty()) {
            _uiState.update { it.copy(errorMessage = appContext.getString(R.string.login_error_enter_phone)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSendingCode = true, errorMessage = null) }
            // The countdown starts only after the code has been sent; on failure isSendingCode is
            // reset and no countdown runs.
            val result = authRepository.sendVerificationCode(_uiState.value.phoneNumber)
            if (result.isSuccess) {
                _uiState.update { it.copy(isSendingCode = false) }
                startCountdown()
            } else {
                _uiState.update {
                    it.copy(
                        isSendingCode = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.settings_send_code_failed)
                    )
                }
            }
        }
    }

    private fun startCountdown() {
        // Cancelling the previous loop before restarting keeps two loops from both decrementing,
        // which would halve the wait on a resend.
        countdownJob?.cancel()
        // Counts down in whole seconds: after 3 ticks of 1000 ms the value is 57, and the loop
        // stops after the tick that reaches 0.
        _uiState.update { it.copy(countdown = 60) }
        countdownJob = viewModelScope.launch {
            // The condition re-reads the state on each pass, so the loop also ends if anything
            // else sets countdown to 0 or below.
            while (_uiState.value.countdown > 0) {
                delay(1000)
                _uiState.update { it.copy(countdown = it.countdown - 1) }
            }
        }
    }

    fun loginWithPhone() {
        // One snapshot is used for all checks so the branch decision and the validations agree
        // with each other.
        val state = _uiState.value
        if (state.phoneNumber.isEmpty()) {
            _uiState.update { it.copy(errorMessage = appContext.getString(R.string.login_error_enter_phone)) }
            return
        }

        // isCodeMode decides which second field is required; the other field is ignored even if it
        // has a value.
        if (state.isCodeMode) {
            if (state.verificationCode.isEmpty()) {
                _uiState.update { it.copy(errorMessage = appContext.getString(R.string.settings_input_code_required)) }
                return
            }
            loginWithPhoneCode()
        } else {
            if (state.phonePassword.isEmpty()) {
                _uiState.update { it.copy(errorMessage = appContext.getString(R.string.login_error_enter_password)) }
                return
            }
            loginWithPhonePassword()
        }
    }

    private fun loginWithPhoneCode() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Phone and code are read again from the live state inside the coroutine, after the
            // isLoading update.
            val result = authRepository.loginWithPhone(_uiState.value.phoneNumber, _uiState.value.verificationCode)

            _uiState.update {
                if (result.isSuccess) {
                    UmengManager.grantPrivacyConsent(appContext, BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_CHANNEL)
                    it.copy(isLoading = false, isLoggedIn = true)
                } else {
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.auth_login_failed)
                    )
                }
            }
        }
    }

    private fun loginWithPhonePassword() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Uses phonePassword, which is kept separate from the email form's password field.
            val result = authRepository.loginWithPhonePassword(_uiState.value.phoneNumber, _uiState.value.phonePassword)

            _uiState.update {
                if (result.isSuccess) {
                    UmengManager.grantPrivacyConsent(appContext, BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_CHANNEL)
                    it.copy(isLoading = false, isLoggedIn = true)
                } else {
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.auth_login_failed)
                    )
                }
            }
        }
    }

    // Google login
    fun loginWithGoogle(
        googleId: String,
        email: String?,
        displayName: String?,
        avatarUrl: String?
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            
            // The optional email, name and avatar are passed through as given, nulls included.
            val result = authRepository.loginWithGoogle(googleId, email, displayName, avatarUrl)
            
            _uiState.update {
                if (result.isSuccess) {
                    UmengManager.grantPrivacyConsent(appContext, BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_CHANNEL)
                    it.copy(isLoading = false, isLoggedIn = true)
                } else {
                    // Unlike the other routes, a failure without a message falls back to a
                    // Google-specific string.
                    it.copy(
                        isLoading = false,
                        errorMessage = result.exceptionOrNull()?.message
                            ?: appContext.getString(R.string.login_error_google_failed)
                    )
                }
            }
        }
    }

    fun onGoogleLoginError(error: String) {
        // Takes errors raised outside this class's requests; isLoading is cleared too so the
        // screen does not stay in a loading state.
        _uiState.update { it.copy(isLoading = false, errorMessage = error) }
    }

    /**
     * Holds the running countdown loop so it can be replaced on resend and cancelled when the
     * ViewModel is cleared.
     */
    private var countdownJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown loop so it does not keep ticking after the screen's ViewModel is
        // gone.
        countdownJob?.cancel()
    }
}
