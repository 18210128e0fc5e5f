// Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls, in the QdResponse envelope, keeping each device's state.
package com.garrilix.stub.server

import com.garrilix.stub.auth.YidunStandIn
import com.garrilix.stub.pay.AlipayPayStandIn
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zzxy.httplibrary.QdResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * Every API call is a form-encoded POST whose "HEADER" request header names the device; the
 * server keys its per-device state (RTA payout, bound WeChat and Alipay users, balance in yuan,
 * verified phone, withdraw count, days signed in and the last sign-in) on that value.
 * GET /xieyi/protocol and /xieyi/conceal serve the agreement and privacy pages as HTML.
 */
class StubServer {

    /**
     * The flags every config answer starts from, rta_money, the RTA payout in yuan, and tab_list, the
     * home screen's tabs (id and name) in order; start_balance, a new device's balance in yuan;
     * captcha_id, the app's Yidun captcha; whether a real withdraw needs the phone verified and a
     * captcha passed; sign_in_money, the 7 days' sign-in rewards in yuan, and sign_in_video, whether a
     * day's sign-in comes after a video; ad_cddn_list, the sign-in flow's ad step. atm_amounts, the
     * amounts in yuan the withdraw page offers; zfb_lottery_price, what one draw of the Alipay lottery
     * costs in yuan, and zfb_lottery_rounds, how many days a device may draw it (one draw a day);
     * xjd_task_withdraws, the cash lottery withdraws of the daily task; nine_lottery_num, the cash
     * lottery's draws a day, lingqu_ad_num the draws its video adds and lingqu_ad_type how it offers
     * that video (0 not at all), nine_lottery_cells its 8 prizes round the grid (type 1 gold, 2 cash,
     * 3 a gift, 4 a double gift; name; gold or money in yuan). is_rta_target and start_balance
     * are copied into a device's state when the device is first seen. A test may change these.
     */
    val config: MutableMap<String, Any> = ConcurrentHashMap(
        mapOf(
            "protocol_switch" to true,
            "jump_zfb_login" to false,
            "is_rta_target" to true,
            "zfb_rta_switch" to true,
            "is_show_zfb_sign_in" to true,
            "appOpenScreenSwitch" to false,
            "vip" to false,
            "rta_money" to "0.3",
            "start_balance" to "1.0",
            "wx_smallest_money" to "0.3",
            "captcha_id" to "walk-captcha",
            "withdraw_verify_phone" to true,
            "withdraw_verify_captcha" to true,
            "tab_list" to listOf(mapOf("id" to 5, "name" to "电池")),
            "sign_in_money" to listOf("0.3", "0.5", "0.5", "0.8", "0.8", "1.0", "2.0"),
            "sign_in_video" to false,
            "ad_cddn_list" to mapOf("cddn_ad_qdlxjtc" to 1),
            "atm_amounts" to listOf("0.3", "0.5", "5.0"),
            "zfb_lottery_price" to "0.1",
            "zfb_lottery_rounds" to 3,
            "xjd_task_withdraws" to 1,
            "nine_lottery_num" to 5,
            "lingqu_ad_type" to 0,
            "lingqu_ad_num" to 3,
            "nine_lottery_cells" to listOf(
                mapOf("type" to 1, "name" to "100金币", "gold" to 100),
                mapOf("type" to 2, "name" to "0.1元", "money" to "0.1"),
                mapOf("type" to 3, "name" to "幸运礼包", "gold" to 300),
                mapOf("type" to 1, "name" to "200金币", "gold" to 200),
                mapOf("type" to 2, "name" to "0.2元", "money" to "0.2"),
                mapOf("type" to 4, "name" to "翻倍礼包", "gold" to 300),
                mapOf("type" to 1, "name" to "50金币", "gold" to 50),
                mapOf("type" to 2, "name" to "0.5元", "money" to "0.5")
            )
        )
    )

