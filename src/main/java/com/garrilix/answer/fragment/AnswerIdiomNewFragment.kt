package com.garrilix.answer.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.answer.R

/** The idiom answering page that the challenge home and the wallet open: it shows its title. */
class AnswerIdiomNewFragment : Fragment() {

    /**
     * The view is built in code with no layout. The default TextView unit is sp, so textSize 22f
     * is 22sp.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // getString needs the fragment attached, which holds during onCreateView.
            text = getString(R.string.ah_idiom_title)
            gravity = Gravity.CENTER
            textSize = 22f
        }
}
