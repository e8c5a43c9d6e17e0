package com.sysarex.socialblocker

import android.net.VpnService

class BlockVpnService : VpnService()
