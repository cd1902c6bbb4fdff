package org.dorviria.app.audio

import android.content.Context
import android.speech.tts.TextToSpeech

/** The pet's voice: system text to speech, started on the first line and freed by [release]. */
class Voice(context: Context) {
    private val ctx = context.applicationContext
    private var tts: TextToSpeech? = null
    private var ready = false
    private var pending: String? = null

    /** Speaks text, replacing what is being said; before the engine is ready the last line waits. */
    fun say(text: String) {
        tts?.takeIf { ready }?.let { it.speak(text, TextToSpeech.QUEUE_FLUSH, null, "momo"); return }
        pending = text
        if (tts != null) return
        lateinit var engine: TextToSpeech
        engine = TextToSpeech(ctx) { status ->
            if (status == TextToSpeech.SUCCESS && tts === engine) {
                ready = true
                pending?.let { engine.speak(it, TextToSpeech.QUEUE_FLUSH, null, "momo") }
                pending = null
            }
        }
        tts = engine
    }

    /** Stops speech and frees the engine; a later [say] starts a new one. */
    fun release() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        ready = false
        pending = null
    }
}
