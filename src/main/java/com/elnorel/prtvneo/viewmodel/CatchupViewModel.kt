/*
 * Exposes a channel's catch-up program list, a loading flag and an error message as StateFlows for
 * the UI, and forwards catch-up start requests to CatchupRepository. Each loadCatchup call gets an
 * increasing id, and only the newest call may publish results or errors or clear the loading flag.
 */
package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.repository.CatchupRepository
import com.elnorel.prtvneo.models.catchup.CatchupProgramItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CatchupViewModel : ViewModel() {

    private val repository = CatchupRepository()

    private val _catchupPrograms = MutableStateFlow<List<CatchupProgramItem>>(emptyList())
    val catchupPrograms: StateFlow<List<CatchupProgramItem>> = _catchupPrograms

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    // Câmp pentru afișarea mesajelor de eroare
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * Incremented by every loadCatchup call; for example, calls for channels 3 and then 5 get ids
     * 1 and 2, so a late reply for id 1 is discarded.
     */
    private var latestRequestId = 0

    fun loadCatchup(channelId: Int) {
        val requestId = ++latestRequestId
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = repository.getCatchupPrograms(channelId)
                if (requestId != latestRequestId) return@launch
                _catchupPrograms.value = result
                _errorMessage.value = null // reset dacă totul a mers bine
            } catch (e: Exception) {
                if (requestId != latestRequestId) return@launch
                // Dacă avem eroare, golim lista și afișăm mesajul
                _catchupPrograms.value = emptyList()
                // If the exception has no message, a fixed fallback text is shown instead.
                _errorMessage.value = e.message ?: "Eroare necunoscută"
            } finally {
                // A superseded request leaves isLoading true, so the newer request is the one that
                // clears it.
                if (requestId == latestRequestId) _isLoading.value = false
            }
        }
    }

    /**
     * A direct pass-through to the repository; as a suspend function it runs in the caller's
     * coroutine, not in viewModelScope.
     */
    suspend fun startCatchup(channelId: String, startIso: String): Pair<String?, String?> {
        return repository.startCatchup(channelId, startIso)
    }
}
