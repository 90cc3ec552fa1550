/*
 * Drives the account-security screens as a signed-in user against the backend, covering email
 * change, password set and change, Google unbind and bind, and account deletion. Results are
 * checked both on screen and in the backend's in-memory user, always while holding the server
 * lock, because the backend also reads and writes that state while answering.
 */
package cn.soltavia.talk.jobs

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import cn.soltavia.talk.R
import cn.soltavia.talk.data.local.TokenManager
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AccountJobTest : JobTest() {
    /**
     * The phone number is the fixed prefix followed by the digits of the user id, padded with 7
     * and cut to eight. For example, id digits 12 give +8613912777777.
     */
    private val phone = "+86139" + user.id.filter { it.isDigit() }.padEnd(8, '7').take(8)

    /**
     * Finds the editable node whose text matches the label, scrolls it into view and types into
     * it.
     */
    private fun field(label: Int, text: String) = compose.onNode(hasSetTextAction() and hasText(str(label))).performScrollTo().performTextInput(text)

    /** The lines that the text takes on the screen. */
    private fun lineCount(text: String): Int {
        val layout = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's layout. single() fails if the text is not
        // found once.
        compose.onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        return layout.single().lineCount
    }

    /** Opens Account security after the profile page has stored the server's user locally. */
    private fun openAccountSecurity(seeded: () -> Boolean) {
        node(str(R.string.nav_profile)).performClick()
        // The rows read from the locally stored user, so navigating on before the sync would show
        // stale account data.
        await { seeded() }
        node(str(R.string.profile_menu_settings)).performScrollTo().performClick()
        node(str(R.string.settings_section_account_security)).performClick()
    }

    /** Change the email with the sent code (its row reads whole), set a password (a wrong current one then changes nothing), unbind Google; a cancelled Google result shows its error. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun changeEmailSetPasswordUnbindAndBindGoogle() {
        // A Google id is set on the server user so that the screen shows Google as bound and the
        // unbind path can run.
        synchronized(server) { user.googleId = "g-${user.id}" }
        openAccountSecurity { TokenManager(context).getUser()?.googleId != null }
        val email = "new-${user.id}@test.local"
        node(str(R.string.account_security_email)).performClick()
        node(str(R.string.account_security_proceed)).performClick()
        field(R.string.account_change_new_email, email)
        node(str(R.string.account_change_send_code)).performScrollTo().performClick()
        // Waiting for this text ensures the backend has issued the code before it is read below.
        node(str(R.string.account_change_code_sent_to, email))
        // lastCode returns the code the backend generated for that address.
        field(R.string.account_change_verification_code, server.lastCode(email))
        node(str(R.string.account_change_submit)).performClick()
        node(str(R.string.account_change_email_success))
        node(str(R.string.common_i_know)).performClick()
        node(email)
        // The label and the new email each lay out on one line, so the row is not wrapped.
        assertEquals(listOf(1, 1), listOf(str(R.string.account_security_email), email).map(::lineCount))

        node(str(R.string.account_security_change_password)).performClick()
        node(str(R.string.account_security_proceed)).performClick()
        // The user starts without a password, so this hint shows and no current password is asked
        // for. The second pass below, after a password exists, fills the current-password field.
        node(str(R.string.account_change_no_password_hint))
        field(R.string.account_change_new_password, "secret1")
        field(R.string.account_change_confirm_password, "secret1")
        node(str(R.string.account_change_submit)).performClick()
        node(str(R.string.account_change_password_success))
        node(str(R.string.common_i_know)).performClick()
        node(str(R.string.account_security_set))
        synchronized(server) { assertEquals(listOf(email, "secret1", true), listOf(user.email, user.password, user.hasPassword)) }
        node(str(R.string.account_security_change_password)).performClick()
        node(str(R.string.account_security_proceed)).performClick()
        field(R.string.account_change_current_password, "wrong12")
        field(R.string.account_change_new_password, "secret2")
        field(R.string.account_change_confirm_password, "secret2")
        node(str(R.string.account_change_submit)).performClick()
        // The backend's rejection text is shown in the error dialog.
        node("wrong current password")
        node(str(R.string.common_close)).performClick()
        // The rejected change left the stored password as it was.
        synchronized(server) { assertEquals("secret1", user.password) }

        // The bound label appears because the Google id was set at the start of the test.
        node(str(R.string.settings_bound)).performScrollTo().performClick()
        node(str(R.string.common_confirm)).performClick()
        node(str(R.string.settings_google_unbind_success))
        node(str(R.string.settings_unbound)).performScrollTo().performClick()
        // Robolectric records the sign-in activity instead of launching it. Feeding back a
        // cancelled result with no data follows the same path as a real cancel.
        val signIn = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)
        shadowOf(compose.activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        // With no result data, the error ends with status 8.
        node("${str(R.string.login_error_google_failed)} (8)")
        // The failed bind left the server user without a Google id.
        assertNull(synchronized(server) { user.googleId })
    }

    /** With phone and email, the phone channel's code deletes the account; the login screen returns. */
    @Test fun deleteAccountWithPhoneCode() {
        // A phone number gives the user a second code channel, which makes the channel choice
        // appear.
        synchronized(server) { user.phoneNumber = phone }
        openAccountSecurity { TokenManager(context).getUser()?.phoneNumber == phone }
        node(str(R.string.settings_delete_account)).performScrollTo().performClick()
        node(str(R.string.settings_continue)).performClick()
        node(str(R.string.settings_choose_code_channel_title))
        // Several nodes carry this text, and the test clicks the last match.
        compose.onAllNodesWithText(str(R.string.settings_channel_phone)).onLast().performClick()
        node(str(R.string.auth_repo_delete_code_sent_to, phone))
        // At this step the code field is the only editable node.
        compose.onNode(hasSetTextAction()).performTextInput(server.lastCode(phone))
        node(str(R.string.settings_confirm_delete)).performClick()
        node(str(R.string.settings_delete_account_success_title))
        node(str(R.string.common_done)).performClick()
        node(str(R.string.login_title))
        // The user and every session token that points at it are gone from the server.
        assertFalse(synchronized(server) { server.users.containsKey(user.id) || server.tokens.containsValue(user.id) })
        assertNull(TokenManager(context).getAccessToken())
    }
}
