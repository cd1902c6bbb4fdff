/*
 * Chooses the otter's eyes, mouth shape and bob height in `MomoArt`.
 */
package org.dorviria.app.ui

enum class Mood { HAPPY, SLEEPY, EXCITED }
