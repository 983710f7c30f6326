package cz.calbetix.test.model.json

/**
 * Either a nested group or a single flashcard.
 */
data class FlashcardItemJson(val group: FlashcardGroupJson? = null, val flashcard: FlashcardJson? = null)
