package cn.soltavia.talk.ui.auth.forgotpassword

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.ui.auth.AuthStepForm
import cn.soltavia.talk.ui.auth.AuthTextField
import cn.soltavia.talk.ui.auth.ResendCodeButton

private val stepTitles = listOf(R.string.auth_enter_email_title, R.string.auth_verify_email_title, R.string.auth_set_new_password_title)

@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
    viewModel: ForgotPasswordViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.isSuccess) { if (state.isSuccess) onDone() }
    AuthStepForm(
        title = stringResource(R.string.auth_forgot_password_title),
        onBack = onBack,
        stepTitle = stringResource(stepTitles[state.currentStep]),
        message = state.message,
        isLoading = state.isLoading,
        primaryText = stringResource(if (state.currentStep == 2) R.string.auth_finish_reset else R.string.auth_next),
        onPrimary = viewModel::onPrimaryAction,
        onPrevious = if (state.currentStep > 0) viewModel::onPreviousStep else null
    ) {
        when (state.currentStep) {
            0 -> AuthTextField(state.email, viewModel::onEmailChanged, stringResource(R.string.auth_email_address), KeyboardType.Email)
            1 -> {
                Text(stringResource(R.string.auth_code_sent_to, state.email))
                AuthTextField(state.verificationCode, viewModel::onVerificationCodeChanged, stringResource(R.string.auth_input_6_code), KeyboardType.Number) {
                    ResendCodeButton(state.countdown, viewModel::onResendCode)
                }
            }
            else -> {
                AuthTextField(state.newPassword, viewModel::onNewPasswordChanged, stringResource(R.string.auth_set_new_password), KeyboardType.Password)
                AuthTextField(state.confirmPassword, viewModel::onConfirmPasswordChanged, stringResource(R.string.auth_confirm_password), KeyboardType.Password)
            }
        }
    }
}
