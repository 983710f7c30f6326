/*
 * One test type as parsed: its groups of questions and its resource screens.
 */
package cz.calbetix.test.model.json

data class TestTypeJson(
    val id: String,
    val name: String,
    val title: String,
    val groups: List<GroupJson>,
    val resources: List<ResourceJson>,
)
