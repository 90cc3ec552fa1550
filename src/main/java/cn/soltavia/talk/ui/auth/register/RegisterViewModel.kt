package cn.soltavia.talk.ui.auth.register

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.registerWithEmailCode
import cn.soltavia.talk.data.repository.auth.sendEmailVerificationCode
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

data class RegisterUiState(
    val email: String = "",
    val verificationCode: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val currentStep: Int = 0,
    val countdown: Int = 0,
    val isLoading: Boolean = false,
    val message: String? = null,
    val isRegistered: Boolean = false
)

/**
 * Email sign-up in three steps: the address gets an emailed code, the code is entered, then a
 * password; the last step registers and stores the session.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    private var countdownJob: Job? = null

    fun onEmailChanged(email: String) = _uiState.update { it.copy(email = email, message = null) }

    fun onVerificationCodeChanged(code: String) = _uiState.update { it.copy(verificationCode = code, message = null) }

    fun onPasswordChanged(password: String) = _uiState.update { it.copy(password = password, message = null) }

    fun onConfirmPasswordChanged(password: String) = _uiState.update { it.copy(confirmPassword = password, message = null) }

    fun onPrimaryAction() {
        when (_uiState.value.currentStep) {
            0 -> sendCode(showStepTransition = true)
            1 -> goToPasswordStep()
            2 -> register()
        }
    }

    fun onResendCode() {
        if (_uiState.value.countdown == 0) sendCode(showStepTransition = false)
    }

    fun onPreviousStep() = _uiState.update { state ->
        if (state.currentStep > 0) state.copy(currentStep = state.currentStep - 1, message = null) else state
    }

    private fun sendCode(showStepTransition: Boolean) {
        val email = _uiState.value.email.trim()
        if (email.isEmpty()) return fail(R.string.auth_error_enter_email)
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return fail(R.string.auth_error_invalid_email)
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, message = null) }
            authRepository.sendEmailVerificationCode(email)
                .onSuccess {
                    _uiState.update { state ->
                        state.copy(isLoading = false, email = email, currentStep = if (showStepTransition) 1 else state.currentStep)
                    }
                    startCountdown()
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, message = e.message ?: appContext.getString(R.string.settings_send_code_failed)) }
                }
        }
    }

    private fun goToPasswordStep() {
        val code = _uiState.value.verificationCode.trim()
        if (code.length != 6) return fail(R.string.auth_error_code_6_digits)
        _uiState.update { it.copy(verificationCode = code, currentStep = 2, message = null) }
    }

    private fun register() {
        val state = _uiState.value
        if (state.password.length < 6) return fail(R.string.auth_error_password_too_short)
        if (state.password != state.confirmPassword) return fail(R.string.auth_error_password_mismatch)
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, message = null) }
            authRepository.registerWithEmailCode(state.email.trim(), state.password, state.verificationCode)
                .onSuccess { _uiState.update { it.copy(isLoading = false, isRegistered = true) } }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, message = e.message ?: appContext.getString(R.string.auth_register_failed)) }
                }
        }
    }

    private fun fail(res: Int) = _uiState.update { it.copy(message = appContext.getString(res)) }

    private fun startCountdown() {
        countdownJob?.cancel()
        _uiState.update { it.copy(countdown = 60) }
        countdownJob = viewModelScope.launch {
            while (_uiState.value.countdown > 0) {
                delay(1000)
                _uiState.update { it.copy(countdown = it.countdown - 1) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }
}
