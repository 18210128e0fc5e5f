package com.garrilix.walk.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import com.garrilix.walk.home.model.IdiomWordBean

/** The four answer cells of the picture-guess game, coloured by state: normal, selected, right, wrong. */
class PicGuessIdiomAdapter : BaseQuickAdapter<IdiomWordBean, BaseViewHolder>(R.layout.item_pic_guess_idiom) {

    override fun convert(holder: BaseViewHolder, item: IdiomWordBean) {
        holder.setText(R.id.tvWord, item.word.orEmpty())
        holder.setBackgroundResource(
            R.id.tvWord, when (item.state) {
                1 -> R.drawable.pg_bg_cell_selected
                2 -> R.drawable.pg_bg_cell_right
                3 -> R.drawable.pg_bg_cell_wrong
                else -> R.drawable.pg_bg_cell_normal
            }
        )
    }
}

/** The candidate characters: a placed one is greyed, a removed one hidden. */
class PicGuessIdiomAnswerAdapter : BaseQuickAdapter<IdiomWordBean, BaseViewHolder>(R.layout.item_pic_guess_idiom_answer) {

    override fun convert(holder: BaseViewHolder, item: IdiomWordBean) {
        holder.setText(R.id.tvWord, item.word.orEmpty())
        // A candidate that cannot be picked any more gets the used background.
        holder.setBackgroundResource(R.id.tvWord, if (item.selectable) R.drawable.pg_bg_candidate else R.drawable.pg_bg_candidate_used)
        // INVISIBLE rather than GONE, so a removed candidate keeps its slot and the others do not
        // shift.
        holder.getView<View>(R.id.tvWord).visibility = if (item.removed) View.INVISIBLE else View.VISIBLE
    }
}
