package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/**
 * Provides access to [awaitPointerEvent] for users of [AwaitPointerEventScope]
 */
interface AwaitPointerEventScope : Density {

    /**
     * The most recent pointer event.
     */
    val currentEvent: PointerEvent

    /**
     * The IntSize of the current pointer input modifier being constructed
     */
    val size: IntSize

    /**
     * Instance of [ViewConfiguration] that can be used to query the current platform parameters
     */
    val viewConfiguration: ViewConfiguration

    /**
     * Suspends until a [PointerEvent] has been received that corresponds to the given [pass].
     *
     * @param pass The pass during which the event should be received. By default, this is set to
     * [PointerEventPass.Main].
     */
    suspend fun awaitPointerEvent(
        pass: PointerEventPass = PointerEventPass.Main
    ): PointerEvent

    /**
     * Runs a [block] of code, allowing it to await events, with a time limit of [timeMillis]
     * milliseconds. The default implementation runs [block] directly.
     *
     * @param timeMillis the time to wait, in milliseconds
     * @param block the block of code expected to finish within [timeMillis]
     */
    suspend fun <T : Any?> withTimeout(timeMillis: Long, block:  suspend AwaitPointerEventScope.() -> T): T =
        block()

    /**
     * Runs a [block] of code, allowing it to await events, with a time limit of [timeMillis]
     * milliseconds. The default implementation runs [block] directly.
     *
     * @param timeMillis the time to wait, in milliseconds
     * @param block the block of code expected to finish within [timeMillis]
     */
    suspend fun <T : Any?> withTimeoutOrNull(timeMillis: Long, block:  suspend AwaitPointerEventScope.() -> T): T? =
        block()

    /**
     * The extended touch padding, packed as a [Size]. It is [Size.Zero] by default.
     */
    val extendedTouchPadding: Size
        get() = Size.Zero
}
