/*
 * Draws the screens under the activity and carries out their taps: turning blocking on and off,
 * open hours, the daily budget, links to system settings, and the sum solved before blocking turns
 * off. Each screen reads BlockPreferences from the App while composing and writes taps straight
 * back; Nav holds which screen shows. Turning on asks the system's VPN consent first when
 * VpnService.prepare returns an intent, then sets enabled and starts BlockVpnService. Turning off
 * clears it and stops the service, through MathScreen when requireMathToUnblock is set.
 */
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
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import com.sysarex.socialblocker.App
import com.sysarex.socialblocker.BlockPreferences
import com.sysarex.socialblocker.BlockVpnService
import com.sysarex.socialblocker.R
import com.sysarex.socialblocker.data.Hours
import com.sysarex.socialblocker.data.Range
import java.util.Calendar
import kotlin.random.Random

/** A social app that can be blocked; an [ungated] one can be flipped while blocking is on. */
class Site(val name: String, val key: String, val packageName: String, val ungated: Boolean = false) {
    /**
     * Reads the flag stored as "blocked_" plus key; false until it has been set.
     */
    fun get(prefs: BlockPreferences): Boolean = prefs.isBlocked(key)

    fun set(prefs: BlockPreferences, blocked: Boolean) = prefs.setBlocked(key, blocked)
}

internal object ScreensKt {
    /**
     * key names each stored flag, and packageName is matched against usage stats; only the last
     * entry is ungated.
     */
    private val SITES = listOf(
        Site("Instagram", "instagram", "com.instagram.android"),
        Site("Facebook", "facebook", "com.facebook.katana"),
        Site("TikTok", "tiktok", "com.zhiliaoapp.musically"),
        Site("X", "x", "com.twitter.android"),
        Site("Reddit", "reddit", "com.reddit.frontpage"),
        Site("YouTube", "youtube", "com.google.android.youtube", ungated = true)
    )

    fun getSITES(): List<Site> = SITES

