/*
 * Provides the few text widgets every screen is built from: text, small text, spacers, rules, a
 * title bar, tappable rows and an overlay menu. Column and Row go through Layout, which creates a
 * layout node on first composition, reuses it afterwards, and runs the children inside it. Most
 * widgets take a default bit mask: a set bit makes the widget ignore the matching argument and use
 * a value from colors or typo instead. colors is a mutable global that MainActivity sets before
 * composing.
 */
package com.sysarex.socialblocker.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

/** A menu entry: [action] runs on a tap, and the menu closes after it. */
class MenuItem(val label: String, val detail: String?, val action: () -> Unit) {
    /**
     * Bit 2 of mask sets detail to null, whatever detail is passed.
     */
    constructor(label: String, detail: String?, action: () -> Unit, mask: Int, marker: Any?) :
        this(label, if ((mask and 2) != 0) null else detail, action)
}

/** The plain-text widgets that every screen is made of. */
internal object CommonKt {
    /** The palette that MainActivity composes with; it follows BlockPreferences.dark. */
    var colors: ReaderColors = ReaderColors.Light
    /**
     * Sizes in constructor order: title 20 sp, tile 17 sp, body 16 sp, small 13 sp.
     */
    val typo = ReaderTypography(TextUnitKt.getSp(20), TextUnitKt.getSp(17), TextUnitKt.getSp(16), TextUnitKt.getSp(13))

    /**
     * Horizontal padding of rows and the title bar, 20 dp, returned as the Dp's Float value.
     */
    fun getRowPadH(): Float = Dp.constructor_impl(20f)

    /**
     * Vertical padding, 14 dp; TextRow uses 70% of it, 9.8 dp.
     */
    fun getRowPadV(): Float = Dp.constructor_impl(14f)

    /**
     * Taps reach onClick only while enabled is true; ValueRow passes !locked here, so locked rows
     * ignore taps.
     */
    fun noRippleClickable(modifier: Modifier, enabled: Boolean, onClick: () -> Unit): Modifier =
        ClickableKt.clickable_O2vRcR0(modifier, null, null, enabled, null, null, onClick)

    /**
     * Bit 1 of mask forces enabled to true, whatever value is passed.
     */
    fun `noRippleClickable$default`(modifier: Modifier, enabled: Boolean, onClick: () -> Unit, mask: Int, marker: Any?) =
        noRippleClickable(modifier, (mask and 1) != 0 || enabled, onClick)

    /** A layout node and its children, as the inline Column and Row emit it. */
    inline fun Layout(policy: MeasurePolicy, modifier: Modifier, composer: Composer, content: () -> Unit) {
        // Opens a node group that the endNode below closes after content, so the start and end
        // must stay paired.
        composer.startReusableNode()
        // On the first composition a new layout node is created; on later ones the node already in
        // the slot table is reused rather than rebuilt.
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        val nodeUpdater: Composer = Updater.constructor_impl(composer)
        // The measure policy and the materialized modifier are written to the node; materializing
        // resolves composed modifiers against this composer.
        Updater.set_impl_2(nodeUpdater, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(nodeUpdater, ComposedModifierKt.materializeModifier(composer, modifier), ComposeUiNode.SetModifier)
        // Runs between the node's start and end, so every node it emits becomes a child of this
        // one.
        content()
        composer.endNode()
    }

    /**
     * Top arrangement and start alignment: children stack downward from the top start corner.
     */
    inline fun Column(modifier: Modifier, composer: Composer, content: () -> Unit) =
        Layout(ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0), modifier, composer, content)

