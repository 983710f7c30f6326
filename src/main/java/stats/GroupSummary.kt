package stats

import cz.calbetix.test.view.DounatChartView

/**
 * A group's results: total questions, and the share answered correctly and wrongly last time.
 */
class GroupSummary(val total: Int, val correctPercent: Int, val wrongPercent: Int, val chartData: DounatChartView.DonutData)
