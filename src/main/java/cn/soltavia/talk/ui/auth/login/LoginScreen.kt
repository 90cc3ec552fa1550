/*
 * Renders the login screen and sends user actions to LoginViewModel, while the view model's
 * uiState stream supplies field values, loading flags, errors and login status. The screen itself
 * keeps only view state: the email or phone mode, the agreement checkbox, and whether the alert
 * dialog or the terms and privacy web views are showing. Every login path (email, phone and
 * Google) checks the checkbox first. If it is unchecked, the screen opens the agreement dialog and
 * does not call the view model. When uiState reports a login, the screen hands control to the
 * caller through onLoginSuccess.
 */
package cn.soltavia.talk.ui.auth.login

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.LaunchedEffect
import cn.soltavia.talk.ui.auth.AgreementCheckboxRow
import cn.soltavia.talk.ui.auth.WebViewScreen
import cn.soltavia.talk.utils.GoogleSignInHelper
import cn.soltavia.talk.R

/**
 * Navigation goes through the three callbacks, and the view model is supplied by Hilt unless a
 * caller passes one in.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToRegister: () -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new uiState emission, so every field below
    // reads the latest value.
    val uiState by viewModel.uiState.collectAsState()
    // Mode lives in remember, not in the view model, so it resets to PHONE when the screen leaves
    // composition or the activity is recreated.
    var mode by remember { mutableStateOf(LoginMode.PHONE) } // 默认手机号登录

    // 协议相关状态：控制协议页显示、弹窗显示、勾选状态
    var showTerms by remember { mutableStateOf(false) }
    var showPrivacy by remember { mutableStateOf(false) }
    // This flag is the single gate checked by all three login actions. It starts false, so a first
    // tap on any login button opens the dialog.
    var agreed by remember { mutableStateOf(false) }
    var showAgreementDialog by remember { mutableStateOf(false) }
    
    val context = LocalContext.current
    // The helper is remembered so one instance serves both getSignInIntent and the launcher's
    // result callback.
    val googleSignInHelper = remember { GoogleSignInHelper(context) }
    
    // The launcher result goes to handleSignInResult. A success hands the four account values to
    // loginWithGoogle, and an error goes to onGoogleLoginError, so the Google outcome reaches the
    // screen through uiState like the other paths.
    val googleLoginLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
            googleSignInHelper.handleSignInResult(result.data,
                onSuccess = { googleId, email, name, photoUrl ->
                    viewModel.loginWithGoogle(googleId, email, name, photoUrl)
                },
                onError = { error ->
                    viewModel.onGoogleLoginError(error)
                }
            )
    }

    // Keyed on isLoggedIn, the effect restarts only when the flag changes. It calls onLoginSuccess
    // only for true, so a false-to-true change fires it once.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) onLoginSuccess()
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant)) {
        // verticalScroll is applied before padding, so the 24dp inset scrolls along with the
        // content.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(50.dp))
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = stringResource(R.string.login_app_logo),
                modifier = Modifier.size(80.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(stringResource(R.string.login_title), fontSize = 32.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
            Text(stringResource(R.string.login_subtitle), fontSize = 18.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(bottom = 30.dp))

            // 2. 核心：根据模式展示内容
            when (mode) {
                // Both modes read the same isLoading and errorMessage from uiState, so a message
                // from one mode can still be showing after a switch.
                LoginMode.EMAIL -> EmailLoginView(
                    email  = uiState.email, 
                    onEmailChanged  = viewModel::onEmailChanged, // 使用 ViewModel 提供的方法引用
                    password  = uiState.password,
                    onPasswordChanged  = viewModel::onPasswordChanged,
                    onLoginClick = {
                        if (agreed) viewModel.loginWithEmail() else
                            showAgreementDialog = true
                    },
                    isLoading = uiState.isLoading,
                    errorMsg = uiState.errorMessage,
                    onRegisterClick = onNavigateToRegister,
                    onForgotPasswordClick = onNavigateToForgotPassword
                )
                // Whether the phone form asks for a code or a password is set by isCodeMode in the
                // view model, not by local state. Sending a code and the countdown are also driven
                // entirely by uiState.
                LoginMode.PHONE -> PhoneLoginView(
                    phoneNumber = uiState.phoneNumber,
                    onPhoneNumberChange = viewModel::onPhoneNumberChanged, // 使用 ViewModel 提供的方法引用
                    verificationCode = uiState.verificationCode,
                    onVerificationCodeChange = viewModel::onVerificationCodeChanged, // 使用 ViewModel 提供的方法引用
                    password = uiState.phonePassword,
                    onPasswordChange = viewModel::onPhonePasswordChanged,
                    isCodeMode  = uiState.isCodeMode,
                    onCodeModeChange = viewModel::onCodeModeChanged,
                    onSendCode = viewModel::sendVerificationCode, // 使用 ViewModel 提供的方法引用
                    onLogin = {
                        if (agreed) viewModel.loginWithPhone() else
                            showAgreementDialog = true
                    },
                    isLoading = uiState.isLoading,
                    isSendingCode = uiState.isSendingCode,
                    countdown = uiState.countdown,
                    errorMessage = uiState.errorMessage
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // Ticking the box only updates the local flag. The two links set the flags that show
            // the full-page WebViewScreen at the bottom of this function.
            AgreementCheckboxRow(
                checked = agreed,
                onCheckedChange = { agreed = it },
                onShowTerms = { showTerms = true },
                onShowPrivacy = { showPrivacy = true }
            )

            // 3. 方式切换：让用户自由选择
            Spacer(modifier = Modifier.height(20.dp))
            // Switching mode only flips the local value. Typed values stay in uiState, so
            // switching back shows the earlier input.
            TextButton(onClick = {
                mode = if (mode == LoginMode.EMAIL) LoginMode.PHONE else LoginMode.EMAIL
            }) {
                Text(
                    text = if (mode == LoginMode.EMAIL) stringResource(R.string.login_switch_to_phone) else stringResource(R.string.login_switch_to_email),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }

            // 4. 分隔线 + 第三方登录
            Spacer(modifier = Modifier.height(20.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                HorizontalDivider(modifier = Modifier.weight(1f))
                Text(stringResource(R.string.login_or_social), modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                HorizontalDivider(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Google sign-in follows the same gate: the intent is launched only after agreement.
            // Otherwise the dialog opens and no activity starts.
            SocialLoginView(
                onClick = {
                    if (agreed) {
                        googleLoginLauncher.launch(googleSignInHelper.getSignInIntent())
                    } else {
                        showAgreementDialog = true
                    }
                }
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    }

    // 协议弹窗
    if (showAgreementDialog) {
        // Dismissing or confirming the dialog only hides it. It never sets agreed, so the user
        // still has to tick the checkbox.
        AlertDialog(
            onDismissRequest = { showAgreementDialog = false },
            title = { Text(stringResource(R.string.terms_service)) },
            text = { Text(stringResource(R.string.agreement_alert_message)) },
            confirmButton = {
                TextButton(onClick = { showAgreementDialog = false }) {
                    Text(stringResource(R.string.common_i_know))
                }
            }
        )
    }

    // 协议页面
    if (showTerms) {
        // The terms page is shown while showTerms is true, and its back action clears the flag to
        // return to the form.
        WebViewScreen(
            url = "https://app.example/terms",
            title = stringResource(R.string.terms_service),
            onBack = { showTerms = false }
        )
    }
    if (showPrivacy) {
        // The privacy page works the same way through its own flag, independent of showTerms.
        WebViewScreen(
            url = "https://app.example/privacy",
            title = stringResource(R.string.privacy_policy),
            onBack = { showPrivacy = false }
        )
    }
}
