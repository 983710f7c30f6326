/*
 * Pairs a question group with its stats summary.
 */
package cz.calbetix.test.model

import stats.GroupSummary

class GroupWithSummary(val group: Group, val summary: GroupSummary)
