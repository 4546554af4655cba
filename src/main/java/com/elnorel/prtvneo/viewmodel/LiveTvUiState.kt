/*
 * Immutable state of the live TV screen: its categories, the selected one, the filtered channels,
 * and a loading flag that starts true.
 */
package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.B2CCategoryItem
import com.elnorel.prtvneo.models.B2CChannelItem

data class LiveTvUiState(
    val categories: List<B2CCategoryItem> = emptyList(),
    val selectedCategory: B2CCategoryItem? = null,
    val filteredChannels: List<B2CChannelItem> = emptyList(),
    val isLoading: Boolean = true
)
