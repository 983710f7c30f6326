package common

/**
 * A view that can stop handling touches, e.g. while a child magnifies an image.
 */
interface Suspendable {
    fun setSuspended(suspended: Boolean)
}
