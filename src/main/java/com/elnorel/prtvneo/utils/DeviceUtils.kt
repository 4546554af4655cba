package com.elnorel.prtvneo.utils

import android.content.Context

import java.net.NetworkInterface
import java.util.Collections

object DeviceUtils {

    /**
     * Returnează adresa IP locală (IPv4) a dispozitivului.
     * Returnează "-" dacă nu poate fi determinată.
     */
    fun getLocalIpAddress(): String {
        try {
            // Returns the first non-loopback IPv4 address found. If several networks are up, the
            // result depends on the order the system reports interfaces in.
            for (iface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (addr in Collections.list(iface.inetAddresses)) {
                    if (!addr.isLoopbackAddress) {
                        // A null host address is skipped rather than returned.
                        val hostAddress = addr.hostAddress ?: continue
                        // Includem doar IPv4 (nu IPv6)
                        if (hostAddress.contains(":")) continue
                        return hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a null interface list passed to Collections.list, ends with
            // "-" being returned.
            e.printStackTrace()
        }
        return "-"
    }

    /**
     * Verifică dacă dispozitivul rulează Android TV.
     */
    fun isAndroidTV(context: Context): Boolean {
        // FEATURE_LEANBACK is the system feature that TV devices declare.
        return context.packageManager
            .hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
    }
}
