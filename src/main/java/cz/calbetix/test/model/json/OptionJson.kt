/*
 * An answer option; a missing correct flag counts as wrong.
 */
package cz.calbetix.test.model.json

data class OptionJson(val text: String, val correct: Boolean? = null)
