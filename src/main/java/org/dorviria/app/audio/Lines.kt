package org.dorviria.app.audio

/** What the pet says when a goal is checked. */
object Lines {
    val cheers = listOf(
        "Yay! That's one more!",
        "You did it! I'm so proud of you.",
        "Tiny steps make big adventures!",
        "Wonderful! I feel a little stronger.",
    )
}
