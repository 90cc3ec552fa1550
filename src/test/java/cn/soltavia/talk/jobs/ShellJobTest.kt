/*
 * With the session already signed in, clicks through the four bottom tabs and checks that each
 * leads to its own screen: story, spirit, the profile showing the user's name, and scan with a
 * count of 0 collected words.
 */
package cn.soltavia.talk.jobs

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import cn.soltavia.talk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellJobTest : JobTest() {
    /** With a saved login the four tabs show and switch. */
    @Test fun savedLoginShowsTheFourTabsAndTheySwitch() {
        node(str(R.string.nav_story)).performClick()
        node(str(R.string.story_screen_title)).assertIsDisplayed()
        node(str(R.string.nav_spirit)).performClick()
        node(str(R.string.spirit_screen_title)).assertIsDisplayed()
        node(str(R.string.nav_profile)).performClick()
        node("Tester").assertIsDisplayed()
        node(str(R.string.nav_scan)).performClick()
        node(str(R.string.scan_collected_words, 0)).assertIsDisplayed()
    }
}
