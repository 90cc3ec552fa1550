/*
 * Exercises the Settings screen under Robolectric: update check, logout, the terms and privacy
 * pages, theme, AI consent, about, help, app language and clearing local data. A second Room
 * handle on the app's own database file seeds one row per table before a flow (seedLocal) and
 * counts rows afterwards (localCounts). That shows whether a flow emptied the local store. Results
 * are read from the screen, TokenManager, SharedPreferences, LanguagePreferences, AIConsentStore
 * and the server's maps under synchronized(server). tearDown closes that handle and sets the theme
 * back to SYSTEM, so a dark theme chosen in one test does not carry into the next.
 */
package cn.soltavia.talk.jobs

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import backend.BackendServer
import cn.soltavia.talk.R
import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.local.AppDatabase
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.model.Conversation
import cn.soltavia.talk.data.model.Story
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.data.privacy.AIConsentStore
import cn.soltavia.talk.ui.theme.ThemeManager
import cn.soltavia.talk.ui.theme.ThemeMode
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest : JobTest() {
    /** The app's database file, opened a second time to seed and read the local store. */
    private val db = Room.databaseBuilder(context, AppDatabase::class.java, "talk_database").allowMainThreadQueries().build()

    @After fun tearDown() = runBlocking { db.close(); ThemeManager.setThemeMode(context, ThemeMode.SYSTEM) }

    /**
     * Goes to the Profile tab, then the Settings row after scrolling to it. The account-security
     * section title is taken as the sign that Settings is open.
     */
    private fun openSettings() {
        node(str(R.string.nav_profile)).performClick()
        node(str(R.string.profile_menu_settings)).performScrollTo().performClick()
        node(str(R.string.settings_section_account_security))
    }

    /**
     * Matches a clickable node with the text only inside a dialog. A label that also appears on
     * the screen behind it, such as the chosen theme shown again in its row, is therefore not
     * picked.
     */
    private fun dialogButton(text: String) = compose.onNode(hasText(text) and hasClickAction() and hasAnyAncestor(isDialog()))

    private fun seedLocal() = runBlocking {
        db.vocabularyCardDao().insertCard(VocabularyCard(word = "apple", translation = "苹果"))
        db.storyDao().insertStory(Story("s1", "A day", "An apple a day.", "一天一苹果。"))
        db.conversationDao().insertAll(listOf(Conversation("c1", "a1", "Cat", null, "Meow", Date())))
    }

    /**
     * Takes the first emission of each table's flow and returns the sizes in the order vocabulary,
     * stories, conversations. That gives [1, 1, 1] right after seedLocal and [0, 0, 0] once a flow
     * has emptied the store.
     */
    private fun localCounts() = runBlocking {
        listOf(db.vocabularyCardDao().getAllCards(), db.storyDao().getAllStories(), db.conversationDao().getAllConversations()).map { it.first().size }
    }

    /**
     * Depth-first search of the view tree from the window's decor view, returning the first
     * WebView found; null means no page is open.
     */
    private fun webView(v: View = compose.activity.window.decorView): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** The start check and the Settings check answer UnsupportedInstaller (not a store install); no "update now" is offered. */
    @Test fun updateCheckAtStartAndFromSettingsSaysTheInstallSourceIsUnsupported() {
        // Waits for the main tabs first, so the absence of an update dialog is checked once the
        // main screen is up.
        node(str(R.string.nav_scan))
        compose.onAllNodesWithText(str(R.string.main_update_title)).assertCountEquals(0)
        openSettings()
        node(str(R.string.settings_check_update)).performScrollTo().performClick()
        node(str(R.string.settings_update_message_unsupported))
        compose.onAllNodesWithText(str(R.string.main_update_now)).assertCountEquals(0)
        dialogButton(str(R.string.common_i_know)).performClick()
        await { compose.onAllNodesWithText(str(R.string.settings_update_message_unsupported)).fetchSemanticsNodes().isEmpty() }
        // Neither the check nor its dismissal started an activity, so nothing outside the app was
        // opened.
        assertNull(shadowOf(compose.activity).nextStartedActivity)
    }

    /** Profile -> Settings -> log out (confirmed): the saved login and the local store are cleared and the login screen returns. */
    @Test fun logoutClearsTheLoginAndLocalDataAndReturnsToLogin() {
        seedLocal()
        openSettings()
        node(str(R.string.profile_menu_logout)).performScrollTo().performClick()
        node(str(R.string.profile_logout_confirm_message))
        dialogButton(str(R.string.common_logout)).performClick()
        node(str(R.string.login_title))
        // The saved token and the saved user are both gone, and all three of seedLocal's rows were
        // deleted.
        assertFalse(TokenManager(context).isLoggedIn())
        assertNull(TokenManager(context).getUser())
        assertEquals(listOf(0, 0, 0), localCounts())
    }

    /** From Settings: the terms and the privacy page open in the WebView under their titles. */
    @Test fun termsAndPrivacyOpenFromSettings() {
        openSettings()
        // Each settings row is paired with the address its page must load.
        for ((label, url) in listOf(R.string.terms_service to "https://app.example/terms", R.string.privacy_policy to "https://app.example/privacy")) {
            node(str(label)).performScrollTo().performClick()
            // The page counts as open once the shadow WebView reports exactly that address as last
            // loaded.
            await { webView()?.let { shadowOf(it).lastLoadedUrl } == url }
            node(str(label))
            compose.onNodeWithContentDescription(str(R.string.common_close)).performClick()
            // Waiting for the WebView to leave the tree keeps the next pass from reading the
            // previous page's WebView.
            await { webView() == null }
        }
    }

    /** On a small screen: the version shown, theme stored and shown, AI consent stored, about and help pages, then the app language (the list scrolls to its last): activity recreated in Chinese. */
    @Config(qualifiers = "w320dp-h470dp")
    @Test fun settingsThemeConsentAboutHelpAndLanguage() {
        openSettings()
        node("0.3.4 (9)")
        node(str(R.string.settings_theme)).performClick()
        dialogButton(str(R.string.settings_theme_dark)).performClick()
        // Waits for the new mode and for the dialog to be gone before checking the row's label.
        await { ThemeManager.currentThemeMode == ThemeMode.DARK && compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        node(str(R.string.settings_theme_dark))
        // The choice is stored in the theme_prefs file under theme_mode, as the enum constant's
        // name.
        assertEquals("DARK", context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("theme_mode", null))

        // The AI consent switch must be the one toggleable node here, since onNode fails when more
        // than one node matches.
        compose.onNode(isToggleable()).performScrollTo().performClick().assertIsOn()
        assertTrue(AIConsentStore.hasConsent(context))

        // Each row is paired with a text from the page it opens. After Back, the check-update row
        // shows that Settings is back.
        for ((row, shown) in listOf(R.string.settings_about_caiqi to R.string.about_tagline, R.string.profile_menu_help_feedback to R.string.help_need_help)) {
            node(str(row)).performScrollTo().performClick()
            node(str(shown))
            compose.onNodeWithContentDescription(str(R.string.settings_back)).performClick()
            node(str(R.string.settings_check_update))
        }

        // Changing the language recreates the activity, so the old instance is kept in order to
        // wait for a different one.
        val before = compose.activity
        node(str(R.string.settings_user_language)).performScrollTo().performClick()
        // The Portuguese option must be reachable by scrolling the dialog before Chinese is
        // chosen.
        dialogButton(str(R.string.language_pt_pt)).performScrollTo().assertIsDisplayed()
        dialogButton(str(R.string.language_zh_cn)).performScrollTo().performClick()
        await { compose.activity !== before }
        // Expected Chinese texts are resolved through a context with a zh-CN locale instead of
        // through str.
        val zh = context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag("zh-CN")) })
        node(zh.getString(R.string.profile_menu_settings))
        node(zh.getString(R.string.language_zh_cn))
        node(zh.getString(R.string.nav_profile))
        assertEquals("zh-CN", LanguagePreferences.getStoredUserLanguageIsoOrNull(context))
    }

    /** Settings -> Account security -> clear local data: the local store is emptied, the login and the server's copy stay. */
    @Test fun clearLocalDataEmptiesTheLocalStoreOnly() {
        // The server holds one vocabulary entry, v1, which must survive the clearing.
        val vocab = BackendServer.Vocab().apply { id = "v1"; word = "apple"; translation = "苹果" }
        synchronized(server) { server.vocabulary[user.id] = linkedMapOf(vocab.id to vocab) }
        seedLocal()
        openSettings()
        node(str(R.string.settings_section_account_security)).performClick()
        node(str(R.string.settings_clear_local_data)).performScrollTo().performClick()
        dialogButton(str(R.string.settings_clear_data_confirm)).performClick()
        node(str(R.string.common_done))
        // The local rows are gone while the login and the server's entry remain.
        assertEquals(listOf(0, 0, 0), localCounts())
        assertTrue(TokenManager(context).isLoggedIn())
        assertEquals(setOf("v1"), synchronized(server) { server.vocabulary[user.id]!!.keys })
    }
}