    private class Device(val rtaTarget: Boolean) {
        var rtaPaid = false
        var wechatOpenId: String? = null
        var alipayAuthCode: String? = null
        var tipsAsked = 0
        var balance = java.math.BigDecimal.ZERO
        var phoneVerified = false
        var withdrawCount = 0
        var captchaPassed = false
        var captchaFails = 0
        var smsPhone: String? = null
        var smsCode: String? = null
        val prepaid = HashSet<String>()
        var randomTxMoney: java.math.BigDecimal? = null
        var randomTxPaid = false
        var signedDays = 0
        var lastSignDate: java.time.LocalDate? = null
        var lastSignWithdrawDate: java.time.LocalDate? = null
        var zfbOrder: String? = null
        var zfbOrderAmount = "0"
        var zfbOrderPaid = false
        var zfbDraws = 0
        var lastZfbDrawDate: java.time.LocalDate? = null
        var lotteryWithdraws = 0
        var gold = 0
        val goldDids = HashMap<String, Int>()
        var jggDate: java.time.LocalDate? = null
        var jggUsed = 0
        var jggExtra = 0
        var jggPrizes = 0
        var jggGift: Int? = null
    }

    /** The cash lottery's latest prizes, across devices, newest last. */
    private val jggRecords = java.util.concurrent.ConcurrentLinkedDeque<String>()

    /** The Alipay lottery's latest prizes, across devices, newest last. */
    private val zfbRecords = java.util.concurrent.ConcurrentLinkedDeque<String>()

    /** Captcha tokens and one-click tokens already spent; each is good for one use. */
    private val usedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val devices = ConcurrentHashMap<String, Device>()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var port = 0

    /** Starts listening on 127.0.0.1:[port] (0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        this.port = s.address.port
        return this.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            if (path.startsWith("xieyi/")) {
                page(ex, path.removePrefix("xieyi/"))
                return
            }
            if (ex.requestMethod != "POST") {
                reply(ex, 405, "text/plain; charset=utf-8", "POST only".toByteArray())
                return
            }
            val form = parseForm(String(ex.requestBody.readBytes(), Charsets.UTF_8))
            val deviceId = ex.requestHeaders.getFirst("HEADER")
            if (deviceId.isNullOrEmpty()) {
                answer(ex, 0, "缺少设备标识", null)
                return
            }
            val device = devices.computeIfAbsent(deviceId) {
                Device(config["is_rta_target"] == true).also { it.balance = java.math.BigDecimal(config["start_balance"].toString()) }
            }
            when (path) {
                "Users/appConfig" -> answer(ex, QdResponse.SUCCESS, "ok", appConfig(device))
                "Withdraw/loginRtaTx", "Withdraw/rtaTx" -> rtaWithdraw(ex, device)
                "Users/bindwx" -> bindWechat(ex, device, form["code"])
                "AliPay/authStr" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("authStr" to alipayAuthStr(deviceId)))
                "AliPay/userAuth" -> authAlipay(ex, device, form["auth_code"])
                "Withdraw/tixian", "Withdraw/mrrwtx", "Withdraw/jggtx" -> synchronized(device) {
                    val paid = device.withdrawCount
                    withdraw(ex, device, form)
                    if (path == "Withdraw/jggtx" && device.withdrawCount > paid) device.lotteryWithdraws++
                }
                "Withdraw/mrrwtxInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", dailyTasks(device)) }
                "Lottery/jggInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", jggInfo(device)) }
                "Lottery/jggDraw" -> synchronized(device) { jggDraw(ex, device, deviceId) }
                "Lottery/jggVideo" -> synchronized(device) { jggVideo(ex, device, form["scene"]) }
                "Gold/double" -> synchronized(device) { doubleGold(ex, device, deviceId, form["token"], form["did"]) }
                "Lottery/zfbInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", zfbLotteryInfo(device)) }
                "AliPay/createOrder" -> synchronized(device) { createZfbOrder(ex, device) }
                "AliPay/checkOrder" -> synchronized(device) { checkZfbOrder(ex, device, form["out_trade_no"]) }
                "Lottery/zfbDraw" -> synchronized(device) { zfbDraw(ex, device, deviceId) }
                "Withdraw/txym" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", atmWithdrawPage(device)) }
                "Yidun/verify" -> synchronized(device) { verifyCaptcha(ex, device, form["validate"], form["captcha_id"]) }
                "Yidun/errRecord" -> synchronized(device) { captchaFailed(ex, device) }
                "Yidun/oneclick" -> synchronized(device) { oneClick(ex, device, form["token"], form["accessToken"]) }
                "Yidun/sendCode" -> synchronized(device) { sendSmsCode(ex, device, form["phone"]) }
                "Users/bindPhone" -> synchronized(device) { verifySmsCode(ex, device, form["phone"], form["code"]) }
                "Withdraw/randomTx" -> synchronized(device) { randomWithdraw(ex, device, form) }
                "Sign/signInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", signInInfo(device)) }
                "Sign/signIn" -> synchronized(device) { signIn(ex, device) }
                "Withdraw/signInTx" -> synchronized(device) { signInWithdraw(ex, device, form) }
                "NlcdTool/cdzs" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("joke" to TIPS[device.tipsAsked++ % TIPS.size]))
                else -> reply(ex, 404, JSON, gson.toJson(envelope(0, "no such endpoint: $path", null)).toByteArray())
            }
        } finally {
            ex.close()
        }
    }

    private fun appConfig(device: Device): Map<String, Any> {
        val data = HashMap(config)
        data["is_rta_target"] = device.rtaTarget
        data["rta_is_tx"] = device.rtaPaid
        data["is_show_zfb_sign_in"] = config["is_show_zfb_sign_in"] == true && device.alipayAuthCode == null
        data["protocol_url"] = "http://127.0.0.1:$port/xieyi/protocol"
        data["conceal_url"] = "http://127.0.0.1:$port/xieyi/conceal"
        data["userData"] = mapOf(
            "new_money_text" to config["rta_money"],
            "nuser_red_desc_text" to "新人红包，登录即可提现到账",
            "nuser_red_jb" to "新人专享",
            "login_btn_jb" to "秒到账"
        )
        return data
    }

    /** Pays rta_money once to a device that is an RTA target; every later request is refused. */
    private fun rtaWithdraw(ex: HttpExchange, device: Device) {
        when {
            !device.rtaTarget -> answer(ex, 0, "不符合提现条件", null)
            device.rtaPaid -> answer(ex, 2, "已提现，不能重复提现", null)
            else -> {
                device.rtaPaid = true
                answer(ex, QdResponse.SUCCESS, "提现成功", mapOf("money" to config["rta_money"]))
            }
        }
    }

