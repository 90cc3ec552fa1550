/*
 * Drives the Compose StoryScreen on a StoryViewModel wired to the test backend. It checks AI
 * consent, the error for having no words, custom generation and the quota sheet. The rule chain
 * registers ComponentActivity with the shadow package manager before the compose rule starts,
 * because that rule hosts the screen in this activity. Helpers find UI elements by resource
 * strings so the tests follow whatever locale is in use. serverStories reads the session user's
 * stories under the server lock, in insertion order.
 */
package cn.soltavia.talk.ui.story

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.data.privacy.AIConsentStore
import cn.soltavia.talk.data.repository.common.QuotaLimitType
import cn.soltavia.talk.data.repository.common.QuotaRepository
import cn.soltavia.talk.data.repository.learning.StoryRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import cn.soltavia.talk.di.NetworkModule
import cn.soltavia.talk.ui.TestSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryRulesTest {
    private val s = TestSession()
    private val compose = createComposeRule()
    /**
     * This outer rule must run first, because without the activity entry the compose rule cannot
     * launch its host.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(s.context.packageManager).addActivityIfNotPresent(ComponentName(s.context, ComponentActivity::class.java)); base
    }.around(compose)
    private val vm = StoryViewModel(
        StoryRepository(NetworkModule.provideStoryApi(s.retrofit), s.db.storyDao()),
        VocabularyRepository(NetworkModule.provideScanApi(s.retrofit), s.db.vocabularyCardDao()),
        QuotaRepository(NetworkModule.provideQuotaApi(s.retrofit)), s.context
    )

    private fun click(id: Int) = compose.onNodeWithText(s.context.getString(id)).performClick()
    /**
     * Scrolls first because the button sits in a sheet and may be off screen.
     */
    private fun clickInSheet(id: Int) = compose.onNodeWithText(s.context.getString(id)).performScrollTo().performClick()
    private fun serverStories() = synchronized(s.server) { s.server.stories[s.user.id].orEmpty().values.toList() }
    /**
     * Opens the custom-word dialog, types into the only text field on screen, and confirms.
     */
    private fun typeWords(words: String) {
        click(R.string.story_generate_custom_button)
        compose.onNode(hasSetTextAction()).performTextInput(words)
        click(R.string.story_manual_input_confirm)
    }

    @Test fun consentIsAskedFirstAndNoWordsGiveAnError() {
        compose.setContent { StoryScreen(viewModel = vm) }
        click(R.string.story_generate_today_button)
        // Declining closes the consent sheet and must not store consent.
        clickInSheet(R.string.ai_consent_decline)
        compose.onNodeWithText(s.context.getString(R.string.ai_consent_title)).assertDoesNotExist()
        assertFalse(AIConsentStore.hasConsent(s.context))

        click(R.string.story_generate_today_button)
        clickInSheet(R.string.ai_consent_agree)
        // After agreeing, generating today's story with no vocabulary is expected to give
        // story_error_no_words.
        s.await { vm.errorMessage.value != null }
        assertEquals(s.context.getString(R.string.story_error_no_words), vm.errorMessage.value)
        assertTrue(AIConsentStore.hasConsent(s.context))
        click(R.string.common_i_know)

        // The full-width comma separates the two words. The title of the story the server
        // generates must then appear on screen.
        typeWords("cat， dog")
        s.await { vm.stories.value.size == 1 }
        compose.onNodeWithText(serverStories().single().title).assertExists()
    }

    @Test fun quotaExceededShowsTheSheetThatLeadsToSubscription() {
        synchronized(s.server) {
            // Fills the server with STORY_TOTAL stories; the wait below for three loaded stories
            // relies on that count being three.
            repeat(BackendServer.STORY_TOTAL) { i ->
                s.server.stories.getOrPut(s.user.id) { LinkedHashMap() }["s$i"] = BackendServer.Story().apply {
                    id = "s$i"; title = "Story $i"; content = "c"; translation = "t"; userId = s.user.id
                }
            }
        }
        // Consent is granted up front so generating goes straight to the request.
        AIConsentStore.grant(s.context)
        var upgraded = false
        compose.setContent { StoryScreen(onNavigateToSubscription = { upgraded = true }, viewModel = vm) }
        s.await { vm.stories.value.size == 3 }

        typeWords("moon")
        s.await { vm.quotaExceeded.value != null }
        assertEquals(QuotaLimitType.TOTAL, vm.quotaExceeded.value!!.limitType)
        compose.onNodeWithText(s.context.getString(R.string.quota_total_limit_reached)).assertExists()
        click(R.string.quota_upgrade)
        // The upgrade button must both navigate and clear quotaExceeded, and the refused request
        // must add no story.
        assertTrue(upgraded)
        assertNull(vm.quotaExceeded.value)
        assertEquals(3, serverStories().size)

        // Deleting s0 leaves s1 and s2 on the server in their inserted order.
        vm.deleteStory("s0")
        s.await { vm.stories.value.size == 2 }
        assertEquals(listOf("s1", "s2"), serverStories().map { it.id })
    }
}
