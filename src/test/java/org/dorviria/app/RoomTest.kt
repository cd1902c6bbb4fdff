package org.dorviria.app

import android.speech.tts.TextToSpeech
import org.dorviria.app.data.Reflection
import org.dorviria.app.data.Store
import org.dorviria.app.data.postcards
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoomTest {
    @Test
    fun roomShowsCountsAndRenamesAndSilences() {
        val store = Store(RuntimeEnvironment.getApplication())
        store.setChecks(setOf("Drink a glass of water"))
        val card = postcards[store.takeTrip()]
        store.saveReflection(Reflection(0, "Tea with a friend"))
        val app = AppDriver()
        app.click("Momo's room")
        assertTrue(app.has("1 days cared for · 1 trips"))
        assertTrue(app.has(card.place))
        assertTrue(app.has("Tea with a friend"))

        app.type("Pip")
        assertEquals("Pip", store.petName)
        app.toggle(0)
        assertFalse(store.voiceOn)
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val said = shadowOf(engine).spokenTextList.size
        app.click("Back home")
        assertTrue(app.has("Pip is back home"))
        app.click("Stretch for one minute")
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(said, shadowOf(engine).spokenTextList.size)
    }

    @Test
    fun goalsAreEditedAndBackGoesToRoomThenHome() {
        val app = AppDriver()
        val store = Store(app.activity)
        app.click("Momo's room")
        app.click("Edit tiny goals")
        app.type("Read a page"); app.click("Add goal")
        app.type("Call a friend"); app.click("Add goal")
        app.type("   "); app.click("Add goal")
        app.click("Remove Drink a glass of water")
        val goals = listOf("Stretch for one minute", "Step outside for fresh air", "Read a page", "Call a friend")
        assertEquals(goals, store.goals())

        app.activity.onBackPressedDispatcher.onBackPressed(); app.idle()
        assertTrue(app.has("Edit tiny goals"))
        app.activity.onBackPressedDispatcher.onBackPressed(); app.idle()
        assertTrue(app.has("Tiny goals for today"))
        assertTrue(app.has("Call a friend"))
        assertFalse(app.has("Drink a glass of water"))
    }
}
