/*
 * Converts a group's JSON type into the model enum that TestFactory uses when it builds groups.
 */
package cz.calbetix.test.model

import cz.calbetix.test.model.json.GroupTypeJson

enum class GroupType { THEME, CHANGED_QUESTIONS, UNKNOWN, TROUBLE_MAKERS }

/**
 * With no else branch, each JSON type needs its own case here, so UNKNOWN and TROUBLE_MAKERS never
 * come from this function.
 */
fun toGroupType(type: GroupTypeJson): GroupType = when (type) {
    GroupTypeJson.THEME -> GroupType.THEME
    GroupTypeJson.CHANGED_QUESTIONS -> GroupType.CHANGED_QUESTIONS
}
