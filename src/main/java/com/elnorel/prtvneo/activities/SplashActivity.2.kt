package com.elnorel.prtvneo.activities

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R

/**
 * Logo and credit text share one Box, so they overlap: the logo is centred and the text is pinned
 * to the bottom edge.
 */
@Composable
internal fun SplashContent(isCompact: Boolean) {
    val context = LocalContext.current
    
    // Animation für das Logo
    val infiniteTransition = rememberInfiniteTransition(label = "logoAlpha")
    // Fades from 0 to 1 over 1000 ms, then Restart snaps back to 0, so the logo blinks in from
    // invisible every second instead of fading out.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "alphaAnim"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isCompact) 64.dp else 32.dp,
                vertical = if (isCompact) 48.dp else 32.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Logo mit Fade-In Animation
        Image(
            painter = painterResource(id = R.drawable.prtvneo),
            contentDescription = "Logo Acme Vista",
            modifier = Modifier
                .size(if (isCompact) 300.dp else 200.dp)
                .alpha(alpha)
        )

        // powered by Text
        val offsetTransition = rememberInfiniteTransition(label = "poweredOffset")
        // Runs 20 to 0 over 1000 ms and snaps back to 20 on Restart, so the text repeatedly slides
        // up 20 dp into place.
        val textOffset by offsetTransition.animateFloat(
            initialValue = 20f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "offsetAnim"
        )
        
        // The offset comes after the bottom padding, so the text moves down from its padded spot
        // by up to 20 dp.
        Text(
            text = "powered by Acme Studio",
            color = Color.LightGray,
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = if (isCompact) 80.dp else 48.dp)
                .offset(y = textOffset.dp),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Offers no button or action; it only shows the logo, a title and a message.
 */
@Composable
private fun ForceUpdateContent(isCompact: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isCompact) 64.dp else 32.dp,
                vertical = if (isCompact) 48.dp else 32.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The Column stacks logo, title and message, and the Box centres the whole group.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Logo (kleiner)
            Image(
                painter = painterResource(id = R.drawable.prtvneo),
                contentDescription = "Logo Acme Vista",
                modifier = Modifier
                    .size(if (isCompact) 220.dp else 160.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Überschrift
            Text(
                text = stringResource(id = R.string.app_update_required_title),
                color = Color.White,
                fontSize = if (isCompact) 24.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Body
            Text(
                text = stringResource(id = R.string.app_update_required_message),
                color = Color(0xFFDDDDDD),
                fontSize = if (isCompact) 16.sp else 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
