package com.sysarex.socialblocker.ui

enum class Screen { Home, Hours, Budget, Settings, Math }

/** The back stack of screens. Click handlers bump [version] so that rows read the preferences again. */
class Nav {
    /**
     * Never empty: it starts with Home, and pop refuses to remove the last entry.
     */
    private val stack = arrayListOf(Screen.Home)
    var version = 0

    val top: Screen get() = stack.last()

    /**
     * The same screen may be pushed more than once.
     */
    fun push(screen: Screen) {
        stack.add(screen)
    }

    /** Returns false, and stays, on the home screen. */
    fun pop(): Boolean {
        if (stack.size == 1) return false
        stack.removeAt(stack.size - 1)
        return true
    }
}
