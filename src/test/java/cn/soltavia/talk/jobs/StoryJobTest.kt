/*
 * Covers making stories from saved and typed words, the quota sheet, the story detail and
 * swipe-to-delete, with stories and words put straight into the server. story(n) stores a story
 * with id sN and title Old tale N. listed retries scrolling the lazy list to a title until the
 * card exists, since performScrollToNode throws while it is absent. typeWords opens the
 * custom-words dialog, types and confirms. Results are read from the screen, from the server's
 * story titles and from the local table through local { }.
 */
package cn.soltavia.talk.jobs

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.data.privacy.AIConsentStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class StoryJobTest : JobTest() {
    /**
     * Titles in the stories map's order; empty when the user has no stories.
     */
    private fun serverStories() = synchronized(server) { server.stories[user.id].orEmpty().values.map { it.title } }
    private fun story(n: Int) = BackendServer.Story().apply { id = "s$n"; title = "Old tale $n"; content = "Once $n"; translation = "Tr $n"; userId = user.id }
        .also { synchronized(server) { server.stories.getOrPut(user.id) { LinkedHashMap() }[it.id] = it } }
    /** Scrolls the story list to the card with [title] once it is there. */
    private fun listed(title: String) = await { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title)) }.isSuccess }
    private fun typeWords(words: String) {
        tap(str(R.string.story_generate_custom_button))
        compose.onNode(hasSetTextAction()).performTextInput(words)
        tap(str(R.string.story_manual_input_confirm))
    }

    /** Recent saved words (after the consent sheet), then typed words; over the quota the sheet leads to the plans. */
    @Test fun storiesFromRecentAndTypedWordsThenTheQuotaSheetLeadsToSubscription() {
        story(1)
        synchronized(server) {
            val book = server.vocabulary.getOrPut(user.id) { LinkedHashMap() }
            // Six words dated the 1st to the 6th, so word6 is the newest and word1 the oldest.
            for (i in 1..6) book["v$i"] = BackendServer.Vocab().apply { id = "v$i"; word = "word$i"; translation = "t$i"; learningLanguage = "en-US"; pronunciation = ""; objectDescription = ""; createdAt = "2024-01-0${i}T00:00:00Z"; userId = user.id }
        }
        // Opens the vocabulary book until word6 shows, then goes to the story tab.
        node(str(R.string.nav_profile)).performClick()
        node(str(R.string.profile_menu_vocab_book)).performScrollTo().performClick()
        node("word6")
        compose.onNodeWithContentDescription(str(R.string.settings_back)).performClick()
        node(str(R.string.nav_story)).performClick()

        // The first generation asks for AI consent; agreeing lets it go on and stores the consent.
        tap(str(R.string.story_generate_today_button))
        node(str(R.string.ai_consent_agree)).performScrollTo().performClick()
        // The title names the five newest words, newest first, so word1 is left out.
        listed("A Story of word6, word5, word4, word3 and word2")
        assertTrue(AIConsentStore.hasConsent(context))
        // The words are split by a full-width comma and still come out as two words in the title.
        typeWords("moon， star")
        listed("A Story of moon and star")
        // Two stories were made today; the server holds three, counting the seeded one.
        node(str(R.string.story_daily_usage, "2/3"))
        assertEquals(3, serverStories().size)

        // A further request hits the total limit: the sheet shows and the server count stays at
        // three.
        typeWords("sun")
        node(str(R.string.quota_total_limit_reached))
        tap(str(R.string.quota_upgrade))
        node(str(R.string.subscription_title))
        assertEquals(3, serverStories().size)
    }

    /** The server's stories are listed (no delete colour at rest), one opens in detail, a swipe deletes one on both sides. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun storyListDetailAndDelete() {
        story(1); story(2)
        node(str(R.string.nav_story)).performClick()
        listed("Old tale 1")
        // Under native graphics, no pixel of the light scheme's errorContainer colour is found
        // while the list is at rest.
        assertEquals(0, pixelsOf(lightColorScheme().errorContainer.toArgb()))
        tap("Old tale 1")
        node(str(R.string.story_detail_title)); node("Once 1"); node("Tr 1")
        compose.onNodeWithContentDescription(str(R.string.settings_back)).performClick()

        listed("Old tale 2")
        // A left swipe on the card asks for confirmation before deleting.
        node("Old tale 2").performTouchInput { swipeLeft() }
        node(str(R.string.story_delete_confirm, "Old tale 2"))
        tap(str(R.string.common_delete))
        await { compose.onAllNodesWithText("Old tale 2").fetchSemanticsNodes().isEmpty() }
        listed("Old tale 1")
        // Only the first story is left, on the server and in the local table alike.
        assertEquals(listOf("Old tale 1"), serverStories())
        assertEquals(listOf("s1"), local { storyDao().getAllStories().first().map { it.id } })
    }
}
