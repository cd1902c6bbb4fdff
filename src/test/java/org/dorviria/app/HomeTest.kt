package org.dorviria.app

import org.dorviria.app.audio.Lines
import org.dorviria.app.data.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @Test
    fun checkingGoalsMovesEnergySavesAndCheers() {
        val app = AppDriver()
        val store = Store(app.activity)
        app.click("Drink a glass of water")
        assertTrue(app.has("5/15"))
        assertEquals(setOf("Drink a glass of water"), store.checks())
        assertTrue(app.spoken() in Lines.cheers)

        app.click("Stretch for one minute")
        app.click("Step outside for fresh air")
        assertTrue(app.has("15/15"))
        assertEquals("I have enough energy for an adventure!", app.spoken())
        assertTrue(app.has("Send Momo on an adventure"))

        app.click("Stretch for one minute")
        assertTrue(app.has("10/15"))
        assertEquals(2, store.checks().size)
        assertTrue(app.has("Do 1 more for an adventure"))
    }
}
