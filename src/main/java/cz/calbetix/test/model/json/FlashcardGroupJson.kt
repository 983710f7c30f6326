/*
 * A titled level of the flashcard tree, holding nested groups and cards.
 */
package cz.calbetix.test.model.json

data class FlashcardGroupJson(val title: String, val items: List<FlashcardItemJson>)
