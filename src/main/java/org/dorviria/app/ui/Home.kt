/*
 * Builds the home screen from values read out of a Store: today's goals, the checked ones, a trip
 * index and whether a reflection exists. Checked goals that are in today's list give 5 energy
 * each, and 15 energy unlocks the trip button and the excited pet mood. Toggling a goal updates
 * local state and writes the new checks back with setChecks before anything is spoken. The screen
 * navigates only through the go callback, to the room, trip and reflect screens.
 */
package org.dorviria.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.LocalTime

import org.dorviria.app.audio.Lines
import org.dorviria.app.audio.Voice
import org.dorviria.app.data.Store
import org.dorviria.app.data.postcards

/*
 * Home: today's tiny goals, energy, and the postcard a past trip brought back.
 *
 * No streaks; the pet never gets sad if you skip a day.
 */
@Composable
fun HomeScreen(store: Store, voice: Voice, tick: Int, go: (Screen) -> Unit) {
    // Keying remember on tick makes these store reads run again only when tick changes; otherwise
    // they are cached across recompositions.
    val pet = remember(tick) { store.petName }
    val today = remember(tick) { store.goals() }
    // done starts from the stored checks and is reset to them whenever tick changes; local toggles
    // stay in step because each one also goes to store.setChecks.
    var done by remember(tick) { mutableStateOf(store.checks()) }
    val tripDone = remember(tick) { store.tripDone() }
    val hasChat = remember(tick) { store.reflection() != null }
    // hour is read on each recomposition, while the greeting effect below keeps the hour from the
    // first composition.
    val hour = LocalTime.now().hour

    // Only checks whose goal is in today's list count, so leftover checks of other goals add no
    // energy; three matching checks give 15.
    val checked = done.count { it in today }
    val energy = checked * 5
    val canTrip = energy >= 15

    val greeting = when {
        hour < 12 -> "Good morning"
        hour < 18 -> "Good afternoon"
        else -> "Good evening"
    }
    // A finished trip wins over energy, and energy wins over the late hour; a negative tripDone
    // means no trip has come back.
    val status = when {
        tripDone >= 0 -> "$pet is back home"
        canTrip -> "$pet is full of energy"
        hour >= 21 -> "$pet is getting sleepy"
        else -> "$pet is waking up"
    }

    // Keyed on Unit, this speaks once when the screen enters composition, not on later
    // recompositions or tick changes.
    LaunchedEffect(Unit) {
        speak(store, voice, when {
            hour < 12 -> "Good morning! I'm so happy to see you."
            hour < 18 -> "Hi! Want to do a tiny goal with me?"
            else -> "Hi again. How was your day?"
        })
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Greeting + home door
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                T(greeting, size = 13, color = C.Soft)
                T(status, size = 22, weight = FontWeight.Bold, color = C.Maroon)
            }
            Box(
                Modifier.size(48.dp).clip(CircleShape).background(C.Chip)
                    .clickable(role = Role.Button) { go(Screen.ROOM) }
                    .semantics { contentDescription = "$pet's room" },
                contentAlignment = Alignment.Center
            ) { T("\uD83C\uDFE0", size = 22) }
        }

        // The pet, with a small postcard sticker if one came home
        Box(
            Modifier.fillMaxWidth().height(230.dp).clip(RoundedCornerShape(24.dp))
                .background(C.Card).border(1.dp, C.Line, RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Drawn first, so the pet art placed after it overlaps this band at the bottom of the
            // card.
            Box(Modifier.fillMaxWidth().height(52.dp).background(C.Rose))
            // Unlike status, the mood ignores tripDone: 15 energy gives EXCITED, otherwise 21:00
            // or later gives SLEEPY.
            MomoArt(190.dp, if (canTrip) Mood.EXCITED else if (hour >= 21) Mood.SLEEPY else Mood.HAPPY, description = pet)
            if (tripDone >= 0)
                // tripDone is used as an index into postcards, so the sticker is drawn only for a
                // non-negative value.
                T(postcards[tripDone].emoji, size = 30,
                    modifier = Modifier.align(Alignment.TopEnd).padding(16.dp))
        }

        // Energy bar
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            T("Energy", size = 13, weight = FontWeight.Bold, color = C.Soft)
            Box(
                Modifier.weight(1f).height(14.dp).clip(RoundedCornerShape(7.dp)).background(C.Chip)
            ) {
                // The fill is capped at full: energy 10 fills 10/15 of the track, and 20 fills all
                // of it while the label reads 15/15.
                Box(Modifier.fillMaxWidth(energy.coerceAtMost(15) / 15f).height(14.dp)
                    .clip(RoundedCornerShape(7.dp)).background(Energy))
            }
            T("${energy.coerceAtMost(15)}/15", size = 13, weight = FontWeight.Bold, color = C.Maroon)
        }

        // Today's tiny goals (checklist), each +5 energy when done
        T("Tiny goals for today", size = 14, weight = FontWeight.Bold)
        today.forEach { q ->
            val isOn = q in done
            Row(
                Modifier.fillMaxWidth().heightIn(min = 54.dp)
                    .clip(RoundedCornerShape(14.dp)).background(if (isOn) C.Chip else C.Card)
                    .border(1.dp, C.Line, RoundedCornerShape(14.dp))
                    .clickable(role = Role.Checkbox) {
                        // isOn was captured when this row was composed, so a tap removes q if it
                        // was checked and adds it otherwise.
                        val n = if (isOn) done - q else done + q
                        done = n; store.setChecks(n)
                        if (!isOn) {
                            val nowEnergy = n.count { it in today } * 5
                            // tripDone is read from the store here rather than the remembered
                            // value, so a trip finished since the last tick change blocks the
                            // announcement.
                            val newly = nowEnergy >= 15 && store.tripDone() < 0
                            // announce only the check that first fills the bar
                            speak(store, voice, when {
                                // Only the tap that lifts energy from 10 to 15 passes: the next
                                // tap gives 20, and 20 - 5 is not below 15, so it gets a random
                                // cheer.
                                newly && nowEnergy - 5 < 15 -> "I have enough energy for an adventure!"
                                else -> Lines.cheers.random()
                            })
                        }
                    }
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Box(
                    Modifier.size(26.dp).clip(CircleShape)
                        .background(if (isOn) Green else Color.Transparent)
                        .then(if (isOn) Modifier else Modifier.border(2.dp, Color(0xFFB8A49A), CircleShape)),
                    contentAlignment = Alignment.Center
                ) { if (isOn) T("\u2713", size = 14, weight = FontWeight.Bold, color = Color.White) }
                T(q, size = 15, modifier = Modifier.weight(1f))
                if (!isOn) T("+5", size = 12, weight = FontWeight.Bold, color = Energy)
            }
        }

        // The adventure: set off when there is energy, or re-read a card
        if (tripDone >= 0)
            // A returned trip takes priority over energy; otherwise the hint uses ceiling
            // division, so energy 0 gives (15 + 4) / 5 = 3 more goals and energy 10 gives 9 / 5 =
            // 1.
            Pill("Read $pet's postcard again", { go(Screen.TRIP) }, Modifier.fillMaxWidth(), false)
        else if (canTrip)
            Pill("Send $pet on an adventure", { go(Screen.TRIP) }, Modifier.fillMaxWidth())
        else
            Box(
                Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(50)).background(C.Chip),
                contentAlignment = Alignment.Center
            ) { T("Do ${(15 - energy + 4) / 5} more for an adventure",
                size = 15, color = C.Soft) }

        // The evening chat
        Pill(if (hasChat) "See tonight's chat" else "Evening chat with $pet",
            { go(Screen.REFLECT) }, Modifier.fillMaxWidth(), false)

        T("No streaks here. $pet never gets sad if you skip a day. Come back whenever you can.",
            size = 12, color = C.Soft)
        // Adds a little room after the footer text at the end of the scrolling column, on top of
        // the 14.dp gap from spacedBy.
        Box(Modifier.width(1.dp).height(4.dp))
    }
}
