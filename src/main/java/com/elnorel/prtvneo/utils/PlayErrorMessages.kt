package com.elnorel.prtvneo.utils

import android.content.Context
import android.widget.Toast
import com.elnorel.prtvneo.R
import org.json.JSONObject

object PlayErrorMessages {

    /** Câmpul "error" din corpul JSON, sau null dacă lipsește ori e gol. */
    fun errorCode(body: String?): String? {
        if (body.isNullOrBlank()) return null
        return try {
            // A missing or blank "error" field and malformed JSON all give null, which
            // vodStartMessage shows as the generic message.
            JSONObject(body).optString("error").ifBlank { null }
        } catch (_: Exception) {
            null
        }
    }

    /** Arată un toast cu mesajul de eroare la pornirea VOD. */
    fun showVodStartError(context: Context, errorCode: String?) {
        // The application context lets the long toast outlive the activity that started it.
        Toast.makeText(context.applicationContext, vodStartMessage(context, errorCode), Toast.LENGTH_LONG).show()
    }

    fun vodStartMessage(context: Context, errorCode: String?): String =
        when (errorCode) {
            "vod_not_in_package" -> context.getString(R.string.vod_error_not_in_package)
            else -> context.getString(R.string.vod_error_generic)
        }
}
