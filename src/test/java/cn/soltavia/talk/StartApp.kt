/*
 * A test run as a launcher. It walks the unmerged semantics tree depth-first, collecting plain
 * texts and bracketed field contents, prints them, and then saves a PNG of the root node.
 */
package cn.soltavia.talk

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the backend replacement and MainActivity under Robolectric,
 * prints the texts of the first screen and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * This runs before the rule property is initialised, so the backend is already running when
     * the app starts. Its base URL is printed with the port that was actually bound.
     */
    init { println("Backend replacement at ${TestBackend.server.baseUrl()}") }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // Waits until the first composition and any pending work have settled, so the dump
        // reflects the finished first screen.
        rule.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            // Field contents are wrapped in brackets so they can be told apart from labels and
            // other static text.
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.children.forEach(::walk)
        }
        // The unmerged tree visits each child's text separately instead of only the merged text of
        // its parent.
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("First screen shows:\n" + texts.joinToString("\n") { "  $it" })
        val file = File("target/start.png")
        // FileOutputStream throws if the target directory is missing. The quality value of 100 has
        // no effect on PNG output.
        file.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
