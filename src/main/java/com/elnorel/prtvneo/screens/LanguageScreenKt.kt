/*
 * Draws a full-screen language picker with one focusable row per AppLanguage entry and passes the
 * chosen entry to onSelect. Two values drive the rows: the remembered selectedIndex is the
 * highlighted row and follows focus, while the language parameter decides where the check icon
 * goes. After a short delay, focus is requested for the current language's row. On TV, the D-pad
 * moves focus between rows and center or enter selects one. Focus neighbours are also set through
 * focusProperties, so the system's own focus search follows list order.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.utils.AppLanguage
import kotlinx.coroutines.delay

@Composable
fun LanguageContent(
    isTV: Boolean,
    language: AppLanguage,
    onSelect: (AppLanguage) -> Unit
) {
    val languages = AppLanguage.entries
    val accentColor = Color(0xFF22D3EE)
    val itemFocusRequesters = remember { languages.map { FocusRequester() } }
    // indexOf gives -1 when language is not among the entries, and coerceAtLeast(0) then falls
    // back to the first row; remember has no key, so a later change of language does not reset
    // this index.
    val selectedIndex = remember { mutableStateOf(languages.indexOf(language).coerceAtLeast(0)) }

    // Keyed on Unit, so this runs once while the screen stays in composition; the 300 ms delay
    // gives the rows time to be composed and attached to their requesters before focus is asked
    // for.
    LaunchedEffect(Unit) {
        delay(300)
        itemFocusRequesters[languages.indexOf(language).coerceAtLeast(0)].requestFocus()
    }

    // Together with widthIn below, this keeps the list narrow and centred: at most 540 dp on TV
    // and 460 dp otherwise, minus this padding on each side.
    val contentHorizontalPadding = if (isTV) 80.dp else 32.dp

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0B0F)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = contentHorizontalPadding)
                .widthIn(max = if (isTV) 540.dp else 460.dp),
            verticalArrangement = Arrangement.spacedBy(if (isTV) 10.dp else 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.prtvneo),
                contentDescription = "PRTV Neo Logo",
                modifier = Modifier
                    .size(if (isTV) 96.dp else 140.dp)
                    .padding(bottom = if (isTV) 4.dp else 8.dp)
            )

            Text(
                text = stringResource_safe(R.string.language_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )

            Text(
                text = stringResource_safe(R.string.language_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(modifier = Modifier.height(if (isTV) 4.dp else 8.dp))

            languages.forEachIndexed { index, lang ->
                val isSelected = selectedIndex.value == index
                val shape = RoundedCornerShape(16.dp)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(itemFocusRequesters[index])
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) selectedIndex.value = index
                        }
                        .focusProperties {
                            applyFocusNeighbors(index, itemFocusRequesters, languages, this)
                        }
                        .focusable()
                        .onKeyEvent { evt ->
                            val nativeEvent = evt.nativeKeyEvent
                            // Only key-down is handled, so one press moves focus once; returning
                            // false leaves the event to default handling, and off TV all key
                            // handling is left to it.
                            if (!isTV || nativeEvent.action != android.view.KeyEvent.ACTION_DOWN) {
                                false
                            } else {
                                when (nativeEvent.keyCode) {
                                    android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                                        // On the first row, up is not consumed, so the event can
                                        // continue to focus search outside the list; down on the
                                        // last row behaves the same way.
                                        if (index > 0) {
                                            itemFocusRequesters[index - 1].requestFocus()
                                            true
                                        } else false
                                    }
                                    android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                                        if (index < languages.size - 1) {
                                            itemFocusRequesters[index + 1].requestFocus()
                                            true
                                        } else false
                                    }
                                    android.view.KeyEvent.KEYCODE_DPAD_CENTER,
                                    android.view.KeyEvent.KEYCODE_ENTER -> {
                                        onSelect(lang)
                                        true
                                    }
                                    else -> false
                                }
                            }
                        }
                        .clickable { onSelect(lang) }
                        .background(Color.White.copy(alpha = if (isSelected) 0.12f else 0.06f), shape)
                        .border(
                            if (isSelected) 2.dp else 0.5.dp,
                            if (isSelected) accentColor else Color.White.copy(alpha = 0.1f),
                            shape
                        )
                        .padding(
                            horizontal = if (isTV) 16.dp else 18.dp,
                            vertical = if (isTV) 10.dp else 18.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = lang.flag,
                        fontSize = if (isTV) 22.sp else 28.sp,
                        modifier = Modifier.width(if (isTV) 40.dp else 48.dp)
                    )

                    Text(
                        text = lang.nativeName,
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )

                    // The weighted spacer takes up the free width and pushes the check icon to the
                    // end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The icon follows the applied language, so it can sit on a different row than
                    // the highlighted one.
                    if (language == lang) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            tint = accentColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Links each row's up and down focus to its neighbours; for example, with three entries, row 2
 * gets up = requester 1 and no down, so the ends keep default behaviour.
 */
private fun applyFocusNeighbors(
    index: Int,
    itemFocusRequesters: List<FocusRequester>,
    languages: List<AppLanguage>,
    scope: FocusProperties
) {
    if (index > 0) scope.up = itemFocusRequesters[index - 1]
    if (index < languages.size - 1) scope.down = itemFocusRequesters[index + 1]
}

/**
 * Reads the string through the current Context; any exception gives an empty string, so the Text
 * shows blank instead of crashing the screen.
 */
@Composable
private fun stringResource_safe(id: Int): String {
    val context = LocalContext.current
    return try {
        context.getString(id)
    } catch (e: Exception) {
        ""
    }
}
