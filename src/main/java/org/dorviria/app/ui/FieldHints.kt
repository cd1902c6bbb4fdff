/*
 * Provides ready-made composable lambdas that draw fixed hint and label text through T in the soft
 * palette colour. They can be passed wherever a @Composable () -> Unit is expected.
 */
package org.dorviria.app.ui

import androidx.compose.runtime.Composable

internal object FieldHints {
  val tinyCountsHint: @Composable () -> Unit = {
    T(
      text = "Even tiny counts, like a warm cup of tea",
      color = C.Soft,
      size = 14,
    )
  }

  /**
   * The label uses size 12, smaller than the hints' 14.
   */
  val petNameLabel: @Composable () -> Unit = {
    T(
      text = "Your pet's name",
      color = C.Soft,
      size = 12,
    )
  }

  val ownGoalHint: @Composable () -> Unit = {
    T(
      text = "Your own goal",
      color = C.Soft,
      size = 14,
    )
  }
}
