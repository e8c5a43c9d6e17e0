/*
 * Builds the home screen as a composable body: an outer full-size column holding a title bar with
 * a menu glyph, a scrollable body, a divider, the main on/off action row and a navigation-bar
 * spacer, followed by an optional overflow menu and an optional always-on VPN hint. Everything
 * shown comes from the constructor values: enabled, the chosen sites, the hour ranges, the budget
 * and what is left of it, usage access and the math setting. The body has a status card whose
 * detail line is picked from those values, one row per entry in SITES, and tappable rows for
 * hours, budget and the math rule. Clicks call tick, write to BlockPreferences and bump
 * nav.version, or push a screen on nav. Each click lambda is stored with the composer and rebuilt
 * only when the values it captures change, while menu and hint visibility live in the two
 * MutableState fields.
 */
package com.sysarex.socialblocker.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsPaddingKt
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt
import com.sysarex.socialblocker.App
import com.sysarex.socialblocker.BlockPreferences
import com.sysarex.socialblocker.R
import com.sysarex.socialblocker.data.Hours
import com.sysarex.socialblocker.data.Range
import java.util.Calendar

/**
 * Holds every input of the home screen as read-only constructor values and is invoked as a
 * composable body that takes a Composer and a change mask. Only the two MutableState fields can
 * change between passes, and they are read and written through ScreensKt helpers rather than
 * directly.
 */