    /**
     * Start arrangement and top alignment: children line up along the row from the start edge.
     */
    inline fun Row(modifier: Modifier, composer: Composer, content: () -> Unit) =
        Layout(RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0), modifier, composer, content)

    /**
     * Mask 1 leaves the fraction at its default, the full width.
     */
    fun fillWidth(modifier: Modifier): Modifier = SizeKt.`fillMaxWidth$default`(modifier, 0.0f, 1, null)

    /**
     * Weight 1 makes the text given it take the row's spare width, which pushes later texts to the
     * row's end.
     */
    fun rowWeight(): Modifier = RowScope.`weight$default`(RowScopeInstance, Modifier, 1.0f, false, 2, null)

    /** Text in the body size and foreground colour unless given; [align] 0 start, 1 centre, 2 end. */
    fun T_KOAr6q0(
        text: String,
        modifier: Modifier?,
        size: Long,
        color: Long,
        align: Int,
        maxLines: Int,
        spacing: Float,
        bold: Boolean,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // Mask bits choose defaults: 4 body size, 8 foreground colour, 16 start alignment, 32 no
        // line limit, 64 spacing 0, 128 not bold. Bits 1 and 2 are not read; a null modifier
        // becomes the plain Modifier.
        BasicTextKt.BasicText(
            text,
            modifier ?: Modifier,
            if ((default and 8) != 0) colors.getFg_0d7_KjU() else color,
            if ((default and 4) != 0) typo.getBody_XSAIIZE() else size,
            if ((default and 16) != 0) 0 else align,
            if ((default and 32) != 0) Int.MAX_VALUE else maxLines,
            if ((default and 64) != 0) 0.0f else spacing,
            (default and 128) == 0 && bold,
            composer,
            0
        )
    }

    /** Small text, dimmed unless a colour is given. */
    fun Small_OswbFPU(
        text: String,
        modifier: Modifier?,
        color: Long,
        maxLines: Int,
        align: Int,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // Size is always small, spacing 0 and not bold, the 192 mask setting T's bits 64 and 128.
        // Its own bits: 4 dim colour, 8 no line limit, 16 start alignment.
        T_KOAr6q0(
            text,
            modifier,
            typo.getSmall_XSAIIZE(),
            if ((default and 4) != 0) colors.getDim_0d7_KjU() else color,
            if ((default and 16) != 0) 0 else align,
            if ((default and 8) != 0) Int.MAX_VALUE else maxLines,
            0.0f,
            false,
            composer,
            0,
            192
        )
    }

    /**
     * An empty Box of the given height, used as vertical space.
     */
    fun VSpace_8Feqmps(height: Float, composer: Composer, changed: Int) {
        BoxKt.Box(SizeKt.height_3ABfNKs(Modifier, height), composer, 0)
    }

    /** A hairline across the screen, dimmed unless a colour is given. */
    fun Rule_iJQMabo(modifier: Modifier?, color: Long, composer: Composer, changed: Int, default: Int) {
        // Full width and 1 dp tall; bit 2 of default picks the dim colour, which ScreenTitle and
        // TextMenu get by passing 3.
        BoxKt.Box(
            BackgroundKt.`background_bw27NRU$default`(
                SizeKt.height_3ABfNKs(fillWidth(modifier ?: Modifier), Dp.constructor_impl(1f)),
                if ((default and 2) != 0) colors.getDim_0d7_KjU() else color,
                null,
                2,
                null
            ),
            composer,
            0
        )
    }

    /** The top line: an optional back arrow, the title, and an optional action text on the right. */
    fun ScreenTitle(
        title: String,
        back: (() -> Unit)?,
        action: String?,
        onAction: (() -> Unit)?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // The title's weight takes the spare width, so the back arrow sits at the start and the
        // action text at the end.
        Row(PaddingKt.padding_VpY3zN4(fillWidth(modifier ?: Modifier), getRowPadH(), getRowPadV()), composer) {
            if (back != null) {
                // Only the arrow takes the back tap; 12 dp of end padding separates it from the
                // title, and mask 11 leaves the other three sides at their defaults.
                val backModifier = PaddingKt.`padding_qDBjuR0$default`(
                    noRippleClickable(Modifier, true, back),
                    0.0f,
                    0.0f,
                    Dp.constructor_impl(12f),
                    0.0f,
                    11,
                    null
                )
                // Mask 8 draws the arrow in the foreground colour, title size, on one line.
                T_KOAr6q0("\u2190", backModifier, typo.getTitle_XSAIIZE(), 0L, 0, 1, 0.0f, false, composer, 0, 8)
            }
            T_KOAr6q0(title, rowWeight(), typo.getTitle_XSAIIZE(), 0L, 0, 1, 0.0f, true, composer, 0, 8)
            // The action appears only when both its label and its handler are given; either one
            // alone draws nothing.
            if (action != null && onAction != null) {
                T_KOAr6q0(action, noRippleClickable(Modifier, true, onAction), typo.getTitle_XSAIIZE(), 0L, 0, 1, 0.0f, false, composer, 0, 8)
            }
        }
        // Placed after the Row in the parent, not inside it, so the rule spans the width without
        // the row padding.
        Rule_iJQMabo(null, 0L, composer, 0, 3)
    }

    /** A tappable line of text with an optional small detail under it; [highlight] sets it in bold. */
    fun TextRow_1_gIjbk(
        text: String,
        modifier: Modifier?,
        highlight: Boolean,
        detail: String?,
        size: Long,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // Clickable comes before padding, so the whole padded area takes the tap, not just the
        // text; vertical padding is 14 × 0.7 = 9.8 dp, tighter than the title bar.
        Column(
            PaddingKt.padding_VpY3zN4(
                noRippleClickable(fillWidth(modifier ?: Modifier), true, onClick),
                getRowPadH(),
                Dp.constructor_impl(getRowPadV() * 0.7f)
            ),
            composer
        ) {
            // Bit 16 gives title size instead of size, and bit 4 forces not bold; mask 120 makes T
            // use the foreground colour, start alignment, no line limit and spacing 0.
            T_KOAr6q0(
                text,
                null,
                if ((default and 16) != 0) typo.getTitle_XSAIIZE() else size,
                0L,
                0,
                0,
                0.0f,
                (default and 4) == 0 && highlight,
                composer,
                0,
                120
            )
            // With no detail the row is a single line of text.
            if (detail != null) {
                // Mask 30 gives the detail the dim colour, start alignment and no line limit.
                Small_OswbFPU(detail, null, 0L, 0, 0, composer, 0, 30)
            }
        }
    }

    /**
     * A menu drawn over the screen: an optional [title] of at most [titleLines] lines, the [items], a
     * rule, then the [extra] items. A tap on an item runs it and then [onDismiss]; a tap outside runs
     * [onDismiss].
     */
    fun TextMenu(
        title: String?,
        items: List<MenuItem>,
        onDismiss: () -> Unit,
        extra: List<MenuItem>,
        titleLines: Int,
        composer: Composer,
        changed: Int,
        default: Int
    ) {
        // Fills the screen with the foreground colour at 40% alpha, drawn under the menu panel.
        val scrim = BackgroundKt.`background_bw27NRU$default`(
            SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null),
            Color.`copy_wmQWz5c$default`(colors.getFg_0d7_KjU(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
            null,
            2,
            null
        )
        // This scrim column takes the outside tap; its Top arrangement places the panel at the top
        // of the screen.
        Column(noRippleClickable(scrim, true, onDismiss), composer) {
            // The panel spans the width on the background colour, covering the scrim behind it.
            Column(BackgroundKt.`background_bw27NRU$default`(fillWidth(Modifier), colors.getBg_0d7_KjU(), null, 2, null), composer) {
                if (title != null) {
                    // Bit 16 of default limits the title to 3 lines instead of titleLines; mask 20
                    // gives it the dim colour and start alignment.
                    Small_OswbFPU(
                        title,
                        PaddingKt.padding_VpY3zN4(Modifier, getRowPadH(), getRowPadV()),
                        0L,
                        if ((default and 16) != 0) 3 else titleLines,
                        0,
                        composer,
                        0,
                        20
                    )
                }
                for (item in items) {
                    MenuRow(item, onDismiss, composer)
                }
                // Drawn even when extra is empty, so the items always end with a rule.
                Rule_iJQMabo(null, 0L, composer, 0, 3)
                for (item in extra) {
                    MenuRow(item, onDismiss, composer)
                }
            }
        }
    }

    /**
     * Running action before onDismiss means its changes are made before the menu closes; mask 6
     * keeps the row not bold.
     */
    private fun MenuRow(item: MenuItem, onDismiss: () -> Unit, composer: Composer) {
        TextRow_1_gIjbk(item.label, null, false, item.detail, typo.getTitle_XSAIIZE(), {
            item.action()
            onDismiss()
        }, composer, 0, 6)
    }
}
