package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The picture-guess game's popups share one layout: a title, a message and one or two buttons;
 * a button closes the popup, then runs its action.
 */
@SuppressLint("ViewConstructor")
abstract class PicGuessIdiomDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pic_guess_idiom

    /**
     * These are read in onCreate, after construction, so subclasses may build them from
     * constructor parameters.
     */
    protected abstract val title: String
    protected abstract val message: String
    protected abstract val firstButton: Pair<String, () -> Unit>
    protected open val secondButton: Pair<String, () -> Unit>? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvPgTitle).text = title
        findViewById<TextView>(R.id.tvPgMessage).text = message
        bindButton(findViewById(R.id.tvPgFirst), firstButton)
        val second = findViewById<TextView>(R.id.tvPgSecond)
        // Without a second button its view is hidden.
        secondButton?.let { bindButton(second, it) } ?: run { second.visibility = View.GONE }
    }

    private fun bindButton(view: TextView, button: Pair<String, () -> Unit>) {
        view.text = button.first
        view.setOnClickListener {
            // On every button the popup closes before the action runs.
            dismiss()
            button.second()
        }
    }
}
