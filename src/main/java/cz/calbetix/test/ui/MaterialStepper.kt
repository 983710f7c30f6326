/*
 * Draws a three-step stepper whose only state is a remembered step index, changed by its Back and
 * Next buttons. The index drives a progress bar, a slider at the same fraction and a 1-based step
 * label. The top row has a Back button at every step, and the bottom row adds Back once past step
 * 0, then Next, or Finish on the last step.
 */
package cz.calbetix.test.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun MaterialStepperPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Starting at 0, 1 and 2 shows the first, middle and last bottom-row layouts together.
        MaterialStepper()
        MaterialStepper(1)
        MaterialStepper(2)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialStepper(initialStep: Int = 0) {
    val stepCount = 3
    // remember reads initialStep only on first composition, so a changed argument later does not
    // move the step.
    var step by remember { mutableIntStateOf(initialStep) }
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The check is needed because this button shows at every step; without it step could
            // drop below 0.
            TextButton(onClick = { if (step > 0) step-- }) { Text("Back") }
            Column(horizontalAlignment = Alignment.Start) {
                // Step is 0-based, so step 0 gives 1/3 ≈ 0.33 and step 2 gives 3/3 = 1.0, a full
                // bar.
                LinearProgressIndicator(
                    progress = { (step + 1).toFloat() / stepCount },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp, bottom = 4.dp),
                )
                // A new SliderState is built from step on each recomposition, so the thumb mirrors
                // the progress bar's fraction.
                Slider(
                    state = SliderState(value = (step + 1).toFloat() / stepCount)
                )
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "${step + 1}",
                        style = TextStyle(fontSize = 12.sp),
                    )
                    Text(
                        text = stepCount.toString(),
                        style = TextStyle(fontSize = 12.sp),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // This Back needs no check in its lambda, since it exists only when step > 0.
            if (step > 0) {
                TextButton(onClick = { step-- }) { Text("Back") }
                Spacer(modifier = Modifier.width(16.dp))
            }
            // With stepCount 3, Next shows at steps 0 and 1 and Finish at step 2; an initialStep
            // of 3 or more matches neither branch, leaving only Back.
            if (step < stepCount - 1) {
                TextButton(onClick = { step++ }) { Text("Next") }
            } else if (step == stepCount - 1) {
                TextButton(onClick = { }) { Text("Finish") }
            }
        }
    }
}