internal class HomeScreen2 internal constructor(
    private val colors: ReaderColors,
    private val app: App,
    private val nav: Nav,
    private val context: Context,
    private val actionLabel: String,
    private val typo: ReaderTypography,
    private val tick: () -> Unit,
    private val enabled: Boolean,
    private val preferences: BlockPreferences,
    private val consent: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val menuDelegate: MutableState<Boolean>,
    private val chosen: List<Site>,
    private val ranges: List<Range>,
    private val budget: Int,
    private val usageOk: Boolean,
    private val left: Int,
    private val requireMath: Boolean,
    private val version: Int,
    private val alwaysOnDelegate: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    /**
     * Emits the whole screen in one pass. Every start call below (node, replace group, source
     * marker, trace) is paired with its end call in reverse order, so a return anywhere other than
     * the skip at the top would leave the composer's group stack unbalanced.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of `changed` say whether the caller's inputs changed. A value of 2 means
        // nothing changed, so when the composer allows skipping, the whole body is left as it was.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start event is only sent while a trace is running; the matching end event at
        // the bottom checks the same flag, so the two stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1717753887,
                changed,
                -1,
                "com.sysarex.socialblocker.ui.HomeScreen.<anonymous> (Screens.kt:167)"
            )
        }
        // Outer column node. It fills the screen and stacks, top to bottom, the title bar, the
        // weighted scroll area, a divider, the action row and a navigation-bar spacer; the menus
        // are emitted only after this node ends.
        val modifierFillMaxSize: Modifier = SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        // Top arrangement with start alignment, the plain column policy. Each of the six column
        // nodes in this method builds its own policy in the same way before starting its node.
        val measurePolicy: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        // The composite key hash and current composition locals are read before the node starts,
        // so they describe this position in the tree and the locals in effect at this point.
        val currentCompositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierFillMaxSize)
        val nodeConstructor: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        // A node can only be emitted when the composer's applier works on UI nodes; any other
        // applier fails here before a node is started.
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // On the first composition a new layout node is created. On later passes the node already
        // at this position is reused, and only its properties are updated below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        // Properties are pushed into the node through the updater. The measure policy and locals
        // are set, and the updater skips values that have not changed.
        val nodeUpdater: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is compared by hand with the remembered value and written only when
        // inserting or when it differs, so an unchanged hash is not applied again.
        if (nodeUpdater.inserting || nodeUpdater.rememberedValue() != currentCompositeKeyHash) {
            nodeUpdater.updateRememberedValue(currentCompositeKeyHash)
            nodeUpdater.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        // The modifier goes in last, in its materialized form computed above, so composed
        // modifiers resolve against this position's locals.
        Updater.set_impl_2(nodeUpdater, materializedModifier, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        // The column scope gives access to weight, which the scroll area below needs.
        val columnScope: ColumnScope = ColumnScopeInstance
        val titleText: String = StringResources_androidKt.stringResource(R.string.app_title, composer, 0)
        // The menu-open lambda has no keys. It is built once at this position and afterwards read
        // back from the remembered slot on every pass.
        composer.startReplaceGroup(1876903401)
        var openMenu: Any? = composer.rememberedValue()
        if (openMenu === Composer.Empty) {
            openMenu = { ScreensKt.setMenuVisible(menuDelegate, true) }
            composer.updateRememberedValue(openMenu)
        }
        composer.endReplaceGroup()
        // Title bar with the app title and a midline ellipsis as its action glyph. Tapping the
        // glyph runs the lambda above, which sets the menu state to true so the overflow menu
        // block near the end of this method is composed on the next pass.
        CommonKt.ScreenTitle(
            titleText,
            null,
            "\u22ef",
            openMenu as () -> Unit,
            null,
            composer,
            3504,
            16
        )
        // The body column takes weight 1, so it fills all space left between the title bar and the
        // bottom rows. It scrolls vertically with a scroll state remembered from offset 0; the
        // other optional arguments of verticalScroll keep their defaults.
        val modifierVerticalScroll: Modifier = ScrollKt.`verticalScroll$default`(
            ColumnScope.`weight$default`(
                columnScope,
                Modifier,
                1.0f,
                false,
                2,
                null
            ),
            ScrollKt.rememberScrollState(0, composer, 0, 1),
            false,
            null,
            false,
            14,
            null
        )
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        val measurePolicy2: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash2: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap2: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier2: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierVerticalScroll)
        val nodeConstructor2: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor2)
        } else {
            composer.useNode()
        }
        val nodeUpdater2: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater2, measurePolicy2, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater2, currentCompositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash2 = ComposeUiNode.SetCompositeKeyHash
        if (nodeUpdater2.inserting || nodeUpdater2.rememberedValue() != currentCompositeKeyHash2) {
            nodeUpdater2.updateRememberedValue(currentCompositeKeyHash2)
            nodeUpdater2.apply(currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        Updater.set_impl_2(nodeUpdater2, materializedModifier2, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        // The name selector is remembered once, so the same lambda object is handed to
        // joinToString on every pass.
        composer.startReplaceGroup(-983794748)
        var siteName: Any? = composer.rememberedValue()
        if (siteName === Composer.Empty) {
            siteName = { it: Site -> it.name }
            composer.updateRememberedValue(siteName)
        }
        composer.endReplaceGroup()
        // Example: chosen sites named A and B give "A, B". An empty list would give an empty
        // string, but no branch that prints the names is reached then, because chosen.isEmpty() is
        // tested first below.
        val chosenNames: String = chosen.joinToString(", ", transform = siteName as (Site) -> CharSequence)
        // openUntil is only looked up while blocking is on and at least one range exists.
        // Otherwise it stays null, so neither the open-until suffix nor the open-now detail can be
        // chosen.
        var openUntil: Int? = null
        if (enabled && ranges.isNotEmpty()) {
            openUntil = ScreensKt.openUntil(ranges)
        }
        // hoursSuffix is built inside its own replace group, and each inner branch opens a group
        // with its own key. Moving between the open-until and open-at texts therefore keeps the
        // string lookups of the two branches in separate slots.
        composer.startReplaceGroup(-983787287)
        var hoursSuffix: String
        // With no ranges there is no schedule to describe, so the suffix is empty and the budget
        // texts show on their own.
        if (ranges.isEmpty()) {
            hoursSuffix = ""
        } else {
            hoursSuffix = if (openUntil != null) {
                composer.startReplaceGroup(-983785020)
                val openUntilText: String = StringResources_androidKt.stringResource(
                    R.string.w_open_until,
                    arrayOf<Any>(openUntil),
                    composer,
                    0
                )
                composer.endReplaceGroup()
                openUntilText
            } else {
                composer.startReplaceGroup(-983783382)
                // The hour of day is 0–23. If nextOpen finds no hour, the text shows 0.
                val nextOpen: Int? = Hours.nextOpen(ranges, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                val openAtText: String = StringResources_androidKt.stringResource(
                    R.string.w_open_at,
                    arrayOf<Any>(nextOpen ?: 0),
                    composer,
                    0
                )
                composer.endReplaceGroup()
                openAtText
            }
            // The separator is added once, after either branch. Example: openUntil 17 makes the
            // suffix " · " followed by the w_open_until text formatted with 17.
            hoursSuffix = " \u00b7 " + hoursSuffix
        }
        composer.endReplaceGroup()
        // The detail line is the first match in this order: blocking off, no chosen sites, budget
        // set without usage access, budget used up, budget with some left, currently inside an
        // open range, no ranges at all, and otherwise the hour summary. A positive budget always
        // wins over the hour texts.
        val detailText: String = if (!enabled) {
            composer.startReplaceGroup(-983777604)
            val offText: String = StringResources_androidKt.stringResource(
                R.string.detail_off,
                composer,
                0
            )
            composer.endReplaceGroup()
            offText
        } else if (chosen.isEmpty()) {
            composer.startReplaceGroup(-983775168)
            val nothingText: String = StringResources_androidKt.stringResource(
                R.string.detail_nothing,
                composer,
                0
            )
            composer.endReplaceGroup()
            nothingText
        } else if (budget > 0 && !usageOk) {
            composer.startReplaceGroup(-983772389)
            val noAccessText: String =
                StringResources_androidKt.stringResource(R.string.detail_budget_noaccess, arrayOf<Any>(chosenNames), composer, 0) + hoursSuffix
            composer.endReplaceGroup()
            noAccessText
        } else if (budget > 0 && left == 0) {
            composer.startReplaceGroup(-983768733)
            val spentText: String =
                StringResources_androidKt.pluralStringResource(
                    R.plurals.detail_budget_spent,
                    budget,
                    arrayOf<Any>(chosenNames, budget),
                    composer,
                    0
                )
            composer.endReplaceGroup()
            spentText
        } else if (budget > 0) {
            composer.startReplaceGroup(-983765238)
            val leftText: String =
                StringResources_androidKt.pluralStringResource(
                    R.plurals.detail_budget_left,
                    left,
                    arrayOf<Any>(chosenNames, left),
                    composer,
                    0
                ) + hoursSuffix
            composer.endReplaceGroup()
            leftText
        } else if (openUntil != null) {
            composer.startReplaceGroup(-983761497)
            val openNowText: String = StringResources_androidKt.stringResource(
                R.string.detail_open_now,
                arrayOf<Any>(openUntil),
                composer,
                0
            )
            composer.endReplaceGroup()
            openNowText
        } else if (ranges.isEmpty()) {
            composer.startReplaceGroup(-983758713)
            val allDayText: String = StringResources_androidKt.stringResource(
                R.string.detail_all_day,
                arrayOf<Any>(chosenNames),
                composer,
                0
            )
            composer.endReplaceGroup()
            allDayText
        } else {
            composer.startReplaceGroup(-983756294)
            val hoursText: String = StringResources_androidKt.stringResource(
                R.string.detail_hours,
                arrayOf<Any>(chosenNames, Hours.short(ranges)),
                composer,
                0
            )
            composer.endReplaceGroup()
            hoursText
        }
        // Status card background: full width with 14 dp above, filled with fg while blocking is on
        // and bg while off, so the card reverses the screen colors when active.
        val modifierBackground: Modifier = BackgroundKt.`background_bw27NRU$default`(
            PaddingKt.`padding_qDBjuR0$default`(
                SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null),
                0.0f,
                Dp.constructor_impl(14f),
                0.0f,
                0.0f,
                13,
                null
            ),
            if (enabled) colors.getFg_0d7_KjU() else colors.getBg_0d7_KjU(),
            null,
            2,
            null
        )
        // Shared vertical gap in dp. It is used for the card's inner vertical padding and for the
        // space above the sites label.
        val sectionGap = 18f
        // The padding comes after the background in the modifier chain, so the colored area
        // includes the padding.
        val modifierPadding: Modifier = PaddingKt.padding_VpY3zN4(
            modifierBackground,
            CommonKt.getRowPadH(),
            Dp.constructor_impl(sectionGap)
        )
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        val measurePolicy3: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash3: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap3: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier3: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierPadding)
        val nodeConstructor3: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor3)
        } else {
            composer.useNode()
        }
        val nodeUpdater3: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater3, measurePolicy3, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater3, currentCompositionLocalMap3, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash3 = ComposeUiNode.SetCompositeKeyHash
        if (nodeUpdater3.inserting || nodeUpdater3.rememberedValue() != currentCompositeKeyHash3) {
            nodeUpdater3.updateRememberedValue(currentCompositeKeyHash3)
            nodeUpdater3.apply(currentCompositeKeyHash3, setCompositeKeyHash3)
        }
        Updater.set_impl_2(nodeUpdater3, materializedModifier3, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        // The state word uses the opposite of the card fill, bg on fg when on and fg on bg when
        // off, so it stays readable on either fill.
        val stateText: String = StringResources_androidKt.stringResource(
            if (enabled) R.string.state_on else R.string.state_off,
            composer,
            0
        )
        val tile: Long = typo.getTile_XSAIIZE()
        // checkArithmetic throws if the tile size is unspecified, because the size is scaled next.
        // pack keeps the size's own unit. Example: a 20 sp tile size gives 26 sp here.
        TextUnitKt.checkArithmetic__R2X_6o(tile)
        CommonKt.T_KOAr6q0(
            stateText,
            null,
            TextUnitKt.pack(
                TextUnit.getRawType_impl(tile),
                TextUnit.getValue_impl(tile) * 1.3f
            ),
            if (enabled) colors.getBg_0d7_KjU() else colors.getFg_0d7_KjU(),
            0,
            1,
            0.0f,
            false,
            composer,
            196608,
            210
        )
        // The detail line sits under the state word. It is drawn in bg at 70% alpha on the active
        // card, where copy changes only the alpha and leaves the other channels at their defaults,
        // and in dim when off.
        CommonKt.Small_OswbFPU(
            detailText,
            null,
            if (enabled) Color.`copy_wmQWz5c$default`(
                colors.getBg_0d7_KjU(),
                0.7f,
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            ) else colors.getDim_0d7_KjU(),
            4,
            0,
            composer,
            3072,
            18
        )
        // Closes the status card in reverse order of opening: the body marker, then the node
        // itself, then the remaining three markers.
        ComposerKt.sourceInformationMarkerEnd(composer)
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        // Section label for the site list, switching to the locked wording while blocking is on.
        // It has row padding at the sides, the shared gap above and 2 dp below.
        CommonKt.Small_OswbFPU(
            StringResources_androidKt.stringResource(
                if (enabled) R.string.sites_locked else R.string.sites,
                composer,
                0
            ),
            PaddingKt.`padding_qDBjuR0$default`(
                PaddingKt.`padding_VpY3zN4$default`(
                    Modifier,
                    CommonKt.getRowPadH(),
                    0.0f,
                    2,
                    null
                ),
                0.0f,
                Dp.constructor_impl(sectionGap),
                0.0f,
                Dp.constructor_impl(2f),
                5,
                null
            ),
            0L,
            2,
            0,
            composer,
            3072,
            20
        )
        composer.startReplaceGroup(-983726181)
        // One row is emitted for every entry in SITES, whether or not that site is chosen. The
        // inner groups repeat once per site in list order, so the remembered values stay matched
        // to their sites only while SITES keeps the same order.
        for (site in ScreensKt.getSITES()) {
            composer.startReplaceGroup(-1433984944)
            // Re-read the site's state whenever the version changes.
            val versionChanged: Boolean = composer.changed(version)
            var blockedValue: Any? = composer.rememberedValue()
            // `version` is the counter that the click handlers bump. A changed `version` forces a
            // fresh read from preferences instead of showing a stale cached value.
            if (versionChanged || blockedValue === Composer.Empty) {
                blockedValue = site.get(preferences)
                composer.updateRememberedValue(blockedValue)
            }
            // The cast holds because this slot only ever stores the Boolean that site.get
            // returned.
            val blocked: Boolean = blockedValue as Boolean
            composer.endReplaceGroup()
            // A site is passed as locked only while blocking is on and the site is not ungated;
            // ungated sites are never passed as locked.
            val locked: Boolean = enabled && !site.ungated
            val statusText: String = StringResources_androidKt.stringResource(
                if (blocked) R.string.blocked else R.string.open,
                composer,
                0
            )
            composer.startReplaceGroup(-1433978228)
            // Each key is checked with a non-short-circuit or, so every changed call runs and
            // records its value on every pass; stopping at the first true would leave later slots
            // unread and out of step. The lambda captures blocked, so it has to be rebuilt
            // whenever blocked changes.
            val toggleChanged: Boolean =
                composer.changed(tick) or composer.changed(site) or composer.changedInstance(preferences) or
                    composer.changed(blocked) or composer.changed(nav)
            var toggle: Any? = composer.rememberedValue()
            if (toggleChanged || toggle === Composer.Empty) {
                toggle = { toggleSite(tick, site, preferences, blocked, nav) }
                composer.updateRememberedValue(toggle)
            }
            composer.endReplaceGroup()
            // The row shows the site name and the open or blocked word, and gets the locked flag.
            // Its toggle writes the opposite of the blocked value that was captured when the
            // lambda was built.
            ScreensKt.ValueRow(
                site.name,
                statusText,
                blocked,
                locked,
                toggle as () -> Unit,
                composer,
                0
            )
        }
        // Closes the group that wraps the whole site loop.
        composer.endReplaceGroup()
        // Divider with 8 dp of vertical padding, between the site list and the setting rows.
        CommonKt.Rule_iJQMabo(
            PaddingKt.`padding_VpY3zN4$default`(
                Modifier,
                0.0f,
                Dp.constructor_impl(8f),
                1,
                null
            ),
            0L,
            composer,
            6,
            2
        )
        val hoursRow: Modifier = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
        composer.startReplaceGroup(-983705869)
        // The lambda only captures nav, so nav is its only key.
        val hoursNavChanged: Boolean = composer.changed(nav)
        var openHours: Any? = composer.rememberedValue()
        if (hoursNavChanged || openHours === Composer.Empty) {
            openHours = { nav.push(Screen.Hours) }
            composer.updateRememberedValue(openHours)
        }
        composer.endReplaceGroup()
        // The row is made clickable with !enabled passed as the flag. Its vertical padding is 0.7
        // times the shared row padding; for example, 20 gives 14 dp.
        val modifierPadding2: Modifier = PaddingKt.padding_VpY3zN4(
            CommonKt.noRippleClickable(hoursRow, !enabled, openHours as () -> Unit),
            CommonKt.getRowPadH(),
            Dp.constructor_impl(CommonKt.getRowPadV() * 0.7f)
        )
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        val measurePolicy4: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash4: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap4: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier4: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierPadding2)
        val nodeConstructor4: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor4)
        } else {
            composer.useNode()
        }
        val nodeUpdater4: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater4, measurePolicy4, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater4, currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash4 = ComposeUiNode.SetCompositeKeyHash
        if (nodeUpdater4.inserting || nodeUpdater4.rememberedValue() != currentCompositeKeyHash4) {
            nodeUpdater4.updateRememberedValue(currentCompositeKeyHash4)
            nodeUpdater4.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
        }
        Updater.set_impl_2(nodeUpdater4, materializedModifier4, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        composer.startReplaceGroup(-1433960771)
        // Value line: the range summary when ranges exist. Otherwise it shows one of two "none"
        // texts, depending on whether a budget is set.
        val hoursValue: String = if (ranges.isNotEmpty()) Hours.short(ranges) else StringResources_androidKt.stringResource(
            if (budget > 0) R.string.hours_none_budget else R.string.hours_none,
            composer,
            0
        )
        composer.endReplaceGroup()
        CommonKt.T_KOAr6q0(
            hoursValue,
            null,
            typo.getTitle_XSAIIZE(),
            if (enabled) colors.getDim_0d7_KjU() else colors.getFg_0d7_KjU(),
            0,
            1,
            0.0f,
            false,
            composer,
            196608,
            210
        )
        val hoursLabel: String = StringResources_androidKt.stringResource(R.string.hours, composer, 0)
        composer.startReplaceGroup(-1433952044)
        // The label gets " · " and the locked word while blocking is on, and no suffix when off.
        // The budget and math rows repeat the same pattern.
        val hoursLock: String = if (enabled) " \u00b7 " + StringResources_androidKt.stringResource(
            R.string.locked,
            composer,
            0
        ) else ""
        composer.endReplaceGroup()
        CommonKt.Small_OswbFPU(
            hoursLabel + hoursLock,
            null,
            0L,
            2,
            0,
            composer,
            3072,
            22
        )
        ComposerKt.sourceInformationMarkerEnd(composer)
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        val budgetRow: Modifier = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
        composer.startReplaceGroup(-983683628)
        // The budget row opens the Budget screen, and its click lambda depends only on nav.
        val budgetNavChanged: Boolean = composer.changed(nav)
        var openBudget: Any? = composer.rememberedValue()
        if (budgetNavChanged || openBudget === Composer.Empty) {
            openBudget = { nav.push(Screen.Budget) }
            composer.updateRememberedValue(openBudget)
        }
        composer.endReplaceGroup()
        // Unlike the hours and math rows, the budget row does not pass enabled to its click
        // helper.
        val modifierPadding3: Modifier = PaddingKt.padding_VpY3zN4(
            CommonKt.`noRippleClickable$default`(budgetRow, false, openBudget as () -> Unit, 1, null),
            CommonKt.getRowPadH(),
            Dp.constructor_impl(CommonKt.getRowPadV() * 0.7f)
        )
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        val measurePolicy5: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash5: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap5: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier5: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierPadding3)
        val nodeConstructor5: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor5)
        } else {
            composer.useNode()
        }
        val nodeUpdater5: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater5, measurePolicy5, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater5, currentCompositionLocalMap5, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash5 = ComposeUiNode.SetCompositeKeyHash
        if (nodeUpdater5.inserting || nodeUpdater5.rememberedValue() != currentCompositeKeyHash5) {
            nodeUpdater5.updateRememberedValue(currentCompositeKeyHash5)
            nodeUpdater5.apply(currentCompositeKeyHash5, setCompositeKeyHash5)
        }
        Updater.set_impl_2(nodeUpdater5, materializedModifier5, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        val budgetValue: String
        // Each branch opens its own replace group, and the single end call after the if closes
        // whichever one was opened. Example: budget 45 gives the budget_value plural for 45, while
        // a budget of 0 or below gives budget_none.
        if (budget > 0) {
            composer.startReplaceGroup(-1433938060)
            budgetValue = StringResources_androidKt.pluralStringResource(
                R.plurals.budget_value,
                budget,
                arrayOf<Any>(budget),
                composer,
                0
            )
        } else {
            composer.startReplaceGroup(-1433935972)
            budgetValue = StringResources_androidKt.stringResource(R.string.budget_none, composer, 0)
        }
        composer.endReplaceGroup()
        CommonKt.T_KOAr6q0(
            budgetValue,
            null,
            typo.getTitle_XSAIIZE(),
            if (enabled) colors.getDim_0d7_KjU() else colors.getFg_0d7_KjU(),
            0,
            1,
            0.0f,
            false,
            composer,
            196608,
            210
        )
        val budgetLabel: String = StringResources_androidKt.stringResource(R.string.budget, composer, 0)
        composer.startReplaceGroup(-1433930220)
        val budgetLock: String = if (enabled) " \u00b7 " + StringResources_androidKt.stringResource(
            R.string.locked,
            composer,
            0
        ) else ""
        composer.endReplaceGroup()
        CommonKt.Small_OswbFPU(
            budgetLabel + budgetLock,
            null,
            0L,
            2,
            0,
            composer,
            3072,
            22
        )
        ComposerKt.sourceInformationMarkerEnd(composer)
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        val mathRow: Modifier = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
        composer.startReplaceGroup(-983660805)
        // The math toggle captures requireMath and writes its negation, so it is rebuilt when
        // requireMath changes. It does not capture context, so context is not a key.
        val mathChanged: Boolean =
            composer.changed(tick) or composer.changedInstance(preferences) or composer.changed(requireMath) or
                composer.changed(nav)
        var toggleMath: Any? = composer.rememberedValue()
        if (mathChanged || toggleMath === Composer.Empty) {
            // tick runs first, then the flag in preferences is flipped, then nav.version is
            // bumped, which is the same counter toggleSite bumps.
            toggleMath = {
                tick()
                preferences.requireMathToUnblock = !requireMath
                nav.version = nav.version + 1
            }
            composer.updateRememberedValue(toggleMath)
        }
        composer.endReplaceGroup()
        // Like the hours row, this row passes !enabled to the click helper.
        val modifierPadding4: Modifier = PaddingKt.padding_VpY3zN4(
            CommonKt.noRippleClickable(mathRow, !enabled, toggleMath as () -> Unit),
            CommonKt.getRowPadH(),
            Dp.constructor_impl(CommonKt.getRowPadV() * 0.7f)
        )
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        val measurePolicy6: MeasurePolicy =
            ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash6: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap6: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier6: Modifier =
            ComposedModifierKt.materializeModifier(composer, modifierPadding4)
        val nodeConstructor6: () -> ComposeUiNode = ComposeUiNode.Constructor
        ComposerKt.sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor6)
        } else {
            composer.useNode()
        }
        val nodeUpdater6: Composer = Updater.constructor_impl(composer)
        Updater.set_impl_2(nodeUpdater6, measurePolicy6, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater6, currentCompositionLocalMap6, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash6 = ComposeUiNode.SetCompositeKeyHash
        if (nodeUpdater6.inserting || nodeUpdater6.rememberedValue() != currentCompositeKeyHash6) {
            nodeUpdater6.updateRememberedValue(currentCompositeKeyHash6)
            nodeUpdater6.apply(currentCompositeKeyHash6, setCompositeKeyHash6)
        }
        Updater.set_impl_2(nodeUpdater6, materializedModifier6, ComposeUiNode.SetModifier)
        ComposerKt.sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        // Shows the on or off word for requireMath in the title size.
        val mathValue: String = StringResources_androidKt.stringResource(
            if (requireMath) R.string.on else R.string.off,
            composer,
            0
        )
        CommonKt.T_KOAr6q0(
            mathValue,
            null,
            typo.getTitle_XSAIIZE(),
            if (enabled) colors.getDim_0d7_KjU() else colors.getFg_0d7_KjU(),
            0,
            1,
            0.0f,
            false,
            composer,
            196608,
            210
        )
        val mathLabel: String = StringResources_androidKt.stringResource(R.string.math_label, composer, 0)
        composer.startReplaceGroup(-1433907852)
        val mathLock: String = if (enabled) " \u00b7 " + StringResources_androidKt.stringResource(
            R.string.locked,
            composer,
            0
        ) else ""
        composer.endReplaceGroup()
        CommonKt.Small_OswbFPU(
            mathLabel + mathLock,
            null,
            0L,
            2,
            0,
            composer,
            3072,
            22
        )
        ComposerKt.sourceInformationMarkerEnd(composer)
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        // 12 dp spacer at the end of the scroll content.
        CommonKt.VSpace_8Feqmps(Dp.constructor_impl(12f), composer, 6)
        ComposerKt.sourceInformationMarkerEnd(composer)
        // Closes the scroll column. The rule, action row and inset box that follow sit below it in
        // the outer column and do not scroll.
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        // Full-width divider that uses the helper's defaults for both modifier and color.
        CommonKt.Rule_iJQMabo(null, 0L, composer, 0, 3)
        val titleSize: Long = typo.getTitle_XSAIIZE()
        composer.startReplaceGroup(1877063654)
        // Rebuilt when tick, enabled, context, preferences, nav or consent change; the menu copy
        // of this action further down uses the same keys.
        val toggleChanged: Boolean =
            composer.changed(tick) or composer.changed(enabled) or composer.changedInstance(context) or
                composer.changedInstance(preferences) or composer.changed(nav) or composer.changedInstance(consent)
        var toggleBlocking: Any? = composer.rememberedValue()
        if (toggleChanged || toggleBlocking === Composer.Empty) {
            toggleBlocking = {
                ScreensKt.toggleHome(tick, enabled, context, preferences, nav, consent, alwaysOnDelegate)
            }
            composer.updateRememberedValue(toggleBlocking)
        }
        composer.endReplaceGroup()
        // Main action row labelled with actionLabel in the title size. Tapping it runs toggleHome
        // with the enabled value captured when the lambda was built.
        CommonKt.TextRow_1_gIjbk(
            actionLabel,
            null,
            false,
            null,
            titleSize,
            toggleBlocking as () -> Unit,
            composer,
            0,
            14
        )
        // Empty box padded by the navigation bar insets, which keeps the action row above the
        // system navigation bar.
        BoxKt.Box(
            WindowInsetsPaddingKt.windowInsetsPadding(
                Modifier,
                WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6)
            ),
            composer,
            0
        )
        ComposerKt.sourceInformationMarkerEnd(composer)
        // Closes the outer column. The menus below are emitted after it, as its siblings in the
        // caller's layout.
        composer.endNode()
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        ComposerKt.sourceInformationMarkerEnd(composer)
        composer.startReplaceGroup(970679785)
        // The overflow menu is only composed while the menu state is true. That state is set by
        // the title bar glyph and cleared by closeMenu.
        if (ScreensKt.isMenuVisible(menuDelegate)) {
            composer.startReplaceGroup(970680254)
            // buildList runs right away during composition, so the remember calls inside it run in
            // order like any other code here. The list holds the action item, the hours item only
            // while blocking is off, and the budget item, giving three items when off and two when
            // on.
            val menuItems: List<MenuItem> = buildList {
                composer.startReplaceGroup(1877069446)
                val menuToggleChanged: Boolean =
                    composer.changed(tick) or composer.changed(enabled) or composer.changedInstance(context) or
                        composer.changedInstance(preferences) or composer.changed(nav) or
                        composer.changedInstance(consent)
                var menuToggle: Any? = composer.rememberedValue()
                if (menuToggleChanged || menuToggle === Composer.Empty) {
                    menuToggle = {
                        ScreensKt.toggleHome(tick, enabled, context, preferences, nav, consent, alwaysOnDelegate)
                    }
                    composer.updateRememberedValue(menuToggle)
                }
                composer.endReplaceGroup()
                // The menu action makes the same toggleHome call as the action row, through its
                // own remembered lambda.
                add(MenuItem(actionLabel, null, menuToggle as () -> Unit, 2, null))
                composer.startReplaceGroup(970682513)
                // Hours can only be edited while blocking is off.
                if (!enabled) {
                    val menuHoursLabel: String =
                        StringResources_androidKt.stringResource(R.string.hours, composer, 0)
                    composer.startReplaceGroup(1877072180)
                    val menuHoursChanged: Boolean = composer.changed(nav)
                    var menuOpenHours: Any? = composer.rememberedValue()
                    if (menuHoursChanged || menuOpenHours === Composer.Empty) {
                        menuOpenHours = { nav.push(Screen.Hours) }
                        composer.updateRememberedValue(menuOpenHours)
                    }
                    composer.endReplaceGroup()
                    add(MenuItem(menuHoursLabel, null, menuOpenHours as () -> Unit, 2, null))
                }
                composer.endReplaceGroup()
                // The budget item is added whatever the enabled state is.
                val menuBudgetLabel: String = StringResources_androidKt.stringResource(R.string.budget, composer, 0)
                composer.startReplaceGroup(1877074933)
                val menuBudgetChanged: Boolean = composer.changed(nav)
                var menuOpenBudget: Any? = composer.rememberedValue()
                if (menuBudgetChanged || menuOpenBudget === Composer.Empty) {
                    menuOpenBudget = { nav.push(Screen.Budget) }
                    composer.updateRememberedValue(menuOpenBudget)
                }
                composer.endReplaceGroup()
                add(MenuItem(menuBudgetLabel, null, menuOpenBudget as () -> Unit, 2, null))
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(970688747)
            var closeMenu: Any? = composer.rememberedValue()
            if (closeMenu === Composer.Empty) {
                closeMenu = { ScreensKt.setMenuVisible(menuDelegate, false) }
                composer.updateRememberedValue(closeMenu)
            }
            composer.endReplaceGroup()
            // The label names the theme the toggle switches to: dark colors show theme_light and
            // light colors show theme_dark. Each branch opens its own group, and one end call
            // after the lookup closes it.
            val themeLabelId: Int
            if (colors.isDark) {
                composer.startReplaceGroup(970691167)
                themeLabelId = R.string.theme_light
            } else {
                composer.startReplaceGroup(970692510)
                themeLabelId = R.string.theme_dark
            }
            val themeLabel: String = StringResources_androidKt.stringResource(themeLabelId, composer, 0)
            composer.endReplaceGroup()
            composer.startReplaceGroup(970693699)
            // The lambda passes colors.isDark to app.prefs.toggleTheme, and it is rebuilt when app
            // or colors change.
            val themeChanged: Boolean = composer.changedInstance(app) or composer.changed(colors)
            var toggleTheme: Any? = composer.rememberedValue()
            if (themeChanged || toggleTheme === Composer.Empty) {
                toggleTheme = { app.prefs.toggleTheme(colors.isDark) }
                composer.updateRememberedValue(toggleTheme)
            }
            composer.endReplaceGroup()
            val settingsLabel: String = StringResources_androidKt.stringResource(R.string.settings, composer, 0)
            composer.startReplaceGroup(970696824)
            val settingsChanged: Boolean = composer.changed(nav)
            var openSettings: Any? = composer.rememberedValue()
            if (settingsChanged || openSettings === Composer.Empty) {
                openSettings = { nav.push(Screen.Settings) }
                composer.updateRememberedValue(openSettings)
            }
            composer.endReplaceGroup()
            // The menu receives the main item list, the close callback, and a second list holding
            // the theme and settings items.
            CommonKt.TextMenu(
                null,
                menuItems,
                closeMenu as () -> Unit,
                listOf(
                    MenuItem(themeLabel, null, toggleTheme as () -> Unit, 2, null),
                    MenuItem(settingsLabel, null, openSettings as () -> Unit, 2, null)
                ),
                0,
                composer,
                390,
                16
            )
        }
        composer.endReplaceGroup()
        // The always-on hint is composed while its state is true. alwaysOnDelegate is also handed
        // to toggleHome in both action lambdas above.
        if (ScreensKt.isAlwaysOnVisible(alwaysOnDelegate)) {
            val alwaysOnHint: String = StringResources_androidKt.stringResource(
                R.string.always_on_hint,
                composer,
                0
            )
            val openVpnLabel: String = StringResources_androidKt.stringResource(
                R.string.open_vpn_settings,
                composer,
                0
            )
            // Opening the VPN settings needs the context, so context is the only key.
            composer.startReplaceGroup(970703159)
            val contextChanged: Boolean = composer.changedInstance(context)
            var openVpn: Any? = composer.rememberedValue()
            if (contextChanged || openVpn === Composer.Empty) {
                openVpn = { ScreensKt.openVpnSettings(context) }
                composer.updateRememberedValue(openVpn)
            }
            composer.endReplaceGroup()
            val vpnItems: List<MenuItem> = listOf(
                MenuItem(openVpnLabel, null, openVpn as () -> Unit, 2, null)
            )
            composer.startReplaceGroup(970704911)
            // Dismissing sets the hint's state to false. The lambda is built once, because it only
            // captures the delegate.
            var dismissAlwaysOn: Any? = composer.rememberedValue()
            if (dismissAlwaysOn === Composer.Empty) {
                dismissAlwaysOn = { ScreensKt.setAlwaysOnVisible(alwaysOnDelegate, false) }
                composer.updateRememberedValue(dismissAlwaysOn)
            }
            composer.endReplaceGroup()
            val laterLabel: String = StringResources_androidKt.stringResource(
                R.string.later,
                composer,
                0
            )
            // The Later item is given an empty action, which is remembered once.
            composer.startReplaceGroup(970707806)
            var later: Any? = composer.rememberedValue()
            if (later === Composer.Empty) {
                later = {}
                composer.updateRememberedValue(later)
            }
            composer.endReplaceGroup()
            // Hint menu: the hint text as its header, the open-settings item, the dismiss callback
            // and the Later item.
            CommonKt.TextMenu(
                alwaysOnHint,
                vpnItems,
                dismissAlwaysOn as () -> Unit,
                listOf(
                    MenuItem(laterLabel, null, later as () -> Unit, 2, null)
                ),
                5,
                composer,
                24960,
                0
            )
        }
        // Matches the trace start at the top and checks the same condition.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    companion object {
        /**
         * Flips one site's blocked flag. Example: blocked true writes false through site.set. tick
         * runs before the write, and nav.version is bumped after it, which changes the version key
         * that the per-site cache in invoke is read under.
         */
        private fun toggleSite(
            tick: () -> Unit,
            site: Site,
            preferences: BlockPreferences,
            blocked: Boolean,
            nav: Nav
        ) {
            tick()
            site.set(preferences, !blocked)
            nav.version = nav.version + 1
        }
    }
}
