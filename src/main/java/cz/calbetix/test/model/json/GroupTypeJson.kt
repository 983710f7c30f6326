/*
 * The group kinds the JSON can name; toGroupType maps each one.
 */
package cz.calbetix.test.model.json

enum class GroupTypeJson { THEME, CHANGED_QUESTIONS }
