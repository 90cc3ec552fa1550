/*
 * Drives the profile area as a signed-in user whose server data is seeded under the server lock
 * first. It covers the profile card and learning language, editing the display name, and the
 * vocabulary book's sync, search, swipe-delete and pronunciation. Native graphics mode is used
 * where the test counts pixels.
 */
package cn.soltavia.talk.jobs

import android.graphics.Color
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.config.LanguagePreferences
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : JobTest() {
    private fun gone(text: String) = await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** The card shows the server's membership and joined days and the synced spirit count; the learning language is stored. */
    @Test fun profileCardAndLearningLanguage() {
        synchronized(server) {
            user.subscriptionStatus = "pro"; user.subscriptionExpireAt = "2030-01-02T12:00:00Z"
            // A creation time nine days and one minute ago shows as 10 joined days on the card.
            user.createdAt = Instant.now().minusSeconds(9 * 86400L + 60).toString()
            server.spirits[user.id] = listOf("Mika", "Toto").associateWith { n ->
                BackendServer.Spirit().apply { id = n; name = n; description = ""; persona = ""; learningLanguage = "en-US"; userId = user.id }
            }
        }
        // Opening the spirit tab first syncs the seeded spirits locally, which the profile card
        // then counts as 2.
        node(str(R.string.nav_spirit)).performClick()
        node("Toto")
        node(str(R.string.nav_profile)).performClick()
        // Only the date part of the expiry time is shown.
        node("PRO"); node(str(R.string.user_membership_expire, "2030-01-02")); node(str(R.string.profile_menu_manage_subscription))
        listOf("Tester", "10", "0", "2").forEach { node(it) }
        node(str(R.string.profile_menu_learning_language)).performClick()
        // The fourth selectable option in the dialog is the one that results in ja-JP below.
        compose.onAllNodes(isSelectable() and hasAnyAncestor(isDialog()))[3].performClick()
        node(str(R.string.common_confirm)).performClick()
        node(str(R.string.language_ja_jp))
        assertEquals("ja-JP", LanguagePreferences.currentLearningLanguageIsoCode())
    }

    /** The new display name is saved on the server and shows on the profile card. */
    @Test fun editDisplayName() {
        node(str(R.string.nav_profile)).performClick()
        node(str(R.string.profile_menu_user_profile)).performClick()
        node(str(R.string.user_profile_username)).apply { performTextClearance(); performTextInput("Neo Learner") }
        node(str(R.string.user_profile_save)).performClick()
        node(str(R.string.common_done))
        assertEquals("Neo Learner", synchronized(server) { user.displayName })
        // Back returns to the profile so the card can be checked for the new name.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        node("Neo Learner")
    }

    /** The book syncs the server's words (no delete colour at rest), searches, deletes one on the server and locally, and pronounces a word. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun vocabularyBookSyncSearchDeleteAndDetail() {
        fun vocab(w: String, t: String, day: Int) = BackendServer.Vocab().apply {
            // The day number sets createdAt, so pear on the 2nd is newer than apple on the 1st.
            id = "v-$w"; word = w; translation = t; learningLanguage = "en-US"; userId = user.id; pronunciation = "/$w/"; createdAt = "2024-01-0${day}T00:00:00Z"
            exampleSentences = listOf("I eat an $w."); exampleTranslations = listOf("t-$t")
        }
        // A LinkedHashMap keeps the seeded order of the entries on the server.
        synchronized(server) { server.vocabulary[user.id] = linkedMapOf("v-apple" to vocab("apple", "苹果", 1), "v-pear" to vocab("pear", "梨", 2)) }
        node(str(R.string.nav_profile)).performClick()
        node(str(R.string.profile_menu_vocab_book)).performScrollTo().performClick()
        node(str(R.string.vocab_tab_all_count, 2)); node("pear")
        // Under native graphics an exact pixel count is possible, and zero pure-red pixels means
        // no delete background is showing at rest.
        assertEquals(0, pixelsOf(Color.RED))
        // Searching by translation keeps pear and hides apple.
        compose.onNode(hasSetTextAction()).performTextInput("梨")
        node("pear"); gone("apple")
        compose.onNode(hasSetTextAction()).performTextClearance()
        // A left swipe on the row asks for confirmation before deleting.
        node("pear").performTouchInput { swipeLeft() }
        node(str(R.string.vocab_delete_confirm, "pear"))
        node(str(R.string.common_delete)).performClick()
        gone("pear"); node(str(R.string.vocab_tab_all_count, 1))
        // The server delete happens asynchronously, so the test waits until only apple is left.
        await { synchronized(server) { server.vocabulary[user.id]!!.keys == setOf("v-apple") } }
        node("apple").performClick()
        node(str(R.string.vocab_detail_title)); node("/apple/"); node("I eat an apple."); node("t-苹果")
        // Several nodes share this description, and the first one is the word's own button.
        compose.onAllNodesWithContentDescription(str(R.string.vocab_pronounce))[0].performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The detail screen speaks the word and flushes the queue, replacing anything already
        // queued.
        assertEquals("apple" to TextToSpeech.QUEUE_FLUSH, tts.lastSpokenText to tts.queueMode)
    }
}
