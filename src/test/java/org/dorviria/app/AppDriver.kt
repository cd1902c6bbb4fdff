package org.dorviria.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.dorviria.app.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Starts MainActivity under Robolectric and reads and taps its Compose semantics. */
class AppDriver {
    val controller: ActivityController<MainActivity>

    init {
        // Animations off, as on a test device: the otter's endless bob would keep frames coming forever.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    val activity: MainActivity get() = controller.get()

    init { idle() }

    fun idle() = repeat(3) { ShadowLooper.idleMainLooper() }

    private fun root(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    private fun own(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun deep(n: SemanticsNode): List<String> = own(n) + n.children.flatMap(::deep)

    /** Every text and description on the screen, in order. */
    fun texts(): List<String> = nodes().flatMap(::own)

    fun has(text: String) = texts().any { text in it }

    /** Taps the innermost clickable whose texts hold this text. */
    fun click(text: String) {
        val n = nodes().filter { SemanticsActions.OnClick in it.config && deep(it).any { t -> text in t } }
            .minByOrNull { deep(it).size } ?: error("nothing to click for '$text' in ${texts()}")
        n.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    /** Types into the first text field on the screen. */
    fun type(text: String) {
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText]
            .action!!(AnnotatedString(text))
        idle()
    }

    /** Taps the nth switch on the screen. */
    fun toggle(n: Int) {
        nodes().filter { SemanticsProperties.ToggleableState in it.config }[n].config[SemanticsActions.OnClick].action!!()
        idle()
    }

    /** Lets the pet's speech engine start, and tells what it said last. */
    fun spoken(): String? {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return null
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        return shadowOf(tts).lastSpokenText
    }

    fun savePicture(file: File) {
        val v = activity.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        file.parentFile.mkdirs()
        file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
