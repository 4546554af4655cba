/*
 * Shows a network speed test and picks one of two flows the first time the screen is composed. The
 * native flow collects SpeedTestEngine's state and passes its phase, live rate and results to a
 * gauge, four metric cards, info lines, a start button and a status line. One Job tracks the
 * running test, so leaving through back, the header button or disposal cancels it. The WebView
 * flow builds one view, loads a test page, turns D-pad center/enter into a script click on the
 * page's start element, and destroys the view on dispose. Helpers at the end turn nullable
 * numbers, phases and network types into display strings.
 */
package com.elnorel.prtvneo.screens

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.speedtest.SpeedError
import com.elnorel.prtvneo.speedtest.SpeedPhase
import com.elnorel.prtvneo.speedtest.SpeedState
import com.elnorel.prtvneo.speedtest.SpeedTestEngine
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Speed test screen.
 *
 * Routing by auth type:
 *  - CoreTokenStore session  → native [SpeedTestEngine] UI.
 *  - External / no session   → WebView fallback,
 *    with a JS bridge to route TV D-pad center/enter to the web "Start".
 *
 * Parametros:
 *  - [onBack]: Navega a la pantalla previa.
 */
@Composable
fun SpeedTestScreen(
    onBack: () -> Unit = {},
) {
    // --- Decide flow ---
    val isCoreSession = remember {
        // The result is remembered, so the check runs once while this screen stays composed; a
        // login or logout meanwhile does not switch flows, and any exception from either store
        // selects the WebView flow.
        try {
            // An external source always selects the WebView flow; returning from the remember
            // lambda skips the token check entirely.
            if (ExternalSource.isExternal) return@remember false
            // isInitialized is checked first, and && stops there when it is false, so instance is
            // read only after the store is set up.
            CoreTokenStore.isInitialized && CoreTokenStore.instance.hasValidSession()
        } catch (_: Exception) { false }
    }

    // Both flows get the same onBack, so leaving the screen reaches the same destination either
    // way.
    if (isCoreSession) {
        SpeedTestNativeScreen(onBack = onBack)
    } else {
        SpeedTestLegacyScreen(onBack = onBack)
    }
}

// =========================================================================
//   NATIVE CORE FLOW
// =========================================================================

private val BgTop = Color(0xFF050814)
/**
 * BgTop and BgBottom form the vertical background gradient; CardBg and DividerCol fill and outline
 * the cards, the gauge track and the button while a test runs.
 */
private val BgBottom = Color(0xFF020310)
private val CardBg = Color(0xFF0C1024)
private val TextMain = Color(0xFFEEF0F8)
private val TextMuted = Color(0xFF6B7394)
private val DividerCol = Color(0xFF1A2040)
/**
 * SuccessGreen and ErrorRed appear only in StatusLine, for the reported message and the failure
 * messages.
 */
private val SuccessGreen = Color(0xFF00E676)
private val ErrorRed = Color(0xFFFF4466)

/**
 * Owns the engine and the coroutine of the current run, derives running and the gauge value from
 * each emitted state, and lays out the same widgets in one column or two.
 */
