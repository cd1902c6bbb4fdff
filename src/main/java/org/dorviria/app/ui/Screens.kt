package org.dorviria.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.dorviria.app.audio.Voice
import org.dorviria.app.data.Reflection
import org.dorviria.app.data.Store
import org.dorviria.app.data.postcards
import org.dorviria.app.data.weathers

/** A scrolling page with the app's padding and spacing. */
@Composable
private fun Page(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    content = content,
)

/** A rounded card of the room and the postcard. */
@Composable
private fun Card(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(C.Card)
        .border(1.dp, C.Line, RoundedCornerShape(20.dp)).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
    content = content,
)

/** The adventure: one trip a day, and the postcard it brought home. */
@Composable
fun TripScreen(store: Store, voice: Voice, onDone: () -> Unit) {
    val pet = remember { store.petName }
    val card = remember { postcards[store.takeTrip()] }
    LaunchedEffect(Unit) { speak(store, voice, card.text) }
    Page {
        T("$pet came home with a postcard", 22, FontWeight.Bold, C.Maroon)
        MomoArt(160.dp, Mood.HAPPY, description = pet)
        Card {
            T(card.emoji, 48)
            T(card.place, 17, FontWeight.Bold)
            T(card.text, 15)
        }
        Pill("Back home", onDone, Modifier.fillMaxWidth())
    }
}

/** The evening chat: the day's weather and one line; the pet answers. */
@Composable
fun ReflectScreen(store: Store, voice: Voice, onDone: () -> Unit) {
    val pet = remember { store.petName }
    var saved by remember { mutableStateOf(store.reflection()) }
    var weather by remember { mutableIntStateOf(0) }
    var text by remember { mutableStateOf("") }
    Page {
        T("Evening chat with $pet", 22, FontWeight.Bold, C.Maroon)
        MomoArt(140.dp, Mood.HAPPY, description = pet)
        val r = saved
        if (r == null) {
            T("What was the weather inside you today?", 15)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                weathers.forEachIndexed { i, w ->
                    Column(Modifier.weight(1f).clip(RoundedCornerShape(16.dp))
                        .background(if (i == weather) C.Rose else C.Chip)
                        .clickable(role = Role.RadioButton) { weather = i }.padding(vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        T(w.emoji, 22)
                        T(w.name, 12, FontWeight.Medium, if (i == weather) C.Maroon else C.Soft)
                    }
                }
            }
            OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(),
                placeholder = FieldHints.tinyCountsHint)
            Pill("Tell $pet", {
                Reflection(weather, text.trim()).let { store.saveReflection(it); saved = it }
                speak(store, voice, weathers[weather].reply)
            }, Modifier.fillMaxWidth())
        } else {
            Card {
                T("${weathers[r.weather].emoji} ${weathers[r.weather].name}", 15, FontWeight.Bold)
                if (r.text.isNotEmpty()) T(r.text, 15)
                T("$pet: ${weathers[r.weather].reply}", 15, color = C.Maroon)
            }
        }
        Pill("Back home", onDone, Modifier.fillMaxWidth(), false)
    }
}

/** The pet's room: name, voice, reminder, counts, postcards and past chats. */
@Composable
fun RoomScreen(store: Store, voice: Voice, rev: Int, go: (Screen) -> Unit) {
    val ctx = LocalContext.current
    var name by remember(rev) { mutableStateOf(store.petName) }
    var voiceOn by remember(rev) { mutableStateOf(store.voiceOn) }
    val remindOn = remember(rev) { mutableStateOf(store.remindOn) }
    val remindAt = remember(rev) { mutableIntStateOf(store.remindAt) }
    val days = remember(rev) { store.daysCared() }
    val trips = remember(rev) { store.trips() }
    val got = remember(rev) { store.collected().toSet() }
    val chats = remember(rev) { store.reflections() }
    Page {
        T("$name's room", 22, FontWeight.Bold, C.Maroon)
        MomoArt(140.dp, Mood.HAPPY, description = name)
        Card {
            OutlinedTextField(name, { name = it; store.petName = it }, Modifier.fillMaxWidth(),
                label = FieldHints.petNameLabel, singleLine = true)
            Row(verticalAlignment = Alignment.CenterVertically) {
                T("Voice", 15, FontWeight.Medium, modifier = Modifier.weight(1f))
                Switch(voiceOn, {
                    voiceOn = it; store.voiceOn = it
                    if (!it) voice.release()
                }, colors = switchColors())
            }
            Row(verticalAlignment = Alignment.CenterVertically) { RemindRow(store, ctx, remindOn, remindAt) }
        }
        Card {
            T("$days days cared for · $trips trips", 15, FontWeight.Medium)
            T("Postcards ${got.size}/${postcards.size}", 13, FontWeight.Bold, C.Soft)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                postcards.forEachIndexed { i, c ->
                    if (i in got) T(c.emoji, 26, modifier = Modifier.semantics { contentDescription = c.place })
                    else T("?", 26, color = C.Line)
                }
            }
        }
        if (chats.isNotEmpty()) Card {
            T("Evening chats", 13, FontWeight.Bold, C.Soft)
            chats.forEach { (d, r) -> T("$d  ${weathers[r.weather].emoji}  ${r.text}", 14) }
        }
        Pill("Edit tiny goals", { go(Screen.GOALS) }, Modifier.fillMaxWidth(), false)
        Pill("Back home", { go(Screen.HOME) }, Modifier.fillMaxWidth())
    }
}

/** Today's tiny goals: remove any, add your own. */
@Composable
fun GoalsScreen(store: Store, onDone: () -> Unit) {
    var goals by remember { mutableStateOf(store.goals()) }
    var draft by remember { mutableStateOf("") }
    fun save(g: List<String>) { goals = g; store.saveGoals(g) }
    Page {
        T("Tiny goals", 22, FontWeight.Bold, C.Maroon)
        goals.forEach { g ->
            Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(C.Card)
                .border(1.dp, C.Line, RoundedCornerShape(14.dp)).padding(14.dp),
                verticalAlignment = Alignment.CenterVertically) {
                T(g, 15, modifier = Modifier.weight(1f))
                T("\u2715", 15, FontWeight.Bold, C.Maroon, Modifier.clickable(role = Role.Button) { save(goals - g) }
                    .semantics { contentDescription = "Remove $g" })
            }
        }
        OutlinedTextField(draft, { draft = it }, Modifier.fillMaxWidth(),
            placeholder = FieldHints.ownGoalHint, singleLine = true)
        Pill("Add goal", {
            if (draft.isNotBlank()) { save(goals + draft.trim()); draft = "" }
        }, Modifier.fillMaxWidth(), false)
        Pill("Done", onDone, Modifier.fillMaxWidth())
    }
}
