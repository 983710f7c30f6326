/*
 * First screen: it applies the theme, shows the test type card and, once a type is chosen, opens
 * the test menu in its place.
 */
package cz.calbetix.test.activity

import android.content.Intent
import android.os.Bundle
import cz.calbetix.test.card.ChooseTestTypeCard
import databinding.ActivityWelcomeBinding
import util.AnalyticsHelper
import util.ThemeColors

/** Shown while no test type is chosen: one card per type; choosing one opens the menu. */
class WelcomeActivity : BaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.chooseTestTypeCard.onTestTypeChosenListener = ChooseTestTypeCard.OnTestTypeChosenListener {
            startActivity(Intent(this, TestMenuActivity::class.java))
            // Finished after the menu is started, so pressing back from the menu does not return
            // here.
            finish()
        }
        AnalyticsHelper.logScreen(this)
    }
}
