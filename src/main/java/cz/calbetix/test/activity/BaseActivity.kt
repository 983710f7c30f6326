package cz.calbetix.test.activity

import androidx.appcompat.app.AppCompatActivity

/** The AppCompat base of the menu screens. */
open class BaseActivity : AppCompatActivity()
