/*
 * One card's label, subtitle, text and image file name.
 */
package cz.calbetix.test.model.json

data class FlashcardJson(val order: String, val subtitle: String, val text: String, val image: String)
