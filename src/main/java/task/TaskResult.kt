package task

/**
 * The result of a background task that only signals completion.
 */
object TaskResult
