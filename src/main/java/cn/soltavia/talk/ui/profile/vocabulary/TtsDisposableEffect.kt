package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Stops and releases the text-to-speech engine when the screen leaves composition.
 */
class TtsDisposableEffect(private val tts: MutableState<TextToSpeech?>) : DisposableEffectResult {
    /**
     * Stop ends the current utterance before shutdown releases the engine. A null engine is
     * skipped.
     */
    override fun dispose() {
        tts.value?.stop()
        tts.value?.shutdown()
    }
}