@Composable
private fun SpeedTestNativeScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered so recomposition keeps the same engine; a new one is made only when this
    // composable leaves and re-enters composition.
    val engine = remember { SpeedTestEngine(context) }
    // Every emission from the engine's state flow recomposes the screen, and phase drives nearly
    // every choice below.
    val state by engine.state.collectAsState()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Holds the coroutine of the latest run, or null before the first start; lambdas read it when
    // they run, so they always see the current job.
    var runJob by remember { mutableStateOf<Job?>(null) }

    val phase = state.phase
    // IDLE, DONE and FAILED are outside this set, so in those phases the button is enabled again
    // and the gauge spinner stops.
    val running = phase in setOf(
        SpeedPhase.PREPARING, SpeedPhase.PING, SpeedPhase.DOWNLOAD,
        SpeedPhase.UPLOAD, SpeedPhase.SENDING,
    )
    // Shared with StartButton in both layouts, so the initial focus lands on the start button.
    val startFocus = remember { FocusRequester() }

    // Keyed on onBack so a new callback yields a new lambda; the job is cancelled before
    // navigating so the engine's network work does not outlive the screen.
    val leave: () -> Unit = remember(onBack) {
        {
            runJob?.cancel()
            onBack()
        }
    }

    // A press while running does nothing; each accepted press replaces runJob with the new run's
    // coroutine.
    fun start() {
        if (!running) runJob = scope.launch { engine.startSpeedTest() }
    }

    // Abort on leave.
    DisposableEffect(Unit) {
        // Runs whenever this screen leaves composition for any reason, not only on back, so a test
        // never keeps running off screen.
        onDispose {
            runJob?.cancel()
        }
    }

    LaunchedEffect(Unit) {
        // The short delay gives layout time to attach the focus target before the request.
        delay(150)
        // runCatching swallows the failure if the button is not yet attached, leaving focus
        // wherever it was.
        runCatching { startFocus.requestFocus() }
    }

    // Hardware back goes through leave too, so it cancels a running test before navigating.
    BackHandler(onBack = leave)

    // During DOWNLOAD and UPLOAD the gauge follows the live rate; during SENDING and DONE it shows
    // the final download, for example 85.3 when downloadMbps is 85.3, or 0 if that is null; every
    // other phase gives 0, which SpeedGauge shows as a dash.
    val gaugeValue =
        when (phase) {
            SpeedPhase.DOWNLOAD, SpeedPhase.UPLOAD -> state.liveMbps
            SpeedPhase.DONE, SpeedPhase.SENDING -> (state.downloadMbps ?: 0.0)
            else -> 0.0
        }

    // The gradient is painted first and the glows are drawn over it, behind all child content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(BgTop, BgBottom),
                )
            )
            .drawBehind { drawBackgroundGlow() },
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Two-column layout only on wide landscape screens.
            val wide = maxWidth > maxHeight && maxWidth >= 700.dp
            // Vertical scrolling keeps the button and status line reachable on short screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = if (wide) 48.dp else 20.dp,
                        vertical = if (wide) 24.dp else 16.dp,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header's back tile uses leave as well, so it cancels a running test like
                // hardware back does.
                SpeedHeader(onBack = leave)

                Spacer(Modifier.height(if (wide) 20.dp else 16.dp))

                if (wide) {
                    // The gauge column gets one share and the controls 1.4 shares of the width
                    // left after the 40 dp gap.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(40.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            SpeedGauge(
                                mbps = gaugeValue,
                                phaseLabel = phaseLabel(phase),
                                active = running,
                            )
                        }
                        Column(
                            modifier = Modifier.weight(1.4f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            MetricsRow(state = state)

                            Spacer(Modifier.height(14.dp))

                            InfoLines(state = state)

                            Spacer(Modifier.height(18.dp))

                            // Only one layout branch is composed at a time, so startFocus is
                            // attached to exactly one button.
                            ActionButton(
                                state = state,
                                running = running,
                                focusRequester = startFocus,
                                onClick = { start() },
                            )

                            Spacer(Modifier.height(14.dp))

                            StatusLine(state = state)
                        }
                    }
                } else {
                    // The narrow layout stacks the same widgets in one column, in the same order
                    // as the wide one.
                    SpeedGauge(
                        mbps = gaugeValue,
                        phaseLabel = phaseLabel(phase),
                        active = running,
                    )

                    Spacer(Modifier.height(16.dp))

                    MetricsRow(state = state)

                    Spacer(Modifier.height(14.dp))

                    InfoLines(state = state)

                    Spacer(Modifier.height(18.dp))

                    ActionButton(
                        state = state,
                        running = running,
                        focusRequester = startFocus,
                        onClick = { start() },
                    )

                    Spacer(Modifier.height(14.dp))

                    StatusLine(state = state)
                }
            }
        }
    }
}

/**
 * Draws a focusable back tile with the title block and a thin gradient rule underneath; focus
 * changes the tile's fill, border and icon tint.
 */
