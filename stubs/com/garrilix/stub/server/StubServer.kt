// Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls, in the QdResponse envelope, keeping each device's state.
package com.garrilix.stub.server

import com.garrilix.stub.auth.YidunStandIn
import com.garrilix.stub.pay.AlipayPayStandIn
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zzxy.httplibrary.QdResponse
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every API call is a form-encoded POST whose "HEADER" request header names the device; the
 * server keys its per-device state (RTA payout, bound WeChat and Alipay users, balance in yuan,
 * verified phone, withdraw count, days signed in and the last sign-in) on that value.
 * GET /xieyi/protocol and /xieyi/conceal serve the agreement and privacy pages as HTML.
 * GET /download/NAME.apk serves the package of an app the home header recommends.
 * GET /video/NAME.mp4 serves a video (one small clip for every name), byte ranges included.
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
     * are copied into a device's state when the device is first seen. The home red packets:
     * is_view_nuser_red ("1" offers a new device the new-user red packet of nuser_red_money, claimed
     * through a video when nuser_ad_switch, by itself after nuser_red_time s when nuserRedSwitch is 1),
     * show_sign_reward (0 offers the gold red packet of gold_red_money), show_splash_close_gold/_nuser
     * (1 asks again before closing them), nuser_double_red_packet. The home tab (Home/index):
     * home_slots, the 4 header slots' types; home_tasks, the task rows (gold, cooldown s, limit a day);
     * pfhb_icon/cgpfrk_icon, the floating widgets' icons (empty: none), baiyuan_guide, jump_app_data;
     * gold_subsidy, the daily gold; sign_reward_gold; flow_num and flow_gold, the flow slot's claims a
     * day and their gold; home_tx_money, the video withdraw; charge_gold_limit a day, gathering
     * charge_every_gold every charge_every_time s while charging; share_gold; ad_reward_num;
     * sqhb_gold and sqhb_cooldown s, the lucky red packet; baiyuan_money. The challenge: a sign-up runs
     * cg_duration s from cg_start_levels levels and passes at cg_target_levels, its reward
     * cg_reward_money offered for cg_adopt_time s; a life comes back every cg_live_time s;
     * cg_sign_money, the sign-in week; cg_task_red, a task's red packet; cg_broadcast, the broadcast's
     * opening lines. The picture-guess game: pic_questions, its idioms in order; a round of
     * pic_round_size questions pays pic_round_money yuan (doubled after a video) and pic_exp experience
     * a question; pic_paper_money, one of the 4 daily red papers; pic_tips/pic_tips_ad and
     * pic_remove/pic_remove_ad, the tools' free and video amounts a day; pic_ad_rate, right answers
     * between interstitials. The home floating task list: float_tasks, its rows (ruleId, title, need, money:
     * a row done need times pays money yuan once, through Withdraw/mrrwtx); slot_red_gold, the gold of a
     * header slot's red packet (once a day each), the zero-threshold one (lmkhb) also paying slot_red_money yuan; baiyuan_winners, the hundred-yuan popup's winners.
     * A test may change these.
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
            "tab_list" to listOf(1 to "首页", 2 to "猜成语", 3 to "闯关", 21 to "红包雨", 4 to "壁纸", 6 to "视频", 5 to "电池")
                .map { (id, name) -> mapOf("id" to id, "name" to name) },
            "pic_questions" to listOf("画蛇添足", "守株待兔", "对牛弹琴", "井底之蛙", "亡羊补牢", "杯弓蛇影"),
            "pic_round_size" to 3,
            "pic_round_money" to "0.3",
            "pic_paper_money" to "0.05",
            "pic_exp" to 10,
            "pic_tips" to 1,
            "pic_tips_ad" to 2,
            "pic_remove" to 1,
            "pic_remove_ad" to 2,
            "pic_ad_rate" to 3,
            "home_slots" to listOf("random", "signed", "lmkhb", "zfblxj"),
            "home_tasks" to listOf(
                mapOf("task_id" to "video", "name" to "看视频领金币", "desc" to "每看一次视频得金币", "gold" to 50, "btn_text" to "去完成", "cooldown" to 60, "limit" to 5),
                mapOf("task_id" to "share", "name" to "分享给好友", "desc" to "分享一次得金币", "gold" to 30, "btn_text" to "去分享", "cooldown" to 0, "limit" to 1)
            ),
            "pfhb_icon" to "",
            "cgpfrk_icon" to "",
            "baiyuan_guide" to false,
            "jump_app_data" to emptyList<Any>(),
            "gold_subsidy" to 100,
            "wallpaper_count" to 30,
            "wallpaper_page_size" to 10,
            "video_count" to 24,
            "sign_reward_gold" to 50,
            "flow_num" to 3,
            "flow_gold" to 20,
            "home_tx_money" to "0.3",
            "charge_gold_limit" to 300,
            "charge_every_time" to 3,
            "charge_every_gold" to 5,
            "share_gold" to 30,
            "ad_reward_num" to 10,
            "sqhb_cooldown" to 600,
            "sqhb_gold" to 88,
            "baiyuan_money" to listOf("100", "50", "20", "10"),
            "baiyuan_winners" to listOf(mapOf("nickname" to "小明", "money" to "100"), mapOf("nickname" to "阿花", "money" to "50"), mapOf("nickname" to "老王", "money" to "20")),
            "slot_red_gold" to 66,
            "slot_red_money" to "0.3",
            "float_tasks" to listOf(
                mapOf("ruleId" to 5, "title" to "看视频赚现金", "need" to 3, "money" to "0.3"),
                mapOf("ruleId" to 1, "title" to "看图猜成语", "need" to 3, "money" to "0.3"),
                mapOf("ruleId" to 6, "title" to "抽现金大奖", "need" to 3, "money" to "0.3"),
                mapOf("ruleId" to 3, "title" to "抢红包雨", "need" to 1, "money" to "0.3"),
                mapOf("ruleId" to 4, "title" to "领首页红包", "need" to 1, "money" to "0.3")
            ),
            "sign_in_money" to listOf("0.3", "0.5", "0.5", "0.8", "0.8", "1.0", "2.0"),
            "sign_in_video" to false,
            "ad_cddn_list" to mapOf("cddn_ad_qdlxjtc" to 1),
            "atm_amounts" to listOf("0.3", "0.5", "5.0"),
            "zfb_lottery_price" to "0.1",
            "zfb_lottery_rounds" to 3,
            "xjd_task_withdraws" to 1,
            "nine_lottery_num" to 5,
            "red_rain_num" to 3,
            "red_rain_one_gold" to 10,
            "red_rain_round_gold" to 60,
            "red_rain_tx_money" to "0.3",
            "red_sign_money" to 88,
            "red_sign_add" to 5,
            "red_rain_start_money" to "0.3",
            "red_ad_switch" to 0,
            "red_task_videos" to 3,
            "red_task_gold" to 50,
            "answer_lives" to 3,
            "day_video_get_life_value" to 1,
            "video_day_num" to 3,
            "free_power_num_admin" to "0",
            "cg_activity_on" to false,
            "cg_duration" to 1800,
            "cg_target_levels" to 1000,
            "cg_start_levels" to 0,
            "cg_reward_money" to "1000",
            "cg_adopt_time" to 86400,
            "cg_live_time" to 600,
            "cg_sign_money" to listOf("0.1", "0.2", "0.3", "0.3", "0.5", "0.5", "1.0"),
            "cg_task_red" to "0.1",
            "cg_broadcast" to listOf(mapOf("nickname" to "小明", "money" to "1000"), mapOf("nickname" to "阿花", "money" to "0.3"), mapOf("nickname" to "老王", "money" to "1.0")),
            "wallet_rules" to listOf(
                mapOf("money" to "0.05", "need" to 0, "video" to 0),
                mapOf("money" to "0.3", "need" to 0, "video" to 1),
                mapOf("money" to "1.0", "need" to 3, "video" to 0)
            ),
            "big_withdraw_money" to "5",
            "lmktxgbtccp" to true,
            "mrtxgbtccp" to true,
            "lingqu_ad_type" to 0,
            "lingqu_ad_num" to 3,
            "is_view_nuser_red" to "0",
            "nuser_red_money" to "1.0",
            "nuser_ad_switch" to true,
            "nuser_red_time" to 0,
            "nuserRedSwitch" to 0,
            "show_sign_reward" to 1,
            "gold_red_money" to "0.5",
            "show_splash_close_gold" to 0,
            "show_splash_close_nuser" to 0,
            "nuser_double_red_packet" to 1,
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
        val storedVideos = mutableSetOf<String>()
        var wechatOpenId: String? = null
        var alipayAuthCode: String? = null
        var tipsAsked = 0
        var balance = BigDecimal.ZERO
        var phoneVerified = false
        var withdrawCount = 0
        var captchaPassed = false
        var captchaFails = 0
        var smsPhone: String? = null
        var smsCode: String? = null
        val prepaid = HashSet<String>()
        var randomTxMoney: BigDecimal? = null
        var randomTxPaid = false
        var signedDays = 0
        var lastSignDate: LocalDate? = null
        var lastSignWithdrawDate: LocalDate? = null
        var zfbOrder: String? = null
        var zfbOrderAmount = "0"
        var zfbOrderPaid = false
        var zfbDraws = 0
        var lastZfbDrawDate: LocalDate? = null
        var lotteryWithdraws = 0
        var gold = 0
        var homeDate: LocalDate? = null
        var signRewardClaimed = false
        var flowClaims = 0
        val taskClaims = HashMap<String, Int>()
        val taskReadyAt = HashMap<String, Long>()
        val slotReadyAt = HashMap<String, Long>()
        val onceToday = HashSet<String>()
        var adRewards = 0
        var chargeMode = "2"
        var chargeClaimed = 0
        var sqhbReadyAt = 0L
        var homeTxPaid = false
        var oneKeyRewarded = false
        val goldDids = HashMap<String, Int>()
        var jggDate: LocalDate? = null
        var jggUsed = 0
        var jggExtra = 0
        var jggPrizes = 0
        var jggGift: Int? = null
        var newUserRedShows = 0
        var newUserRedClaimed = false
        var goldRedDid: String? = null
        var goldRedClaimed = false
        var signedUp = false
        var redRainDate: LocalDate? = null
        var redRainsUsed = 0
        /** The rain's gold toward its 100 target, and the gold of the last round. */
        var redGold = 0
        var redLastGold = 0
        var redSignMoney = BigDecimal.ZERO
        /** The rain's wallet in yuan (null until first used: red_rain_start_money, the cash packet). */
        var redBalance: BigDecimal? = null
        var redGroup = 0
        val redTaskVideos = HashMap<String, Int>()
        val redTasksStarted = HashSet<String>()
        val redTasksRewarded = HashSet<String>()
        /** The challenge's lives, the free-energy videos taken today, and the challenges passed. */
        var lives = 0
        var liveDate: LocalDate? = null
        var liveVideos = 0
        var cgPassed = 0
        /**
         * The challenge under way ends at cgEndAt (ms); cgLevels is its levels passed (set to
         * cg_start_levels at sign-up; no request raises it); cgSignUps counts the sign-ups;
         * cgReward is the reward of a passed challenge until withdrawn, offered until cgAdoptEnd (ms).
         */
        var cgEndAt = 0L
        var cgLevels = 0
        var cgSignUps = 0
        var cgSignUpDate: LocalDate? = null
        var cgReward: String? = null
        var cgAdoptEnd = 0L
        var liveTickAt = 0L
        var cgSignDays = 0
        var cgLastSign: LocalDate? = null
        /** Claimed challenge tasks: daily ones by the day they were claimed, growth ones once. */
        val cgTaskClaims = HashMap<String, LocalDate>()
        /** The wallet rules withdrawn, and those pre-withdrawn (prepay "1") waiting for the real one. */
        val walletPaid = HashSet<String>()
        val walletPrepaid = HashSet<String>()
        /** The picture-guess questions answered, round packets claimed, red papers opened (a day) and experience. */
        var picAnswered = 0
        var picRoundsClaimed = 0
        var picPapers = 0
        var picPaperDate: LocalDate? = null
        var picExp = 0
        /** The floating list's video task videos, the header red packets claimed, and the rows withdrawn. */
        var floatVideos = 0
        var slotReds = 0
        val floatPaid = HashSet<String>()
    }

    /** The cash lottery's latest prizes, across devices, newest last. */
    private val jggRecords = ConcurrentLinkedDeque<String>()

    /** The Alipay lottery's latest prizes, across devices, newest last. */
    private val zfbRecords = ConcurrentLinkedDeque<String>()

    /** Captcha tokens and one-click tokens already spent; each is good for one use. */
    private val usedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** How many requests reached each path, for tests that count loads. */
    val hits = ConcurrentHashMap<String, AtomicInteger>()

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
            hits.computeIfAbsent(path) { AtomicInteger() }.incrementAndGet()
            if (path.startsWith("xieyi/")) {
                page(ex, path.removePrefix("xieyi/"))
                return
            }
            if (path.startsWith("wallpaper/") || path.startsWith("pic/")) {
                picture(ex, path)
                return
            }
            if (path.startsWith("download/")) {
                download(ex, path.removePrefix("download/"))
                return
            }
            if (path.startsWith("video/")) {
                video(ex, path.removePrefix("video/"))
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
                Device(config["is_rta_target"] == true).also {
                    it.balance = decimalConfig("start_balance")
                    it.lives = intConfig("answer_lives")
                }
            }
            when (path) {
                "Users/appConfig" -> answer(ex, QdResponse.SUCCESS, "ok", appConfig(device))
                "Withdraw/loginRtaTx", "Withdraw/rtaTx" -> rtaWithdraw(ex, device)
                "Users/bindwx" -> bindWechat(ex, device, form["code"])
                "AliPay/authStr" -> alipayAuthStr(deviceId).let { answer(ex, QdResponse.SUCCESS, "ok", mapOf("authStr" to it, "auth_str" to it)) }
                "AliPay/userAuth" -> authAlipay(ex, device, form["auth_code"])
                "Withdraw/mrrwtx" -> synchronized(device) { floatWithdraw(ex, device, form) }
                "Task/floatList" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", floatTasks(device)) }
                "Task/floatVideo" -> synchronized(device) { device.floatVideos++; answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>()) }
                "Gold/slotRed" -> synchronized(device) { slotRed(ex, device, form["task_id"]) }
                "Withdraw/tixian", "Withdraw/jggtx" -> synchronized(device) {
                    val withdrawsBefore = device.withdrawCount
                    withdraw(ex, device, form)
                    if (path == "Withdraw/jggtx" && device.withdrawCount > withdrawsBefore) device.lotteryWithdraws++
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
                "Yidun/sendCode" -> synchronized(device) {
                    // A withdraw's code goes to the phone the device verified.
                    sendSmsCode(ex, device, form["phone"] ?: device.smsPhone.takeIf { form.containsKey("withdraw_id") && device.phoneVerified })
                }
                "Users/bindPhone" -> synchronized(device) { verifySmsCode(ex, device, form["phone"], form["code"]) }
                "Withdraw/randomTx" -> synchronized(device) { randomWithdraw(ex, device, form) }
                "Sign/signInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", signInInfo(device)) }
                "Sign/signIn" -> synchronized(device) { signIn(ex, device) }
                "Withdraw/signInTx" -> synchronized(device) { signInWithdraw(ex, device, form) }
                "Users/newUserRed" -> synchronized(device) { claimNewUserRed(ex, device, deviceId, form["token"]) }
                "Users/newUserRedShow" -> synchronized(device) { device.newUserRedShows++; answer(ex, QdResponse.SUCCESS, "ok", null) }
                "Gold/redPacket" -> synchronized(device) { goldRedPacket(ex, device) }
                "Gold/redPacketReward" -> synchronized(device) { claimGoldRedPacket(ex, device, form["did"]) }
                "chuangguan/baoming" -> synchronized(device) {
                    settleChallenge(device)
                    if (device.signedUp) return answer(ex, 0, "闯关进行中", null)
                    device.signedUp = true
                    device.cgEndAt = System.currentTimeMillis() + intConfig("cg_duration") * 1000L
                    device.cgLevels = intConfig("cg_start_levels")
                    device.cgSignUps++
                    device.cgSignUpDate = LocalDate.now()
                    answer(ex, QdResponse.SUCCESS, "ok", mapOf("bm_is_success" to "1"))
                }
                "chuangguan/userindex" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", answerHome(device)) }
                "chuangguan/getcgresult" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", answerResult(device)) }
                "chuangguan/txapply" -> synchronized(device) { answerWithdraw(ex, device, form["pay_type"]) }
                "chuangguan/signinpage" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", answerSignInPage(device)) }
                "chuangguan/signed" -> synchronized(device) { answerSignIn(ex, device) }
                "chuangguan/broadcast" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("broadcastList" to (cgRecords.reversed() + (config["cg_broadcast"] as List<*>)).take(6)))
                "Task/taskList" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", mapOf("taskList" to answerTasks(device, form["type"]))) }
                "Task/getTaskRed" -> synchronized(device) { answerTaskReward(ex, device, form["task_id"]) }
                "Ranking/getRank" -> answer(ex, QdResponse.SUCCESS, "ok", answerRank(deviceId))
                "getuserlive" -> synchronized(device) { takeLives(ex, device) }
                "Withdraw/cgtxym" -> synchronized(device) { settleChallenge(device); answer(ex, QdResponse.SUCCESS, "ok", walletInfo(device)) }
                "Withdraw/cycgtx" -> synchronized(device) { walletWithdraw(ex, device, form) }
                "NlcdTool/cdzs" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("joke" to TIPS[device.tipsAsked++ % TIPS.size]))
                "Home/index" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", homePage(device, deviceId)) }
                "Task/homeHeader" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", headerTasks(device)) }
                "Sign/homeReward" -> synchronized(device) { homeSignReward(ex, device) }
                "Task/flowReward" -> synchronized(device) { flowReward(ex, device) }
                "Users/homeMoney" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("money" to device.balance.toPlainString(), "min_money" to config["wx_smallest_money"]))
                "Withdraw/homeTx" -> synchronized(device) { homeWithdraw(ex, device, form) }
                "Gold/subsidy" -> synchronized(device) { onceGold(ex, device, "subsidy", intConfig("gold_subsidy"), "今日补贴已领取") }
                "Activity/baiyuanList" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("totalNum" to devices.size, "rollData" to config["baiyuan_winners"]))
                "Task/homeTaskReward" -> synchronized(device) { homeTaskReward(ex, device, form["task_id"]) }
                "Task/homeTaskDetail" -> synchronized(device) {
                    val task = homeTasks(device).firstOrNull { it["task_id"] == form["task_id"] }
                    if (task == null) answer(ex, 0, "任务不存在", null) else answer(ex, QdResponse.SUCCESS, "ok", task)
                }
                "Charge/info" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("gold" to 0, "user_gold" to device.gold))
                "Task/shareReward" -> synchronized(device) { onceGold(ex, device, "share_${form["task_id"]}", intConfig("share_gold"), "今日已分享过了") }
                "Gold/adReward" -> synchronized(device) { adReward(ex, device, form["ecpm"]) }
                "Gold/exchange" -> synchronized(device) { exchangeGold(ex, device, deviceId, form["uid"], form["did"]) }
                "Users/typeData" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("type" to form["type"]))
                "Users/addReward" -> synchronized(device) { addReward(ex, device, form["name"], form["mobile"]) }
                "Gold/shouqi" -> synchronized(device) { shouQiGold(ex, device) }
                "Users/rtaTarget" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("is_rta_target" to device.rtaTarget, "rta_is_tx" to device.rtaPaid))
                "Charge/changeStatus" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", chargeStatus(device, form["mode"])) }
                "RedRain/fallInfo" -> synchronized(device) {
                    if (redRainsLeft(device) == 0) answer(ex, 0, "今日红包雨次数已用完", null)
                    else answer(ex, QdResponse.SUCCESS, "ok", redFallInfo(device))
                }
                "RedRain/consume" -> synchronized(device) { redConsume(ex, device, form["gold"]?.toIntOrNull() ?: 0) }
                "RedRain/result" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", redResult(device)) }
                "RedRain/txInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", redTxInfo(device)) }
                "RedRain/homeInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", redHomeInfo(device)) }
                "RedRain/sign" -> synchronized(device) { redRainSign(ex, device, form["sign_type"]) }
                "RedRain/tx" -> synchronized(device) { redWithdraw(ex, device, form) }
                "RedRain/walletInfo" -> synchronized(device) {
                    answer(ex, QdResponse.SUCCESS, "ok", mapOf("money" to redWallet(device).toPlainString(), "tx_money" to config["red_rain_tx_money"]))
                }
                "RedRain/firstEnter" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", redFirstEnter(device)) }
                "RedRain/redInfo" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", redInfo(device)) }
                "RedRain/switchGroup" -> synchronized(device) { device.redGroup++; answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>()) }
                "RedRain/startTask" -> synchronized(device) {
                    device.redTasksStarted += form["task_id"] ?: ""
                    answer(ex, QdResponse.SUCCESS, "ok", redInfo(device))
                }
                "RedRain/adCount" -> synchronized(device) { redTaskVideo(ex, device, form["task_id"]) }
                "RedRain/taskReward" -> synchronized(device) { redTaskReward(ex, device, form["task_id"]) }
                "JiXingLaiDian/videoList" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", videoPage(device, form["pg"]?.toIntOrNull() ?: 0, form["ps"]?.toIntOrNull() ?: 10)) }
                "JiXingLaiDianStore/storeVedio" -> synchronized(device) { storeVideo(ex, device, form["data"]) }
                "JiXingLaiDianStore/quxiaoStoreVedio" -> synchronized(device) { unstoreVideo(ex, device, form["id"]) }
                "ChongdianTool/jxcdbz" -> answer(ex, QdResponse.SUCCESS, "ok", wallpaperPage(form["page"]?.toIntOrNull() ?: 1))
                "LookPicTureGeuss/index" -> synchronized(device) { answer(ex, QdResponse.SUCCESS, "ok", picQuestion(device)) }
                "LookPicTureGeuss/answesssr" -> synchronized(device) { picAnswer(ex, device, form["id"]) }
                "LookPicTureGeuss/getRed" -> synchronized(device) { picReward(ex, device, form["type"]) }
                "Charge/reward" -> synchronized(device) { chargeReward(ex, device, form["reward_gold"]?.toIntOrNull() ?: 0) }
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
            "login_btn_jb" to "秒到账",
            "isNew" to if (device.newUserRedClaimed) 0 else 1,
            "nuser_ad_switch" to config["nuser_ad_switch"],
            "nuser_red_time" to config["nuser_red_time"],
            "nuserRedSwitch" to config["nuserRedSwitch"],
            "nuser_red_money" to config["nuser_red_money"],
            "bmCgStatus" to if (device.signedUp) 2 else 0
        )
        data["is_login"] = device.wechatOpenId != null || device.alipayAuthCode != null
        return data
    }

    /**
     * The red-rain sign-in: type 1 (the first) gathers red_sign_money yuan toward the 100-yuan
     * withdraw, type 2 (again) adds red_sign_add, never past 99; any other type is refused.
     */
    private fun redRainSign(ex: HttpExchange, device: Device, signType: String?) {
        when (signType) {
            "1" -> if (device.redSignMoney.signum() == 0) device.redSignMoney = decimalConfig("red_sign_money")
            "2" -> device.redSignMoney = minOf(BigDecimal(99), maxOf(device.redSignMoney, decimalConfig("red_sign_money")) + decimalConfig("red_sign_add"))
            else -> return answer(ex, 2, "签到类型错误", null)
        }
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("u_gold" to device.redSignMoney.toPlainString()))
    }

    /** Pays nuser_red_money once to the device whose [token] it is (the app's token is its device id). */
    private fun claimNewUserRed(ex: HttpExchange, device: Device, deviceId: String, token: String?) {
        when {
            token != deviceId -> answer(ex, 0, "登录已失效", null)
            device.newUserRedClaimed -> answer(ex, 2, "新人红包已领取", null)
            else -> {
                device.newUserRedClaimed = true
                answer(ex, QdResponse.SUCCESS, "ok", payRedPacket(device, config["nuser_red_money"].toString(), "新人红包"))
            }
        }
    }

    /** The gold red packet offered to the device: gold_red_money under a did of its own, until claimed. */
    private fun goldRedPacket(ex: HttpExchange, device: Device) {
        if (device.goldRedClaimed) return answer(ex, 2, "金币红包已领取", null)
        val did = device.goldRedDid ?: "gold-red-${random.nextInt(1_000_000)}".also { device.goldRedDid = it }
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("did" to did, "money" to config["gold_red_money"]))
    }

    /** Pays the gold red packet [did] once, after its video. */
    private fun claimGoldRedPacket(ex: HttpExchange, device: Device, did: String?) {
        when {
            device.goldRedClaimed -> answer(ex, 2, "金币红包已领取", null)
            did == null || did != device.goldRedDid -> answer(ex, 0, "红包不存在", null)
            else -> {
                device.goldRedClaimed = true
                answer(ex, QdResponse.SUCCESS, "ok", payRedPacket(device, config["gold_red_money"].toString(), "金币红包"))
            }
        }
    }

    private fun payRedPacket(device: Device, money: String, title: String): Map<String, Any?> {
        device.balance = device.balance.add(BigDecimal(money))
        return mapOf("money" to money, "user_money" to device.balance.toPlainString(), "title" to title)
    }

    /** How often the device was shown the new-user red packet. */
    fun newUserRedShows(deviceId: String): Int = devices[deviceId]?.newUserRedShows ?: 0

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
            ?: BigDecimal.valueOf(30L + random.nextInt(71), 2).also { device.randomTxMoney = it }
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
     * withdraw needs, when the config asks for them, the phone verified and a captcha passed since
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
                answerPaid(ex, money, payType!!, form["type"], "余额${device.balance.toPlainString()}元，已提现${device.withdrawCount}次")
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
        val today = LocalDate.now()
        val last = device.lastSignDate
        return if (last == today || last == today.minusDays(1)) device.signedDays else 0
    }

    /** The week's 7 days with their rewards, today's place in it and what today's withdraw asks for. */
    private fun signInInfo(device: Device): Map<String, Any?> {
        val streak = signStreak(device)
        val signedToday = device.lastSignDate == LocalDate.now()
        val today = if (signedToday) streak else streak + 1
        @Suppress("UNCHECKED_CAST")
        val money = config["sign_in_money"] as List<String>
        val days = (1..7).map { day ->
            mapOf(
                "day" to day,
                "money" to BigDecimal(money[day - 1]),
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
        val today = LocalDate.now()
        val streak = signStreak(device)
        when {
            device.lastSignDate == today -> answer(ex, 0, "今日已签到", null)
            streak >= 7 -> answer(ex, 0, "签到活动已完成", null)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val money = BigDecimal((config["sign_in_money"] as List<String>)[streak])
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
        val today = LocalDate.now()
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
        val today = LocalDate.now()
        if (device.jggDate != today) {
            device.jggDate = today
            device.jggUsed = 0
            device.jggExtra = 0
        }
        return intConfig("nine_lottery_num") + device.jggExtra - device.jggUsed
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
                val money = BigDecimal(cell["money"].toString())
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
                device.jggExtra += intConfig("lingqu_ad_num")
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

    /** The challenge withdraws of all devices, newest last, for the home broadcast. */
    private val cgRecords = ConcurrentLinkedDeque<Map<String, String>>()

    /**
     * Ends a challenge whose time is up: it no longer runs, and when its levels reach
     * cg_target_levels it counts as passed and its reward (cg_reward_money) waits for a withdraw.
     */
    private fun settleChallenge(device: Device) {
        val now = System.currentTimeMillis()
        if (!device.signedUp || now < device.cgEndAt) return
        device.signedUp = false
        if (device.cgLevels >= intConfig("cg_target_levels")) {
            device.cgPassed++
            device.cgReward = config["cg_reward_money"].toString()
            device.cgAdoptEnd = device.cgEndAt + intConfig("cg_adopt_time") * 1000L
        }
    }

    /** Gives back one life every cg_live_time s up to answer_lives; the seconds to the next, or -1 when full. */
    private fun regenLives(device: Device): Int {
        val max = intConfig("answer_lives")
        val period = intConfig("cg_live_time") * 1000L
        val now = System.currentTimeMillis()
        if (device.lives >= max || period <= 0) {
            device.liveTickAt = now
            return -1
        }
        if (device.liveTickAt == 0L) device.liveTickAt = now
        val gained = ((now - device.liveTickAt) / period).toInt()
        device.liveTickAt += gained * period
        device.lives = minOf(max, device.lives + gained)
        return if (device.lives >= max) -1 else ((period - (now - device.liveTickAt)) / 1000).toInt().coerceAtLeast(1)
    }

    private fun rewardWaiting(device: Device) = device.cgReward != null && System.currentTimeMillis() < device.cgAdoptEnd

    /**
     * The challenge home. bmCgStatus: 2 a challenge runs, 3 a passed challenge's reward waits, 1 one
     * may sign up (cg_activity_on, or after a challenge: bm_count > 0), else 0 (free answering).
     */
    private fun answerHome(device: Device): Map<String, Any?> {
        settleChallenge(device)
        val now = System.currentTimeMillis()
        val status = when {
            device.signedUp -> 2
            rewardWaiting(device) -> 3
            config["cg_activity_on"] == true || device.cgSignUps > 0 -> 1
            else -> 0
        }
        val target = intConfig("cg_target_levels")
        val nextLive = regenLives(device)
        return mapOf(
            "ctivity_rules_link" to "http://127.0.0.1:$port/xieyi/help",
            "bmCgStatus" to status,
            "bm_count" to device.cgSignUps,
            "bind_phone" to device.phoneVerified,
            "bind_zfb" to (device.alipayAuthCode != null),
            "is_task_tip" to (answerTasks(device, "1") + answerTasks(device, "2")).any { it["status"] == 1 },
            "withdrawalLimit" to config["cg_reward_money"],
            "cgadopt" to if (rewardWaiting(device)) ((device.cgAdoptEnd - now) / 1000).toInt() else 0,
            "cgingInfo" to mapOf(
                "remainingTime" to if (device.signedUp) ((device.cgEndAt - now) / 1000).toInt() else 0,
                "sjjsb_time" to 0,
                "cgNum" to device.cgLevels
            ),
            "live" to mapOf(
                "lives" to device.lives,
                "next_live_time" to nextLive,
                "video_day_num" to liveVideosLeft(device),
                "free_power_num" to 0,
                "free_power_num_admin" to config["free_power_num_admin"],
                "video_num" to intConfig("day_video_get_life_value")
            ),
            "drawRule" to mapOf(
                "money" to if (rewardWaiting(device)) device.cgReward else "0",
                "num" to maxOf(0, target - device.cgLevels),
                "routine_money" to config["wx_smallest_money"]
            )
        )
    }

    /** The last challenge's result: 5 its reward waits for a withdraw, 2 it is over, 0 there was none. */
    private fun answerResult(device: Device): Map<String, Any?> {
        settleChallenge(device)
        return mapOf(
            "bm_cg_status" to when {
                rewardWaiting(device) -> 5
                device.cgSignUps > 0 && !device.signedUp -> 2
                else -> 0
            },
            "cgNum" to device.cgLevels,
            "money" to (device.cgReward ?: "0")
        )
    }

    /** Withdraws the waiting reward to the bound account of [payType]; the phone must be bound first. */
    private fun answerWithdraw(ex: HttpExchange, device: Device, payType: String?) {
        settleChallenge(device)
        val reward = device.cgReward
        when {
            reward == null || !rewardWaiting(device) -> answer(ex, 0, "暂无可提现的闯关奖励", null)
            !device.phoneVerified -> answer(ex, 0, "请先绑定手机号", null)
            payType == "2" && device.alipayAuthCode == null -> answer(ex, 0, "请先授权支付宝", null)
            payType == "1" && device.wechatOpenId == null -> answer(ex, 0, "请先绑定微信", null)
            payType != "1" && payType != "2" -> answer(ex, 0, "请选择提现方式", null)
            else -> {
                device.cgReward = null
                device.withdrawCount++
                cgRecords.add(mapOf("nickname" to "用户" + device.hashCode().toString(16).takeLast(4), "money" to reward))
                answer(ex, QdResponse.SUCCESS, "ok", mapOf("is_success" to 1, "money" to reward))
            }
        }
    }

    private fun answerSignInPage(device: Device): Map<String, Any?> {
        val today = LocalDate.now()
        val signedToday = device.cgLastSign == today
        // A missed day starts the week again.
        val streak = if (signedToday || device.cgLastSign == today.minusDays(1)) device.cgSignDays else 0
        val money = config["cg_sign_money"] as List<*>
        val todayIndex = if (signedToday) streak - 1 else streak
        return mapOf(
            "signed_finish" to (streak >= money.size && !signedToday),
            "daily_gold" to money.mapIndexed { i, m ->
                mapOf("day" to i + 1, "money" to m, "is_today" to (i == todayIndex), "is_signed" to if (i < streak) 1 else 0)
            }
        )
    }

    private fun answerSignIn(ex: HttpExchange, device: Device) {
        val today = LocalDate.now()
        if (device.cgLastSign == today) return answer(ex, 0, "今天已签到", null)
        val money = config["cg_sign_money"] as List<*>
        val streak = if (device.cgLastSign == today.minusDays(1)) device.cgSignDays else 0
        if (streak >= money.size) return answer(ex, 0, "本周签到已完成", null)
        val amount = money[streak].toString()
        device.cgSignDays = streak + 1
        device.cgLastSign = today
        device.balance = device.balance.add(BigDecimal(amount))
        answer(ex, QdResponse.SUCCESS, "签到成功", mapOf("money" to amount))
    }

    /**
     * The challenge tasks of tab [type]: 1 daily (sign in, sign up for a challenge today), 2 growth
     * (pass 1 and 3 challenges, withdraw once). Status 0 not done, 1 done and claimable, 2 claimed.
     */
    private fun answerTasks(device: Device, type: String?): List<Map<String, Any?>> {
        val today = LocalDate.now()
        val tasks = if (type == "2") listOf(
            Triple("pass1", 4, "成功闯关1次") to (device.cgPassed >= 1),
            Triple("pass3", 7, "成功闯关3次") to (device.cgPassed >= 3),
            Triple("withdraw", 8, "完成一次提现") to (device.withdrawCount > 0)
        ) else listOf(
            Triple("sign", 1, "每日签到") to (device.cgLastSign == today),
            Triple("answer", 2, "报名参加一次闯关") to (device.cgSignUpDate == today)
        )
        return tasks.map { (task, done) ->
            val claimed = device.cgTaskClaims[task.first]?.let { type == "2" || it == today } == true
            mapOf("id" to task.first, "type" to task.second, "title" to task.third, "red" to config["cg_task_red"],
                "status" to when { claimed -> 2; done -> 1; else -> 0 })
        }
    }

    private fun answerTaskReward(ex: HttpExchange, device: Device, taskId: String?) {
        val task = (answerTasks(device, "1") + answerTasks(device, "2")).firstOrNull { it["id"] == taskId }
        when (task?.get("status")) {
            null -> answer(ex, 0, "任务不存在", null)
            0 -> answer(ex, 0, "任务未完成", null)
            2 -> answer(ex, 0, "奖励已领取", null)
            else -> {
                device.cgTaskClaims[taskId!!] = LocalDate.now()
                val red = config["cg_task_red"].toString()
                device.balance = device.balance.add(BigDecimal(red))
                answer(ex, QdResponse.SUCCESS, "ok", mapOf("red" to red))
            }
        }
    }

    /** The ten signed-up devices with the most levels in their last challenge, and this device's place among all of them. */
    private fun answerRank(deviceId: String): Map<String, Any?> {
        val ranked = devices.entries.filter { it.value.cgSignUps > 0 }.sortedByDescending { it.value.cgLevels }
        return mapOf(
            "list" to ranked.take(10).map { mapOf("nickname" to "用户" + it.key.takeLast(4), "cg_num" to it.value.cgLevels) },
            "my_rank" to ranked.indexOfFirst { it.key == deviceId } + 1,
            "my_cg_num" to devices[deviceId]?.cgLevels
        )
    }

    /** Free-energy videos the device has left today. */
    private fun liveVideosLeft(device: Device): Int {
        val today = LocalDate.now()
        if (device.liveDate != today) {
            device.liveDate = today
            device.liveVideos = 0
        }
        return maxOf(0, intConfig("video_day_num") - device.liveVideos)
    }

    /** The free energy: day_video_get_life_value lives, video_day_num times a day. */
    private fun takeLives(ex: HttpExchange, device: Device) {
        if (liveVideosLeft(device) == 0) return answer(ex, 0, "今日免费能量已领完", null)
        device.liveVideos++
        device.lives += intConfig("day_video_get_life_value")
        answer(ex, QdResponse.SUCCESS, "领取成功", mapOf("lives" to device.lives))
    }

    /** The challenge sign-up state: 2 signed up, 1 the limited activity waits for a sign-up (cg_activity_on), else 0. */
    private fun challengeStatus(device: Device): Int = when {
        device.signedUp -> 2
        config["cg_activity_on"] == true -> 1
        else -> 0
    }

    @Suppress("UNCHECKED_CAST")
    private fun walletRules(): List<Map<String, Any?>> = config["wallet_rules"] as List<Map<String, Any?>>

    /**
     * The wallet: the balance, the bound accounts, the level (how many of wallet_rules the passed
     * challenges unlock) and each rule: its status (1 go answer, 2 ready, 3 withdrawn) and checks.
     */
    private fun walletInfo(device: Device): Map<String, Any?> {
        val rules = walletRules()
        val unlocked = rules.count { (it["need"] as Number).toInt() <= device.cgPassed }
        val next = rules.firstOrNull { (it["need"] as Number).toInt() > device.cgPassed }
        val ruleList = rules.mapIndexed { i, rule ->
            val id = "cg_$i"
            val need = (rule["need"] as Number).toInt()
            mapOf(
                "money" to rule["money"],
                "desc" to if (need == 0) "新人专享，无门槛提现" else "闯关成功${need}次可提现",
                "withdraw_id" to id,
                "withdraw_status" to when {
                    id in device.walletPaid -> 3
                    device.cgPassed >= need -> 2
                    else -> 1
                },
                "is_verify_phone" to if (config["withdraw_verify_phone"] == true && !device.phoneVerified) 1 else 0,
                "is_verify_captcha" to (config["withdraw_verify_captcha"] == true),
                "jlsp_num" to rule["video"],
                "captcha_id" to config["captcha_id"],
                "verify_mode" to "MODE_INTELLIGENT_NO_SENSE"
            )
        }
        return mapOf(
            "money" to device.balance.toPlainString(),
            "bind_wx" to (device.wechatOpenId != null),
            "bind_zfb" to (device.alipayAuthCode != null),
            "level_withdraw" to mapOf(
                "title" to "当前等级 LV$unlocked",
                "desc" to if (next == null) "全部提现档位已解锁" else "再闯关${(next["need"] as Number).toInt() - device.cgPassed}次可提现${next["money"]}元",
                "rule_list" to ruleList
            ),
            "free_power_num_admin" to config["free_power_num_admin"],
            "day_video_get_life_value" to config["day_video_get_life_value"],
            "bmCgStatus" to challengeStatus(device),
            "ctivity_rules_link" to "http://127.0.0.1:$port/xieyi/rules",
            "lives" to device.lives,
            "video_day_num" to liveVideosLeft(device)
        )
    }

    /**
     * A wallet rule's withdraw to the account of pay_type, once per rule and only when unlocked.
     * Prepay "1" checks it; "2" pays it out of the balance after a "1", with the phone verified and a
     * captcha passed when the config asks. From big_withdraw_money yuan on it is paid through
     * customer service.
     */
    private fun walletWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val id = form["withdraw_id"]
        val index = id?.removePrefix("cg_")?.toIntOrNull()
        val rule = index?.let { walletRules().getOrNull(it) } ?: return answer(ex, 0, "提现任务不存在", null)
        val money = BigDecimal(rule["money"].toString())
        val payType = form["pay_type"]
        val prepay = form["prepay"]
        val refusal = when {
            id in device.walletPaid -> "该档位已提现"
            device.cgPassed < (rule["need"] as Number).toInt() -> "闯关次数不足，继续答题吧"
            payType == "1" && device.wechatOpenId == null -> "请先绑定微信"
            payType == "2" && device.alipayAuthCode == null -> "请先绑定支付宝"
            payType != "1" && payType != "2" -> "请选择提现方式"
            money > device.balance -> "账户余额不足"
            prepay != "1" && prepay != "2" -> "参数错误"
            prepay == "2" && id !in device.walletPrepaid -> "请先预提现"
            prepay == "2" && config["withdraw_verify_phone"] == true && !device.phoneVerified -> "请先验证手机号"
            prepay == "2" && config["withdraw_verify_captcha"] == true && !device.captchaPassed -> "请先完成安全验证"
            else -> null
        }
        if (refusal != null) return answer(ex, 0, refusal, null)
        if (prepay == "1") {
            device.walletPrepaid += id!!
            return answer(ex, QdResponse.SUCCESS, "预提现成功", mapOf("money" to money.toPlainString()))
        }
        device.balance -= money
        device.withdrawCount++
        device.captchaPassed = false
        device.walletPrepaid -= id!!
        device.walletPaid += id
        val big = money >= decimalConfig("big_withdraw_money")
        val account = if (payType == "2") "支付宝" else "微信"
        answer(ex, QdResponse.SUCCESS, "提现成功", mapOf(
            "money" to money.toPlainString(),
            "withdraw_tips_title" to "提现任务<font color='#F04B32'>${device.walletPaid.size}/${walletRules().size}</font>",
            "withdraw_tips" to "已提现到您的$account，余额${device.balance.toPlainString()}元",
            "withdraw_tips2" to if (big) "大额提现需联系客服审核到账" else "",
            "is_big" to big,
            "detx_btn_text" to if (big) "联系客服领取" else "",
            "waiter_url" to "http://127.0.0.1:$port/xieyi/waiter"
        ))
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
        val need = intConfig("xjd_task_withdraws")
        return mapOf("xjdrwtx" to mapOf("finish_num" to minOf(device.lotteryWithdraws, need), "need_num" to need, "is_tx" to false))
    }

    /**
     * The floating list's rows (float_tasks) with the device's progress: rule 5 counts its videos, 1
     * the questions answered, 6 today's cash lottery draws, 3 today's red rains, 4 the header red
     * packets. A row done and not yet withdrawn (status 1) carries its withdraw.
     */
    private fun floatTasks(device: Device): List<Map<String, Any?>> {
        jggLeft(device)
        redRainsLeft(device)
        @Suppress("UNCHECKED_CAST")
        return (config["float_tasks"] as List<Map<String, Any?>>).map { task ->
            val rule = (task["ruleId"] as Number).toInt()
            val need = (task["need"] as Number).toInt()
            val done = minOf(need, when (rule) {
                5 -> device.floatVideos
                1 -> device.picAnswered
                6 -> device.jggUsed
                3 -> device.redRainsUsed
                4 -> device.slotReds
                else -> 0
            })
            val status = if ("$rule" in device.floatPaid) 2 else if (done >= need) 1 else 0
            mapOf(
                "ruleId" to rule,
                "title" to task["title"],
                "desc" to "进度$done/$need，完成可提现${task["money"]}元",
                "btn_text" to listOf("去完成", "去提现", "已提现")[status],
                "status" to status,
                "tixian" to if (status != 1) null else
                    withdrawOffer(device, task["money"].toString(), "float_$rule", "mrrwtx") + mapOf("pay_type" to 1, "prepay" to 0)
            )
        }
    }

    /** A floating list row's withdraw (task_id = its ruleId): only a done row not yet withdrawn, for its money. */
    private fun floatWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val row = floatTasks(device).firstOrNull { "${it["ruleId"]}" == form["task_id"] }
        @Suppress("UNCHECKED_CAST")
        val money = (row?.get("tixian") as Map<String, Any?>?)?.get("money")?.toString()
        val refusal = when {
            row == null -> "任务不存在"
            row["status"] == 2 -> "已提现，不能重复提现"
            money == null -> "任务未完成"
            form["money"]?.toBigDecimalOrNull()?.compareTo(BigDecimal(money)) != 0 -> "提现金额有误"
            else -> null
        }
        if (refusal != null) return answer(ex, 0, refusal, null)
        val withdrawsBefore = device.withdrawCount
        withdraw(ex, device, form)
        if (device.withdrawCount > withdrawsBefore) device.floatPaid += form["task_id"]!!
    }

    /**
     * A header slot's red packet: slot_red_gold gold once a day, under a did its double claims; the
     * zero-threshold one (slot_lmkhb) also pays slot_red_money yuan into the balance.
     */
    private fun slotRed(ex: HttpExchange, device: Device, taskId: String?) {
        homeDay(device)
        if (taskId.isNullOrEmpty() || !device.onceToday.add("red_$taskId")) return answer(ex, 2, "今日红包已领取", null)
        val gold = intConfig("slot_red_gold")
        val money = if (taskId == "slot_lmkhb") decimalConfig("slot_red_money") else BigDecimal.ZERO
        device.gold += gold
        device.balance += money
        device.slotReds++
        val did = "slot-red-${random.nextInt(1_000_000)}"
        device.goldDids[did] = gold
        answer(ex, QdResponse.SUCCESS, "ok", mapOf(
            "did" to did, "hongbao" to gold, "money" to money.toPlainString(), "user_hongbao" to device.gold,
            "user_money" to device.balance.toDouble(), "fanbei_text" to "看视频翻倍领取"
        ))
    }

    /** The device's open Alipay order is paid once Alipay's trade query says so. */
    private fun zfbOrderPaid(device: Device): Boolean {
        val order = device.zfbOrder ?: return false
        if (!device.zfbOrderPaid && AlipayPayStandIn.isPaid(order, device.zfbOrderAmount)) device.zfbOrderPaid = true
        return device.zfbOrderPaid
    }

    private fun zfbLotteryInfo(device: Device): Map<String, Any?> {
        val price = config["zfb_lottery_price"].toString()
        val rounds = intConfig("zfb_lottery_rounds")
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
            device.zfbDraws >= intConfig("zfb_lottery_rounds") -> "活动已参与"
            device.lastZfbDrawDate == LocalDate.now() -> "今日已参与，明日再来"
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
        val money = BigDecimal(ZFB_PRIZES[prize])
        device.zfbOrder = null
        device.zfbOrderPaid = false
        device.zfbDraws++
        device.lastZfbDrawDate = LocalDate.now()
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
            "help" -> "如何赚钱"
            "feedback" -> "意见反馈"
            "rules" -> "活动规则"
            "waiter" -> "客服反馈"
            "report" -> "举报"
            "ring" -> "设置彩铃"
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

    /**
     * Page [pg] (from 0) of [ps] of the video_count videos: each plays the served clip and shows a
     * wallpaper picture as its cover; is_store "1" for the device's favourites. Past the last video
     * the page is empty with retcode "2000".
     */
    private fun videoPage(device: Device, pg: Int, ps: Int): Map<String, Any?> {
        val count = intConfig("video_count")
        val from = pg.coerceAtLeast(0) * ps.coerceAtLeast(1)
        val ids = (from until minOf(from + ps.coerceAtLeast(1), count)).map { it + 1 }
        val items = ids.map { n ->
            mapOf(
                "id" to "v$n", "nm" to "视频$n", "url" to videoUrl("v$n"), "store_num" to "${n * 7}人收藏",
                "pvurl" to "http://127.0.0.1:$port/wallpaper/wp${(n - 1) % intConfig("wallpaper_count") + 1}.png",
                "is_store" to if ("v$n" in device.storedVideos) "1" else "0",
                "ring_url" to "http://127.0.0.1:$port/xieyi/ring"
            )
        }
        val end = items.isEmpty()
        return mapOf("data" to mapOf("data" to items, "retcode" to if (end) "2000" else "0000",
            "retdesc" to if (end) "没有更多了" else "ok", "total" to count, "more" to if (from + ps < count) "1" else "0"))
    }

    /** Adds the video in [data] (the item's JSON) to the device's favourites; an unknown video fails. */
    private fun storeVideo(ex: HttpExchange, device: Device, data: String?) {
        val id = runCatching { gson.fromJson(data, Map::class.java)["id"] as? String }.getOrNull()
        val n = id?.removePrefix("v")?.toIntOrNull()
        if (n == null || n < 1 || n > intConfig("video_count")) return answer(ex, 0, "视频不存在", null)
        device.storedVideos += id
        answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>())
    }

    /** Takes video [id] out of the device's favourites; one that is not there fails. */
    private fun unstoreVideo(ex: HttpExchange, device: Device, id: String?) {
        if (id == null || !device.storedVideos.remove(id)) return answer(ex, 0, "未收藏该视频", null)
        answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>())
    }

    /** One page of wallpapers: wallpaper_page_size of the wallpaper_count, each an image this server draws. */
    private fun wallpaperPage(page: Int): Map<String, Any?> {
        val count = intConfig("wallpaper_count")
        val size = intConfig("wallpaper_page_size")
        val from = (page - 1).coerceAtLeast(0) * size
        val ids = (from until minOf(from + size, count)).map { it + 1 }
        return mapOf(
            "list" to ids.map { mapOf("id" to "wp$it", "img" to "http://127.0.0.1:$port/wallpaper/wp$it.png") },
            "has_more" to (from + size < count),
            "report_url" to "http://127.0.0.1:$port/xieyi/report"
        )
    }

    /** GET /wallpaper/wpN.png (a wallpaper) or /pic/N.png (a question's picture): a small picture in one colour that N picks. */
    private fun picture(ex: HttpExchange, path: String) {
        val n = Regex("(?:wallpaper/wp|pic/)(\\d+)\\.png").matchEntire(path)?.groupValues?.get(1)?.toIntOrNull()
        val count = if (path.startsWith("pic/")) picQuestions().size else intConfig("wallpaper_count")
        if (n == null || n < 1 || n > count) return reply(ex, 404, "text/plain; charset=utf-8", "Not found".toByteArray())
        val image = java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.getHSBColor((n * 37 % 360) / 360f, 0.6f, 0.9f)
        g.fillRect(0, 0, 90, 160)
        g.dispose()
        val bytes = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, "png", bytes)
        reply(ex, 200, "image/png", bytes.toByteArray())
    }

    /** GET /download/NAME.apk: the recommended app's package, a small zip whose one entry names the file. */
    private fun download(ex: HttpExchange, name: String) {
        if (!name.endsWith(".apk")) return reply(ex, 404, "text/plain; charset=utf-8", "Not found".toByteArray())
        downloads.incrementAndGet()
        val bytes = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(bytes).use {
            it.putNextEntry(java.util.zip.ZipEntry("AndroidManifest.xml"))
            it.write(name.toByteArray())
            it.closeEntry()
        }
        reply(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray())
    }

    /** GET /video/NAME.mp4: a one-second 64x64 H.264 clip; a "Range: bytes=N-" request gets the rest from byte N. */
    private fun video(ex: HttpExchange, name: String) {
        if (!name.endsWith(".mp4")) return reply(ex, 404, "text/plain; charset=utf-8", "Not found".toByteArray())
        videoHits.incrementAndGet()
        val clip = StubServer::class.java.getResourceAsStream("video.mp4")!!.use { it.readBytes() }
        val from = Regex("bytes=(\\d+)-").find(ex.requestHeaders.getFirst("Range") ?: "")?.groupValues?.get(1)?.toInt()
        if (from == null) return reply(ex, 200, "video/mp4", clip)
        ex.responseHeaders.set("Content-Range", "bytes $from-${clip.size - 1}/${clip.size}")
        reply(ex, 206, "video/mp4", clip.copyOfRange(from, clip.size))
    }

    /** How many video requests were answered. */
    val videoHits = AtomicInteger()

    /** The address of a video this server serves. */
    fun videoUrl(name: String): String = "http://127.0.0.1:$port/video/$name.mp4"

    /** How many app packages were downloaded. */
    val downloads = AtomicInteger()

    /** The address of an app package this server serves, for a config's down_link. */
    fun downloadUrl(name: String): String = "http://127.0.0.1:$port/download/$name"

    /** Starts a new day of the home tab's daily limits when the date has changed. */
    private fun homeDay(device: Device) {
        val today = LocalDate.now()
        if (device.homeDate == today) return
        device.homeDate = today
        device.signRewardClaimed = false
        device.flowClaims = 0
        device.taskClaims.clear()
        device.onceToday.clear()
        device.adRewards = 0
        device.chargeClaimed = 0
        device.homeTxPaid = false
    }

    private fun secondsLeft(readyAt: Long): Int = maxOf(0L, (readyAt - System.currentTimeMillis() + 999) / 1000).toInt()

    private fun intConfig(key: String): Int = (config[key] as Number).toInt()

    private fun decimalConfig(key: String): BigDecimal = BigDecimal(config[key].toString())

    private fun picQuestions(): List<String> = config["pic_questions"] as List<String>

    /** Today's red papers opened, counted afresh each day. */
    private fun picPapersToday(device: Device): Int {
        if (device.picPaperDate != LocalDate.now()) {
            device.picPaperDate = LocalDate.now()
            device.picPapers = 0
        }
        return device.picPapers
    }

    /**
     * The question under way (ids count from 1): its idiom's 4 characters among 24 candidates, the
     * others drawn from the other idioms and a pool, shuffled by the id; isFinish 1 past the last.
     */
    private fun picQuestion(device: Device): Map<String, Any?> {
        val questions = picQuestions()
        val roundSize = intConfig("pic_round_size")
        val roundMoney = decimalConfig("pic_round_money")
        val base = mapOf(
            "redNum" to 4 - picPapersToday(device),
            "allRealGold" to roundMoney.toDouble(),
            "xRealGold" to roundMoney.divide(BigDecimal(roundSize), 2, RoundingMode.DOWN).toDouble(),
            "exp" to intConfig("pic_exp"),
            "kdcAdRate" to intConfig("pic_ad_rate"),
            "withdrawalLimit" to roundMoney.toPlainString(),
            "tipNum" to intConfig("pic_tips"),
            "tipNumAdd" to intConfig("pic_tips_ad"),
            "removeInterferenceNum" to intConfig("pic_remove"),
            "removeInterferenceNumAdd" to intConfig("pic_remove_ad"),
        )
        if (device.picAnswered >= questions.size) return base + mapOf("isFinish" to 1)
        val id = device.picAnswered + 1
        val answer = questions[device.picAnswered]
        val pool = (questions.joinToString("") + "天地日月山水风云花鸟鱼虫春夏秋冬东南西北").filter { it.toString() !in answer.map(Char::toString) }
            .toList().distinct().shuffled(java.util.Random(id.toLong()))
        val candidates = (answer.toList() + pool.take(20)).shuffled(java.util.Random(id * 31L)).map { it.toString() }
        return base + mapOf(
            "isFinish" to 0,
            "qestion" to mapOf("id" to id, "rightStr" to answer, "topic" to "http://127.0.0.1:$port/pic/$id.png", "mixedCharacter" to candidates),
            "redPacketProgress" to mapOf("start" to device.picAnswered % roundSize + 1, "end" to roundSize),
        )
    }

    /** Records the question [id] answered (only the one under way) and its experience. */
    private fun picAnswer(ex: HttpExchange, device: Device, id: String?) {
        if (device.picAnswered >= picQuestions().size) return answer(ex, 2, "题目已全部答完", null)
        if (id != (device.picAnswered + 1).toString()) return answer(ex, 0, "题目已更新", null)
        device.picAnswered++
        device.picExp += intConfig("pic_exp")
        answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>())
    }

    /**
     * A picture-guess reward: "one" / "all" (doubled) the packet of a round finished and not yet
     * claimed, "cai" one of the day's 4 red papers. The money goes to the balance.
     */
    private fun picReward(ex: HttpExchange, device: Device, type: String?) {
        val money = when (type) {
            "one", "all" -> {
                val rounds = device.picAnswered / intConfig("pic_round_size")
                if (device.picRoundsClaimed >= rounds) return answer(ex, 2, "请先答完本轮题目", null)
                device.picRoundsClaimed++
                decimalConfig("pic_round_money").multiply(BigDecimal(if (type == "all") 2 else 1))
            }
            "cai" -> {
                if (picPapersToday(device) >= 4) return answer(ex, 2, "今日红包已领完", null)
                device.picPapers++
                decimalConfig("pic_paper_money")
            }
            else -> return answer(ex, 0, "参数错误", null)
        }
        device.balance = device.balance.add(money)
        val exp = if (type == "cai") 0 else intConfig("pic_exp")
        device.picExp += exp
        answer(ex, QdResponse.SUCCESS, "ok", mapOf(
            "exp" to exp,
            "red" to money.toDouble(),
            "current_level" to device.picExp / 100 + 1,
            "current_level_exp" to device.picExp % 100,
            "next_level_exp" to 100,
            "money" to device.balance.toPlainString(),
        ))
    }

    /** Today's red rains left (red_rain_num a day, less the rounds the device played today). */
    private fun redRainsLeft(device: Device): Int {
        val today = LocalDate.now()
        if (device.redRainDate != today) {
            device.redRainDate = today
            device.redRainsUsed = 0
        }
        return maxOf(0, intConfig("red_rain_num") - device.redRainsUsed)
    }

    /** A rain round: a cash packet in it, the gold of one packet and the most the round gives (up to the 100 target). */
    private fun redFallInfo(device: Device): Map<String, Any?> = mapOf(
        "isType" to 1,
        "oneGolds" to intConfig("red_rain_one_gold"),
        "maximumAvailable" to minOf(intConfig("red_rain_round_gold"), 100 - device.redGold),
        "txInfo" to redTxInfo(device)
    )

    /** The rain's withdraw: its amount, and the binds and checks the device still lacks. */
    private fun redTxInfo(device: Device): Map<String, Any?> = mapOf(
        "money" to config["red_rain_tx_money"],
        "tid" to "red_rain",
        "type" to "9",
        "isWx" to (device.wechatOpenId != null),
        "isZf" to (device.alipayAuthCode != null),
        "isVerifyCaptcha" to (config["withdraw_verify_captcha"] == true && !device.captchaPassed),
        "isVerifyPhone" to (config["withdraw_verify_phone"] == true && !device.phoneVerified),
        "captchaId" to config["captcha_id"],
        "verifyMode" to "MODE_INTELLIGENT_NO_SENSE"
    )

    /** A round's gold comes in: it uses up a chance and adds at most the round's most. */
    private fun redConsume(ex: HttpExchange, device: Device, gold: Int) {
        if (redRainsLeft(device) == 0) return answer(ex, 0, "今日红包雨次数已用完", null)
        val most = minOf(intConfig("red_rain_round_gold"), 100 - device.redGold)
        device.redRainsUsed++
        device.redLastGold = gold.coerceIn(0, most)
        device.redGold += device.redLastGold
        device.redBalance = redWallet(device) + redYuan(device.redLastGold)
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("code" to QdResponse.SUCCESS))
    }

    /** The last round's numbers: its gold, the gold toward 100 and what is left to it (100 gold = the withdraw money). */
    private fun redResult(device: Device): Map<String, Any?> {
        val left = 100 - device.redGold
        return mapOf(
            "u_gold" to device.redGold.toString(),
            "chaGold" to left.toString(),
            "chaYuan" to redYuan(left).toPlainString(),
            "result_gold" to device.redLastGold.toString(),
            "goldYuan" to redYuan(device.redLastGold).toPlainString(),
            "allMoney" to redYuan(device.redGold).toPlainString(),
            "is_type" to 1,
            "gold_yu_shu" to left,
            "is_last" to if (redRainsLeft(device) == 0) 1 else 0
        )
    }

    /** The rain's wallet: red_rain_start_money (the cash packet) until the device first uses it. */
    private fun redWallet(device: Device): BigDecimal =
        device.redBalance ?: decimalConfig("red_rain_start_money").also { device.redBalance = it }

    /** What [gold] of the rain is worth: 100 gold is red_rain_tx_money. */
    private fun redYuan(gold: Int): BigDecimal = decimalConfig("red_rain_tx_money")
        .multiply(BigDecimal(gold)).divide(BigDecimal(100), 2, RoundingMode.DOWN)

    /**
     * A withdraw of the rain's wallet (the cash packet, or the money gathered) to the account of
     * pay_type (1 WeChat, 2 Alipay): bound account, enough in the wallet, the phone verified and a
     * captcha passed since the last withdraw when the config asks; prepay "1" only checks.
     */
    private fun redWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        val money = form["money"]?.toBigDecimalOrNull()
        val payType = form["pay_type"]
        val refusal = when {
            money == null || money.signum() <= 0 -> "提现金额有误"
            payType != "1" && payType != "2" -> "请选择提现方式"
            payType == "1" && device.wechatOpenId == null -> "请先绑定微信"
            payType == "2" && device.alipayAuthCode == null -> "请先绑定支付宝"
            money > redWallet(device) -> "红包余额不足，继续抢红包吧"
            form["prepay"] == "1" -> null
            config["withdraw_verify_phone"] == true && !device.phoneVerified -> "请先验证手机号"
            config["withdraw_verify_captcha"] == true && !device.captchaPassed -> "请先完成安全验证"
            else -> null
        }
        if (refusal != null) return answer(ex, 0, refusal, null)
        if (form["prepay"] == "1") return answer(ex, QdResponse.SUCCESS, "预提现成功", mapOf("money" to money!!.toPlainString(), "payType" to payType!!.toInt()))
        device.redBalance = redWallet(device) - money!!
        device.captchaPassed = false
        device.withdrawCount++
        answerPaid(ex, money, payType!!, form["type"], "红包余额${device.redBalance!!.toPlainString()}元")
    }

    /** The rain home's first entry: signed up once the rain's sign-in ran, and the channel bound. */
    private fun redFirstEnter(device: Device): Map<String, Any?> {
        val signed = device.redSignMoney.signum() > 0
        return mapOf(
            "bmNum" to if (signed) 2 else 1,
            "btn_text" to if (signed) "去抢红包" else "立即报名",
            "bottom_text" to "攒满100金币可提现${config["red_rain_tx_money"]}元",
            "userPic" to "",
            "userName" to redUserName(device),
            "cur_type" to when { device.wechatOpenId != null -> 1; device.alipayAuthCode != null -> 2; else -> 0 }
        )
    }

    private fun redUserName(device: Device): String =
        device.wechatOpenId?.let { "微信用户" + it.takeLast(4) } ?: if (device.alipayAuthCode != null) "支付宝用户" else "游客"

    /** The rain home's state: no wait while chances are left, else a cool-down until tomorrow. */
    private fun redInfo(device: Device): Map<String, Any?> {
        val cool = redRainsLeft(device) == 0
        val untilTomorrow = java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).seconds
        val name = redUserName(device)
        return mapOf(
            "red_fall_time" to if (cool) untilTomorrow.toInt() else 0,
            "kefu_url" to "http://127.0.0.1:$port/xieyi/feedback",
            "red_ad_switch" to config["red_ad_switch"],
            "user_pic" to "", "user_name" to name,
            "user_pic_wx" to "", "user_name_wx" to if (device.wechatOpenId != null) name else "",
            "user_pic_zfb" to "", "user_name_zfb" to if (device.alipayAuthCode != null) name else "",
            "is_cool" to if (cool) 1 else 0
        )
    }

    /** Counts a video of a started rain task, up to red_task_videos. */
    private fun redTaskVideo(ex: HttpExchange, device: Device, taskId: String?) {
        if (taskId == null || taskId !in device.redTasksStarted) return answer(ex, 0, "任务未开始", null)
        device.redTaskVideos[taskId] = minOf(intConfig("red_task_videos"), (device.redTaskVideos[taskId] ?: 0) + 1)
        answer(ex, QdResponse.SUCCESS, "ok", emptyMap<String, Any>())
    }

    /** Pays red_task_gold once for a rain task whose videos are all watched. */
    private fun redTaskReward(ex: HttpExchange, device: Device, taskId: String?) {
        when {
            taskId == null || (device.redTaskVideos[taskId] ?: 0) < intConfig("red_task_videos") -> answer(ex, 0, "任务未完成", null)
            !device.redTasksRewarded.add(taskId) -> answer(ex, 2, "奖励已领取", null)
            else -> {
                device.gold += intConfig("red_task_gold")
                answer(ex, QdResponse.SUCCESS, "领取成功", mapOf("gold" to intConfig("red_task_gold"), "user_gold" to device.gold))
            }
        }
    }

    /** The red-rain home: the chances left and, while some are left, the task hints. */
    private fun redHomeInfo(device: Device): Map<String, Any?> {
        val left = redRainsLeft(device)
        val tasks = if (left > 0) mapOf(
            "textOne" to "今日还可参加<font color='#FFE400'>$left</font>场红包雨",
            "textTwo" to "已参加${device.redRainsUsed}场，每场点红包领金币"
        ) else null
        return mapOf("shengYuNum" to left, "taskList" to tasks)
    }

    /** The home tab's page: the header data, the header's slots and the task rows, from the device's state. */
    private fun homePage(device: Device, deviceId: String): Map<String, Any?> {
        homeDay(device)
        @Suppress("UNCHECKED_CAST")
        val signMoney = config["sign_in_money"] as List<String>
        return mapOf(
            "data" to mapOf(
                "uid" to deviceId,
                "gold" to device.gold,
                "pfhb_icon" to config["pfhb_icon"],
                "cgpfrk_icon" to config["cgpfrk_icon"],
                "baiyuan_guide" to config["baiyuan_guide"],
                "yundong_red_time" to secondsLeft(device.slotReadyAt["lmkhb"] ?: 0L),
                "sqhb_residuetime" to secondsLeft(device.sqhbReadyAt),
                "kf_url" to "http://127.0.0.1:$port/xieyi/feedback",
                "rhzq_url" to "http://127.0.0.1:$port/xieyi/help",
                "jump_app_data" to config["jump_app_data"],
                "app_lunbo_time" to 6,
                "sign_hot" to signMoney[signStreak(device) % signMoney.size],
                "sign_tips" to (device.lastSignDate == LocalDate.now())
            ),
            "header_tasks" to headerTasks(device),
            "tasks" to homeTasks(device)
        )
    }

    /** The four header slots of home_slots: uses left today and the seconds each still cools down. */
    private fun headerTasks(device: Device): List<Map<String, Any?>> {
        homeDay(device)
        @Suppress("UNCHECKED_CAST")
        val types = config["home_slots"] as List<String>
        return types.take(4).mapIndexed { i, type ->
            mapOf(
                "position" to i + 1,
                "type" to type,
                "task_id" to "slot_$type",
                "name" to (SLOT_NAMES[type] ?: type),
                "remain_num" to when (type) {
                    "random" -> if (device.randomTxPaid) 0 else 1
                    "zfblxj" -> maxOf(0, intConfig("flow_num") - device.flowClaims)
                    else -> 1
                },
                "times" to secondsLeft(device.slotReadyAt[type] ?: 0L),
                "money" to if (type == "random") "1.0" else "",
                "withdraw_id" to i + 1,
                "is_bind_zfb" to (device.alipayAuthCode != null),
                "is_verify_phone" to (config["withdraw_verify_phone"] == true && !device.phoneVerified),
                "is_verify_captcha" to (config["withdraw_verify_captcha"] == true),
                "captcha_id" to config["captcha_id"]
            )
        }
    }

    /** The task rows of home_tasks with the seconds each still cools down after its last claim. */
    private fun homeTasks(device: Device): List<Map<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        val tasks = config["home_tasks"] as List<Map<String, Any?>>
        return tasks.map { it + ("countdown" to secondsLeft(device.taskReadyAt[it["task_id"]] ?: 0L)) }
    }

    private fun grant(ex: HttpExchange, device: Device, gold: Int, msg: String) {
        device.gold += gold
        answer(ex, QdResponse.SUCCESS, msg, mapOf("gold" to gold, "user_gold" to device.gold))
    }

    /** Today's sign-in gold, once, after the day's sign-in. */
    private fun homeSignReward(ex: HttpExchange, device: Device) {
        homeDay(device)
        when {
            device.lastSignDate != LocalDate.now() -> answer(ex, 0, "请先签到", null)
            device.signRewardClaimed -> answer(ex, 0, "今日签到奖励已领取", null)
            else -> {
                device.signRewardClaimed = true
                grant(ex, device, intConfig("sign_reward_gold"), "签到奖励领取成功")
            }
        }
    }

    /** The flow task's gold, flow_num times a day. */
    private fun flowReward(ex: HttpExchange, device: Device) {
        homeDay(device)
        if (device.flowClaims >= intConfig("flow_num")) {
            answer(ex, 0, "今日领取已达上限，请明日再来~", null)
            return
        }
        device.flowClaims++
        grant(ex, device, intConfig("flow_gold"), "领取成功")
    }

    /** The home withdraw that a video pays for: prepay "1" offers home_tx_money, "2" pays it once a day to Alipay. */
    private fun homeWithdraw(ex: HttpExchange, device: Device, form: Map<String, String>) {
        homeDay(device)
        val money = decimalConfig("home_tx_money")
        val refusal = when {
            device.homeTxPaid -> "今日已提现，明天再来"
            money > device.balance -> "账户余额不足"
            form["prepay"] == "1" -> null
            form["prepay"] != "2" -> "参数错误"
            (form["ecpm"]?.toDoubleOrNull() ?: 0.0) <= 0.0 -> "请先观看完整视频"
            device.alipayAuthCode == null -> "请先绑定支付宝"
            else -> null
        }
        if (refusal != null) {
            answer(ex, 0, refusal, null)
            return
        }
        if (form["prepay"] == "2") {
            device.homeTxPaid = true
            device.balance -= money
            device.withdrawCount++
        }
        answer(ex, QdResponse.SUCCESS, "ok", mapOf("type" to form["prepay"], "money" to money.toPlainString(), "payType" to 2))
    }

    /** The gold of the task row task_id: refused for an unknown task, while it cools down, or past its daily limit. */
    private fun homeTaskReward(ex: HttpExchange, device: Device, taskId: String?) {
        homeDay(device)
        @Suppress("UNCHECKED_CAST")
        val task = (config["home_tasks"] as List<Map<String, Any?>>).firstOrNull { it["task_id"] == taskId }
        val claims = device.taskClaims[taskId] ?: 0
        when {
            task == null -> answer(ex, 0, "任务不存在", null)
            secondsLeft(device.taskReadyAt[taskId] ?: 0L) > 0 -> answer(ex, 0, "任务冷却中，请稍后再来", null)
            claims >= (task["limit"] as Number).toInt() -> answer(ex, 0, "今日任务奖励已达上限，明日再来吧！", null)
            else -> {
                device.taskClaims[taskId!!] = claims + 1
                device.taskReadyAt[taskId] = System.currentTimeMillis() + (task["cooldown"] as Number).toLong() * 1000
                grant(ex, device, (task["gold"] as Number).toInt(), "任务奖励领取成功")
            }
        }
    }

    /** The charging reward's state: gold gathers while the phone charges (mode "1"), up to charge_gold_limit a day. */
    private fun chargeStatus(device: Device, mode: String?): Map<String, Any?> {
        homeDay(device)
        if (mode != null) device.chargeMode = mode
        val charging = device.chargeMode == "1"
        return mapOf(
            "reward_gold" to 0,
            "remain_reward_gold" to maxOf(0, intConfig("charge_gold_limit") - device.chargeClaimed),
            "every_reward_time" to intConfig("charge_every_time"),
            "every_reward_gold" to if (charging) intConfig("charge_every_gold") else 0
        )
    }

    /** Collects the charging gold the app gathered, up to what today still allows. */
    private fun chargeReward(ex: HttpExchange, device: Device, rewardGold: Int) {
        homeDay(device)
        val remain = intConfig("charge_gold_limit") - device.chargeClaimed
        when {
            remain <= 0 -> answer(ex, 0, "今日充电奖励已达上限，请明日继续", null)
            rewardGold <= 0 -> answer(ex, 0, "暂无可领取的金币", null)
            else -> {
                val gold = minOf(rewardGold, remain)
                device.chargeClaimed += gold
                grant(ex, device, gold, "充电奖励领取成功")
            }
        }
    }

    /** A gold of [gold] that the device may take once a day under [key]. */
    private fun onceGold(ex: HttpExchange, device: Device, key: String, gold: Int, refusal: String) {
        homeDay(device)
        if (!device.onceToday.add(key)) {
            answer(ex, 0, refusal, null)
            return
        }
        grant(ex, device, gold, "领取成功")
    }

    /** Exchanges the reward record [did] of the user [uid] for its gold, once. */
    private fun exchangeGold(ex: HttpExchange, device: Device, deviceId: String, uid: String?, did: String?) {
        val gold = if (uid == deviceId) device.goldDids.remove(did) else null
        if (gold == null) answer(ex, 0, "兑换失败，奖励不存在或已兑换", null) else grant(ex, device, gold, "兑换成功")
    }

    /** The gold of a video watched to its end: its ecpm (yuan per thousand) in gold, 1 to 100, ad_reward_num a day. */
    private fun adReward(ex: HttpExchange, device: Device, ecpm: String?) {
        homeDay(device)
        val value = ecpm?.toDoubleOrNull()
        when {
            value == null || value <= 0 -> answer(ex, 0, "广告未展示完成", null)
            device.adRewards >= intConfig("ad_reward_num") -> answer(ex, 0, "今日看视频奖励已达上限", null)
            else -> {
                device.adRewards++
                grant(ex, device, value.toInt().coerceIn(1, 100), "领取成功")
            }
        }
    }

    /** The lucky red packet: sqhb_gold, then it cools down for sqhb_cooldown seconds (also the sqjl slot). */
    private fun shouQiGold(ex: HttpExchange, device: Device) {
        if (secondsLeft(device.sqhbReadyAt) > 0) {
            answer(ex, 0, "手气红包冷却中，请稍后再来", null)
            return
        }
        device.sqhbReadyAt = System.currentTimeMillis() + intConfig("sqhb_cooldown") * 1000L
        device.slotReadyAt["sqjl"] = device.sqhbReadyAt
        grant(ex, device, intConfig("sqhb_gold"), "领取成功")
    }

    /** The one-key login reward, once, for a name and an 11-digit mobile number. */
    private fun addReward(ex: HttpExchange, device: Device, name: String?, mobile: String?) {
        when {
            name.isNullOrBlank() || mobile == null || !Regex("1\\d{10}").matches(mobile) -> answer(ex, 0, "请填写正确的姓名和手机号", null)
            device.oneKeyRewarded -> answer(ex, 0, "奖励已领取", null)
            else -> {
                device.oneKeyRewarded = true
                answer(ex, QdResponse.SUCCESS, "领取成功", mapOf<String, Any>())
            }
        }
    }

    /** A paid withdraw's answer: the amount, the account it went to and [tips2] about what is left. */
    private fun answerPaid(ex: HttpExchange, money: BigDecimal, payType: String, type: String?, tips2: String) {
        val account = if (payType == "2") "支付宝" else "微信"
        answer(ex, QdResponse.SUCCESS, "提现成功", mapOf(
            "money" to money.toPlainString(),
            "payType" to payType.toInt(),
            "type" to type,
            "withdraw_tips1" to "提现成功",
            "withdraw_tips" to "${money.toPlainString()}元已提现到您的$account",
            "withdraw_tips2" to tips2
        ))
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

        /** The home header slots' names by type. */
        private val SLOT_NAMES = mapOf(
            "random" to "随机提现", "signed" to "签到领现金", "zfblxj" to "支付宝领现金", "baiyuan" to "百元红包",
            "gold" to "金币红包", "sqjl" to "手气奖励", "lmkhb" to "现金红包", "zfbhd" to "支付宝活动"
        )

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
