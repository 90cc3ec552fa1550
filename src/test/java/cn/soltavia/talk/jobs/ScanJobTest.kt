/*
 * Drives the scan tab under Robolectric. scanFromAlbum answers the camera screen's album picker
 * with a generated PNG and waits for the recognition sheet, and each test starts with it. The
 * tests then use the sheet to read aloud, save the word or make a spirit. Each effect is checked
 * on screen and in the server's maps, which are read inside synchronized(server). desc picks the
 * n-th node with a content description because the sheet carries more than one read-aloud button.
 */
package cn.soltavia.talk.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import cn.soltavia.talk.R
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ScanJobTest : JobTest() {
    /** From the scan tab's camera button, picks an album photo (a blue square on white) and waits for the result sheet. */
    private fun scanFromAlbum() {
        desc(R.string.scan_camera_content_desc).performClick()
        node(str(R.string.camera_album)).performClick()
        // The photo is 200 by 100 white pixels with a 40 by 40 blue square at x 120..159, y
        // 30..69, so it holds one distinct shape on a plain background.
        val photo = File(context.cacheDir, "album.png").apply {
            val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
            for (x in 0 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, if (x in 120..159 && y in 30..69) Color.BLUE else Color.WHITE)
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val activity = shadowOf(compose.activity)
        // The picker may not have started yet when the click returns. peek waits without taking
        // the intent off the queue, and only then does nextStartedActivityForResult take it.
        await { activity.peekNextStartedActivityForResult() != null }
        val pick = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Answers that same request with RESULT_OK and the cache file's Uri as data, as a gallery
        // would.
        activity.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        node(str(R.string.recognition_title))
    }

    /**
     * Waits until more than index nodes carry the description, so desc(id, 1) needs at least two
     * matches, then returns the one at that position.
     */
    private fun desc(id: Int, index: Int = 0): SemanticsNodeInteraction {
        await { compose.onAllNodesWithContentDescription(str(id)).fetchSemanticsNodes().size > index }
        return compose.onAllNodesWithContentDescription(str(id))[index]
    }

    /** A node of the result sheet, scrolled into its view. */
    private fun seen(text: String) = node(text).performScrollTo().assertIsDisplayed()

    /**
     * Index 0 is the first read-aloud button on the sheet and index 1 the second. Scrolling comes
     * first because the sheet may reach past the screen.
     */
    private fun speak(index: Int) = desc(R.string.chat_read_aloud, index).performScrollTo().performClick()

    /** An album photo (a real PNG, decoded under native graphics) is cut out and recognized; the sheet shows the word, translation and examples, and speaks them. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun albumPhotoIsRecognizedShownAndSpoken() {
        scanFromAlbum()
        node(str(R.string.camera_subject_extracted)).assertIsDisplayed()
        // Sums each daily-use counter whose key starts with the user's id and "/scan/", so one
        // scan must add exactly 1 whatever the rest of the key holds.
        assertEquals(1, synchronized(server) { server.dailyUse.filterKeys { it.startsWith("${user.id}/scan/") }.values.sum() })
        // TTS has not reported init yet, so this press only shows the unavailable notice.
        speak(0)
        seen(str(R.string.recognition_tts_unavailable))
        // Marks US English as available and fires the init callback with SUCCESS on the instance
        // the app created, after which the same button speaks.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        speak(0)
        await { tts.lastSpokenText != null }
        // The word is taken from what was spoken rather than fixed, and it must then also appear
        // on the sheet.
        val word = tts.lastSpokenText
        listOf(word, str(R.string.recognition_section_definition), "${str(R.string.language_en_us)}: $word").forEach(::seen)
        // The second button speaks a second text, so the spoken list reaches two. That text must
        // be shown on the sheet and contain the word.
        speak(1)
        await { tts.spokenTextList.size == 2 }
        seen(tts.lastSpokenText)
        assertTrue(tts.lastSpokenText.contains(word))
    }

    /** The recognized word is saved on the server with what the sheet shows, and counted in the local book. */
    @Test fun recognizedWordIsSavedToServerAndLocalBook() {
        scanFromAlbum()
        node(str(R.string.recognition_add_to_vocab)).performScrollTo().performClick()
        node(str(R.string.recognition_saved_vocab)).assertIsDisplayed()
        // single() fails unless saving made exactly one vocabulary entry; its fields are then
        // compared with the sheet.
        val saved = synchronized(server) { server.vocabulary[user.id]!!.values.single() }
        node(str(R.string.common_i_know)).performClick()
        listOf(saved.word, saved.pronunciation, saved.objectDescription, saved.exampleSentences[0]).forEach(::seen)
        desc(R.string.common_close).performClick()
        desc(R.string.settings_back).performClick()
        // After closing the sheet and going back, the scan tab's counter must show 1 collected
        // word.
        node(str(R.string.scan_collected_words, 1)).assertIsDisplayed()
    }

    /** A spirit made from the recognized object opens its chat; another goes to the spirit list. */
    @Test fun spiritFromRecognizedObjectOpensChatOrList() {
        scanFromAlbum()
        node(str(R.string.recognition_create_spirit)).performScrollTo().performClick()
        node(str(R.string.create_agent_success_title)).assertIsDisplayed()
        // The name is read from the server's only spirit, since the test cannot know in advance
        // what name recognition produces.
        val name = synchronized(server) { server.spirits[user.id]!!.values.single().name }
        node(str(R.string.create_agent_success_message, name)).assertIsDisplayed()
        node(str(R.string.create_agent_start_chat)).performClick()
        node(str(R.string.chat_input_placeholder)).assertIsDisplayed()
        node(name).assertIsDisplayed()
        desc(R.string.settings_back).performClick()
        scanFromAlbum()
        node(str(R.string.recognition_create_spirit)).performScrollTo().performClick()
        node(str(R.string.create_agent_go_list)).performClick()
        node(str(R.string.spirit_screen_title)).assertIsDisplayed()
        // The second scan of the same photo made a second spirit, and the list must then show two
        // nodes with the first spirit's name.
        assertEquals(2, synchronized(server) { server.spirits[user.id]!!.size })
        await { compose.onAllNodesWithText(name).fetchSemanticsNodes().size == 2 }
    }
}
