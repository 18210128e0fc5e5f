package com.garrilix.walk.home.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.walk.AtmWithdrawBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.walk.R
import com.garrilix.walk.home.model.AtmWithDrawViewModel

/**
 * The withdraw page: the balance and the amounts the server offers. A tap on an amount withdraws it
 * through the withdraw kit (account bind, captcha, phone check, then the withdraw); after a
 * withdraw the page shows its tip and reloads the balance.
 */
@Route(path = "/b_walk_feed/AtmWithDrawActivity")
class AtmWithDrawActivity : AppCompatActivity() {

    private lateinit var viewModel: AtmWithDrawViewModel
    private lateinit var balanceTv: TextView
    private lateinit var amountsLl: LinearLayout
    private lateinit var tipTv: TextView

    // The phone check goes on whether or not the permission is granted; without it the SMS page opens.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { viewModel.yiDunVerifyPhone() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atm_withdraw)
        title = getString(R.string.atm_withdraw_title)
        balanceTv = findViewById(R.id.tv_balance)
        amountsLl = findViewById(R.id.ll_amounts)
        tipTv = findViewById(R.id.tv_tip)

        viewModel = ViewModelProvider(this)[AtmWithDrawViewModel::class.java]
        viewModel.attachActivity(this)
        viewModel.pageLiveData.observe(this) { showPage(it) }
        viewModel.captchaVerifyLiveData.observe(this) { viewModel.showCaptcha() }
        // The permission is requested only when it is not granted yet.
        viewModel.phoneVerifyLiveData.observe(this) { verifyPhone() }
        viewModel.withdrawInfoLiveData.observe(this) {
            viewModel.withdrawing = false
            tipTv.text = it.answerTips
            viewModel.loadPage()
        }
        viewModel.loadPage()
    }

    private fun showPage(page: AtmWithdrawBean) {
        balanceTv.text = getString(R.string.atm_balance, page.money)
        // A reload replaces the amounts instead of appending to them.
        amountsLl.removeAllViews()
        page.tx_list.forEach { item -> amountsLl.addView(amountView(item)) }
    }

    private fun amountView(item: WithdrawInfoBean) = TextView(this).apply {
        text = getString(R.string.atm_amount, item.money)
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_withdraw_btn)
        // 44 dp in pixels; at density 3 that is 132 px tall with a 33 px top margin.
        val height = (44 * resources.displayMetrics.density).toInt()
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height).apply {
            topMargin = height / 4
        }
        setOnClickListener {
            if (ClickUtils.isValidClick()) viewModel.verifyAndWithdraw(item)
        }
    }

    private fun verifyPhone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            viewModel.yiDunVerifyPhone()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_PHONE_STATE))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }
}