@Composable
private fun SpeedHeader(onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        var isFocused by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if(isFocused) AccentCyan.copy(alpha=0.2f) else CardBg)
                .border(1.dp, if(isFocused) AccentCyan else DividerCol, RoundedCornerShape(12.dp))
                .onFocusChanged { isFocused = it.isFocused }
                .focusable()
                .onKeyEvent { ev ->
                    if (ev.type == KeyEventType.KeyDown &&
                        (ev.key == Key.Enter || ev.key == Key.DirectionCenter)) {
                        // Enter and D-pad center trigger back on key down, and touch reaches the
                        // same callback through clickable below.
                        onBack()
                        // Returning true marks the key-down as handled; any other key or key-up
                        // passes on.
                        true
                    } else false
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.speedtest_back),
                modifier = Modifier.size(20.dp),
                tint = if(isFocused) AccentCyan else TextMuted,
            )
        }
        Spacer(Modifier.width(16.dp))
        Column {
            Text(
                text = stringResource(R.string.speedtest_title),
                color = TextMain,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.speedtest_subtitle),
                color = TextMuted,
                fontSize = 12.sp,
            )
        }
    }
    // The rule fades from cyan through pink to transparent across the full width.
    Spacer(Modifier.height(8.dp))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(AccentCyan.copy(alpha = 0.4f), AccentPink.copy(alpha = 0.2f), Color.Transparent)
                )
            )
    )
}

/**
 * Draws a 270 degree arc whose fill follows the rate on a square-root scale, with the number, the
 * unit and the phase label in the middle.
 */
@Composable
private fun SpeedGauge(mbps: Double, phaseLabel: String, active: Boolean) {
    // Escala de raíz cuadrada para que 10-1000 Mbps se vean bien en el arco
    val cappedMbps = if (mbps < 0) 0.0 else minOf(mbps, 1000.0)
    // The square root stretches low rates across more of the arc: 10 Mbps gives 0.1 (27 degrees),
    // 100 gives about 0.316 (about 85 degrees), 250 gives 0.5 (135 degrees), and 1000 or more
    // gives 1, the full arc; a negative rate counts as 0.
    val target = sqrt(cappedMbps / 1000.0).toFloat()
    // Each new target animates over 250 ms, so frequent live updates move the arc smoothly instead
    // of jumping.
    val frac by animateFloatAsState(
        targetValue = target,
        animationSpec = tween(durationMillis = 250),
        label = "gauge",
    )

    Box(
        modifier = Modifier.size(230.dp),
        contentAlignment = Alignment.Center
    ) {
        // Dibujar el arco del velocímetro
        Canvas(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            val sweepAngle = 270f
            // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 ends at
            // 45, leaving the gap at the bottom.
            val startAngle = 135f // empieza abajo a la izq
            val strokeWidth = 16.dp.toPx()
            // El arco se encoge medio trazo por lado para no salirse del lienzo
            val half = strokeWidth / 2
            val arcTopLeft = Offset(half, half)
            // The canvas is 214 dp (230 minus 8 dp padding on each side); with a 16 dp stroke the
            // arc box starts 8 dp in and is 198 dp across, so the stroke's outer edge meets the
            // canvas edge.
            val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)

            // Pista de fondo (gris oscuro)
            drawArc(
                color = DividerCol,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // Arco de progreso (Gradiente)
            if (frac > 0.002f) {
                // Very small fractions are skipped because a round cap would still draw a visible
                // dot at almost zero sweep.
                val colors = listOf(AccentCyan, AccentPurple, AccentPink)
                // The gradient runs from the bottom left to the top right, so the arc shifts from
                // cyan through purple to pink as it climbs.
                val gradientList = Brush.linearGradient(
                    colors = colors,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, 0f)
                )
                drawArc(
                    brush = gradientList,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle * frac,
                    useCenter = false,
                    topLeft = arcTopLeft,
                    size = arcSize,
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
            }
        }

        // Textos del centro
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The raw rate is shown here rather than the capped one, so 1500 Mbps prints as 1500
            // while the arc stays full; 0 or less prints a dash.
            Text(
                text = if (mbps > 0) fmtMbps(mbps) else "—",
                color = TextMain,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.speedtest_unit_mbps),
                color = TextMuted,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(6.dp))
            // The width limit makes long phase labels wrap inside the arc.
            Text(
                text = phaseLabel,
                color = if (active) AccentCyan else TextMuted,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(max = 170.dp)
            )
        }
    }
}

