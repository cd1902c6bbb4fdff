/*
 * Holds fixed colour constants for the UI as shared singleton values, grouped into light, accent
 * and night sets. Each is a 32-bit ARGB long whose leading 0xFF byte means full opacity. The
 * values are never changed, so no state or call order is involved.
 */
package org.dorviria.app.ui

import androidx.compose.ui.graphics.Color

/** App colour palette. */
internal object C {
    // Light.
    val Cream = Color(0xFFF6EFE4)
    val Card = Color(0xFFFFFBF5)
    val Chip = Color(0xFFEFE3D2)
    val Line = Color(0xFFE3D3BD)
    val Maroon = Color(0xFF7A1F2B)
    val Ink = Color(0xFF2A1A1C)
    val Soft = Color(0xFF6B5A57)
    // Accents.
    val Rose = Color(0xFFEBD3CC)
    val Rose2 = Color(0xFFDDB3AA)
    val Rose3 = Color(0xFFF1D9D3)
    val Saffron = Color(0xFFC9822B)
    val Glow = Color(0xFFF4D58D)
    // Night.
    val Night = Color(0xFF1E1012)
    val Night2 = Color(0xFF2E1A1C)
    val Night3 = Color(0xFF3A2226)
    val NightLine = Color(0xFF5A3A3E)
    val NightSoft = Color(0xFFC9B8AE)
}
