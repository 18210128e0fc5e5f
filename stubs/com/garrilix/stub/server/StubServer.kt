// Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls, in the QdResponse envelope, keeping each device's state.
package com.garrilix.stub.server

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zzxy.httplibrary.QdResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Every API call is a form-encoded POST whose "HEADER" request header names the device; the
 * server keys its per-device state (RTA payout, bound WeChat and Alipay users) on that value.
 * GET /xieyi/protocol and /xieyi/conceal serve the agreement and privacy pages as HTML.
 */
class StubServer {

    /**
     * The flags every config answer starts from, rta_money, the RTA payout in yuan, and tab_list, the
     * home screen's tabs (id and name) in order. is_rta_target
     * is copied into a device's state when the device is first seen. A test may change these.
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
            "tab_list" to listOf(mapOf("id" to 5, "name" to "电池"))
        )
    )

    private class Device(val rtaTarget: Boolean) {
        var rtaPaid = false
        var wechatOpenId: String? = null
        var alipayAuthCode: String? = null
        var tipsAsked = 0
    }

    private val devices = ConcurrentHashMap<String, Device>()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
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
            val device = devices.computeIfAbsent(deviceId) { Device(config["is_rta_target"] == true) }
            when (path) {
                "Users/appConfig" -> answer(ex, QdResponse.SUCCESS, "ok", appConfig(device))
                "Withdraw/loginRtaTx", "Withdraw/rtaTx" -> rtaWithdraw(ex, device)
                "Users/bindwx" -> bindWechat(ex, device, form["code"])
                "AliPay/authStr" -> answer(ex, QdResponse.SUCCESS, "ok", mapOf("authStr" to alipayAuthStr(deviceId)))
                "AliPay/userAuth" -> authAlipay(ex, device, form["auth_code"])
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
