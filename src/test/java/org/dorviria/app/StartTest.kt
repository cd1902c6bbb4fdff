package org.dorviria.app

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The README's start: opens the app, prints what Home shows and saves target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun homeShows() {
        val app = AppDriver()
        app.texts().forEach(::println)
        app.savePicture(File("target/home.png"))
        for (t in listOf("Good ", "Momo is ", "0/15", "Tiny goals for today", "Drink a glass of water",
                "Do 3 more for an adventure", "Evening chat with Momo", "Momo's room"))
            assertTrue(t, app.has(t))
    }
}
