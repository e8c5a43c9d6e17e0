package com.sysarex.socialblocker

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.sysarex.socialblocker.ui.ScreensKt
import com.sysarex.socialblocker.ui.Site
import java.net.InetAddress

/**
 * Routes the blocked sites' traffic into a VPN whose descriptor nothing reads, so it goes nowhere.
 * Checks again every minute, and stops when blocking is off.
 */
class BlockVpnService : VpnService() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance, so removeCallbacks can find and cancel the queued minute check.
     */
    private val check = Runnable { update() }
    private var vpn: ParcelFileDescriptor? = null
    private var packages = emptyList<String>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        update()
        // START_STICKY has the system restart the service, and update then re-reads the
        // preferences.
        return START_STICKY
    }

    private fun installed(packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun update() {
        // Cancel the queued check first, so at most one stays pending after this run reschedules.
        handler.removeCallbacks(check)
        val prefs = (application as App).prefs
        if (!prefs.enabled) {
            stopSelf()
            return
        }
        // Uninstalled packages are left out, since addAllowedApplication throws for an unknown
        // package name.
        val blocked = blockedSites(this, prefs).map { it.packageName }.filter(::installed)
        // The tunnel is rebuilt only when the blocked list changes, in order as well as content;
        // an equal list keeps the open tunnel.
        if (blocked != packages) {
            vpn?.close()
            vpn = null
            packages = blocked
            // With nothing to block no tunnel is built, and vpn stays null.
            if (blocked.isNotEmpty()) {
                val builder = Builder()
                    .addAddress(InetAddress.getByName("10.111.0.1"), 32)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                blocked.forEach { builder.addAllowedApplication(it) }
                // establish() may return null, for example without VPN consent.
                vpn = builder.establish()
            }
        }
        handler.postDelayed(check, 60_000L)
    }

    override fun onDestroy() {
        handler.removeCallbacks(check)
        vpn?.close()
        super.onDestroy()
    }

    companion object {
        /**
         * The chosen sites that are blocked now: while blocking is on, when no open window holds this
         * hour and the budget is 0 or spent, as the home screen counts them.
         */
        fun blockedSites(context: Context, prefs: BlockPreferences): List<Site> {
            val chosen = ScreensKt.getSITES().filter { it.get(prefs) }
            // Blocking off, or the current hour in an open window, blocks nothing.
            if (!prefs.enabled || ScreensKt.openUntil(prefs.ranges) != null) return emptyList()
            // With a budget, the chosen sites stay open until the minutes left reach 0.
            if (prefs.budget > 0 && ScreensKt.minutesLeft(context, prefs.budget, chosen) > 0) return emptyList()
            return chosen
        }
    }
}
