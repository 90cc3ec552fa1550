/*
 * Returned from a Compose DisposableEffect to stop and shut down the shared TextToSpeech engine on
 * disposal.
 */
package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class TtsDisposable(
    private val ttsState: MutableState<TextToSpeech?>,
) : DisposableEffectResult {
    override fun dispose() {
        // A null engine skips both calls.
        ttsState.value?.stop()
        ttsState.value?.shutdown()
    }
}
