package com.garrilix.walk.reward.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.walk.R
import com.google.gson.Gson

/**
 * The claimed red packet (argument reward_take_red_result, its JSON): its title, money and the
 * balance after it. from_type_reward_result says which packet it was (1 new user, 2 gold) when the
 * result names none. "开心收下" closes the page.
 */
class RedRewardResultFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_red_reward_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val json = arguments?.getString("reward_take_red_result")
        // Missing or unreadable JSON gives an empty bean, so the page shows its defaults.
        val result = runCatching { Gson().fromJson(json, RedRewardResultBean::class.java) }.getOrNull() ?: RedRewardResultBean()
        // A missing type reads as 0, so the gold packet's title is shown.
        val fromType = arguments?.getInt("from_type_reward_result") ?: 0
        view.findViewById<TextView>(R.id.tv_title).text =
            result.title ?: getString(if (fromType == 1) R.string.hg_new_user_red_title else R.string.hg_gold_red_title)
        // A missing money or balance shows "0".
        view.findViewById<TextView>(R.id.tv_money).text = getString(R.string.hg_red_result_money, result.money ?: "0")
        view.findViewById<TextView>(R.id.tv_balance).text = getString(R.string.hg_red_result_balance, result.user_money ?: "0")
        // Finishes the whole activity, not just this fragment.
        view.findViewById<View>(R.id.tv_back).setOnClickListener { activity?.finish() }
    }
}
