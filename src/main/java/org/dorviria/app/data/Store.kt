/*
 * Keeps a pet's per-device state in one private SharedPreferences file. Settings sit under fixed
 * keys, and daily records sit under a prefix plus the LocalDate string. Lists and objects are
 * stored as JSON strings. Saving non-empty checks or a reflection also writes a cared_ marker for
 * that date, which daysCared counts. takeTrip records the day's postcard and appends it to the
 * collected list that later trips and trips() read.
 */
package org.dorviria.app.data

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

/** 本地存储：名字、设置、每日打勾、出门、明信片收集和留一行（只存本机）。 */
class Store(context: Context) {
    /**
     * Every accessor reads and writes this one file. Each setter applies its own edit
     * asynchronously, so writes are not grouped together.
     */
    private val p = context.applicationContext.getSharedPreferences("momo", Context.MODE_PRIVATE)

    var petName: String
        get() = p.getString("name", "Momo") ?: "Momo"
        set(v) = p.edit().putString("name", v).apply()

    var voiceOn: Boolean
        get() = p.getBoolean("voice", true)
        set(v) = p.edit().putBoolean("voice", v).apply()

    /** 每天提醒的开关。 */
    var remindOn: Boolean
        get() = p.getBoolean("remind", true)
        set(v) = p.edit().putBoolean("remind", v).apply()

    /** 提醒的时刻：距 0 点的分钟数，默认 9:00。 */
    var remindAt: Int
        get() = p.getInt("remindAt", 9 * 60)
        set(v) = p.edit().putInt("remindAt", v).apply()

    /** 是否已经请求过一次通知权限。 */
    var askedNotify: Boolean
        get() = p.getBoolean("askedNotify", false)
        set(v) = p.edit().putBoolean("askedNotify", v).apply()

    /**
     * Returns defaultGoals until saveGoals has run once. After that, the stored JSON array is read
     * back in its saved order.
     */
    fun goals(): List<String> {
        val raw = p.getString("goals", null) ?: return defaultGoals
        val a = JSONArray(raw)
        return (0 until a.length()).map { a.getString(it) }
    }

    fun saveGoals(g: List<String>) = p.edit().putString("goals", JSONArray(g).toString()).apply()

    /** 某天打了勾的任务（key 里的在 goals() 里才算数）。 */
    fun checks(d: LocalDate = LocalDate.now()): Set<String> =
        p.getStringSet("c_$d", emptySet())?.toSet() ?: emptySet()

    /**
     * The cared_ marker is only ever set, never cleared, so a day stays counted even if its checks
     * are later emptied.
     */
    fun setChecks(s: Set<String>, d: LocalDate = LocalDate.now()) {
        p.edit().putStringSet("c_$d", s).apply()
        if (s.isNotEmpty()) p.edit().putBoolean("cared_$d", true).apply()
    }

    /** 体力：当天勾掉的任务 × 5。 */
    fun energy(d: LocalDate = LocalDate.now()): Int {
        // Only checks still present in the current goals count, so three checks including one
        // removed goal give 2 × 5 = 10.
        val goals = goals().toSet()
        return checks(d).count { it in goals } * 5
    }

    /** 当天的出门结果（明信片下标）；还没出门就 -1。 */
    fun tripDone(d: LocalDate = LocalDate.now()): Int = p.getInt("trip_$d", -1)

    /** 出门：优先带回没见过的那张明信片；没打卡也能出门。 */
    fun takeTrip(d: LocalDate = LocalDate.now()): Int {
        // A repeat call on the same day returns the stored index without drawing again or changing
        // collected.
        tripDone(d).let { if (it >= 0) return it }
        val got = collected()
        val fresh = postcards.indices.filter { it !in got }
        // Unseen postcards are preferred. Once all are collected, any index may come back.
        val idx = if (fresh.isNotEmpty()) fresh.random() else postcards.indices.random()
        // Appends idx even when it is a repeat, so collected grows by one per day's first trip.
        p.edit().putInt("trip_$d", idx)
            .putString("collected", JSONArray(got + idx).toString()).apply()
        return idx
    }

    /** 见过的明信片下标（收集册）。 */
    fun collected(): List<Int> {
        val raw = p.getString("collected", null) ?: return emptyList()
        val a = JSONArray(raw)
        return (0 until a.length()).map { a.getInt(it) }
    }

    /** 当天的留一行；没写过返回 null。 */
    fun reflection(d: LocalDate = LocalDate.now()): Reflection? {
        val raw = p.getString("r_$d", null) ?: return null
        val o = JSONObject(raw)
        // Missing fields fall back to weather 0 and empty text.
        return Reflection(o.optInt("w", 0), o.optString("t", ""))
    }

    fun saveReflection(r: Reflection, d: LocalDate = LocalDate.now()) {
        p.edit().putString("r_$d", JSONObject().put("w", r.weather).put("t", r.text).toString())
            .putBoolean("cared_$d", true).apply()
    }

    /** 所有写过的留一行，按日期新→旧。 */
    fun reflections(): List<Pair<LocalDate, Reflection>> = p.all.keys
        .filter { it.startsWith("r_") }
        .mapNotNull { key ->
            val d = runCatching { LocalDate.parse(key.removePrefix("r_")) }.getOrNull() ?: return@mapNotNull null
            // Keys whose suffix is not a parsable date are skipped. Each kept key is then read
            // again through reflection(d).
            reflection(d)?.let { d to it }
        }
        .sortedByDescending { it.first }

    /** 照顾过的天数：打过勾或写过留一行的天数。 */
    fun daysCared(): Int = p.all.keys.count { it.startsWith("cared_") }

    /**
     * Because collected gets one entry per trip, repeats included, this counts trips taken rather
     * than distinct postcards.
     */
    fun trips(): Int = collected().size
}
