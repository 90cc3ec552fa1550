/*
 * Drives a three-step password reset: step 0 sends a code to the entered email, step 1 checks the
 * code locally, and step 2 validates and submits the new password. All screen state lives in one
 * immutable ForgotPasswordUiState inside a MutableStateFlow. Each input handler copies that state
 * with the new value and clears message, so an error disappears as soon as the user edits.
 * onPrimaryAction dispatches on currentStep, and only a successful send moves step 0 to step 1.
 * Each successful send starts a 60-second countdown that gates onResendCode.
 */
package cn.soltavia.talk.ui.auth.forgotpassword

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.confirmResetPassword
import cn.soltavia.talk.data.repository.auth.sendResetPasswordCode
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
class ForgotPasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Every change goes through update with copy, so the coroutines below always swap in a whole
     * new state object.
     */
    private val _uiState = MutableStateFlow(ForgotPasswordUiState())
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState.asStateFlow()

    private var countdownJob: Job? = null

    fun onEmailChanged(email: String) {
        _uiState.update { it.copy(email = email, message = null) }
    }

    fun onVerificationCodeChanged(code: String) {
        _uiState.update { it.copy(verificationCode = code, message = null) }
    }

    fun onNewPasswordChanged(password: String) {
        _uiState.update { it.copy(newPassword = password, message = null) }
    }

    fun onConfirmPasswordChanged(password: String) {
        _uiState.update { it.copy(confirmPassword = password, message = null) }
    }

    fun onPrimaryAction() {
        // A currentStep outside 0..2 matches no branch, so the action then does nothing.
        when (_uiState.value.currentStep) {
            0 -> sendCodeAndEnterStepTwo()
            1 -> goToResetStep()
            2 -> resetPassword()
        }
    }

    fun onResendCode() {
        // Resend is allowed only once the countdown from the previous send has reached zero; while
        // it is still ticking, the call is ignored.
        if (_uiState.value.countdown == 0) {
            sendCode(showStepTransition = false)
        }
    }

    fun onPreviousStep() {
        // At step 0 the state is returned unchanged, so the step never goes below zero.
        _uiState.update { state ->
            if (state.currentStep > 0) state.copy(currentStep = state.currentStep - 1, message = null) else state
        }
    }

    private fun sendCodeAndEnterStepTwo() {
        sendCode(showStepTransition = true)
    }

    private fun sendCode(showStepTransition: Boolean) {
        // The email is trimmed before validation, and on success the trimmed value is written back
        // into the state.
        val email = _uiState.value.email.trim()
        if (email.isEmpty()) {
            _uiState.update { it.copy(message = appContext.getString(R.string.auth_error_enter_email)) }
            return
        }
        // Android's built-in email pattern is used here; failing either check sets a message and
        // sends no request.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.update { it.copy(message = appContext.getString(R.string.auth_error_invalid_email)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, message = null) }
            authRepository.sendResetPasswordCode(email)
                .onSuccess {
                    // On a resend, showStepTransition is false and the current step is kept, so
                    // the user stays on the screen they are on.
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            email = email,
                            currentStep = if (showStepTransition) 1 else state.currentStep
                        )
                    }
                    startCountdown()
                }
                .onFailure { throwable ->
                    _uiState.update {
                        // A failure with a null exception message falls back to a localized
                        // generic string.
                        it.copy(
                            isLoading = false,
                            message = throwable.message ?: appContext.getString(R.string.settings_send_code_failed)
                        )
                    }
                }
        }
    }

    private fun goToResetStep() {
        val code = _uiState.value.verificationCode.trim()
        // Only the length is checked, so any six characters such as "abc123" pass; no request is
        // made here.
        if (code.length != 6) {
            _uiState.update { it.copy(message = appContext.getString(R.string.auth_error_code_6_digits)) }
            return
        }
        // The trimmed code replaces the raw input so step 2 submits exactly what was checked.
        _uiState.update { it.copy(verificationCode = code, currentStep = 2, message = null) }
    }

    private fun resetPassword() {
        // The state is read once before launching, so the request uses the field values as they
        // were when the action was pressed.
        val state = _uiState.value
        // The password is not trimmed and is measured in characters: a five-character password is
        // rejected and a six-character one passes.
        if (state.newPassword.length < 6) {
            _uiState.update { it.copy(message = appContext.getString(R.string.auth_error_password_too_short)) }
            return
        }
        if (state.newPassword != state.confirmPassword) {
            _uiState.update { it.copy(message = appContext.getString(R.string.auth_error_password_mismatch)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, message = null) }
            authRepository.confirmResetPassword(
                email = state.email.trim(),
                code = state.verificationCode.trim(),
                newPassword = state.newPassword
            )
                .onSuccess {
                    // isSuccess is the finished flag; currentStep stays at 2.
                    _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                }
                .onFailure { throwable ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            message = throwable.message ?: appContext.getString(R.string.auth_reset_password_failed)
                        )
                    }
                }
        }
    }

    // Ticks the resend countdown down once per second until it reaches zero.
    private fun startCountdown() {
        // Cancelling the previous job stops two loops from decrementing the same counter after a
        // resend.
        countdownJob?.cancel()
        _uiState.update { it.copy(countdown = 60) }
        countdownJob = viewModelScope.launch {
            // The condition is re-read on every pass, so starting from 60 the loop runs 60 times,
            // about a minute, and exits at zero.
            while (_uiState.value.countdown > 0) {
                delay(1000)
                _uiState.update { it.copy(countdown = it.countdown - 1) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any running countdown loop when the ViewModel is discarded.
        countdownJob?.cancel()
    }
}
