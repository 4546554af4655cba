/*
 * Draws the player overlay as a top-aligned column: channel details, a thin sweep bar tied to
 * channel switching, a glass-styled horizontal channel carousel and a dock of action buttons. The
 * caller owns every MutableState parameter and passes them unchanged to each CarouselChannelItem,
 * so carousel cards and the surrounding screen read and write the same timestamps, triggers and
 * visibility flags. The two focus requesters go to both the carousel and the dock, which lets
 * focus move between the first card and the first dock button. Dock actions either call the view
 * model, open MultiviewActivity with the visible channel list, or start a start-over playback on
 * startOverScope.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.MultiviewActivity
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Grey used only for the empty-carousel message below.
 */
private val TextSecondary = Color(0xFF9A9AA2)

/**
 * Contenido del overlay de PlayerHost dentro de `AnimatedVisibility`: panel de información
 * del canal, barra de barrido, carrusel de canales y dock glass.
 */
@Composable
internal fun AnimatedVisibilityScope.PlayerHostOverlayContent(
    channels: List<PlayerHostViewModel.Channel>,
    safeChannels: List<PlayerHostViewModel.Channel>,
    selectedChannel: PlayerHostViewModel.Channel?,
    selectedCategory: String,
    shortEpg: PlayerHostViewModel.ShortEpgUiState,
    viewModel: PlayerHostViewModel,
    context: Context,
    channelSwitchProgress: Float,
    scrollState: LazyListState,
    dockFirstButtonFocusRequester: FocusRequester,
    firstCarouselCardFocusRequester: FocusRequester,
    carouselScrollPosition: MutableState<Int>,
    uiShownAt: MutableState<Long>,
    sweepTrigger: MutableState<Int>,
    lastDownAt: MutableState<Long>,
    lastCatSwitchAt: MutableState<Long>,
    showUi: MutableState<Boolean>,
    lastInteractionTime: MutableState<Long>,
    focusRestoreTrigger: MutableState<Int>,
    showEpgDialog: MutableState<Boolean>,
    isChildProfile: Boolean,
    coroutineScope: CoroutineScope,
    startOverScope: CoroutineScope
) {
    // Children stack from the top and align to the start edge, so the overlay fills the upper part
    // of the screen.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Pushes the panel below the system status bar so it is not drawn underneath it.
        Spacer(Modifier.statusBarsPadding())
        // With no selection the name and titles fall back to empty strings and the progress to 0.
        // The current title prefers the short EPG value and uses the channel's own epgNow only
        // when that value is blank.
        ChannelInfoPanel(
            channelName = selectedChannel?.name ?: "",
            nowTitle = shortEpg.nowTitle.ifBlank { selectedChannel?.epgNow ?: "" },
            nextTitle = shortEpg.nextTitle,
            startTime = shortEpg.startTime,
            endTime = shortEpg.endTime,
            epgProgress = selectedChannel?.epgProgress ?: 0f
        )
        // Gap between the info panel and the 2dp sweep slot.
        Spacer(Modifier.height(6.dp))

        // Barra de barrido animada
        if (channelSwitchProgress > 0f) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .drawBehind {
                        // The band is 30% of the bar width and travels from fully off the left
                        // edge to the right edge as progress goes from 0 to 1.
                        val width = size.width
                        val sweepWidth = width * 0.3f
                        // For example, width 1000 gives a band of 300, so startX is -300 at
                        // progress 0, 350 at progress 0.5 and 1000 at progress 1.
                        val startX = -sweepWidth + (channelSwitchProgress * (width + sweepWidth))
                        // The gradient starts and ends with Transparent, and the default clamp
                        // tile mode repeats those end colours outside startX..endX, so only the
                        // moving band shows.
                        val brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, Accent, Accent2, Color.Transparent),
                            startX = startX,
                            endX = startX + sweepWidth
                        )
                        // Fills the whole bar; the gradient alone decides which part is visible.
                        drawRoundRect(
                            brush = brush,
                            size = Size(width, size.height),
                            cornerRadius = CornerRadius(2f, 2f)
                        )
                    }
            )
        } else {
            // Keeps the same 2dp height when no switch is running, so the carousel and dock do not
            // jump up and down.
            Spacer(Modifier.height(2.dp))
        }

        // Contenedor glass del carrusel
        val containerBrush = Brush.verticalGradient(
            listOf(CarouselGlassTop, CarouselGlassMid, CarouselGlassBot)
        )
        val borderBrush = Brush.verticalGradient(
            listOf(CarouselBorderTop, CarouselBorderBot)
        )
        // The 0.5dp border has square corners and spans the full width, and the vertical padding
        // gives the cards room above and below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(containerBrush)
                .border(0.5f.dp, borderBrush, RoundedCornerShape(0.dp))
                .padding(vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A child profile that has channels, none of which survive filtering, gets the "no
            // channels allowed" text. Every other empty case shows the loading text. The LazyRow
            // is still composed, but with no items.
            if (safeChannels.isEmpty()) {
                Text(
                    text = stringResource(
                        if (isChildProfile && channels.isNotEmpty()) R.string.live_no_channels_allowed
                        else R.string.player_loading_channels
                    ),
                    color = TextSecondary,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(horizontal = 28.dp)
                )
            }

            // Carrusel de canales
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = scrollState,
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys come from channel ids and must be unique in a LazyRow, so that item state
                // follows a channel when the list changes.
                itemsIndexed(safeChannels, key = { _, ch -> ch.id }) { idx, item ->
                    CarouselChannelItem(
                        index = idx,
                        channel = item,
                        channels = safeChannels,
                        viewModel = viewModel,
                        carouselScrollPosition = carouselScrollPosition,
                        isChildProfile = isChildProfile,
                        coroutineScope = coroutineScope,
                        selectedChannel = selectedChannel,
                        selectedCategory = selectedCategory,
                        lastCatSwitchAt = lastCatSwitchAt,
                        firstCarouselCardFocusRequester = firstCarouselCardFocusRequester,
                        dockFirstButtonFocusRequester = dockFirstButtonFocusRequester,
                        uiShownAt = uiShownAt,
                        sweepTrigger = sweepTrigger,
                        lastDownAt = lastDownAt,
                        showUi = showUi,
                        lastInteractionTime = lastInteractionTime,
                        focusRestoreTrigger = focusRestoreTrigger
                    )
                }
            }
        }
        // Gap between the carousel and the dock.
        Spacer(Modifier.height(6.dp))

        // Does nothing when no channel is selected.
        val onFavorite: () -> Unit = { selectedChannel?.let { viewModel.toggleFavorite(it) } }
        // Asks the view model for the dialog's EPG data and raises the flag that shows the dialog,
        // but only when a channel is selected.
        val onShowShortEpg: () -> Unit = { selectedChannel?.let { viewModel.fetchShortEpgDialog(it.id); showEpgDialog.value = true } }
        // The hard cast to Activity requires context to be an Activity. The safe cast to
        // PlayerHostActivity only sets the flag when the context really is the player host.
        val onMultiview: () -> Unit = {
            selectedChannel?.let {
                val intent = Intent(context, MultiviewActivity::class.java).apply {
                    // Multiview receives the current channel's id and name, along with the whole
                    // visible list.
                    putExtra("channel_id", it.id)
                    putExtra("channel_name", it.name)
                    // The id, name and icon lists are parallel and built from safeChannels in the same
                    // order, so index i refers to the same channel in all three.
                    putExtra("channel_list", ArrayList(safeChannels.map { ch -> ch.id }))
                    putExtra("channel_names", ArrayList(safeChannels.map { ch -> ch.name }))
                    // Icons are passed exactly as the channel holds them, in the same order as the
                    // ids and names.
                    putExtra("channel_icons", ArrayList(safeChannels.map { ch -> ch.icon }))
                }
                // Evita release en onStop al pasar a Multiview.
                (context as? PlayerHostActivity)?.skipReleaseOnStop = true
                (context as Activity).startActivity(intent)
            }
        }
        // Runs on startOverScope rather than coroutineScope. It also receives the short EPG state,
        // which supplies the current program's timing.
        val onStartOver: () -> Unit = {
            selectedChannel?.let { startOverCurrentProgram(context, startOverScope, it, shortEpg) }
        }

        // isFavorite is false with no selection. Start-over gets null rather than a handler while
        // ExternalSource.isExternal is true.
        GlassDock(
            viewModel = viewModel,
            onShowEpg = onShowShortEpg,
            onFavorite = onFavorite,
            isFavorite = selectedChannel?.let { viewModel.isFavorite(it.id) } ?: false,
            dockFirstButtonFocusRequester = dockFirstButtonFocusRequester,
            firstCarouselCardFocusRequester = firstCarouselCardFocusRequester,
            onMultiview = onMultiview,
            onStartOver = if (ExternalSource.isExternal) null else onStartOver
        )

        // Espaciado final
        Spacer(Modifier.height(8.dp))

    } // Fin Column principal (overlay)

}