/**
 * Four equal-width cards for ping, jitter, download and upload; the card for the current phase
 * gets its accent border.
 */
@Composable
private fun MetricsRow(state: SpeedState) {
    Row(
        modifier = Modifier.widthIn(max = 760.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Ping and jitter both light up during PING, since that phase measures both.
        MetricCard(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.speedtest_ping),
            value = fmtMs(state.pingMs),
            unit = stringResource(R.string.speedtest_unit_ms),
            accent = AccentCyan,
            active = state.phase == SpeedPhase.PING,
        )
        MetricCard(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.speedtest_jitter),
            value = fmtMs(state.jitterMs),
            unit = stringResource(R.string.speedtest_unit_ms),
            accent = AccentCyan,
            active = state.phase == SpeedPhase.PING,
        )
        // A final download value wins; while DOWNLOAD runs without one the live rate shows;
        // otherwise null, which prints as a dash.
        val dlValue = state.downloadMbps
            ?: if (state.phase == SpeedPhase.DOWNLOAD) state.liveMbps else null
        MetricCard(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.speedtest_download),
            value = fmtMbps(dlValue),
            unit = stringResource(R.string.speedtest_unit_mbps),
            accent = AccentPurple,
            active = state.phase == SpeedPhase.DOWNLOAD,
        )
        // Uses the same rule for upload: the final value, else the live rate during UPLOAD, else a
        // dash.
        val ulValue = state.uploadMbps
            ?: if (state.phase == SpeedPhase.UPLOAD) state.liveMbps else null
        MetricCard(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.speedtest_upload),
            value = fmtMbps(ulValue),
            unit = stringResource(R.string.speedtest_unit_mbps),
            accent = AccentPink,
            active = state.phase == SpeedPhase.UPLOAD,
        )
    }
}

/**
 * The card takes its caller's modifier first, so the row's weight sets the width before clipping,
 * fill, border and padding.
 */
@Composable
private fun MetricCard(
    modifier: Modifier,
    title: String,
    value: String,
    unit: String,
    accent: Color,
    active: Boolean,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(CardBg)
            .border(
                width = 1.dp,
                color = if (active) accent else DividerCol,
                shape = RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = accent, fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Text(value, color = TextMain, fontSize = 20.sp,
            fontWeight = FontWeight.Bold)
        Text(unit, color = TextMuted, fontSize = 11.sp)
    }
}

/**
 * The network line always shows; the VPN note appears only when the state flags a VPN, and it is
 * tinted pink.
 */
@Composable
private fun InfoLines(state: SpeedState) {
    InfoLine(stringResource(
        R.string.speedtest_network,
        networkLabel(state.networkType),
    ))
    if (state.vpn) {
        InfoLine(stringResource(R.string.speedtest_vpn_note), tint = AccentPink)
    }
}

/**
 * The text is centred within at most 760 dp, matching the width limit of the metrics row.
 */
@Composable
private fun InfoLine(text: String, tint: Color = TextMuted) {
    Text(text, color = tint, fontSize = 13.sp, textAlign = TextAlign.Center,
        modifier = Modifier.widthIn(max = 760.dp).fillMaxWidth().padding(vertical = 2.dp))
}

/**
 * Picks the button label: running takes priority, then a finished or failed run offers a repeat,
 * and otherwise the start label shows.
 */
@Composable
private fun ActionButton(
    state: SpeedState,
    running: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    // FAILED counts as done, so a failed run shows the repeat label and refresh icon instead of
    // the start label.
    val done = state.phase == SpeedPhase.DONE || state.phase == SpeedPhase.FAILED
    val label = when {
        running -> stringResource(R.string.speedtest_running)
        done -> stringResource(R.string.speedtest_again)
        else -> stringResource(R.string.speedtest_start)
    }
    StartButton(
        label = label,
        done = done,
        running = running,
        focusRequester = focusRequester,
        onClick = onClick,
    )
}

