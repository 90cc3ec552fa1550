/*
 * Renders a stateless phone login form in which the caller owns every value and receives each edit
 * through a callback. The column stacks a mode switch, a hint, the phone field, either the code
 * field or the password field, an optional error line and the submit button, spaced 20.dp apart.
 * Whether the button is enabled is worked out from isButtonEnabled over the current inputs
 * together with the loading flag.
 */
package cn.soltavia.talk.ui.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.soltavia.talk.R

@Composable
fun PhoneLoginView(
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    verificationCode: String,
    onVerificationCodeChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    isCodeMode: Boolean,
    onCodeModeChange: (Boolean) -> Unit,
    onSendCode: () -> Unit,
    onLogin: () -> Unit,
    isLoading: Boolean,
    isSendingCode: Boolean,
    countdown: Int,
    errorMessage: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp), 
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // ModeSwitch reports the chosen mode through onCodeModeChange, and this view changes
        // fields only when the caller passes the new isCodeMode back in.
        ModeSwitch(
            isCodeMode = isCodeMode,
            onModeChange = onCodeModeChange
        )

        Text(
            text = stringResource(R.string.auth_phone_support_hint),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(start = 5.dp)
        )

        PhoneInputField(
            phoneNumber = phoneNumber,
            onPhoneNumberChange = onPhoneNumberChange
        )

        // Only one secret field is shown at a time, but both values stay with the caller and both
        // still go to isButtonEnabled.
        if (isCodeMode) {
            // phoneNumber is passed here as well as to the phone field, and isSendingCode and
            // countdown are forwarded unchanged, so this field alone handles sending the code.
            CodeInputField(
                verificationCode = verificationCode,
                onVerificationCodeChange = onVerificationCodeChange,
                onSendCode = onSendCode,
                isSendingCode = isSendingCode,
                countdown = countdown,
                phoneNumber = phoneNumber
            )
        } else {
            PasswordInputField(
                password = password,
                onPasswordChange = onPasswordChange
            )
        }

        // A null message adds no row at all, so no extra 20.dp gap appears above the button.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        val isEnabled = isButtonEnabled(
            phoneNumber = phoneNumber,
            verificationCode = verificationCode,
            password = password,
            isCodeMode = isCodeMode
        )
        
        // The button takes clicks only when no request is loading and isButtonEnabled returned
        // true, so a tap while loading cannot call onLogin again.
        Button(
            onClick = onLogin,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = !isLoading && isEnabled,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isEnabled) MaterialTheme.colorScheme.primary else Color.Gray
            )
        ) {
            // While loading, a spinner replaces the label inside the same 50.dp-high button.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                // Code mode labels the action as login-or-register, and password mode labels it as
                // plain login.
                Text(
                    text = if (isCodeMode) stringResource(R.string.auth_login_or_register) 
                           else stringResource(R.string.auth_login),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
