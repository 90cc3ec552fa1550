package cn.soltavia.talk.ui.auth.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import cn.soltavia.talk.R
import cn.soltavia.talk.ui.auth.AuthTextField

@Composable
fun ModeSwitch(isCodeMode: Boolean, onModeChange: (Boolean) -> Unit) {
    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
        listOf(true to R.string.auth_login_code_mode, false to R.string.auth_login_password_mode).forEachIndexed { i, (code, label) ->
            SegmentedButton(
                selected = isCodeMode == code,
                onClick = { onModeChange(code) },
                shape = SegmentedButtonDefaults.itemShape(i, 2)
            ) { Text(stringResource(label)) }
        }
    }
}

@Composable
fun PhoneInputField(phoneNumber: String, onPhoneNumberChange: (String) -> Unit) =
    AuthTextField(phoneNumber, onPhoneNumberChange, stringResource(R.string.auth_input_phone), KeyboardType.Phone)

@Composable
fun CodeInputField(
    verificationCode: String,
    onVerificationCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    isSendingCode: Boolean,
    countdown: Int,
    phoneNumber: String
) = AuthTextField(verificationCode, onVerificationCodeChange, stringResource(R.string.auth_input_code), KeyboardType.Number) {
    TextButton(onClick = onSendCode, enabled = !isSendingCode && countdown == 0 && phoneNumber.isNotEmpty()) {
        Text(
            when {
                isSendingCode -> stringResource(R.string.auth_sending)
                countdown > 0 -> stringResource(R.string.auth_resend_countdown, countdown)
                else -> stringResource(R.string.auth_get_code)
            }
        )
    }
}

@Composable
fun PasswordInputField(password: String, onPasswordChange: (String) -> Unit) =
    AuthTextField(password, onPasswordChange, stringResource(R.string.auth_input_password), KeyboardType.Password)

fun isButtonEnabled(phoneNumber: String, verificationCode: String, password: String, isCodeMode: Boolean): Boolean =
    phoneNumber.isNotEmpty() && (if (isCodeMode) verificationCode.isNotEmpty() else password.isNotEmpty())