/**
 * A focusable gradient button that starts the test by touch or by Enter or D-pad center, and is
 * disabled while a test runs.
 */
@Composable
private fun StartButton(
    label: String,
    done: Boolean,
    running: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .widthIn(max = 420.dp)
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (!running) Brush.horizontalGradient(listOf(AccentCyan, AccentPurple))
                else Brush.horizontalGradient(listOf(DividerCol, DividerCol))
            )
            .border(if (isFocused) 2.dp else 0.dp, if (isFocused) AccentPink else Color.Transparent, RoundedCornerShape(16.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .onKeyEvent { ev ->
                if (!running && ev.type == KeyEventType.KeyDown &&
                    (ev.key == Key.Enter || ev.key == Key.DirectionCenter)
                ) { onClick(); true } else false
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !running,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A spinner replaces the icon while running; otherwise the icon is refresh after a
            // finished or failed run and play before the first one.
            if (running) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    imageVector = if (done) Icons.Filled.Refresh else Icons.Filled.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
            Spacer(Modifier.width(10.dp))
            Text(text = label, color = Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * DONE without a successful report, and every running phase, show no status line at all.
 */
@Composable
private fun StatusLine(state: SpeedState) {
    when {
        state.phase == SpeedPhase.DONE && state.reported ->
            InfoLine(stringResource(R.string.speedtest_reported), tint = SuccessGreen)
        state.phase == SpeedPhase.FAILED ->
            InfoLine(stringResource(
                when (state.error) {
                    SpeedError.LIMIT -> R.string.speedtest_error_limit
                    SpeedError.UNAVAILABLE -> R.string.speedtest_error_unavailable
                    SpeedError.SESSION -> R.string.speedtest_error_session
                    else -> R.string.speedtest_error_generic
                }
            ), tint = ErrorRed)
        state.phase == SpeedPhase.IDLE ->
            InfoLine(stringResource(R.string.speedtest_hint))
        else -> Unit
    }
}

/** Soft radial glows drawn behind the content. */
private fun DrawScope.drawBackgroundGlow() {
    // Each circle's radius equals its gradient's radius, so the glow fades fully to transparent at
    // the circle's edge; at 1000 px wide the cyan glow is centred at x 850 with radius 500, and
    // everything scales with the canvas size.
    val cyanGlow = Brush.radialGradient(
        colors = listOf(AccentCyan.copy(alpha = 0.06f), Color.Transparent),
        center = Offset(x = size.width * 0.85f, y = size.height * 0.1f),
        radius = size.width * 0.5f
    )
    drawCircle(
        brush = cyanGlow,
        radius = size.width * 0.5f,
        center = Offset(x = size.width * 0.85f, y = size.height * 0.1f)
    )

    // The pink glow mirrors the cyan one near the bottom-left corner, smaller and fainter.
    val pinkGlow = Brush.radialGradient(
        colors = listOf(AccentPink.copy(alpha = 0.04f), Color.Transparent),
        center = Offset(x = size.width * 0.1f, y = size.height * 0.9f),
        radius = size.width * 0.4f
    )
    drawCircle(
        brush = pinkGlow,
        radius = size.width * 0.4f,
        center = Offset(x = size.width * 0.1f, y = size.height * 0.9f)
    )
}

// =========================================================================
//   LEGACY FLOW — WebView (external / no core session)
// =========================================================================

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SpeedTestLegacyScreen(onBack: () -> Unit = {}) {
    // Shows the speed test as a web page and maps TV D-pad confirm presses to the page's start
    // button.
    val context = LocalContext.current
    val rootView = androidx.compose.ui.platform.LocalView.current

    // Runs once per root view; getWindowInsetsController gives null when the view has no window,
    // and then nothing happens.
    LaunchedEffect(rootView) {
        ViewCompat.getWindowInsetsController(rootView)?.let { controller ->
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            // Hides the soft keyboard when this screen appears.
            controller.hide(WindowInsetsCompat.Type.ime())
        }
    }

    // Remembered so recomposition never rebuilds or reloads the page; the URL loads once, when the
    // view is created.
    val focusableWebView = remember {
        WebView(context).apply {
            // Keeps the view and everything inside it out of autofill.
            importantForAutofill = WebView.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            // Focus lets the view receive D-pad key events, and focus is requested at creation
            // even before the view is attached.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Setting a WebViewClient keeps link navigation inside this view instead of handing
            // URLs to another app.
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()

            settings.javaScriptEnabled = true
            // Wide viewport plus overview mode fits the page's layout width to the view.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // DOM storage is turned on for page scripts that use web storage.
            settings.domStorageEnabled = true
            // No-cache mode together with clearCache(true), which also deletes disk cache files,
            // makes each visit fetch the page fresh.
            settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE

            // Borra la caché
            clearCache(true)

            loadUrl("http://bandwidth-test.example")
        }
    }

    // Back goes straight to onBack; the page is torn down by the dispose below.
    BackHandler(onBack = onBack)

    // Stops the page and frees the WebView when this screen leaves composition.
    DisposableEffect(focusableWebView) {
        onDispose {
            // Loading stops before destroy; after destroy the view must not be used again, which
            // holds because the remembered view is forgotten along with this effect.
            focusableWebView.stopLoading()
            focusableWebView.destroy()
        }
    }

    // The factory returns the prebuilt view instead of making one, so the instance shown is the
    // same one that dispose destroys.
    AndroidView(
        factory = { _ -> focusableWebView },
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown &&
                    (ev.key == Key.Enter || ev.key == Key.DirectionCenter)
                ) {
                    // Disparar mediante script el click real del elemento HTML JS.
                    // ID: startBtn
                    focusableWebView.evaluateJavascript(
                        "var b=document.getElementById('startBtn');" +
                        "if(b&&!b.disabled){b.click();}",
                        null
                    )
                    // The script clicks the element with id startBtn only when it exists and is
                    // not disabled; the key is reported handled either way.
                    true
                } else false
            },
    )
}

// =========================================================================
//   HELPERS — formatting
// =========================================================================

private fun fmtMbps(v: Double?): String =
    if (v == null) "—" else if (v >= 100) "%.0f".format(v) else "%.1f".format(v)

/**
 * Both formatters print a dash for null, a whole number from 100 up and one decimal below: 85.34
 * gives 85.3, 123.6 gives 124; format uses the default locale, so the decimal mark may be a comma.
 */
private fun fmtMs(v: Double?): String =
    if (v == null) "—" else if (v >= 100) "%.0f".format(v) else "%.1f".format(v)

/**
 * The when has a branch for each phase and no else, so it compiles only while it covers every
 * SpeedPhase value.
 */
@Composable
private fun phaseLabel(phase: SpeedPhase): String {
    return stringResource(
        when (phase) {
            SpeedPhase.IDLE -> R.string.speedtest_phase_ready
            SpeedPhase.PREPARING -> R.string.speedtest_phase_preparing
            SpeedPhase.PING -> R.string.speedtest_phase_ping
            SpeedPhase.DOWNLOAD -> R.string.speedtest_phase_download
            SpeedPhase.UPLOAD -> R.string.speedtest_phase_upload
            SpeedPhase.SENDING -> R.string.speedtest_phase_sending
            SpeedPhase.DONE -> R.string.speedtest_phase_done
            SpeedPhase.FAILED -> R.string.speedtest_phase_failed
        }
    )
}

/**
 * Matching is exact and case-sensitive, so WiFi, an empty string or any other value gets the
 * unknown label.
 */
@Composable
private fun networkLabel(type: String): String {
    return stringResource(
        when (type) {
            "wifi" -> R.string.speedtest_net_wifi
            "ethernet" -> R.string.speedtest_net_ethernet
            "mobile" -> R.string.speedtest_net_mobile
            "other" -> R.string.speedtest_net_other
            else -> R.string.speedtest_net_unknown
        }
    )
}
