/*
 * Checks the login and password-reset view models without any UI. Each test runs against a real
 * AuthRepository whose Retrofit, token store and database come from a fresh TestSession, so
 * requests reach that session's server user. The Config annotation swaps in the plain Application
 * class. A step either calls a view-model action and reads uiState at once for local validation,
 * or pumps the main looper with s.await where a server call is involved.
 */
package cn.soltavia.talk.ui.auth

import cn.soltavia.talk.R
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.ui.TestSession
import cn.soltavia.talk.ui.auth.forgotpassword.ForgotPasswordViewModel
import cn.soltavia.talk.ui.auth.login.LoginViewModel
import cn.soltavia.talk.ui.auth.login.isButtonEnabled
import cn.soltavia.talk.utils.GoogleSignInHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRulesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own user, token and
     * in-memory database.
     */
    private val s = TestSession()
    private val repo = AuthRepository(NetworkModule.provideAuthApi(s.retrofit), TokenManager(s.context), s.db, s.context)
    private fun text(id: Int) = s.context.getString(id)

    @Test fun phoneLoginChecksItsFieldsThenLogsInWithTheSentCode() {
        val vm = LoginViewModel(repo, s.context)
        // Validation runs in order: missing phone, then missing code in code mode, then missing
        // password after switching to password mode.
        vm.loginWithPhone()
        assertEquals(text(R.string.login_error_enter_phone), vm.uiState.value.errorMessage)
        // An 11-digit number ending in the last eight digits of nanoTime, so each run uses a
        // different phone.
        val phone = "139" + System.nanoTime().toString().takeLast(8)
        vm.onPhoneNumberChanged(phone)
        vm.loginWithPhone()
        assertEquals(text(R.string.settings_input_code_required), vm.uiState.value.errorMessage)
        vm.onCodeModeChanged(false)
        vm.loginWithPhone()
        assertEquals(text(R.string.login_error_enter_password), vm.uiState.value.errorMessage)
        // The button rule: code mode with an empty code is disabled, and password mode with a
        // password is enabled.
        assertFalse(isButtonEnabled(phone, "", "", isCodeMode = true))
        assertTrue(isButtonEnabled(phone, "", "secret", isCodeMode = false))

        vm.onCodeModeChanged(true)
        vm.sendVerificationCode()
        // A countdown of 60 shows that the send went through.
        s.await { vm.uiState.value.countdown == 60 }
        vm.onVerificationCodeChanged(s.server.lastCode(phone))
        vm.loginWithPhone()
        // Waits for either outcome, so a failed login shows its message in the assertion instead
        // of timing out.
        s.await { vm.uiState.value.isLoggedIn || vm.uiState.value.errorMessage != null }
        assertEquals(null, vm.uiState.value.errorMessage)
        // A successful login also leaves the SDK configuration's isInit flag set.
        assertTrue(repo.isLoggedIn() && com.umeng.commonsdk.UMConfigure.isInit)
    }

    @Test fun emailAndGoogleFailuresShowTheirMessage() {
        val vm = LoginViewModel(repo, s.context)
        vm.loginWithEmail()
        assertEquals(text(R.string.login_error_enter_email_password), vm.uiState.value.errorMessage)
        vm.onEmailChanged(s.user.email)
        vm.onPasswordChanged("wrong-password")
        vm.loginWithEmail()
        // The server's message for a wrong password is shown unchanged.
        s.await { vm.uiState.value.errorMessage == "wrong email or password" }
        // Passes a null result, with a success callback that throws if reached; the failure is
        // routed to onGoogleLoginError.
        GoogleSignInHelper(s.context).handleSignInResult(null, { _, _, _, _ -> error("no account") }, vm::onGoogleLoginError)
        assertTrue(vm.uiState.value.errorMessage!!.startsWith(text(R.string.login_error_google_failed)))
        assertFalse(vm.uiState.value.isLoggedIn)
    }

    @Test fun resetPasswordChecksEachStepThenSetsTheNewPassword() {
        val vm = ForgotPasswordViewModel(repo, s.context)
        fun expect(id: Int) = assertEquals(text(id), vm.uiState.value.message)
        vm.onPrimaryAction(); expect(R.string.auth_error_enter_email)
        vm.onEmailChanged("not-an-email"); vm.onPrimaryAction(); expect(R.string.auth_error_invalid_email)
        // Spaces around the address are accepted, and the flow moves to the code step once the
        // server answers.
        vm.onEmailChanged(" ${s.user.email} "); vm.onPrimaryAction()
        s.await { vm.uiState.value.currentStep == 1 }
        assertEquals(60, vm.uiState.value.countdown)
        vm.onVerificationCodeChanged("123"); vm.onPrimaryAction(); expect(R.string.auth_error_code_6_digits)
        vm.onVerificationCodeChanged(s.server.lastCode(s.user.email)); vm.onPrimaryAction()
        // The correct code moves to step 2 with no looper pumping.
        assertEquals(2, vm.uiState.value.currentStep)
        // Five characters are too short, and a differing confirmation is refused, before the new
        // password is accepted.
        vm.onNewPasswordChanged("12345"); vm.onPrimaryAction(); expect(R.string.auth_error_password_too_short)
        vm.onNewPasswordChanged("new-secret"); vm.onConfirmPasswordChanged("other"); vm.onPrimaryAction(); expect(R.string.auth_error_password_mismatch)
        vm.onConfirmPasswordChanged("new-secret"); vm.onPrimaryAction()
        s.await { vm.uiState.value.isSuccess }
        // The server's user now holds the new password.
        assertEquals("new-secret", synchronized(s.server) { s.server.users[s.user.id]!!.password })
    }
}
