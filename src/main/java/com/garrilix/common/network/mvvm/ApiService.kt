/*
 * Declares, as a Retrofit interface, the form-encoded POST endpoints behind sign-in, tasks, gold
 * and red-packet rewards, lotteries, Alipay orders, verification, withdrawals, red-envelope rain
 * and call-show videos. Retrofit generates the implementation, so the interface keeps no state and
 * none of its methods sends anything by itself. Every method takes the same two inputs: cz goes
 * out as a request header literally named HEADER, and dataMap becomes the URL-encoded form body.
 * Each method returns an unsent Call that the caller must execute or enqueue. The Retrofit
 * instance's converter then turns the response body into a QdResponse wrapping the method's
 * declared result type.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedFallUpdateBean
import com.garrilix.walk.redenveloprain.bean.RedHomeInfoBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomePageBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.HomeTips
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.LotteryBean
import com.garrilix.common.bean.LotteryResultBean
import com.garrilix.common.bean.IdentifyWordsRedBean
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.PicGuessIdiomModel
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.bean.ZfbLotteryResultBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.ApplyWithdrawBean
import com.garrilix.common.bean.qcjb.BindMobileBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.qcjb.RankBean
import com.garrilix.common.bean.qcjb.SendCodeBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WechatAuthBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.AtmWithdrawBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.ZfbAuthBean
import com.garrilix.common.model.callshow.StoreVideoBean
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {

    //执行提现
    @FormUrlEncoded
    @POST("Withdraw/cycgtx")
    fun postWithdrawCycle(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResultBean.Result>>


    //  闯关首页数据
    @FormUrlEncoded
    @POST("chuangguan/userindex")
    fun getAnswerHome(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerHomeBean.Result>>


    //  排行榜数据
    @FormUrlEncoded
    @POST("Ranking/getRank")
    fun getRank(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RankBean.Result>>


    //  报名
    @FormUrlEncoded
    @POST("chuangguan/baoming")
    fun signUpActivity(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SignupActivityBean.Result>>


    //  支付宝用户授权
    @FormUrlEncoded
    @POST("AliPay/userAuth")
    fun authAlipayUser(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>


    //  闯关签到
    @FormUrlEncoded
    @POST("chuangguan/signed")
    fun signInAnswer(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SignInResultBean.Result>>


    // 申请提现
    @FormUrlEncoded
    @POST("chuangguan/txapply")
    fun applyWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ApplyWithdrawBean.Result>>


    // 易盾认证
    @FormUrlEncoded
    @POST("Yidun/verify")
    fun verifyYiDun(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<YiDunVerifyBean.Result>>


    // 签到
    @FormUrlEncoded
    @POST("Sign/cycgqd")
    fun signInCycle(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SignInResultBean.Result>>


    // 查询闯关结果
    @FormUrlEncoded
    @POST("chuangguan/getcgresult")
    fun getAnswerResult(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerQYResultBean.Result>>


    // 支付宝认证授权字符串
    @FormUrlEncoded
    @POST("AliPay/authStr")
    fun getAlipayAuthStr(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ZfbAuthBean>>


    // 充电壁纸列表
    @FormUrlEncoded
    @POST("ChongdianTool/jxcdbz")
    fun getChargeList(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WallpaperListModel.Result>>


    // 易盾错误信息记录
    @FormUrlEncoded
    @POST("Yidun/errRecord")
    fun reportYiDunVerifyError(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<YiDunVerifyErrorBean.Result>>


    // 识字领红包
    @FormUrlEncoded
    @POST("LookPicTureGeuss/getRed")
    fun getGuessRedPacket(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<IdentifyWordsRedBean>>


    // 签到记录
    @FormUrlEncoded
    @POST("Sign/cycgqdym")
    fun getSignInCycleRecord(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerSignInBean.Result>>


    // 提现记录
    @FormUrlEncoded
    @POST("Withdraw/cgtxym")
    fun getWithdrawRecord(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerWithdrawBean.Result>>

    //  绑定微信
    @FormUrlEncoded
    @POST("Users/bindwx")
    fun bindWechat(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WechatAuthBean>>


    // 领取任务红包
    @FormUrlEncoded
    @POST("Task/getTaskRed")
    fun getTaskReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GameTaskResultBean.Result>>


    // 易盾一键认证
    @FormUrlEncoded
    @POST("Yidun/oneclick")
    fun oneClickYiDunAuth(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<YIDunAuthBean.Result>>


    // 用户提现信息
    @FormUrlEncoded


    @POST("Users/hqsjjetxjh")
    fun getUserWithdrawInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 绑定手机号
    @FormUrlEncoded
    @POST("Users/bindPhone")
    fun bindPhone(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BindMobileBean.Result>>


    // 视频收藏
    @FormUrlEncoded
    @POST("JiXingLaiDianStore/storeVedio")
    fun storeVideo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<StoreVideoBean>>

    // 取消视频收藏
    @FormUrlEncoded
    @POST("JiXingLaiDianStore/quxiaoStoreVedio")
    fun cancelStoreVideo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<StoreVideoBean>>

    // 来电视频列表
    @FormUrlEncoded
    @POST("JiXingLaiDian/videoList")
    fun getVideoTypeList(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.cvideo.bean.VideoTypeListBean.Result>>


    // 发送验证码
    @FormUrlEncoded
    @POST("Yidun/sendCode")
    fun sendYiDunCode(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SendCodeBean.Result>>


    // 签到页面数据
    @FormUrlEncoded
    @POST("chuangguan/signinpage")
    fun getAnswerSignInPage(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerSignInBean.Result>>


    // 每日任务提现信息
    @FormUrlEncoded
    @POST("Withdraw/mrrwtxInfo")
    fun getDailyTaskWithdrawInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<DailyTaskResultBean.Result>>


    // 查询用户生命数
    @FormUrlEncoded
    @POST("getuserlive")
    fun getUserLive(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<TakeLivesBean.Result>>


    // 查询任务列表
    @FormUrlEncoded
    @POST("Task/taskList")
    fun getTaskList(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GameTaskBean.Result>>


    // 支付宝认证授权
    @FormUrlEncoded


    @POST("AliPay/authStr")
    fun getAlipayAuth(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AlipayAuthBean.Result>>


    // 首页提示
    @FormUrlEncoded
    @POST("NlcdTool/cdzs")
    fun getHomeTips(
            @Header("HEADER") cz: String,
            @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<HomeTips>>

    // 看图猜词，提交答案
    @FormUrlEncoded
    @POST("LookPicTureGeuss/answesssr")
    fun submitGuessAnswer(
            @Header("HEADER") cz: String,
            @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel.Result>>

    // 闯关滚动播报
    @FormUrlEncoded
    @POST("chuangguan/broadcast")
    fun getAnswerBroadcast(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AnswerRollingBean.Result>>

    // 看图猜成语首页数据
    @FormUrlEncoded
    @POST("LookPicTureGeuss/index")
    fun getPicGuessIndex(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<PicGuessIdiomModel.Result>>

    // 签到信息
    @FormUrlEncoded
    @POST("Sign/signInfo")
    fun getSignInInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SignInDataHomeBean>>

    // 每日签到
    @FormUrlEncoded
    @POST("Sign/signIn")
    fun signIn(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<NewSignInResultBean>>

    // 签到提现
    @FormUrlEncoded
    @POST("Withdraw/signInTx")
    fun signInWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<NewSignInResultBean>>

    // 应用配置
    @FormUrlEncoded
    @POST("Users/appConfig")
    fun getAppConfig(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AppConfigBean>>

    // 登录后RTA提现
    @FormUrlEncoded
    @POST("Withdraw/loginRtaTx")
    fun requestLoginTargetWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<TargetWithdrawResultBean>>

    // 提现
    @FormUrlEncoded
    @POST("Withdraw/tixian")
    fun requestWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResult>>

    // 每日任务提现
    @FormUrlEncoded
    @POST("Withdraw/mrrwtx")
    fun requestWithdrawTask(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResult>>

    // 提现页面
    @FormUrlEncoded
    @POST("Withdraw/txym")
    fun getAtmWithdrawInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<AtmWithdrawBean>>

    // 九宫格抽奖提现
    @FormUrlEncoded
    @POST("Withdraw/jggtx")
    fun requestNineLotteryWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResult>>

    // 首页随机提现
    @FormUrlEncoded
    @POST("Withdraw/randomTx")
    fun randomTx(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RandomTxResultBean>>

    // 首页RTA提现
    @FormUrlEncoded
    @POST("Withdraw/rtaTx")
    fun requestTargetWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<TargetWithdrawResultBean>>

    // 支付抽现金信息
    @FormUrlEncoded
    @POST("Lottery/zfbInfo")
    fun getZfbLotteryInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ZfbNineLotteryBean>>

    // 支付抽现金下单
    @FormUrlEncoded
    @POST("AliPay/createOrder")
    fun createZfbPayOrder(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ZfbPayOrderBean>>

    // 支付宝订单查询
    @FormUrlEncoded
    @POST("AliPay/checkOrder")
    fun checkZfbPayOrder(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ZfbPayOrderBean>>

    // 支付抽现金抽奖
    @FormUrlEncoded
    @POST("Lottery/zfbDraw")
    fun requestZfbLottery(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ZfbLotteryResultBean>>

    // 抽现金大奖信息
    @FormUrlEncoded
    @POST("Lottery/jggInfo")
    fun getNineLotteryInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<LotteryBean>>

    // 抽现金大奖抽奖
    @FormUrlEncoded
    @POST("Lottery/jggDraw")
    fun requestNineLottery(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<LotteryResultBean>>

    // 抽现金大奖看视频领取
    @FormUrlEncoded
    @POST("Lottery/jggVideo")
    fun claimNineLotteryVideo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<LotteryResultBean>>

    // 金币翻倍
    @FormUrlEncoded
    @POST("Gold/double")
    fun doubleGold(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 新人红包领取
    @FormUrlEncoded
    @POST("Users/newUserRed")
    fun claimNewUserRed(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedRewardResultBean>>

    // 新人红包弹窗展示上报
    @FormUrlEncoded
    @POST("Users/newUserRedShow")
    fun reportNewUserRedShow(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel?>>

    // 金币红包
    @FormUrlEncoded
    @POST("Gold/redPacket")
    fun getGoldRedPacket(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedRewardResultBean>>

    // 金币红包看视频领取
    @FormUrlEncoded
    @POST("Gold/redPacketReward")
    fun claimGoldRedPacket(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedRewardResultBean>>

    // 首页数据
    @FormUrlEncoded
    @POST("Home/index")
    fun getHomePage(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<HomePageBean>>

    // 首页头部任务
    @FormUrlEncoded
    @POST("Task/homeHeader")
    fun getHomeHeaderTasks(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<List<MainHeaderTaskBean>>>

    // 首页签到奖励
    @FormUrlEncoded
    @POST("Sign/homeReward")
    fun claimHomeSignReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<SignRewardBean>>

    // 首页支付宝领现金奖励
    @FormUrlEncoded
    @POST("Task/flowReward")
    fun claimFlowReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<FlowRewardBean>>

    // 首页余额
    @FormUrlEncoded
    @POST("Users/homeMoney")
    fun getHomeMoney(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<HomeWithdrawMoneyInfo>>

    // 首页看视频提现
    @FormUrlEncoded
    @POST("Withdraw/homeTx")
    fun requestHomeWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResult>>

    // 金币补贴
    @FormUrlEncoded
    @POST("Gold/subsidy")
    fun claimGoldSubsidy(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 百元红包列表
    @FormUrlEncoded
    @POST("Activity/baiyuanList")
    fun getBaiYuanList(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaiYuanListBean>>

    // 首页任务奖励
    @FormUrlEncoded
    @POST("Task/homeTaskReward")
    fun claimHomeTaskReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 首页任务详情
    @FormUrlEncoded
    @POST("Task/homeTaskDetail")
    fun getHomeTaskDetail(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<HomeTask.DataBean.ListBean>>

    // 充电金币
    @FormUrlEncoded
    @POST("Charge/info")
    fun getChargeInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 分享奖励
    @FormUrlEncoded
    @POST("Task/shareReward")
    fun claimShareReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 广告奖励
    @FormUrlEncoded
    @POST("Gold/adReward")
    fun claimAdReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 金币兑换
    @FormUrlEncoded
    @POST("Gold/exchange")
    fun exchangeGold(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 按类型上报
    @FormUrlEncoded
    @POST("Users/typeData")
    fun requestTypeData(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 一键登录领奖
    @FormUrlEncoded
    @POST("Users/addReward")
    fun requestAddReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 手气红包金币
    @FormUrlEncoded
    @POST("Gold/shouqi")
    fun claimShouQiGold(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // RTA目标用户
    @FormUrlEncoded
    @POST("Users/rtaTarget")
    fun checkRtaTarget(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RtaIsTargetBean>>

    // 充电状态
    @FormUrlEncoded
    @POST("Charge/changeStatus")
    fun changeChargeStatus(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<ChargeRewardBean>>

    // 充电奖励
    @FormUrlEncoded
    @POST("Charge/reward")
    fun claimChargeReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 红包雨首页
    @FormUrlEncoded
    @POST("RedRain/homeInfo")
    fun getRedHomeInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedHomeInfoBean>>

    // 红包雨签到
    @FormUrlEncoded
    @POST("RedRain/sign")
    fun redEnvelopRainSign(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.common.bean.RedSignInfoBean>>

    // 红包雨本场配置
    @FormUrlEncoded
    @POST("RedRain/fallInfo")
    fun getRedFallInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedFallInfoBean>>

    // 红包雨提交本场金币
    @FormUrlEncoded
    @POST("RedRain/consume")
    fun submitRedFall(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 红包雨本场结果
    @FormUrlEncoded
    @POST("RedRain/result")
    fun getRedFallResult(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedFallUpdateBean>>

    // 红包雨提现信息
    @FormUrlEncoded
    @POST("RedRain/txInfo")
    fun getRedFallWithdrawInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<RedFallInfoBean.TxInfo>>

    // 红包雨提现
    @FormUrlEncoded
    @POST("RedRain/tx")
    fun redRainWithdraw(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<WithdrawResult>>

    // 红包雨首次进入
    @FormUrlEncoded
    @POST("RedRain/firstEnter")
    fun requestRedFirstEnter(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.common.bean.FirstEnterInfoBean>>

    // 红包雨信息
    @FormUrlEncoded
    @POST("RedRain/redInfo")
    fun requestRedInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.common.bean.RedInfoBean>>

    // 红包雨钱包
    @FormUrlEncoded
    @POST("RedRain/walletInfo")
    fun requestRedWithdrawInfo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.common.bean.RedWithdrawInfoBean>>

    // 红包雨切换红包组
    @FormUrlEncoded
    @POST("RedRain/switchGroup")
    fun reportSwitchEnvelopeGroup(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 红包雨任务看视频次数
    @FormUrlEncoded
    @POST("RedRain/adCount")
    fun requestRedAdCountUpdate(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 红包雨任务奖励
    @FormUrlEncoded
    @POST("RedRain/taskReward")
    fun requestRedTaskReward(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>

    // 红包雨开始任务
    @FormUrlEncoded
    @POST("RedRain/startTask")
    fun startRedTask(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<com.garrilix.common.bean.RedInfoBean>>

    // 首页悬浮任务列表
    @FormUrlEncoded
    @POST("Task/floatList")
    fun getHomeFloatTasks(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<List<com.garrilix.common.bean.HomeFloatItemBean>>>

    // 首页悬浮任务看视频
    @FormUrlEncoded
    @POST("Task/floatVideo")
    fun reportHomeFloatVideo(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<BaseRequestModel>>

    // 首页红包位领取（零门槛红包、金币红包）
    @FormUrlEncoded
    @POST("Gold/slotRed")
    fun claimSlotRed(
        @Header("HEADER") cz: String,
        @FieldMap dataMap: Map<String, String>
    ):
            Call<QdResponse<GoldBean>>
}
