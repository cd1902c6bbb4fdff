package org.dorviria.app

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import org.dorviria.app.data.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReminderTest {
    @Test
    fun reminderIsSetFiresOnlyWithoutGoalsAndTurnsOff() {
        val app = AppDriver()
        val ctx = app.activity.applicationContext
        val store = Store(ctx)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(app.activity).lastRequestedPermission.requestedPermissions)
        val alarms = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notes = shadowOf(manager)

        app.click("Momo's room")
        app.click("At 9:00 AM, only if no goal is done yet")
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(19, 30)
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick(); app.idle()
        assertTrue(app.has("At 7:30 PM, only if no goal is done yet"))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(LocalTime.of(19, 30), Instant.ofEpochMilli(alarm.triggerAtMs).atZone(ZoneId.systemDefault()).toLocalTime())

        alarm.operation!!.send(); app.idle()
        assertEquals("Momo", notes.allNotifications.single().extras.getString("android.title"))
        manager.cancelAll()
        store.setChecks(setOf("Drink a glass of water"))
        alarm.operation!!.send(); app.idle()
        assertEquals(0, notes.size())

        app.toggle(1)
        assertTrue(app.has("Off"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