    /**
     * These read and write the remembered state HomeScreen creates; writing value recomposes
     * whatever reads it.
     */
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
        // Local hour 0–23. Since end is exclusive, at 12:00 with ranges 9–12 and 12–14 only 12–14
        // matches and the result is 14; with overlapping ranges the earlier one in the list wins.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return ranges.firstOrNull { hour in it }?.end
    }

    /** Whether this app may read usage stats, which the budget needs. */
    fun usageOk(context: Context): Boolean {
        // Only MODE_ALLOWED counts; any other mode reads as false until the user grants usage
        // access in system settings.
        val appOps = context.getSystemService(AppOpsManager::class.java)!!
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    /** The budget less the minutes that the [chosen] sites were in the foreground since midnight, at least 0. */
    fun minutesLeft(context: Context, budget: Int, chosen: List<Site>): Int {
        // Today at 00:00:00.000 in the device's time zone; usage is counted from here to now.
        val midnight = Calendar.getInstance()
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        // Stats aggregated per package name over the interval from midnight to now.
        val usage = context.getSystemService(UsageStatsManager::class.java)!!
            .queryAndAggregateUsageStats(midnight.timeInMillis, System.currentTimeMillis())
        // Foreground milliseconds are summed, then truncated to whole minutes: 150,000 plus
        // 100,000 ms is 250,000, or 4 minutes. A package absent from the stats adds 0.
        val used = chosen.sumOf { usage[it.packageName]?.totalTimeInForeground ?: 0L } / 60_000L
        // Clamped at 0: a budget of 30 with 45 used gives 0, not −15, and a budget of 0 always
        // gives 0.
        return maxOf(0L, budget - used).toInt()
    }

    /**
     * Reads the preferences afresh on every composition and hands them, with the remembered state,
     * to HomeScreen2.
     */
    fun HomeScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        val app = context.applicationContext as App
        val prefs = app.prefs
        val enabled = prefs.enabled
        val chosen = SITES.filter { it.get(prefs) }
        val budget = prefs.budget
        // The three remembered values are read by position in this group, so their order (menu
        // flag, always-on flag, tick) must stay the same across compositions.
        composer.startReplaceGroup(-1204351201)
        var menuDelegate = composer.rememberedValue()
        // Composer.Empty marks the first composition: the state is made once and stored, and later
        // compositions get the same object back.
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
            // Casts context to Activity, which holds because MainActivity passes itself; it plays
            // a clock-tick haptic on the window's decor view.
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
                    // Any other result code, such as the user backing out, leaves blocking off.
                    turnOn(context, prefs, alwaysOnDelegate)
                }
            },
            composer,
            0
        )
        // usageOk and minutesLeft are computed on every composition of Home, so the minutes left
        // follow the latest usage stats; nav.version goes along too, so a bump after a tap changes
        // an argument.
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
        // Clickable comes before padding, so the whole padded row is the tap target.
        CommonKt.Row(
            PaddingKt.padding_VpY3zN4(
                CommonKt.noRippleClickable(CommonKt.fillWidth(Modifier), !locked, onClick),
                CommonKt.getRowPadH(),
                CommonKt.getRowPadV()
            ),
            composer
        ) {
            // Both texts dim together, so a locked row looks inactive.
            val color = if (locked) CommonKt.colors.getDim_0d7_KjU() else CommonKt.colors.getFg_0d7_KjU()
            // Mask 4 gives body size; the colour is passed through, and the weight pushes value to
            // the row's end.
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
        // The tick plays on every tap, whichever way the toggle goes.
        tick()
        if (enabled) {
            // With math required, blocking stays on here; only MathScreen's right answer calls
            // turnOff.
            if (preferences.requireMathToUnblock) nav.push(Screen.Math) else turnOff(context, preferences)
        } else {
            // prepare returns an intent only when the user has not yet consented to this app's
            // VPN; on null, blocking turns on at once.
            val intent = VpnService.prepare(context)
            // After launch, turning on waits for the result callback set up in HomeScreen.
            if (intent != null) consent.launch(intent) else turnOn(context, preferences, alwaysOnDelegate)
        }
        // Bumped on every path, including while consent is still being asked for.
        nav.version = nav.version + 1
    }

    /** Sets blocking on, starts the VPN service and shows the always-on hint. */
    private fun turnOn(context: Context, preferences: BlockPreferences, alwaysOnDelegate: MutableState<Boolean>) {
        // Reached from toggleHome when no consent is needed and from the consent callback on OK.
        preferences.enabled = true
        context.startService(Intent(context, BlockVpnService::class.java))
        setAlwaysOnVisible(alwaysOnDelegate, true)
    }

    /**
     * Shared by toggleHome and MathScreen's right answer, so a change here affects both ways of
     * turning off.
     */
    fun turnOff(context: Context, preferences: BlockPreferences) {
        preferences.enabled = false
        context.stopService(Intent(context, BlockVpnService::class.java))
    }

    fun openVpnSettings(context: Context) {
        // Opened from the Settings screen's VPN row.
        context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
    }

    /** A screen below home: its title with a back arrow, and its rows in a scrolling column. */
    private inline fun SubScreen(title: String, nav: Nav, composer: Composer, rows: () -> Unit) {
        // A full-size column: the title bar on top, then the scrolling rows.
        CommonKt.Column(SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null), composer) {
            // The back arrow pops one screen off nav.
            CommonKt.ScreenTitle(title, { nav.pop() }, null, null, null, composer, 0, 16)
            // Weight 1 gives the scroll area the height left under the title, a bounded height to
            // scroll within; rememberScrollState keeps the position across recompositions.
            val modifierVerticalScroll: Modifier = ScrollKt.`verticalScroll$default`(
                ColumnScope.`weight$default`(ColumnScopeInstance, Modifier, 1.0f, false, 2, null),
                ScrollKt.rememberScrollState(0, composer, 0, 1),
                false,
                null,
                false,
                14,
                null
            )
            // rows runs inside the scrolling column, so every row it emits stacks there.
            CommonKt.Column(modifierVerticalScroll, composer, rows)
        }
    }

    /** Each hour of the day, open or blocked; a tap flips it, and the open hours' runs become the ranges. */
    fun HoursScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        // ranges is read once per composition and shared by all 24 rows and their tap handlers.
        val prefs = (context.applicationContext as App).prefs
        val ranges = prefs.ranges
        SubScreen(StringResources_androidKt.stringResource(R.string.hours, composer, 0), nav, composer) {
            // A tap flips one hour: each h keeps its state except h == hour, which inverts, and
            // runs merges neighbours. With 9–12 stored, tapping 12 opens 9 through 12 and stores
            // 9–13; tapping 10 instead stores 9–10 and 11–12.
            for (hour in 0 until 24) {
                // Open when any range holds the hour, so overlapping ranges still read correctly.
                val open = ranges.any { hour in it }
                // Blocked hours show bold, since highlight is !open, and these rows are never
                // locked.
                ValueRow(
                    "$hour:00",
                    StringResources_androidKt.stringResource(if (open) R.string.open else R.string.blocked, composer, 0),
                    !open,
                    false,
                    { prefs.ranges = Hours.runs { h -> ranges.any { h in it } != (h == hour) } },
                    composer,
                    0
                )
            }
        }
    }

    /** The daily budgets to choose from; a tap sets one and goes back. Locked while blocking is on. */
    fun BudgetScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        val prefs = (context.applicationContext as App).prefs
        SubScreen(StringResources_androidKt.stringResource(R.string.budget, composer, 0), nav, composer) {
            // Fixed choices in minutes; 0 shows the none string, the others the plural string with
            // minutes as both the count and the format argument.
            for (minutes in listOf(0, 15, 30, 60, 120)) {
                // Only the current budget gets the check mark and bold.
                ValueRow(
                    if (minutes == 0) StringResources_androidKt.stringResource(R.string.budget_none, composer, 0)
                    else StringResources_androidKt.pluralStringResource(R.plurals.budget_value, minutes, arrayOf<Any>(minutes), composer, 0),
                    if (minutes == prefs.budget) "✓" else "",
                    minutes == prefs.budget,
                    prefs.enabled,
                    {
                        prefs.budget = minutes
                        nav.pop()
                    },
                    composer,
                    0
                )
            }
        }
    }

    /**
     * Two links into system settings: usage access, which usageOk checks, and VPN settings.
     */
    fun SettingsScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        SubScreen(StringResources_androidKt.stringResource(R.string.settings, composer, 0), nav, composer) {
            // Mask 30 gives title size and no bold.
            CommonKt.TextRow_1_gIjbk(
                StringResources_androidKt.stringResource(R.string.usage_access, composer, 0),
                null,
                false,
                null,
                0L,
                { context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)) },
                composer,
                0,
                30
            )
            CommonKt.TextRow_1_gIjbk(
                StringResources_androidKt.stringResource(R.string.vpn_settings, composer, 0),
                null,
                false,
                null,
                0L,
                { openVpnSettings(context) },
                composer,
                0,
                30
            )
        }
    }

    /** Two two-digit numbers and four sums, the right one among them, shuffled. */
    private fun question(): List<Int> {
        // nextInt's upper bound is exclusive, so a and b run 10–99 and their sum 20–198.
        val a = Random.nextInt(10, 100)
        val b = Random.nextInt(10, 100)
        // The set keeps answers distinct: an offset of 0 or a repeated value adds nothing, and the
        // loop draws again; with 21 possible values four distinct ones can always be reached.
        val answers = linkedSetOf(a + b)
        while (answers.size < 4) answers.add(a + b + Random.nextInt(-10, 11))
        // Laid out as a, b, then the four answers shuffled; 34 and 58 could give [34, 58, 97, 92,
        // 85, 100]. MathScreen destructures a and b and drops two for the choices.
        return listOf(a, b) + answers.shuffled()
    }

    /** The sum to solve before blocking turns off: the right answer turns it off, a wrong one asks anew. */
    fun MathScreen(context: Context, nav: Nav, composer: Composer, changed: Int) {
        val prefs = (context.applicationContext as App).prefs
        // Remembered, so recompositions keep the same question; a new one comes only from a wrong
        // answer.
        composer.startReplaceGroup(-1204329517)
        var questionDelegate = composer.rememberedValue()
        if (questionDelegate === Composer.Empty) {
            questionDelegate = SnapshotStateKt.`mutableStateOf$default`(question(), null, 2, null)
            composer.updateRememberedValue(questionDelegate)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        questionDelegate as MutableState<List<Int>>
        // Reading value here ties this composition to the state, so assigning a new question
        // redraws the screen.
        val (a, b) = questionDelegate.value
        SubScreen(StringResources_androidKt.stringResource(R.string.math, composer, 0), nav, composer) {
            CommonKt.T_KOAr6q0(
                StringResources_androidKt.stringResource(R.string.math_question, arrayOf<Any>(a, b), composer, 0),
                PaddingKt.padding_VpY3zN4(Modifier, CommonKt.getRowPadH(), CommonKt.getRowPadV()),
                CommonKt.typo.getTile_XSAIIZE(),
                0L,
                0,
                1,
                0.0f,
                true,
                composer,
                0,
                8
            )
            // The four choices, in shuffled order.
            for (answer in questionDelegate.value.drop(2)) {
                CommonKt.TextRow_1_gIjbk("$answer", null, false, null, 0L, {
                    // Blocking is turned off before nav.pop returns to the screen that pushed
                    // Math.
                    if (answer == a + b) {
                        turnOff(context, prefs)
                        nav.pop()
                    } else {
                        // Replacing the state brings new numbers and four new choices; blocking
                        // stays on meanwhile.
                        questionDelegate.value = question()
                    }
                }, composer, 0, 30)
            }
        }
    }
}
