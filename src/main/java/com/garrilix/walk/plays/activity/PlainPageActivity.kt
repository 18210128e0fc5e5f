package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/** A page that the app opens by name only: it shows its title. */
abstract class PlainPageActivity(@StringRes private val titleRes: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title shows both as the window title and as the page's text.
        title = getString(titleRes)
        // No layout file: the page is one centred TextView, its size 22 in sp.
        setContentView(TextView(this).apply {
            text = title
            gravity = Gravity.CENTER
            textSize = 22f
        })
    }
}

/**
 * Each page differs from the others only in its title.
 */
class LuckyFlopActivity : PlainPageActivity(R.string.lucky_flop)

class LuckyRedActivity : PlainPageActivity(R.string.lucky_red)

class RedEnvelopesActivity : PlainPageActivity(R.string.red_envelopes)

class CashRedEnvelopeActivity : PlainPageActivity(R.string.cash_red_envelope)
