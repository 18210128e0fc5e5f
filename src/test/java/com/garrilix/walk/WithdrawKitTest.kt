package com.garrilix.walk

import android.Manifest
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils

/** A minimal withdraw dialog like the home float dialog: it shows the withdraw's result tip. */
class TestWithdrawDialog : BaseWithdrawDialogFragment<WithdrawBaseViewModel, DialogWithdrawTipBinding>() {
    /**
     * This holds every code from resultCallback in order, and the tests compare whole sequences.
     */
    val codes = mutableListOf<Int>()

    override fun layoutId() = com.common.withdraw.R.layout.dialog_withdraw_tip

    override fun createObserver() {
        super.createObserver()
        // The second argument of the callback is ignored, because only the codes are checked.
        mViewModel.resultCallback = { code, _ -> codes += code }
        // The title shows the answer text of the withdraw info, which is where the tests read the
        // result message.
        mViewModel.withdrawInfoLiveData.observe(this) { mDatabind.titleTv.text = it.answerTips }
    }
}

class WithdrawKitTest : AppTest() {

    private lateinit var home: HomeActivity

    private fun showWithdrawDialog(): TestWithdrawDialog {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // The battery tab alone: the charge tab's own toasts would race these tests' toasts.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        return TestWithdrawDialog().also {
            it.show(home.supportFragmentManager, "withdraw")
            // The dialog's transaction runs only on idle, and until then createObserver has not
            // set the callback that the tests rely on.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * In these tests pay type 1 leads to WeChat and 2 to Alipay. The captcha id "walk-captcha" is
     * the one the test server accepts.
     */
    private fun bean(money: String, payType: Int, captcha: Boolean, phone: Boolean) = WithdrawInfoBean().apply {
        this.money = money
        withdraw_id = "w1"
        pay_type = payType
        is_verify_captcha = captcha
        captcha_id = "walk-captcha"
        is_verify_phone = phone
    }

    private fun click(id: Int) {
        home.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chosenUnboundAlipayIsBoundThenCaptchaAndOneClickPhoneLeadToTheWithdraw() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val dialog = showWithdrawDialog()
        // Here the user must pick how to be paid, and the test picks Alipay.
        dialog.mViewModel.needPayTypeSelect = true
        dialog.mViewModel.verifyAndWithdrawBySelectType(bean("0.5", 1, captcha = true, phone = true))
        shadowOf(Looper.getMainLooper()).idle()

        click(R.id.alipay_layout)
        click(R.id.confirm_tv)
        // The pick of an unbound Alipay shows this failure tip before the bind is offered.
        assertEquals("支付宝打款失败", home.requireViewById<TextView>(R.id.title_tv).text.toString())
        click(R.id.bind_btn)

        waitFor("the withdraw") { dialog.codes.contains(9) }
        // In these tests the codes mean: 5 Alipay bound, 6 WeChat bound, 7 captcha passed, 8 phone
        // verified, 9 withdrawn and 0 failed.
        assertEquals(listOf(5, 7, 8, 9), dialog.codes)
        assertEquals("0.5元已提现到您的支付宝", dialog.mDatabind.titleTv.text.toString())
    }

    @Test
    fun unboundWechatIsBoundAndWithoutOneClickThePhoneIsVerifiedBySms() {
        server.config["withdraw_verify_captcha"] = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With no SIM there is no one-click phone check, so the phone is verified by SMS.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val dialog = showWithdrawDialog()
        dialog.mViewModel.verifyAndWithdraw(bean("0.3", 1, captcha = false, phone = true))

        waitFor("the SMS page") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageAuthActivity::class.java.name, intent.component?.className)
        val sms = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        sms.requireViewById<EditText>(R.id.et_phone).setText("13800138000")
        sms.requireViewById<View>(R.id.tv_send_code).performClick()
        val tip = sms.requireViewById<TextView>(R.id.tv_tip)
        waitFor("the SMS") { tip.text.toString() == "验证码已发送至13800138000" }
        // The test server gives the code it sent, so the real code can be entered.
        val code = server.smsCodeSentTo("13800138000")!!

        // This picks a code that surely differs from the one that was sent.
        sms.requireViewById<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        sms.requireViewById<View>(R.id.tv_verify).performClick()
        waitFor("the refusal") { tip.text.toString() == "验证码错误" }
        // A wrong code keeps the SMS page open and does not pass the phone step.
        assertTrue(!sms.isFinishing && !dialog.codes.contains(8))

        sms.requireViewById<EditText>(R.id.et_code).setText(code)
        sms.requireViewById<View>(R.id.tv_verify).performClick()
        waitFor("the withdraw") { dialog.codes.contains(9) }
        assertTrue(sms.isFinishing)
        assertEquals(listOf(6, 8, 9), dialog.codes)
        assertEquals("0.3元已提现到您的微信", dialog.mDatabind.titleTv.text.toString())
    }

