/*
 * Names the app's five screens; no behaviour is attached to them.
 */
package org.dorviria.app.ui

enum class Screen { HOME, TRIP, REFLECT, ROOM, GOALS }
