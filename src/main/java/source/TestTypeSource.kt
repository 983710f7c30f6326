package source

import com.google.gson.Gson
import cz.calbetix.test.app.App
import cz.calbetix.test.model.json.ResourceJson
import cz.calbetix.test.model.json.TestTypeJson

/**
 * The test types, with their groups, questions and resources, from assets/test_types.json.
 */
class TestTypeSource {

    fun load(): List<TestTypeJson> =
        App.getAppContext().assets.open("test_types.json").reader().use {
            Gson().fromJson(it, Array<TestTypeJson>::class.java).toList()
        }

    fun findLawResource(code: String?): ResourceJson? = find(code, ResourceJson.Type.LAW)

    /**
     * Throws NullPointerException for an unknown code.
     */
    fun findMarkdownResource(code: String): ResourceJson = find(code, ResourceJson.Type.MARKDOWN)!!

    /**
     * Throws NullPointerException for an unknown code.
     */
    fun findFlashcardResource(code: String): ResourceJson = find(code, ResourceJson.Type.FLASHCARD)!!

    // Resource ids are looked up across all test types; the first match wins.
    private fun find(code: String?, type: ResourceJson.Type): ResourceJson? =
        load().flatMap { it.resources }.firstOrNull { it.id == code && it.type == type }
}