    @Test
    fun refusedCaptchaOverdrawnBalanceAndFailedBindEndWithTheirMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val dialog = showWithdrawDialog()
        val vm = dialog.mViewModel

        // A captcha of another app's id: the server refuses its token.
        vm.verifyAndWithdraw(bean("0.5", 1, captcha = true, phone = false).apply { bind_wx = true; captcha_id = "other-captcha" })
        waitFor("the refused captcha") { dialog.codes == listOf(0) }
        assertEquals("验证失败，请重新验证!", ShadowToast.getTextOfLatestToast())

        // More than the balance: the server's refusal is shown and nothing is paid.
        vm.verifyAndWithdraw(bean("5", 1, captcha = false, phone = false))
        waitFor("the WeChat bind") { dialog.codes.contains(6) }
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "账户余额不足" }
        assertTrue(!dialog.codes.contains(9))

        // The server cannot be reached: the Alipay bind fails.
        server.stop()
        // The codes are cleared so that the next comparison sees only this call's codes.
        dialog.codes.clear()
        vm.verifyAndWithdraw(bean("0.5", 2, captcha = false, phone = false))
        waitFor("the failed bind") { dialog.codes == listOf(0) }
        assertEquals("绑定失败，请稍后再试！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tipDialogShowsTheBalanceOrTheAttemptsText() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // The battery tab alone: the charge tab's own toasts would race these tests' toasts.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        val results = mutableListOf<Int>()
        // Type 0 is the balance tip and type 1 is the attempts tip. Either button reports 0, which
        // gives [0, 0].
        for (type in 0..1) {
            XPopup.Builder(home).asCustom(WithdrawTipDialog(home, type) { results += it }).show()
            shadowOf(Looper.getMainLooper()).idle()
            val title = home.requireViewById<TextView>(R.id.title_tv).text.toString()
            val content = home.requireViewById<TextView>(R.id.content_tv).text.toString()
            if (type == 0) {
                assertEquals("账户红包余额不足", title)
                assertEquals("赚更多红包再来提现吧~", content)
                click(R.id.primary_btn)
            } else {
                assertEquals("可提现次数不足", title)
                assertEquals("今日“极速提现”提现次数已\n用完，明日再来提现吧~", content)
                click(R.id.secondary_btn)
            }
            // The tip is gone after the click.
            assertNull(home.findViewById(R.id.title_tv))
        }
        assertEquals(listOf(0, 0), results)
    }

    @Test
    fun withdrawTheServerRefusesEndsWithCodeZero() {
        val dialog = showWithdrawDialog()
        // More than the balance, after the WeChat bind: the server refuses the withdraw.
        dialog.mViewModel.verifyAndWithdraw(bean("5", 1, captcha = false, phone = false))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "账户余额不足" }
        // The WeChat bind comes first, then the refusal ends the withdraw with 0.
        assertEquals(listOf(6, 0), dialog.codes)
        assertFalse(dialog.mViewModel.withdrawing)
    }
}
