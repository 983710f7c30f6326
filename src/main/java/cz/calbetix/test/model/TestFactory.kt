package cz.calbetix.test.model

import cz.calbetix.test.app.App
import cz.calbetix.test.model.json.GroupJson
import cz.calbetix.test.model.json.TestTypeJson
import source.TestTypeSource

object TestFactory {

    private var types: List<TestTypeJson>? = null
    // Built tests by type id, so every caller sees the same groups
    private val tests = HashMap<String, CurrentTest>()

    /**
     * The chosen type's test, or the first type's when none (or an unknown one) is chosen.
     */
    @Synchronized
    fun currentTest(): CurrentTest {
        val loaded = types ?: TestTypeSource().load().also { types = it }
        val id = App.store.currentTypeId()
        val type = loaded.firstOrNull { it.id == id } ?: loaded.first()
        return tests.getOrPut(type.id) { CurrentTest(type, type.groups.map { toGroup(it) }) }
    }

    @Synchronized
    fun reset() {
        types = null
        tests.clear()
    }

    private fun toGroup(json: GroupJson): Group =
        Group(json.id, json.name, toGroupType(json.type), json.questions.toTypedArray())
}
