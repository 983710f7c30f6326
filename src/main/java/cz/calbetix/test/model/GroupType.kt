package cz.calbetix.test.model

enum class GroupType { THEME, CHANGED_QUESTIONS, UNKNOWN, TROUBLE_MAKERS }
