package org.dorviria.app.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorviria.app.R

val Lexend = FontFamily(
    Font(R.font.lexend_regular, FontWeight.Normal),
    Font(R.font.lexend_medium, FontWeight.Medium),
    Font(R.font.lexend_bold, FontWeight.Bold),
)

@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(
    colorScheme = lightColorScheme(
        primary = C.Maroon, onPrimary = Color.White, background = C.Cream, surface = C.Card,
        onBackground = C.Ink, onSurface = C.Ink, onSurfaceVariant = C.Soft, outline = C.Line,
    ),
    content = content,
)

/** The app's text: Lexend, ink coloured unless told otherwise. */
@Composable
fun T(
    text: String,
    size: Int = 15,
    weight: FontWeight = FontWeight.Normal,
    color: Color = C.Ink,
    modifier: Modifier = Modifier,
) = Text(text, modifier, color, fontSize = size.sp, fontWeight = weight, fontFamily = Lexend, lineHeight = (size * 1.35f).sp)

/** A full pill button: maroon when primary, a quiet chip otherwise. */
@Composable
fun Pill(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, primary: Boolean = true) = Button(
    onClick, modifier.heightIn(min = 56.dp),
    colors = ButtonDefaults.buttonColors(
        containerColor = if (primary) C.Maroon else C.Chip,
        contentColor = if (primary) Color.White else C.Maroon,
    ),
) { T(text, 15, FontWeight.Bold, if (primary) Color.White else C.Maroon) }

@Composable
fun switchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = Color.White, checkedTrackColor = C.Maroon,
    uncheckedThumbColor = C.Soft, uncheckedTrackColor = C.Chip, uncheckedBorderColor = C.Line,
)

/** Minutes since midnight in 12-hour form: 1170 → "7:30 PM". */
fun timeLabel(minutes: Int): String {
    val h = minutes / 60
    return "%d:%02d %s".format(if (h % 12 == 0) 12 else h % 12, minutes % 60, if (h < 12) "AM" else "PM")
}
