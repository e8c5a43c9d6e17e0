package com.sysarex.socialblocker.ui

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Process
import android.provider.Settings
import android.view.HapticFeedbackConstants
import androidx.activity.compose.ActivityResultRegistryKt
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import com.sysarex.socialblocker.App
import com.sysarex.socialblocker.BlockPreferences
import com.sysarex.socialblocker.BlockVpnService
import com.sysarex.socialblocker.R
import com.sysarex.socialblocker.data.Range
import java.util.Calendar

/** A social app that can be blocked; an [ungated] one can be flipped while blocking is on. */
class Site(val name: String, val key: String, val packageName: String, val ungated: Boolean = false) {
    fun get(prefs: BlockPreferences): Boolean = prefs.isBlocked(key)

    fun set(prefs: BlockPreferences, blocked: Boolean) = prefs.setBlocked(key, blocked)
}

internal object ScreensKt {
    private val SITES = listOf(
        Site("Instagram", "instagram", "com.instagram.android"),
        Site("Facebook", "facebook", "com.facebook.katana"),
        Site("TikTok", "tiktok", "com.zhiliaoapp.musically"),
        Site("X", "x", "com.twitter.android"),
        Site("Reddit", "reddit", "com.reddit.frontpage"),
        Site("YouTube", "youtube", "com.google.android.youtube", ungated = true)
    )

    fun getSITES(): List<Site> = SITES

    fun isMenuVisible(menuDelegate: MutableState<Boolean>): Boolean = menuDelegate.value

    fun setMenuVisible(menuDelegate: MutableState<Boolean>, visible: Boolean) {
        menuDelegate.value = visible
    }

    fun isAlwaysOnVisible(alwaysOnDelegate: MutableState<Boolean>): Boolean = alwaysOnDelegate.value

    fun setAlwaysOnVisible(alwaysOnDelegate: MutableState<Boolean>, visible: Boolean) {
        alwaysOnDelegate.value = visible
    }

    /** The end of the open window that holds the current hour, or null when none does. */
    fun openUntil(ranges: List<Range>): Int? {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return ranges.firstOrNull { hour in it }?.end
    }

    /** Whether this app may read usage stats, which the budget needs. */
    fun usageOk(context: Context): Boolean {
        val appOps = context.getSystemService(AppOpsManager::class.java)!!
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    /** The budget less the minutes that the [chosen] sites were in the foreground since midnight, at least 0. */
    fun minutesLeft(context: Context, budget: Int, chosen: List<Site>): Int {
        val midnight = Calendar.getInstance()
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        val usage = context.getSystemService(UsageStatsManager::class.java)!!
            .queryAndAggregateUsageStats(midnight.timeInMillis, System.currentTimeMillis())
        val used = chosen.sumOf { usage[it.packageName]?.totalTimeInForeground ?: 0L } / 60_000L
        return maxOf(0L, budget - used).toInt()
    }

    fun HomeScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        val app = context.applicationContext as App
        val prefs = app.prefs
        val enabled = prefs.enabled
        val chosen = SITES.filter { it.get(prefs) }
        val budget = prefs.budget
        composer.startReplaceGroup(-1204351201)
        var menuDelegate = composer.rememberedValue()
        if (menuDelegate === Composer.Empty) {
            menuDelegate = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
            composer.updateRememberedValue(menuDelegate)
        }
        var alwaysOnDelegate = composer.rememberedValue()
        if (alwaysOnDelegate === Composer.Empty) {
            alwaysOnDelegate = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
            composer.updateRememberedValue(alwaysOnDelegate)
        }
        var tick = composer.rememberedValue()
        if (tick === Composer.Empty) {
            tick = { (context as Activity).window.decorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK); Unit }
            composer.updateRememberedValue(tick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        alwaysOnDelegate as MutableState<Boolean>
        // Only the system's VPN consent answered with OK turns blocking on.
        val consent = ActivityResultRegistryKt.rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    turnOn(context, prefs, alwaysOnDelegate)
                }
            },
            composer,
            0
        )
        @Suppress("UNCHECKED_CAST")
        HomeScreen2(
            CommonKt.colors,
            app,
            nav,
            context,
            StringResources_androidKt.stringResource(if (enabled) R.string.turn_off else R.string.turn_on, composer, 0),
            CommonKt.typo,
            tick as () -> Unit,
            enabled,
            prefs,
            consent,
            menuDelegate as MutableState<Boolean>,
            chosen,
            prefs.ranges,
            budget,
            usageOk(context),
            minutesLeft(context, budget, chosen),
            prefs.requireMathToUnblock,
            nav.version,
            alwaysOnDelegate
        ).invoke(composer, 0)
    }

    /** A row with [name] on the left and [value] on the right, bold when [highlight]; tappable only when not [locked]. */
    fun ValueRow(
        name: String,
        value: String,
        highlight: Boolean,
        locked: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        CommonKt.Row(
            PaddingKt.padding_VpY3zN4(
                CommonKt.noRippleClickable(CommonKt.fillWidth(Modifier), !locked, onClick),
                CommonKt.getRowPadH(),
                CommonKt.getRowPadV()
            ),
            composer
        ) {
            val color = if (locked) CommonKt.colors.getDim_0d7_KjU() else CommonKt.colors.getFg_0d7_KjU()
            CommonKt.T_KOAr6q0(name, CommonKt.rowWeight(), 0L, color, 0, 1, 0.0f, false, composer, 0, 4)
            CommonKt.T_KOAr6q0(value, null, 0L, color, 0, 1, 0.0f, highlight, composer, 0, 4)
        }
    }

    /**
     * Turns blocking on (after the system's VPN consent, asked through [consent] when needed) or off
     * (through the Math screen when [preferences] ask for it).
     */
    fun toggleHome(
        tick: () -> Unit,
        enabled: Boolean,
        context: Context,
        preferences: BlockPreferences,
        nav: Nav,
        consent: ManagedActivityResultLauncher<Intent, ActivityResult>,
        alwaysOnDelegate: MutableState<Boolean>
    ) {
        tick()
        if (enabled) {
            if (preferences.requireMathToUnblock) nav.push(Screen.Math) else turnOff(context, preferences)
        } else {
            val intent = VpnService.prepare(context)
            if (intent != null) consent.launch(intent) else turnOn(context, preferences, alwaysOnDelegate)
        }
        nav.version = nav.version + 1
    }

    /** Sets blocking on, starts the VPN service and shows the always-on hint. */
    private fun turnOn(context: Context, preferences: BlockPreferences, alwaysOnDelegate: MutableState<Boolean>) {
        preferences.enabled = true
        context.startService(Intent(context, BlockVpnService::class.java))
        setAlwaysOnVisible(alwaysOnDelegate, true)
    }

    fun turnOff(context: Context, preferences: BlockPreferences) {
        preferences.enabled = false
        context.stopService(Intent(context, BlockVpnService::class.java))
    }

    fun openVpnSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
    }
}
