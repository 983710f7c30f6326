/*
 * Pairs a test type with the groups built from it.
 */
package cz.calbetix.test.model

import cz.calbetix.test.model.json.TestTypeJson

class CurrentTest(val type: TestTypeJson, val groups: List<Group>)
