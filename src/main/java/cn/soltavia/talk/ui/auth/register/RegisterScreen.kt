package cn.soltavia.talk.ui.auth.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.ui.auth.AuthStepForm
import cn.soltavia.talk.ui.auth.AuthTextField
import cn.soltavia.talk.ui.auth.ResendCodeButton

private val stepNames = listOf(R.string.auth_register_step_email, R.string.auth_register_step_verify, R.string.auth_register_step_password)
private val stepTitles = listOf(R.string.auth_enter_email_title, R.string.auth_verify_email_title, R.string.auth_set_password_title)

@Composable
fun RegisterScreen(
    onBack: () -> Unit,
    onRegisterSuccess: () -> Unit,
    viewModel: RegisterViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.isRegistered) { if (state.isRegistered) onRegisterSuccess() }
    AuthStepForm(
        title = stringResource(R.string.auth_register_title),
        onBack = onBack,
        stepTitle = stringResource(stepTitles[state.currentStep]),
        message = state.message,
        isLoading = state.isLoading,
        primaryText = stringResource(if (state.currentStep == 2) R.string.auth_finish_register else R.string.auth_next),
        onPrimary = viewModel::onPrimaryAction,
        onPrevious = if (state.currentStep > 0) viewModel::onPreviousStep else null
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            stepNames.forEachIndexed { i, name ->
                Text(
                    "${i + 1}. ${stringResource(name)}",
                    color = if (i == state.currentStep) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        when (state.currentStep) {
            0 -> AuthTextField(state.email, viewModel::onEmailChanged, stringResource(R.string.auth_email_address), KeyboardType.Email)
            1 -> {
                Text(stringResource(R.string.auth_code_sent_to, state.email))
                AuthTextField(state.verificationCode, viewModel::onVerificationCodeChanged, stringResource(R.string.auth_email_code_hint), KeyboardType.Number) {
                    ResendCodeButton(state.countdown, viewModel::onResendCode)
                }
            }
            else -> {
                AuthTextField(state.password, viewModel::onPasswordChanged, stringResource(R.string.auth_input_password), KeyboardType.Password)
                Text(stringResource(R.string.auth_password_rule), style = MaterialTheme.typography.bodySmall)
                AuthTextField(state.confirmPassword, viewModel::onConfirmPasswordChanged, stringResource(R.string.auth_confirm_password), KeyboardType.Password)
            }
        }
    }
}
