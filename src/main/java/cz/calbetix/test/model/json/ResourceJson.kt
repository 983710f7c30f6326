package cz.calbetix.test.model.json

/**
 * A resource screen's content; file is the name under the asset folder of its type.
 */
data class ResourceJson(
    val id: String = "",
    val type: Type = Type.MARKDOWN,
    val name: String = "",
    val title: String = "",
    val description: String = "",
    val shortcut: String = "",
    val source: String = "",
    val file: String = "",
) {
    enum class Type { MARKDOWN, FLASHCARD, LAW }
}
