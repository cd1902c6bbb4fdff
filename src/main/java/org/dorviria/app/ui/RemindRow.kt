/*
 * Renders a reminder row where the time picker and the switch each write the new value to the
 * Compose state, then to the Store, then call Reminders.sync, so the screen and the saved setting
 * change together on every edit.
 */
package org.dorviria.app.ui

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import org.dorviria.app.Reminders
import org.dorviria.app.data.Store

/** Daily reminder row of the room card: label, time picker and on/off switch. */
@Composable
internal fun RowScope.RemindRow(
    store: Store,
    ctx: Context,
    remindOn: MutableState<Boolean>,
    remindAt: MutableIntState
) {
    Column(
        modifier = Modifier.weight(1f),
    ) {
        T("Daily hello", 15, FontWeight.Medium)
        val line = if (remindOn.value) "At " + timeLabel(remindAt.intValue) + ", only if no goal is done yet" else "Off"
        T(
            line,
            12,
            color = C.Soft,
            modifier = Modifier.clickable(enabled = remindOn.value) {
                // The picker opens at the saved time by splitting the minute count, so 570 opens
                // at 9:30, and the callback joins hour and minute back into minutes the same way.
                TimePickerDialog(
                    ctx,
                    { _, h, m ->
                        remindAt.intValue = h * 60 + m
                        // The Store is written before Reminders.sync runs, which is passed only
                        // the context.
                        store.remindAt = remindAt.intValue
                        Reminders.sync(ctx)
                    },
                    remindAt.intValue / 60,
                    remindAt.intValue % 60,
                    false
                ).show() // 12-hour view
            },
        )
    }
    // The switch follows the picker's order: state, then Store, then sync.
    Switch(
        checked = remindOn.value,
        onCheckedChange = { on ->
            remindOn.value = on
            store.remindOn = on
            Reminders.sync(ctx)
        },
        colors = switchColors(),
    )
}
