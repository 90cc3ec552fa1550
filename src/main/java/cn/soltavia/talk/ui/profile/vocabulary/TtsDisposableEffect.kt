package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Stops and releases the text-to-speech engine when the screen leaves composition.
 */
class TtsDisposableEffect(private val tts: MutableState<TextToSpeech?>) : androidx.compose.runtime.DisposableEffectResult {
    /**
     * Stop ends the current utterance before shutdown releases the engine. A null engine is
     * skipped.
     */
    override fun dispose() {
        val speech = tts.value
        if (speech != null) {
            speech.stop()
        }
        val speech1 = tts.value
        if (speech1 != null) {
            speech1.shutdown()
        }
    }
}
