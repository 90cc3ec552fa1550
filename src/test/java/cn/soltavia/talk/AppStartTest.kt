/*
 * Starts MainActivity under Robolectric with the app's real dependency graph and checks that the
 * login title is the first thing shown.
 */
package cn.soltavia.talk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * This init block is declared before the rule, so it runs first and starts the backend before
     * the activity is created.
     */
    init { TestBackend.server }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startsThroughTheHiltGraphToTheLoginScreen() {
        rule.onNodeWithText(rule.activity.getString(R.string.login_title)).assertIsDisplayed()
    }
}
