/*
 * Hosts the app's root composable, which creates one Store and one Voice and hands them to
 * whichever screen the saved screen state selects. Screens navigate through go, which silences
 * speech before switching and increments rev. That counter is passed only to the HOME and ROOM
 * screens.
 */
package org.dorviria.app.ui

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import org.dorviria.app.Reminders
import org.dorviria.app.audio.Voice
import org.dorviria.app.data.Store

val Green = Color(0xFF2F7D4F)
val Energy = C.Saffron

@Composable
fun App() {
    val ctx = LocalContext.current
    val store = remember { Store(ctx) }
    val voice = remember { Voice(ctx) }
    // Releases voice when App leaves composition, so speech does not outlive the UI.
    DisposableEffect(Unit) { onDispose { voice.release() } }
    // rememberSaveable keeps the current screen across configuration changes, while rev uses plain
    // remember and restarts at 0.
    var screen by rememberSaveable { mutableStateOf(Screen.HOME) }
    var rev by remember { mutableIntStateOf(0) }

    // Sync reminders, then ask once for notification permission (Android 13+).
    val notifyAsk = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    LaunchedEffect(Unit) {
        Reminders.sync(ctx)
        if (Build.VERSION.SDK_INT >= 33 && !store.askedNotify) {
            // The flag is set before launching, so the request is made at most once even if the
            // dialog is dismissed; the launcher's empty callback ignores the result.
            store.askedNotify = true
            notifyAsk.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Switch screens, stopping any speech and bumping the revision counter.
    fun go(s: Screen) {
        voice.release()
        screen = s
        rev++
    }

    // Disabled on HOME so the system handles back there; from GOALS it goes to ROOM, and from
    // TRIP, REFLECT or ROOM it goes to HOME.
    BackHandler(enabled = screen != Screen.HOME) { go(if (screen == Screen.GOALS) Screen.ROOM else Screen.HOME) }

    Box(Modifier.fillMaxSize().background(C.Cream).systemBarsPadding().imePadding()) {
        when (screen) {
            Screen.HOME -> HomeScreen(store, voice, rev, ::go)
            Screen.TRIP -> TripScreen(store, voice, { go(Screen.HOME) })
            Screen.REFLECT -> ReflectScreen(store, voice, { go(Screen.HOME) })
            Screen.ROOM -> RoomScreen(store, voice, rev, ::go)
            Screen.GOALS -> GoalsScreen(store, { go(Screen.ROOM) })
        }
    }
}

// Speak respects the global voice-off toggle.
fun speak(store: Store, voice: Voice, text: String) {
    // When voiceOn is false the text is dropped without any call to voice.
    if (store.voiceOn) voice.say(text)
}
