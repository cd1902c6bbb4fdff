package org.dorviria.app

import org.dorviria.app.data.Reflection
import org.dorviria.app.data.Store
import org.dorviria.app.data.postcards
import org.dorviria.app.data.weathers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripChatTest {
    @Test
    fun adventureBringsOnePostcardADay() {
        val app = AppDriver()
        val store = Store(app.activity)
        listOf("Drink a glass of water", "Stretch for one minute", "Step outside for fresh air").forEach(app::click)
        app.click("Send Momo on an adventure")
        val card = postcards[store.tripDone()]
        assertTrue(app.has(card.text))
        assertEquals(card.text, app.spoken())

        app.click("Back home")
        assertTrue(app.has("Momo is back home"))
        assertTrue(app.has(card.emoji))
        app.click("Read Momo's postcard again")
        assertTrue(app.has(card.text))
        assertEquals(listOf(postcards.indexOf(card)), store.collected())
    }

    @Test
    fun eveningChatIsSavedAnsweredAndShownAgain() {
        val app = AppDriver()
        val store = Store(app.activity)
        app.click("Evening chat with Momo")
        app.click("Rainy")
        app.type("A long day")
        app.click("Tell Momo")
        assertEquals(Reflection(2, "A long day"), store.reflection())
        assertTrue(app.has(weathers[2].reply))
        assertEquals(weathers[2].reply, app.spoken())

        app.click("Back home")
        app.click("See tonight's chat")
        assertTrue(app.has("A long day"))
        assertFalse(app.has("Tell Momo"))
        assertEquals(1, store.daysCared())
    }
}
