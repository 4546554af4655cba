/*
 * Shows a dark archive screen with a horizontal row of day buttons above a vertical list of
 * programs. A tapped day is stored in local state only to highlight its button, and is passed to
 * onDaySelected. The program list is drawn from programsForSelectedDay as the caller supplies it,
 * so the caller must supply the matching programs after each day change. Tapping a program row
 * hands that program to onProgramSelected.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless apart from the highlight: both lists come from the caller, and both callbacks fire on
 * every tap, including a repeat tap on the already selected day.
 */
@Composable
fun ArchiveScreen(
    availableDays: List<ArchiveDay>,
    programsForSelectedDay: List<ArchiveProgram>,
    onDaySelected: (ArchiveDay) -> Unit,
    onProgramSelected: (ArchiveProgram) -> Unit
) {
    // Starts as null, so no day button is highlighted until the first tap. Uses remember rather
    // than rememberSaveable, so the highlight is lost on a configuration change such as rotation,
    // even if the caller still shows that day's programs.
    var selectedDay by remember { mutableStateOf<ArchiveDay?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0F1C))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Ряд дней архива
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The highlight test uses ==, so it follows ArchiveDay's own equality. Two distinct
            // entries that compare equal would both light up.
            items(availableDays) { day ->
                Button(
                    onClick = {
                        selectedDay = day
                        onDaySelected(day)
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (selectedDay == day) Color(0xFF1565C0) else Color(0xFF232A3F),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(
                        text = day.label,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp
                    )
                }
            }
        }

        // Колонка с программами
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Modifier order matters here: clickable comes first, so the touch area includes the
            // outer 12dp margin. The background is drawn inside that margin, and the text is inset
            // a further 16dp.
            items(programsForSelectedDay) { program ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onProgramSelected(program) }
                        .padding(12.dp)
                        .background(Color(0xFF1A1F2A), RoundedCornerShape(10.dp))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fixed 80dp width keeps every title starting at the same x position,
                    // whatever the length of the time string.
                    Text(
                        text = program.startTime,
                        color = Color.Gray,
                        modifier = Modifier.width(80.dp),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // No maxLines is set, so a long title wraps onto extra lines and makes its row
                    // taller.
                    Text(
                        text = program.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
