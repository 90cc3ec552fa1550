/*
 * Checks the account-change and account-deletion flows of AccountSecurityViewModel against the
 * test backend, with AuthRepository built over the session's Retrofit client, TokenManager and
 * database. viewModel() always fetches the profile first, so each view model starts from the
 * server user as it stands after the test edits it under the server lock. Change attempts with bad
 * input are expected to fail locally with one specific message and no request sent. A valid
 * attempt uses the code the server recorded. Which channel receives the delete code depends on
 * which of email and phone the profile holds.
 */
package cn.soltavia.talk.ui.profile

import cn.soltavia.talk.R
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.repository.auth.AuthRepository.DeleteAccountChannel
import cn.soltavia.talk.data.repository.auth.fetchProfile
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.ui.TestSession
import cn.soltavia.talk.ui.profile.account.AccountChangeMode
import cn.soltavia.talk.ui.profile.account.AccountChangeMode.EMAIL
import cn.soltavia.talk.ui.profile.account.AccountChangeMode.PASSWORD
import cn.soltavia.talk.ui.profile.account.AccountChangeMode.PHONE
import cn.soltavia.talk.ui.profile.account.AccountSecurityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSecurityRulesTest {
    private val s = TestSession()
    private val auth = AuthRepository(NetworkModule.provideAuthApi(s.retrofit), TokenManager(s.context), s.db, s.context)
    /**
     * Builds an 11-digit number after +86 from the user id's digits, padded with '1' and cut to
     * eight. For example, digits "42" give "+8613842111111".
     */
    private val phone = "+86138" + s.user.id.filter { it.isDigit() }.padEnd(8, '1').take(8)

    private fun viewModel(): AccountSecurityViewModel {
        // The profile must be loaded before the view model reads it; getOrThrow makes a failed
        // fetch fail the test here.
        runBlocking { auth.fetchProfile().getOrThrow() }
        return AccountSecurityViewModel(auth, s.context)
    }

    private fun str(id: Int, vararg args: Any) = s.context.getString(id, *args)

    @Test fun changeFlowRejectsLocallyInOrderThenChangesEmailWithTheSentCode() {
        synchronized(s.server) { s.user.phoneNumber = phone; s.user.hasPassword = true }
        val vm = viewModel()
        // Each call restarts the flow for the given mode and expects exactly this message as
        // changeError.
        fun rejects(mode: AccountChangeMode, current: String, new: String, confirm: String, code: String, error: Int) {
            vm.startChangeFlow(mode)
            vm.submitChange(current, new, confirm, code)
            assertEquals(str(error), vm.uiState.value.changeError)
        }
        val email = s.user.email
        rejects(EMAIL, "other@test.local", "new@test.local", "", "1", R.string.account_change_current_email_wrong)
        // The current email still matches despite the spaces and upper case, so the expected error
        // comes from the next check, the invalid new address.
        rejects(EMAIL, " ${email.uppercase()} ", "not-an-email", "", "1", R.string.account_change_email_invalid)
        // An upper-cased copy of the current address counts as the same address.
        rejects(EMAIL, email, email.uppercase(), "", "1", R.string.account_change_email_same)
        // A code of only whitespace counts as no code.
        rejects(EMAIL, email, "new@test.local", "", " ", R.string.account_change_enter_code)
        rejects(PHONE, "+86 000", "13900000000", "", "1", R.string.account_change_current_phone_wrong)
        // A space after +86 still matches the current number, so "123" reaches the format check.
        rejects(PHONE, phone.replace("+86", "+86 "), "123", "", "1", R.string.account_change_phone_invalid)
        // The same digits without the plus sign and wrapped in brackets are still taken as the
        // current number.
        rejects(PHONE, phone, "(" + phone.drop(1) + ")", "", "1", R.string.account_change_phone_same)
        // An empty current password is rejected first, since the user has one set. "short" has
        // five characters and is under the minimum, while "secret1" passes.
        rejects(PASSWORD, "", "secret1", "secret1", "", R.string.account_change_current_password_wrong)
        rejects(PASSWORD, "old-secret", "short", "short", "", R.string.account_change_password_min_length)
        rejects(PASSWORD, "old-secret", "secret1", "secret2", "", R.string.account_change_password_mismatch)
        rejects(PASSWORD, "secret1", "secret1", "secret1", "", R.string.account_change_password_same)
        // None of the rejected attempts may leave a submission running.
        assertFalse(vm.uiState.value.isSubmittingChange)

        val newEmail = "new-${s.user.id}@test.local"
        vm.startChangeFlow(EMAIL)
        vm.sendChangeCode(newEmail)
        s.await { vm.uiState.value.changeHint != null }
        assertEquals(str(R.string.account_change_code_sent_to, newEmail), vm.uiState.value.changeHint)
        // Submits with the code the server last issued for the new address; the confirm field is
        // unused in email mode.
        vm.submitChange(email, newEmail, "", s.server.lastCode(newEmail))
        s.await { vm.uiState.value.showResultDialog }
        assertEquals(newEmail to str(R.string.account_change_email_success), s.user.email to vm.uiState.value.changeSuccess)
        assertFalse(vm.uiState.value.showChangeSheet)
    }

    @Test fun deleteCodeGoesToTheChosenChannelOrTheOnlyOne() {
        synchronized(s.server) { s.user.phoneNumber = phone }
        var vm = viewModel()
        // With both email and phone on file, the user must first choose where the code goes.
        vm.confirmDeleteAccount()
        assertTrue(vm.uiState.value.showDeleteChannelDialog)
        vm.selectDeleteChannel(DeleteAccountChannel.EMAIL)
        s.await { vm.uiState.value.showDeleteCodeDialog }
        assertEquals(str(R.string.auth_repo_delete_code_sent_to, s.user.email), vm.uiState.value.deleteTargetHint)
        // Choosing email must not send a code to the phone as well.
        assertNull(s.server.lastCode(phone))
        // A blank code is rejected locally with a required-input message.
        vm.submitDeleteCode(" ")
        assertEquals(str(R.string.settings_input_code_required), vm.uiState.value.deleteErrorMessage)

        synchronized(s.server) { s.user.email = null }
        vm = viewModel()
        // With only a phone left, confirming skips the channel choice and sends the code straight
        // to it.
        vm.onDeleteAccountClick()
        vm.confirmDeleteAccount()
        s.await { vm.uiState.value.showDeleteCodeDialog }
        assertFalse(vm.uiState.value.showDeleteChannelDialog || vm.uiState.value.showDeleteConfirm)
        assertEquals(str(R.string.auth_repo_delete_code_sent_to, phone), vm.uiState.value.deleteTargetHint)

        synchronized(s.server) { s.user.phoneNumber = null }
        vm = viewModel()
        vm.confirmDeleteAccount()
        // Checked without waiting, so with neither email nor phone the error is expected to be set
        // at once.
        assertTrue(vm.uiState.value.showDeleteErrorDialog)
        assertEquals(str(R.string.settings_delete_account_no_channel), vm.uiState.value.deleteErrorMessage)
    }
}
