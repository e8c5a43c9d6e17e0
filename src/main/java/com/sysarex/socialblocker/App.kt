/*
 * Gives the application one BlockPreferences, created on first use.
 */
package com.sysarex.socialblocker

import android.app.Application

class App : Application() {
    val prefs: BlockPreferences by lazy { BlockPreferences(this) }
}
