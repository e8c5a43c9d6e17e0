// Stand-in for androidx.compose.runtime (no registry here serves Jetpack Compose). The Composer keeps
// remembered values by position inside replace groups, never skips, and builds the node tree into
// Android views anew on every composition. No snapshot system: the activity composes again after each
// click handler and each activity result.
package androidx.compose.runtime

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.ComposeUiNode

interface Applier<N>

interface CompositionLocalMap {
    companion object Empty : CompositionLocalMap
}

interface MutableState<T> {
    var value: T
}

object SnapshotStateKt {
    /**
     * The policy argument is ignored here, whereas the library uses it to decide whether a write
     * counts as a change.
     */
    fun <T> `mutableStateOf$default`(value: T, policy: Any?, mask: Int, marker: Any?): MutableState<T> =
        object : MutableState<T> {
            override var value = value
        }
}

class Composer internal constructor(internal val activity: ComponentActivity, internal val root: ViewGroup) {
    private class Group(val key: Int) {
        val slots = ArrayList<Any?>()
        val children = ArrayList<Group>()
    }

    private class Frame(val group: Group) {
        var slot = 0
        var child = 0
    }

    internal var content: Function2<Composer, Int, Unit> = { _, _ -> }
    private val rootGroup = Group(0)
    private val frames = ArrayList<Frame>()
    private val nodes = ArrayList<ComposeUiNode>()
    private var afterRead = false
    internal val currentNode: ComposeUiNode get() = nodes.last()

    val skipping: Boolean get() = false
    /**
     * This is fixed at true in this stub, whereas the library reports true only while the
     * composition is inserting new content.
     */
    val inserting: Boolean get() = true
    val applier: Applier<*> = object : Applier<ComposeUiNode> {}
    val currentCompositionLocalMap: CompositionLocalMap get() = CompositionLocalMap

    internal fun compose() {
        root.removeAllViews()
        frames.add(Frame(rootGroup))
        content(this, 0)
        endReplaceGroup()
    }

    fun skipToGroupEnd() {}

    fun startReplaceGroup(key: Int) {
        val frame = frames.last()
        val children = frame.group.children
        var group = children.getOrNull(frame.child)
        if (group?.key != key) {
            group = Group(key)
            if (frame.child < children.size) children[frame.child] = group else children.add(group)
        }
        frame.child++
        frames.add(Frame(group))
        afterRead = false
    }

    /** Drops what this group held past the point that this composition reached. */
    fun endReplaceGroup() {
        val frame = frames.removeAt(frames.size - 1)
        frame.group.slots.subList(frame.slot, frame.group.slots.size).clear()
        frame.group.children.subList(frame.child, frame.group.children.size).clear()
    }

    fun rememberedValue(): Any? {
        val frame = frames.last()
        afterRead = true
        return frame.group.slots.getOrElse(frame.slot++) { Empty }
    }

    /** Writes the slot just read, or, with no read before it, the next slot. */
    fun updateRememberedValue(value: Any?) {
        val frame = frames.last()
        if (!afterRead) frame.slot++
        afterRead = false
        while (frame.group.slots.size < frame.slot) frame.group.slots.add(Empty)
        frame.group.slots[frame.slot - 1] = value
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() == value) return false
        updateRememberedValue(value)
        return true
    }

    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() === value) return false
        updateRememberedValue(value)
        return true
    }

    /** A node keeps its remembered values in a group of its own, which [endNode] closes. */
    fun startReusableNode() = startReplaceGroup(125)

    fun createNode(factory: () -> ComposeUiNode) {
        nodes.add(factory().also { it.context = activity })
    }

    fun useNode() {}

    fun <V> apply(value: V, block: ComposeUiNode.(V) -> Unit) = currentNode.block(value)

    fun endNode() {
        val node = nodes.removeAt(nodes.size - 1)
        val parent = nodes.lastOrNull()?.view as ViewGroup? ?: root
        parent.addView(node.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        node.modifier.applyTo(node.view)
        endReplaceGroup()
    }

    companion object {
        val Empty = Any()
    }
}

object ComposerKt {
    fun isTraceInProgress(): Boolean = false

    fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) {}

    fun traceEventEnd() {}

    fun sourceInformationMarkerStart(composer: Composer, key: Int, sourceInformation: String) {}

    fun sourceInformationMarkerEnd(composer: Composer) {}
}

object ComposablesKt {
    /**
     * This is always 0 in this stub, whereas the library derives this hash from the caller's
     * position in the composition.
     */
    fun getCurrentCompositeKeyHash(composer: Composer, changed: Int): Int = 0

    fun invalidApplier(): Nothing = throw IllegalStateException("Invalid applier")
}

object Updater {
    fun constructor_impl(composer: Composer): Composer = composer

    fun <V> set_impl_2(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) = composer.apply(value, block)
}
