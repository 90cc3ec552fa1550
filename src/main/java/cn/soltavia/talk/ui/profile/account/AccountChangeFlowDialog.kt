/*
 * Builds a dialog for changing an account's email, phone number or password, and hands every typed
 * value to the caller unchecked. The four text fields live in remembered state inside the
 * composable. Loading, code-sending, error and success state all arrive as parameters, so the
 * caller runs the requests and recomposes the dialog with new flags. The send-code button passes
 * only the new value to onSendCode. Submit passes current, new, confirm and code, in that order,
 * to onSubmit, and the close button and outside taps both go to onDismiss.
 */
package cn.soltavia.talk.ui.profile.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.soltavia.talk.R

/**
 * mode decides which fields appear and which of currentEmail or currentPhone prefills the current
 * field. isLoading drives the submit button and isSendingCode drives the send-code button.
 * errorMessage and successMessage are shown as given, and a null hides either one.
 */
@Composable
fun AccountChangeFlowDialog(
    mode: AccountChangeMode,
    currentEmail: String,
    currentPhone: String,
    hasPassword: Boolean,
    isLoading: Boolean,
    isSendingCode: Boolean,
    errorMessage: String?,
    successMessage: String?,
    onDismiss: () -> Unit,
    onSubmit: (String, String, String, String) -> Unit,
    onSendCode: (String) -> Unit
) {
    var currentValue by remember { mutableStateOf("") }
    var newValue by remember { mutableStateOf("") }
    var confirmValue by remember { mutableStateOf("") }
    var codeValue by remember { mutableStateOf("") }

    // Prefill the current value for the selected mode
    LaunchedEffect(mode) {
        // The effect is keyed on mode alone. It fills the field on first composition and again on
        // each mode change, and it overwrites whatever the user typed in the current field. It
        // does not re-run if currentEmail or currentPhone change while mode stays the same.
        // PASSWORD clears the field so that a prefilled email or phone is not carried over as a
        // password. The first frame draws an empty field before the effect runs.
        currentValue = when (mode) {
            AccountChangeMode.EMAIL -> currentEmail
            AccountChangeMode.PHONE -> currentPhone
            AccountChangeMode.PASSWORD -> ""
        }
    }

    // The title is resolved during composition through stringResource, so it follows configuration
    // changes such as locale.
    val title = when (mode) {
        AccountChangeMode.EMAIL -> stringResource(R.string.account_change_email_title)
        AccountChangeMode.PHONE -> stringResource(R.string.account_change_phone_title)
        AccountChangeMode.PASSWORD -> stringResource(R.string.account_change_password_title)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // In password mode the current-password field appears only when the account
                // already has a password. Email and phone modes always show their current field.
                // When the field is hidden, currentValue stays empty from the effect above, so
                // onSubmit receives "" as the current value for accounts without a password.
                val showCurrent = when (mode) {
                    AccountChangeMode.PASSWORD -> hasPassword
                    else -> true
                }
                if (showCurrent) {
                    Text(
                        text = stringResource(R.string.account_change_current_section),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 13.sp
                    )

                    // All three branches edit the same currentValue and differ only in label,
                    // keyboard type and masking. PasswordVisualTransformation masks the display
                    // only, and the stored string stays plain text.
                    when (mode) {
                        AccountChangeMode.EMAIL -> {
                            OutlinedTextField(
                                value = currentValue,
                                onValueChange = { currentValue = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.account_change_current_email)) },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                singleLine = true
                            )
                        }
                        AccountChangeMode.PHONE -> {
                            OutlinedTextField(
                                value = currentValue,
                                onValueChange = { currentValue = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.account_change_current_phone)) },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                singleLine = true
                            )
                        }
                        AccountChangeMode.PASSWORD -> {
                            OutlinedTextField(
                                value = currentValue,
                                onValueChange = { currentValue = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.account_change_current_password)) },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                singleLine = true
                            )
                        }
                    }
                }

                // This hint appears in exactly the case where showCurrent hid the current-password
                // field.
                if (mode == AccountChangeMode.PASSWORD && !hasPassword) {
                    Text(
                        text = stringResource(R.string.account_change_no_password_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp
                    )
                }

                Text(
                    text = stringResource(R.string.account_change_new_section),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 13.sp
                )

                // newValue is shared by all modes. The password branch adds a second field for
                // confirmValue, which is the only place it can be edited. confirmValue is still
                // passed to onSubmit in every mode, where it is empty unless it was typed earlier
                // in password mode.
                when (mode) {
                    AccountChangeMode.EMAIL -> {
                        OutlinedTextField(
                            value = newValue,
                            onValueChange = { newValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.account_change_new_email)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            singleLine = true
                        )
                    }
                    AccountChangeMode.PHONE -> {
                        OutlinedTextField(
                            value = newValue,
                            onValueChange = { newValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.account_change_new_phone)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true
                        )
                    }
                    AccountChangeMode.PASSWORD -> {
                        OutlinedTextField(
                            value = newValue,
                            onValueChange = { newValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.account_change_new_password)) },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true
                        )
                        OutlinedTextField(
                            value = confirmValue,
                            onValueChange = { confirmValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.account_change_confirm_password)) },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true
                        )
                    }
                }

                // Only email and phone changes show a verification code; password mode submits
                // codeValue as whatever it last held.
                if (mode == AccountChangeMode.EMAIL || mode == AccountChangeMode.PHONE) {
                    Text(
                        text = stringResource(R.string.account_change_verification_code),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 13.sp
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        OutlinedTextField(
                            value = codeValue,
                            onValueChange = { codeValue = it },
                            modifier = Modifier.weight(1f),
                            label = { Text(stringResource(R.string.account_change_verification_code)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true
                        )
                        // The code is requested for newValue, the address or number being switched
                        // to, not the current one. The button stays disabled while a send is in
                        // flight or while newValue is blank, and whitespace-only input such as "
                        // " counts as blank. Nothing here enforces a resend delay once
                        // isSendingCode goes back to false.
                        Button(
                            onClick = { onSendCode(newValue) },
                            enabled = !isSendingCode && newValue.isNotBlank(),
                            shape = RoundedCornerShape(8.dp)
                        ) {
                            // The 16.dp spinner replaces the label while sending so the button
                            // keeps roughly its size.
                            if (isSendingCode) {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                            } else {
                                Text(stringResource(R.string.account_change_send_code), fontSize = 12.sp)
                            }
                        }
                    }
                }

                // Error and success are checked independently, so both show together if the caller
                // passes both.
                errorMessage?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                }
                successMessage?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onSubmit(currentValue, newValue, confirmValue, codeValue) },
                enabled = !isLoading
            ) {
                // The submit button is disabled while isLoading is true, which blocks repeated
                // submits during a request. It re-enables as soon as the caller clears the flag,
                // with no check that any field is filled.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.account_change_submit))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Closing only calls onDismiss and clears no fields. If the caller keeps the
                // dialog composed, the typed values remain when it is shown again.
                Text(stringResource(R.string.common_close))
            }
        }
    )
}
