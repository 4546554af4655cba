/*
 * Fetches the short EPG listing for one stream through the B2C Retrofit API, using the token and
 * base URL held by the session manager. A missing token or base URL, an unsuccessful HTTP status
 * and any thrown exception all return null, so callers cannot tell these cases apart.
 */
package com.elnorel.prtvneo.repository

import android.util.Log
import com.elnorel.prtvneo.models.EpgItem
import com.elnorel.prtvneo.models.EpgShortResponse
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.RetrofitInstance

/**
 * Obține programul EPG scurt pentru stream-ul dat.
 */
class EpgRepository(
    private val sessionManager: SessionManager,
) {
    suspend fun loadShortEpgForStream(streamId: String): List<EpgItem>? {
        val token = sessionManager.token ?: return null
        val baseUrl = sessionManager.baseUrl ?: return null
        val api = RetrofitInstance.getB2CApi(baseUrl)

        return try {
            val response = api.getShortEpg(
                streamId = streamId,
                token = "Bearer $token",
            )

            if (response.isSuccessful) {
                val resp: EpgShortResponse? = response.body()
                Log.d("EPG_API_RAW", "Stream $streamId => $resp")
                // A successful response with a null body also yields null here.
                resp?.epgListings
            } else {
                Log.e("EpgRepository", "Eroare EPG: ${response.code()}")
                null
            }
        } catch (e: Exception) {
            Log.e("EpgRepository", "Exceptie EPG: ${e.localizedMessage}")
            null
        }
    }
}
