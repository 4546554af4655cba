/*
 * Reads a JSON document from the address ServerSettings gives for DNS_URL and returns its
 * min_app_version as an Int, or null when that field is absent.
 */
package com.elnorel.prtvneo.screens

import java.net.URL
import org.json.JSONObject
import com.elnorel.prtvneo.utils.ServerSettings

suspend fun fetchMinVersion(): Int? {
    val url = URL(ServerSettings.get(ServerSettings.DNS_URL, "https://app-config.example/dns.json"))
    val json = url.readText()

    val obj = JSONObject(json)

    return if (obj.has("min_app_version"))
        obj.getInt("min_app_version")
    else
        null
}
