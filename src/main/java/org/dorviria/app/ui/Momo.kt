/*
 * Draws the otter as an animated vector picture on a Canvas. One infinite transition drives two
 * values: `bob`, which swings between 0 and 1, and `blink`, which dips briefly once per loop. Each
 * frame, `MomoArt` turns the canvas width into a scale and the bob into a vertical shift, then
 * passes both to `drawMomo`. `drawMomo` paints shapes back to front in a 170-unit design space, so
 * later shapes cover earlier ones.
 */
package org.dorviria.app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

// Fixed character colours; only the scarf colour is configurable.
val Fur   = Color(0xFF8B6A55)
val Belly = Color(0xFFF1E3CF)
/**
 * The eye colour also draws the nose, the mouth and the half-transparent whiskers.
 */
val Eye   = C.Ink
val Blush = Color(0xFFE8A9A0)

/**
 * The otter, drawn as vector art, bobbing gently and blinking on a loop.
 * Mood changes the eyes, the mouth and how high it bobs.
 */
@Composable
fun MomoArt(
    size: Dp,
    mood: Mood = Mood.HAPPY,
    scarf: Color = C.Maroon,
    description: String = "Momo",
) {
    // Both animations run on this one transition, so they share a clock.
    val t = rememberInfiniteTransition(label = "momo")
    // Moves linearly from 0 to 1 over 1800 ms and then back, so one full bob takes 3.6 s.
    val bob = t.animateFloat(0f, 1f, infiniteRepeatable(tween(1_800, easing = LinearEasing), RepeatMode.Reverse), "bob")
    // Holds 1 (open) until 3900 ms, reaches 0.1 at 4000 ms and is back at 1 by 4100 ms, so the
    // eyes close for about 0.2 s in each 4.2 s loop.
    val blink = t.animateFloat(
        1f, 1f,
        infiniteRepeatable(keyframes { durationMillis = 4_200; 1f at 0; 1f at 3_900; 0.1f at 4_000; 1f at 4_100 }),
        "blink",
    )

    Canvas(
        modifier = Modifier
            .size(size)
            .semantics { contentDescription = "$description the otter, ${mood.name.lowercase()}" },
    ) {
        // Pixels per design unit: a 340 px wide canvas gives u = 2.
        val u = this.size.width / 170f
        // A negative shift moves the art up. For example, EXCITED with u = 2 and bob = 0.5 gives
        // dy = −8 px.
        drawMomo(u, -(if (mood == Mood.EXCITED) 8f else 4f) * u * bob.value, mood, blink.value, scarf)
    }
}

private fun DrawScope.drawMomo(u: Float, dy: Float, mood: Mood, blink: Float, scarf: Color) {
    /** Convert a point in the 170×170 design space into canvas pixels, shifted by the bob. */
    fun p(x: Float, y: Float) = Offset(x * u, y * u + dy)

    // Body
    drawOval(Fur, p(33f, 94f), Size(104f * u, 92f * u))
    drawOval(Belly, p(53f, 118f), Size(64f * u, 64f * u))
    drawOval(Fur, p(40f, 128f), Size(26f * u, 18f * u))
    drawOval(Fur, p(104f, 128f), Size(26f * u, 18f * u))
    // Ears
    drawCircle(Fur, 11f * u, p(49f, 44f))
    drawCircle(Fur, 11f * u, p(121f, 44f))
    drawCircle(Belly, 5f * u, p(49f, 44f))
    drawCircle(Belly, 5f * u, p(121f, 44f))
    // Head + belly patch
    drawCircle(Fur, 44f * u, p(85f, 74f))
    // Drawn after the head so the patch sits on top of it.
    drawOval(Belly, p(57f, 70f), Size(56f * u, 40f * u))
    // Scarf + knot tail
    drawRoundRect(scarf, p(46f, 108f), Size(78f * u, 13f * u), CornerRadius(6f * u))
    // Drawn after the band so the knot overlaps it.
    drawRoundRect(scarf, p(98f, 114f), Size(12f * u, 26f * u), CornerRadius(4f * u))
    // Eyes
    if (mood == Mood.SLEEPY) {
        // SLEEPY draws closed-eye lines and ignores the blink value.
        drawLine(Eye, p(63f, 70f), p(77f, 70f), strokeWidth = 3f * u, cap = StrokeCap.Round)
        drawLine(Eye, p(93f, 70f), p(107f, 70f), strokeWidth = 3f * u, cap = StrokeCap.Round)
    } else {
        // The top moves down by 5·blink as the height shrinks by 10·blink, so each eye stays
        // centred on y = 70. At blink 0.1 the top is 69.5 and the height is 1 unit.
        val ey = 70f - blink * 5f
        drawOval(Eye, p(65f, ey), Size(10f * u, 10f * u * blink))
        drawOval(Eye, p(95f, ey), Size(10f * u, 10f * u * blink))
        if (blink > 0.6f) { // glint only when open
            drawCircle(Color.White, 1.6f * u, p(72f, 68f))
            drawCircle(Color.White, 1.6f * u, p(102f, 68f))
        }
    }
    // Blush + nose
    drawCircle(Blush, 6f * u, p(58f, 88f))
    drawCircle(Blush, 6f * u, p(112f, 88f))
    drawOval(Eye, p(78f, 79f), Size(14f * u, 10f * u))
    // Mouth
    val mouth = Path().apply {
        // The path takes raw coordinates rather than going through `p`, so u and dy are applied by
        // hand to keep the mouth moving with the bob.
        moveTo(78f * u, 94f * u + dy)
        // The control point at 104 instead of 100 gives EXCITED a deeper smile.
        if (mood == Mood.EXCITED) quadraticTo(85f * u, 104f * u + dy, 92f * u, 94f * u + dy)
        else quadraticTo(85f * u, 100f * u + dy, 92f * u, 94f * u + dy)
    }
    drawPath(mouth, Eye, style = Stroke(width = 2.5f * u, cap = StrokeCap.Round))
    // Whiskers
    drawLine(Eye.copy(alpha = .5f), p(60f, 92f), p(42f, 88f), strokeWidth = 1.5f * u)
    drawLine(Eye.copy(alpha = .5f), p(110f, 92f), p(128f, 88f), strokeWidth = 1.5f * u)
}
