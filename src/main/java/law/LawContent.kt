package law

import android.content.res.AssetManager
import com.google.gson.Gson
import cz.calbetix.test.model.json.ResourceJson
import java.io.InputStreamReader

/**
 * Reads a law from assets/law/<definition.file>: parts, each with a title and its paragraphs
 * (number + text). The content list shows each part's title followed by its paragraphs.
 */
object LawContent {
    class Law(val parts: List<Part>)
    class Part(val title: String, val paragraphs: List<Paragraph>)
    class Paragraph(val number: String, val text: String)

    /** A row of the content list: a part title (number null) or a paragraph. */
    class ContentItem(val number: String?, val text: String)

    /** A row of the navigation drawer: a part title and the content position of that title. */
    class NavigationItem(val title: String, val position: Int)

    fun loadNavigationItems(assets: AssetManager, definition: ResourceJson): List<NavigationItem> {
        var position = 0
        return load(assets, definition).parts.map { part ->
            NavigationItem(part.title, position).also { position += 1 + part.paragraphs.size }
        }
    }

    fun loadContentItems(assets: AssetManager, definition: ResourceJson): List<ContentItem> =
        load(assets, definition).parts.flatMap { part ->
            listOf(ContentItem(null, part.title)) + part.paragraphs.map { ContentItem(it.number, it.text) }
        }

    /** The content position of the referenced paragraph, or null when the law has no such paragraph. */
    fun findPosition(assets: AssetManager, definition: ResourceJson, reference: LawReference): Int? {
        val position = loadContentItems(assets, definition).indexOfFirst { it.number == reference.paragraph }
        return if (position >= 0) position else null
    }

    private fun load(assets: AssetManager, definition: ResourceJson): Law =
        assets.open("law/${definition.file}").use {
            Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), Law::class.java)
        }
}
