/*
 * Keeps each Compose text slot as a stored lambda, so callers pass the same instances on every
 * recomposition; the two RowScope lambdas fit button content parameters, and the two plain ones
 * fit title and body slots.
 */
package com.elnorel.prtvneo.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Conținutul butoanelor și textele dialogului de actualizare
object UpdateManagerSingletons {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text("ACTUALIZEAZĂ ACUM")
    }

    internal val lambda2: @Composable RowScope.() -> Unit = {
        Text("MAI TÂRZIU")
    }

    /**
     * Title and body set white text explicitly instead of taking the colour from the theme.
     */
    internal val lambda3: @Composable () -> Unit = {
        Text("Actualizare disponibilă", color = Color.White)
    }

    internal val lambda4: @Composable () -> Unit = {
        Text(
            "A apărut o versiune nouă a aplicației PRTV Neo. Vă recomandăm să o instalați pentru o experiență mai stabilă.",
            color = Color.White
        )
    }
}