    /**
     * The home header's random cash, paid once to the device's Alipay account. Prepay "1" checks
     * the account and draws the device's amount (0.30 to 1.00 yuan, the same on every later "1");
     * prepay "2" pays the drawn amount, after a "1", with the same phone and captcha checks as a
     * withdraw.
     */
    private fun randomWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val prepay = form["prepay"]
        val refusal = when {
            prepay != "1" && prepay != "2" -> "参数错误"
            form["pay_type"] != "2" -> "请选择提现方式"
            device.randomTxPaid -> "今日已领取，明天再来"
            device.alipayAuthCode == null -> "请先绑定支付宝"
            prepay == "2" && device.randomTxMoney == null -> "请先预提现"
            prepay == "2" && config["withdraw_verify_phone"] == true && !device.phoneVerified -> "请先验证手机号"
            prepay == "2" && config["withdraw_verify_captcha"] == true && !device.captchaPassed -> "请先完成安全验证"
            else -> null
        }
        if (refusal != null) {
            answer(ex, 0, refusal, null)
            return
        }
        val money = device.randomTxMoney
            ?: java.math.BigDecimal.valueOf(30L + random.nextInt(71), 2).also { device.randomTxMoney = it }
        if (prepay == "2") {
            device.randomTxPaid = true
            device.captchaPassed = false
        }
        answer(ex, QdResponse.SUCCESS, if (prepay == "2") "提现成功" else "预提现成功",
            mapOf("money" to money.toPlainString(), "payType" to 2))
    }

    private fun bindWechat(ex: HttpExchange, device: Device, code: String?) {
        if (code.isNullOrEmpty()) {
            answer(ex, 0, "登录失败", null)
            return
        }
        val openId = device.wechatOpenId ?: "wx%08x".format(code.hashCode()).also { device.wechatOpenId = it }
        val userinfo = mapOf(
            "nickname" to "微信用户" + openId.takeLast(4),
        )
        answer(ex, QdResponse.SUCCESS, "登录成功", mapOf("userinfo" to userinfo))
    }

    /**
     * A withdraw of money yuan to the bound account of pay_type (1 WeChat, 2 Alipay). Prepay "1" is
     * the pre-withdraw step: checked but not paid, and remembered for the real one. The real
     * withdraw needs the phone verified and, when the config asks for it, a captcha passed since
     * the last withdraw; it is paid out of the balance and counted.
     */
    private fun withdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val money = form["money"]?.toBigDecimalOrNull()
        val payType = form["pay_type"]
        val id = form["withdraw_id"] ?: form["task_id"] ?: ""
        val refusal = when {
            money == null || money.signum() <= 0 -> "提现金额有误"
            payType == "1" && device.wechatOpenId == null -> "请先绑定微信"
            payType == "2" && device.alipayAuthCode == null -> "请先绑定支付宝"
            payType != "1" && payType != "2" -> "请选择提现方式"
            money > device.balance -> "账户余额不足"
            else -> null
        }
        if (refusal != null) {
            answer(ex, 0, refusal, null)
            return
        }
        if (form["prepay"] == "1") {
            device.prepaid += id
            answer(ex, QdResponse.SUCCESS, "预提现成功", mapOf("money" to money!!.toPlainString(), "payType" to payType!!.toInt()))
            return
        }
        when {
            config["withdraw_verify_phone"] == true && !device.phoneVerified -> answer(ex, 0, "请先验证手机号", null)
            config["withdraw_verify_captcha"] == true && !device.captchaPassed -> answer(ex, 0, "请先完成安全验证", null)
            else -> {
                device.balance -= money!!
                device.withdrawCount++
                device.captchaPassed = false
                device.prepaid -= id
                val account = if (payType == "2") "支付宝" else "微信"
                answer(ex, QdResponse.SUCCESS, "提现成功", mapOf(
                    "money" to money.toPlainString(),
                    "payType" to payType!!.toInt(),
                    "type" to form["type"],
                    "withdraw_tips1" to "提现成功",
                    "withdraw_tips" to "${money.toPlainString()}元已提现到您的$account",
                    "withdraw_tips2" to "余额${device.balance.toPlainString()}元，已提现${device.withdrawCount}次"
                ))
            }
        }
    }

    /**
     * The withdraw page: the balance and one Alipay withdraw (Withdraw/tixian) per amount of
     * atm_amounts, with the bound accounts and the checks the real withdraw asks for.
     */
    private fun atmWithdrawPage(device: Device): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val amounts = config["atm_amounts"] as List<String>
        return mapOf(
            "money" to device.balance.toPlainString(),
            "tx_list" to amounts.map { amount -> withdrawOffer(device, amount, "atm_$amount", "atm") }
        )
    }

    /** An Alipay withdraw of [money] offered to [device], with its bound accounts and the checks it asks for. */
    private fun withdrawOffer(device: Device, money: String, withdrawId: String, type: String): Map<String, Any?> = mapOf(
        "money" to money,
        "withdraw_id" to withdrawId,
        "type" to type,
        "pay_type" to 2,
        "bind_wx" to (device.wechatOpenId != null),
        "bind_zfb" to (device.alipayAuthCode != null),
        "is_verify_phone" to (config["withdraw_verify_phone"] == true && !device.phoneVerified),
        "is_verify_captcha" to (config["withdraw_verify_captcha"] == true),
        "captcha_id" to config["captcha_id"]
    )

    /**
     * Days signed in a row, counting today or yesterday: a missed day starts the week again.
     * After the 7th day the week is done.
     */
    private fun signStreak(device: Device): Int {
        val today = java.time.LocalDate.now()
        val last = device.lastSignDate
        return if (last == today || last == today.minusDays(1)) device.signedDays else 0
    }

    /** The week's 7 days with their rewards, today's place in it and what today's withdraw asks for. */
    private fun signInInfo(device: Device): Map<String, Any?> {
        val streak = signStreak(device)
        val signedToday = device.lastSignDate == java.time.LocalDate.now()
        val today = if (signedToday) streak else streak + 1
        @Suppress("UNCHECKED_CAST")
        val money = config["sign_in_money"] as List<String>
        val days = (1..7).map { day ->
            mapOf(
                "day" to day,
                "money" to java.math.BigDecimal(money[day - 1]),
                "is_today" to (day == today),
                "is_signed" to if (day <= streak) 1 else 0,
                "jlsp_num" to if (config["sign_in_video"] == true) 1 else 0,
                "is_verify_phone" to (config["withdraw_verify_phone"] == true && !device.phoneVerified),
                "is_verify_captcha" to (config["withdraw_verify_captcha"] == true),
                "captcha_id" to config["captcha_id"],
                "type" to "sign_in",
                "withdraw_id" to "sign_$day"
            )
        }
        return mapOf(
            "daily_gold" to days,
            "signed_finish" to (streak >= 7 && !signedToday),
            "bind_ali" to (device.alipayAuthCode != null)
        )
    }

    /** Signs today in, once a day: the day's reward goes to the balance. */
    private fun signIn(ex: HttpExchange, device: Device) {
        val today = java.time.LocalDate.now()
        val streak = signStreak(device)
        when {
            device.lastSignDate == today -> answer(ex, 0, "今日已签到", null)
            streak >= 7 -> answer(ex, 0, "签到活动已完成", null)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val money = java.math.BigDecimal((config["sign_in_money"] as List<String>)[streak])
                device.signedDays = streak + 1
                device.lastSignDate = today
                device.balance += money
                answer(ex, QdResponse.SUCCESS, "签到成功", mapOf("money" to money.toPlainString()))
            }
        }
    }

    /**
     * Today's sign-in withdraw, once a day after signing in: money out of the balance to the bound
     * account of pay_type, with the phone verified and a captcha passed when the config asks.
     */
    private fun signInWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val today = java.time.LocalDate.now()
        val money = form["money"]?.toBigDecimalOrNull()
        val payType = form["pay_type"]
        val refusal = when {
            device.lastSignDate != today -> "请先签到"
            device.lastSignWithdrawDate == today -> "今日签到红包已提现"
            money == null || money.signum() <= 0 -> "提现金额有误"
            payType == "1" && device.wechatOpenId == null -> "请先绑定微信"
            payType == "2" && device.alipayAuthCode == null -> "请先绑定支付宝"
            payType != "1" && payType != "2" -> "请选择提现方式"
            money > device.balance -> "账户余额不足"
            config["withdraw_verify_phone"] == true && !device.phoneVerified -> "请先验证手机号"
            config["withdraw_verify_captcha"] == true && !device.captchaPassed -> "请先完成安全验证"
            else -> null
        }
        if (refusal != null) {
            answer(ex, 0, refusal, null)
            return
        }
        device.balance -= money!!
        device.captchaPassed = false
        device.lastSignWithdrawDate = today
        answer(ex, QdResponse.SUCCESS, "提现成功", mapOf(
            "money" to money.toPlainString(),
            "payType" to payType!!.toInt(),
            "type" to form["type"],
            "withdraw_tips1" to "签到红包提现成功",
            "withdraw_tips2" to "余额${device.balance.toPlainString()}元"
        ))
    }

    /** The cash lottery's draws left today: nine_lottery_num, plus what videos added today, less those drawn. */
    private fun jggLeft(device: Device): Int {
        val today = java.time.LocalDate.now()
        if (device.jggDate != today) {
            device.jggDate = today
            device.jggUsed = 0
            device.jggExtra = 0
        }
        return (config["nine_lottery_num"] as Number).toInt() + device.jggExtra - device.jggUsed
    }

    @Suppress("UNCHECKED_CAST")
    private fun jggCells(): List<Map<String, Any?>> = config["nine_lottery_cells"] as List<Map<String, Any?>>

    private fun jggCounts(device: Device): Map<String, Any?> = mapOf(
        "cxjdj_num" to jggLeft(device),
        "lingqu_ad_num" to config["lingqu_ad_num"],
        "lingqu_ad_type" to config["lingqu_ad_type"]
    )

    /** The nine cells (the prizes round the ring, the start cell in the middle), the draws left and the latest prizes. */
    private fun jggInfo(device: Device): Map<String, Any?> {
        val cells = MutableList<Map<String, Any?>>(9) { mapOf("type" to 0, "name" to "开始抽奖") }
        jggCells().forEachIndexed { i, cell -> cells[JGG_RING[i]] = mapOf("type" to cell["type"], "name" to cell["name"]) }
        return jggCounts(device) + mapOf("list" to cells, "lunbo" to jggRecords.reversed().take(5).map { mapOf("text" to it) })
    }

    /**
     * One draw, refused when none are left today: a prize cell at random. Gold goes to the device's
     * gold at once, with a did for its double; cash goes to the balance, with its withdraw; a gift
     * waits for its video (a double gift pays twice).
     */
    private fun jggDraw(ex: HttpExchange, device: Device, deviceId: String) {
        if (jggLeft(device) <= 0) {
            answer(ex, 0, "今日抽奖次数已用完，明天再来", null)
            return
        }
        val cells = jggCells()
        val prize = random.nextInt(cells.size)
        val cell = cells[prize]
        val type = (cell["type"] as Number).toInt()
        device.jggUsed++
        device.jggPrizes++
        val result = HashMap(jggCounts(device))
        result["position"] = JGG_RING[prize]
        result["type"] = type
        when (type) {
            1 -> {
                val gold = (cell["gold"] as Number).toInt()
                val did = "jgg${device.jggPrizes}"
                device.gold += gold
                device.goldDids[did] = gold
                result["gold"] = gold
                result["did"] = did
            }
            2 -> {
                val money = java.math.BigDecimal(cell["money"].toString())
                device.balance += money
                result["tixian_gui_ze"] = withdrawOffer(device, money.toPlainString(), "jgg${device.jggPrizes}", "nine_lottery") +
                    mapOf("prepay" to 2, "verify_mode" to "MODE_INTELLIGENT_NO_SENSE")
            }
            else -> device.jggGift = (cell["gold"] as Number).toInt() * if (type == 4) 2 else 1
        }
        jggRecords.addLast("用户**${deviceId.takeLast(4)}抽中${cell["name"]}")
        answer(ex, QdResponse.SUCCESS, "ok", result)
    }

    /** A video's reward: scene 20081 adds lingqu_ad_num draws today; 20080 opens the gift drawn, its gold to the device's gold. */
    private fun jggVideo(ex: HttpExchange, device: Device, scene: String?) {
        when (scene) {
            "20081" -> {
                jggLeft(device)
                device.jggExtra += (config["lingqu_ad_num"] as Number).toInt()
                answer(ex, QdResponse.SUCCESS, "ok", jggCounts(device))
            }
            "20080" -> {
                val gold = device.jggGift
                if (gold == null) {
                    answer(ex, 0, "没有待领取的礼包", null)
                    return
                }
                device.jggGift = null
                device.gold += gold
                answer(ex, QdResponse.SUCCESS, "领取成功", jggCounts(device) + mapOf("type" to 1, "gold" to gold))
            }
            else -> answer(ex, 0, "参数错误", null)
        }
    }

    /** Grants a did's gold once more, once, to the user whose token it is. */
    private fun doubleGold(ex: HttpExchange, device: Device, deviceId: String, token: String?, did: String?) {
        val gold = if (token == deviceId) device.goldDids.remove(did) else null
        if (gold == null) {
            answer(ex, 0, if (token != deviceId) "用户信息有误" else "奖励已领取", null)
            return
        }
        device.gold += gold
        answer(ex, QdResponse.SUCCESS, "翻倍成功", mapOf("type" to 2, "gold" to gold, "user_gold" to device.gold))
    }

    /** Accepts a captcha validate token that Yidun gave out for this app's captcha id, once. */
    private fun verifyCaptcha(ex: HttpExchange, device: Device, validate: String?, captchaId: String?) {
        val ok = !validate.isNullOrEmpty() && captchaId == config["captcha_id"] &&
            YidunStandIn.captchaIdOf(validate) == captchaId && usedTokens.add(validate)
        if (ok) device.captchaPassed = true
        answer(ex, QdResponse.SUCCESS, if (ok) "验证成功" else "验证失败", mapOf("result" to ok))
    }

    /** Counts a failed captcha; from the third one on, the device is told it has failed too often. */
    private fun captchaFailed(ex: HttpExchange, device: Device) {
        device.captchaFails++
        val out = device.captchaFails >= 3
        answer(ex, QdResponse.SUCCESS, "ok", mapOf(
            "captcha_verify_out" to out,
            "captcha_verify_out_text" to if (out) "验证失败次数过多，请明天再来" else "验证失败，请重新验证"
        ))
    }

    /** Verifies the phone by a one-click token and access code that Yidun gave out together, once. */
    private fun oneClick(ex: HttpExchange, device: Device, token: String?, accessToken: String?) {
        if (token.isNullOrEmpty() || accessToken.isNullOrEmpty() || !YidunStandIn.isPhoneToken(token, accessToken) || !usedTokens.add(token)) {
            answer(ex, 0, "手机号认证失败", null)
            return
        }
        device.phoneVerified = true
        answer(ex, QdResponse.SUCCESS, "认证成功", emptyMap<String, Any>())
    }

    /** Sends a fresh six-digit code to a mainland mobile number; the last one sent counts. */
    private fun sendSmsCode(ex: HttpExchange, device: Device, phone: String?) {
        if (phone == null || !phone.matches(Regex("1\\d{10}"))) {
            answer(ex, 0, "手机号格式不正确", null)
            return
        }
        device.smsPhone = phone
        device.smsCode = "%06d".format(random.nextInt(1_000_000))
        answer(ex, QdResponse.SUCCESS, "验证码已发送", emptyMap<String, Any>())
    }

    /** Verifies the phone when the code is the one last sent to it; a code is good for one use. */
    private fun verifySmsCode(ex: HttpExchange, device: Device, phone: String?, code: String?) {
        if (phone == null || phone != device.smsPhone || code.isNullOrEmpty() || code != device.smsCode) {
            answer(ex, 0, "验证码错误", null)
            return
        }
        device.smsCode = null
        device.phoneVerified = true
        answer(ex, QdResponse.SUCCESS, "验证成功", emptyMap<String, Any>())
    }

    /** The SMS code last sent to [phone], as its owner reads it; null when none is waiting. */
    fun smsCodeSentTo(phone: String): String? = devices.values.firstOrNull { it.smsPhone == phone }?.smsCode

    /** The auth info string the app passes to the Alipay SDK, targeted at this device. */
    private fun alipayAuthStr(deviceId: String): String =
        "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN" +
            "&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + URLEncoder.encode(deviceId, "UTF-8")

    private fun authAlipay(ex: HttpExchange, device: Device, authCode: String?) {
        if (authCode.isNullOrEmpty()) {
            answer(ex, 0, "授权失败", null)
            return
        }
        device.alipayAuthCode = authCode
        answer(ex, QdResponse.SUCCESS, "授权成功", emptyMap<String, Any>())
    }

    /** xjdrwtx: the device's paid cash lottery withdraws towards the daily task's number. */
    private fun dailyTasks(device: Device): Map<String, Any> {
        val need = (config["xjd_task_withdraws"] as Number).toInt()
        return mapOf("xjdrwtx" to mapOf("finish_num" to minOf(device.lotteryWithdraws, need), "need_num" to need, "is_tx" to false))
    }

    /** The device's open Alipay order is paid once Alipay's trade query says so. */
    private fun zfbOrderPaid(device: Device): Boolean {
        val order = device.zfbOrder ?: return false
        if (!device.zfbOrderPaid && AlipayPayStandIn.isPaid(order, device.zfbOrderAmount)) device.zfbOrderPaid = true
        return device.zfbOrderPaid
    }

    private fun zfbLotteryInfo(device: Device): Map<String, Any?> {
        val price = config["zfb_lottery_price"].toString()
        val rounds = (config["zfb_lottery_rounds"] as Number).toInt()
        val cells = MutableList<Map<String, Any?>>(9) { mapOf("name" to "支付抽现金", "money" to null) }
        ZFB_PRIZES.forEachIndexed { i, money -> cells[ZFB_RING[i]] = mapOf("name" to "${money}元", "money" to money) }
        return mapOf(
            "list" to cells,
            "czList" to zfbRecords.reversed().take(5),
            "pay_status" to if (zfbOrderPaid(device)) 1 else 0,
            "btn_jb_text" to "最高${ZFB_PRIZES.last()}元",
            "guize_text" to "1. 每次支付<b>${price}元</b>抽一次现金，奖金提现到支付宝；<br/>2. 每天可抽一次，共${rounds}次。",
            "zf_text" to "支付${price}元抽现金",
            "is_last_one" to (device.zfbDraws + 1 >= rounds)
        )
    }

    /** A new order of one draw's price, unless the device drew today, used its rounds or holds a paid order. */
    private fun createZfbOrder(ex: HttpExchange, device: Device) {
        val refusal = when {
            device.zfbDraws >= (config["zfb_lottery_rounds"] as Number).toInt() -> "活动已参与"
            device.lastZfbDrawDate == java.time.LocalDate.now() -> "今日已参与，明日再来"
            zfbOrderPaid(device) -> "已支付，请直接抽奖"
            else -> null
        }
        if (refusal != null) {
            answer(ex, 0, refusal, null)
            return
        }
        val price = config["zfb_lottery_price"].toString()
        val order = "zfb%d%06d".format(System.currentTimeMillis(), random.nextInt(1_000_000))
        device.zfbOrder = order
        device.zfbOrderAmount = price
        device.zfbOrderPaid = false
        val payInfo = "out_trade_no=$order&total_amount=$price&subject=" + URLEncoder.encode("支付抽现金", "UTF-8")
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("payInfo" to payInfo, "out_trade_no" to order))
    }

    private fun checkZfbOrder(ex: HttpExchange, device: Device, order: String?) {
        when {
            order.isNullOrEmpty() || order != device.zfbOrder -> answer(ex, 0, "订单不存在", null)
            !zfbOrderPaid(device) -> answer(ex, 0, "订单未支付", null)
            else -> answer(ex, QdResponse.SUCCESS, "支付成功", mapOf("out_trade_no" to order))
        }
    }

    /**
     * Draws for the paid order, which it uses up: a prize (the cheap ones far more often) goes to the
     * balance, and its withdraw to Alipay is offered with the checks the config asks for.
     */
    private fun zfbDraw(ex: HttpExchange, device: Device, deviceId: String) {
        if (!zfbOrderPaid(device)) {
            answer(ex, 0, "请先完成支付", null)
            return
        }
        val prize = ZFB_ODDS[random.nextInt(ZFB_ODDS.size)]
        val money = java.math.BigDecimal(ZFB_PRIZES[prize])
        device.zfbOrder = null
        device.zfbOrderPaid = false
        device.zfbDraws++
        device.lastZfbDrawDate = java.time.LocalDate.now()
        device.balance += money
        zfbRecords.addLast("用户**${deviceId.takeLast(4)}抽中${money.toPlainString()}元")
        val withdraw = withdrawOffer(device, money.toPlainString(), "zfb${device.zfbDraws}", "zfb_lottery") +
            mapOf("prepay" to 2, "verify_mode" to "MODE_INTELLIGENT_NO_SENSE")
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("position" to ZFB_RING[prize], "money" to money.toPlainString(), "tixian_gui_ze" to withdraw))
    }

    private fun page(ex: HttpExchange, name: String) {
        val title = when (name) {
            "protocol" -> "用户协议"
            "conceal" -> "隐私政策"
            else -> null
        }
        if (title == null) {
            reply(ex, 404, HTML, "<html><body>Not found</body></html>".toByteArray())
            return
        }
        val html = "<html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$title</h1><p>本页为$title，使用本应用即表示您同意其中的条款。</p></body></html>"
        reply(ex, 200, HTML, html.toByteArray())
    }

    private fun answer(ex: HttpExchange, code: Int, msg: String, data: Any?) {
        reply(ex, 200, JSON, gson.toJson(envelope(code, msg, data)).toByteArray())
    }

    private fun envelope(code: Int, msg: String, data: Any?): QdResponse<Any> = QdResponse<Any>().also {
        it.code = code
        it.msg = msg
        it.data = data
    }

    private fun reply(ex: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun parseForm(body: String): Map<String, String> =
        body.split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        }

    private fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val HTML = "text/html; charset=utf-8"

        /** The Alipay lottery's prizes in yuan, on the grid's outer cells in clockwise order (ZFB_RING). */
        private val ZFB_PRIZES = listOf("0.3", "0.5", "0.8", "1", "2", "5", "10", "20")
        private val ZFB_RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)

        /** The cash lottery's outer cells in clockwise order, where nine_lottery_cells go. */
        private val JGG_RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)

        /** Prize indexes to draw from: the cheap prizes come up far more often. */
        private val ZFB_ODDS = listOf(0, 0, 0, 0, 1, 1, 1, 2, 2, 3)

        /** The battery tips that NlcdTool/cdzs hands out, each device in turn. */
        private val TIPS = listOf(
            "充电时尽量不要玩大型游戏，电池会更耐用。",
            "电量低于20%再充电，充到80%左右拔掉更护电池。",
            "夜间充电建议开启充电保护，避免长时间满电。"
        )

        /** Starts on the port in args[0], else the system property walk.server.port, else 8090, and blocks. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: System.getProperty("walk.server.port")?.toInt() ?: 8090
            val bound = StubServer().start(port)
            println("StubServer listening on http://127.0.0.1:$bound/")
            Thread.currentThread().join()
        }
    }
}
