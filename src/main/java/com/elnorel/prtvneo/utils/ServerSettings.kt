package com.elnorel.prtvneo.utils

/**
 * Server addresses as settings. Each call site passes the address it was written with as the
 * default; a run on another machine (the start command and the tests point them at the local
 * stand-in server) sets the system property of the same key.
 */
object ServerSettings {
    /** dns.json, with the core base URLs, the routing and min_app_version. */
    const val DNS_URL = "prtv.dns_url"
    /** update.json of the in-app update check (versionCode, apkUrl). */
    const val UPDATE_URL = "prtv.update_url"

    /** TMDB's API host (external mode overviews). */
    const val TMDB_BASE = "prtv.tmdb_base"
    /** TMDB's image host (cast photos). */
    const val TMDB_IMAGE_BASE = "prtv.tmdb_image_base"

    /** The loader pairing service (external mode). */
    const val PAIRING_BASE = "prtv.pairing_base"

    /** The activation page a paired device's code is entered on (shown and put in the QR code). */
    const val ACTIVATION_URL = "prtv.activation_url"

    /**
     * One base for the ISP and public-IP look-ups (ipinfo.io, ipapi.co, api.ipify.org): when set,
     * each goes to <base>/<service>/<path>, e.g. <base>/ipinfo/org.
     */
    const val ISP_LOOKUP_BASE = "prtv.isp_lookup_base"

    fun get(key: String, default: String): String = System.getProperty(key) ?: default

    fun ispLookup(given: String): String {
        val base = System.getProperty(ISP_LOOKUP_BASE) ?: return given
        val url = java.net.URL(given)
        val service = url.host.split('.').first { it != "api" }
        return base.trimEnd('/') + "/" + service + "/" + url.path.trimStart('/') + (url.query?.let { "?$it" } ?: "")
    }
}
