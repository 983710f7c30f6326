/*
 * Holds a single composable that shows the test description as small text in the theme's secondary
 * color with 16 dp padding, and returns it through a getter.
 */
package cz.calbetix.test.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.calbetix.test.app.App

object ComposableSingletons {
    /**
     * Built once, but App.testInfo.description is read, and must not be null, each time it
     * composes.
     */
    private val lambda: @Composable () -> Unit = {
        Text(
            text = App.testInfo.description!!,
            modifier = Modifier.padding(16.dp),
            style = TextStyle(
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 12.sp
            )
        )
    }

    fun getMenuComposable(): @Composable () -> Unit = lambda
}
