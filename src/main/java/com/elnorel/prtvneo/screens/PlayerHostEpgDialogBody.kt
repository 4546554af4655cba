/*
 * Lays out the body of the programme-guide dialog from two states owned by the caller: a loading
 * flag and the list of guide entries. While loading is true, a loading message is shown whatever
 * the list holds. Otherwise an empty list gives a "none" message, and a non-empty list gives one
 * focusable, highlighted card per entry. Because the content reads both states, it recomposes
 * whenever the caller updates either of them.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel

private val TextPrimary = Color.White
private val TextSecondary = Color(0xFF9A9AA2)

internal class PlayerHostEpgDialogBody(
    private val isEpgDialogLoading: State<Boolean>,
    private val epgItems: State<List<PlayerHostViewModel.EpgDialogItem>>,
) {
    @Composable
    fun invoke() {
          // The column is capped at 400 dp wide and scrolls vertically, so a long guide never
          // pushes the dialog past that width or off screen.
          Column(
              modifier = Modifier.widthIn(max = 400.dp).verticalScroll(rememberScrollState()),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {
            // Loading is checked first, so a stale list kept during a reload is not shown until
            // the flag clears.
            if (isEpgDialogLoading.value) {
                Text(
                    text = stringResource(R.string.player_guide_loading),
                    color = TextSecondary,
                    fontSize = 14.sp,
                )
            } else if (epgItems.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.player_guide_none),
                    color = TextSecondary,
                    fontSize = 14.sp,
                )
            } else {
                for (item in epgItems.value) {
                    // This remember sits inside the loop, so each focus flag is kept by the
                    // entry's position in the list, not by the entry itself; if the list reorders,
                    // a flag stays with its slot.
                    var focused by remember { mutableStateOf(false) }
                    // Focused entries are highlighted so D-pad navigation stays visible.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusable()
                            .onFocusChanged { focused = it.isFocused }
                            .background(
                                if (focused) Color(0xFF4A4A6E) else Color.Transparent,
                                RoundedCornerShape(8.dp),
                            )
                            .border(
                                width = if (focused) 1.dp else 0.dp,
                                color = if (focused) Accent else Color.Transparent,
                                shape = RoundedCornerShape(8.dp),
                            )
                            .padding(horizontal = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Shows the start and end strings exactly as the view model gives them,
                        // joined by an en dash with spaces; no time formatting is done here.
                        Text(
                            text = item.start + " \u2013 " + item.end,
                            color = if (focused) Accent else Color(0xFFB0BEC5),
                            fontSize = 13.sp,
                        )
                        Text(
                            text = item.title,
                            color = TextPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // isNotBlank also rejects descriptions made only of whitespace, so those
                        // rows show just the time and the title.
                        if (item.description.isNotBlank()) {
                            Text(
                                text = item.description,
                                color = TextSecondary,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    // The 4 dp gap comes after every entry, including the last one.
                    Spacer(Modifier.height(4.dp))
                }
            }
          }
    }
}
