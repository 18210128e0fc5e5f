package com.garrilix.common.network

import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedFallUpdateBean
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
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
import com.garrilix.common.bean.IdentifyWordsRedBean
import com.garrilix.common.bean.PicGuessIdiomModel
import com.garrilix.common.bean.HomeTips
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.LotteryBean
import com.garrilix.common.bean.LotteryResultBean
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.bean.ZfbLotteryResultBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.bean.qcjb.BindMobileBean
import com.garrilix.common.bean.qcjb.SendCodeBean
import com.garrilix.common.bean.qcjb.WechatAuthBean
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.AtmWithdrawBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.ZfbAuthBean
import com.garrilix.common.network.mvvm.ApiService
import com.garrilix.common.model.callshow.StoreVideoBean
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.walk.R
import com.zzxy.httplibrary.QdResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's requests to its backend. Each call runs on an IO thread inside the owner's
 * viewModelScope and its listener is called on the main thread; once the owner is cleared nothing
 * is delivered. A QdResponse code of [QdResponse.SUCCESS] reaches onSuccess, any other code reaches
 * onFailed(true, code, msg), and a request that got no readable answer reaches onFailed(false, ...).
 */
class RequestManager private constructor(private val owner: BaseViewModel) {

    /**
     * A listener gets exactly one call per request, on the main thread, unless the owner is
     * cleared first; then it gets none.
     */
    interface ResultListener<T> {
        /**
         * [data] is passed on as the answer held it, with no type or null check.
         */
        fun onSuccess(data: T, code: Int, msg: String?)
        /**
         * [success] is false when no readable answer came (code -1 after an exception, else the
         * HTTP status), and true when the server answered with a code other than success.
         */
        fun onFailed(success: Boolean, code: Int, msg: String?)
    }

    /**
     * Like most calls here it sends an empty field map; the device goes only in the header.
     */
    fun getAppConfig(listener: ResultListener<AppConfigBean>) {
        request(api().getAppConfig(deviceId(), emptyMap()), listener)
    }

    /**
     * Sends no fields; the device header alone tells the server whose withdraw it is.
     */
    fun requestLoginTargetWithdraw(listener: ResultListener<TargetWithdrawResultBean>) {
        request(api().requestLoginTargetWithdraw(deviceId(), emptyMap()), listener)
    }

    fun requestTargetWithdraw(listener: ResultListener<TargetWithdrawResultBean>) {
        request(api().requestTargetWithdraw(deviceId(), emptyMap()), listener)
    }

    /** Binds the WeChat user that [code] (from the WeChat sign-in) belongs to. */
    fun bindWechat(code: String, listener: ResultListener<WechatAuthBean>) {
        request(api().bindWechat(deviceId(), mapOf("code" to code)), listener)
    }

    fun getAlipayAuthStr(listener: ResultListener<ZfbAuthBean>) {
        request(api().getAlipayAuthStr(deviceId(), emptyMap()), listener)
    }

    /** Binds the Alipay user that [authCode] (from the Alipay SDK's auth result) belongs to. */
    fun authAlipayUser(authCode: String, listener: ResultListener<BaseRequestModel>) {
        request(api().authAlipayUser(deviceId(), mapOf("auth_code" to authCode)), listener)
    }

    fun getHomeTips(listener: ResultListener<HomeTips>) {
        request(api().getHomeTips(deviceId(), emptyMap()), listener)
    }

    /** Withdraws [money] yuan of the balance for [withdrawId]; prepay "1" is the pre-withdraw step, "2" the real one. */
    fun requestWithdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String, listener: ResultListener<WithdrawResult>) {
        // A null withdrawId is sent as an empty field, not left out.
        request(api().requestWithdraw(deviceId(), withdrawFields("withdraw_id", withdrawId, money, prepay, type, payType)), listener)
    }

    /** The withdraw page: the balance and the withdraws it offers. */
    fun getAtmWithdrawInfo(listener: ResultListener<AtmWithdrawBean>) {
        request(api().getAtmWithdrawInfo(deviceId(), emptyMap()), listener)
    }

    /** The same withdraw for the daily task [taskId]. */
    fun requestWithdrawTask(taskId: String?, money: String, prepay: String, type: String, payType: String, listener: ResultListener<WithdrawResult>) {
        request(api().requestWithdrawTask(deviceId(), withdrawFields("task_id", taskId, money, prepay, type, payType)), listener)
    }

    /** The same withdraw for a nine-grid lottery win [withdrawId]. */
    fun requestNineLotteryWithdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String, listener: ResultListener<WithdrawResult>) {
        request(api().requestNineLotteryWithdraw(deviceId(), withdrawFields("withdraw_id", withdrawId, money, prepay, type, payType)), listener)
    }

    /**
     * Shared by the three withdraw calls; only the id's field name differs (withdraw_id or
     * task_id). A null id becomes "", so all five fields are always sent.
     */
    private fun withdrawFields(idName: String, id: String?, money: String, prepay: String, type: String, payType: String) =
        mapOf(idName to (id ?: ""), "money" to money, "prepay" to prepay, "type" to type, "pay_type" to payType)

    /** Verifies the phone by the one-click login's [token] and [accessToken]. */
    fun yiDunPhoneAuth(token: String, accessToken: String, listener: ResultListener<YIDunAuthBean.Result>) {
        request(api().oneClickYiDunAuth(deviceId(), mapOf("token" to token, "accessToken" to accessToken)), listener)
    }

    /** Has the server check the captcha's [validate] token for [captchaId]. */
    fun yiDunVerify(userId: String, validate: String, captchaId: String, listener: ResultListener<YiDunVerifyBean.Result>) {
        request(api().verifyYiDun(deviceId(), mapOf("user_id" to userId, "validate" to validate, "captcha_id" to captchaId)), listener)
    }

    /** Records a failed captcha; the answer says whether the device has failed too often. */
    fun reportYiDunVerifyError(listener: ResultListener<YiDunVerifyErrorBean.Result>) {
        request(api().reportYiDunVerifyError(deviceId(), emptyMap()), listener)
    }

    /** Asks the server to send an SMS code to [phone]. */
    fun sendSmsCode(phone: String, listener: ResultListener<SendCodeBean.Result>) {
        request(api().sendYiDunCode(deviceId(), mapOf("phone" to phone)), listener)
    }

    /** Asks the server to text the code that confirms the withdraw [withdrawId] to the user's verified phone. */
    fun sendWithdrawCode(withdrawId: String, listener: ResultListener<SendCodeBean.Result>) {
        // Same endpoint as sendSmsCode; the two differ only in the field sent: withdraw_id here,
        // phone there.
        request(api().sendYiDunCode(deviceId(), mapOf("withdraw_id" to withdrawId)), listener)
    }

    /** Verifies [phone] by the SMS [code] the server sent to it. */
    fun verifySmsCode(phone: String, code: String, listener: ResultListener<BindMobileBean.Result>) {
        request(api().bindPhone(deviceId(), mapOf("phone" to phone, "code" to code)), listener)
    }

    /**
     * The home header's random cash withdraw of [money] for [withdrawId]: prepay "1" draws and
     * checks it, prepay "2" pays it.
     */
    fun randomTx(type: String, money: String, withdrawId: String, payType: String, prepay: String, listener: ResultListener<RandomTxResultBean>) {
        // The parameter order (type, money, withdrawId, payType, prepay) is not requestWithdraw's,
        // and all are strings, so a swapped argument still compiles.
        request(
            api().randomTx(deviceId(), mapOf("type" to type, "money" to money, "withdraw_id" to withdrawId, "pay_type" to payType, "prepay" to prepay)),
            listener
        )
    }

    /** The week's sign-in days with their rewards and today's state. */
    fun getSignInInfo(listener: ResultListener<SignInDataHomeBean>) {
        request(api().getSignInInfo(deviceId(), emptyMap()), listener)
    }

    /** Signs today in; the day's money goes to the balance. Refused when today is signed already. */
    fun signIn(type: String, money: String, withdrawId: String, listener: ResultListener<NewSignInResultBean>) {
        request(api().signIn(deviceId(), mapOf("type" to type, "money" to money, "withdraw_id" to withdrawId)), listener)
    }

    /** Withdraws [money] yuan of today's sign-in to the account of [payType] (1 WeChat, 2 Alipay). */
    fun signInWithdraw(type: String, money: String, withdrawId: String, payType: String, listener: ResultListener<NewSignInResultBean>) {
        request(
            api().signInWithdraw(deviceId(), mapOf("type" to type, "money" to money, "withdraw_id" to withdrawId, "pay_type" to payType)),
            listener
        )
    }

    /** The Alipay pay-to-draw lottery: its grid, records and whether a paid order waits for its draw. */
    fun getZfbLotteryInfo(count: String, fromZfb: String, listener: ResultListener<ZfbNineLotteryBean>) {
        request(api().getZfbLotteryInfo(deviceId(), mapOf("count" to count, "from_zfb" to fromZfb)), listener)
    }

    /** A new Alipay order for one draw of the pay-to-draw lottery. */
    fun createZfbPayOrder(listener: ResultListener<ZfbPayOrderBean>) {
        // from_zfb is always "1" here, unlike getZfbLotteryInfo, where the caller chooses it.
        request(api().createZfbPayOrder(deviceId(), mapOf("from_zfb" to "1")), listener)
    }

    /** Asks the server whether the Alipay order [outTradeNo] is paid; refused while it is not. */
    fun checkZfbPayOrder(outTradeNo: String, listener: ResultListener<ZfbPayOrderBean>) {
        request(api().checkZfbPayOrder(deviceId(), mapOf("out_trade_no" to outTradeNo)), listener)
    }

    /** Draws the pay-to-draw lottery for the paid order; the prize goes to the balance. */
    fun requestZfbLottery(listener: ResultListener<ZfbLotteryResultBean>) {
        request(api().requestZfbLottery(deviceId(), emptyMap()), listener)
    }

    /** The daily withdraw tasks' progress. */
    fun getDailyTaskInfo(listener: ResultListener<DailyTaskResultBean.Result>) {
        request(api().getDailyTaskWithdrawInfo(deviceId(), emptyMap()), listener)
    }

    /** The cash lottery's nine cells, the draws left today and the latest prizes; [count] and [from] are the page's load fields. */
    fun getNineLotteryInfo(count: String, from: String, listener: ResultListener<LotteryBean>) {
        request(api().getNineLotteryInfo(deviceId(), mapOf("count" to count, "from" to from)), listener)
    }

    /** Draws the cash lottery once; refused when no draws are left today. Gold and cash go to the device. */
    fun requestNineLottery(listener: ResultListener<LotteryResultBean>) {
        request(api().requestNineLottery(deviceId(), emptyMap()), listener)
    }

    /**
     * Claims what the rewarded video of [scene] earned: 20081 adds draws, 20080 opens the gift drawn
     * ([videoType] 3 claim, 1 double).
     */
    fun claimNineLotteryVideo(scene: Int, videoType: Int, listener: ResultListener<LotteryResultBean>) {
        // Both numbers go as decimal strings; e.g. scene 20081 is sent as "20081".
        request(api().claimNineLotteryVideo(deviceId(), mapOf("scene" to "$scene", "video_type" to "$videoType")), listener)
    }

    /** Grants the gold of [did] once more (the double after a video); [token] is the user's. */
    fun doubleGold(token: String, did: String, extra: String, listener: ResultListener<GoldBean>) {
        request(api().doubleGold(deviceId(), mapOf("token" to token, "did" to did, "extra" to extra)), listener)
    }

    /** Claims the new-user red packet of the user with [token]; refused once claimed. */
    fun claimNewUserRed(token: String, listener: ResultListener<RedRewardResultBean>) {
        request(api().claimNewUserRed(deviceId(), mapOf("token" to token)), listener)
    }

    /** Tells the server the new-user red packet was shown. */
    fun reportNewUserRedShow(listener: ResultListener<BaseRequestModel?>) {
        request(api().reportNewUserRedShow(deviceId(), emptyMap()), listener)
    }

    /** The gold red packet offered now: its did and money. */
    fun getGoldRedPacket(listener: ResultListener<RedRewardResultBean>) {
        request(api().getGoldRedPacket(deviceId(), emptyMap()), listener)
    }

    /** Claims the gold red packet [did] after its video; refused for another did or once claimed. */
    fun claimGoldRedPacket(did: String, listener: ResultListener<RedRewardResultBean>) {
        request(api().claimGoldRedPacket(deviceId(), mapOf("did" to did)), listener)
    }

    /** Signs the user up for the limited-time challenge. */
    fun signUpActivity(listener: ResultListener<SignupActivityBean.Result>) {
        request(api().signUpActivity(deviceId(), emptyMap()), listener)
    }

    /** Takes the free energy: one more life, after a video when the challenge asks for one. */
    fun takeLives(listener: ResultListener<com.garrilix.common.bean.qcjb.TakeLivesBean.Result>) {
        request(api().getUserLive(deviceId(), emptyMap()), listener)
    }

    /** The picture-guess question under way, the round's progress and the day's tools. */
    fun getPicGuessIndex(listener: ResultListener<PicGuessIdiomModel.Result>) {
        request(api().getPicGuessIndex(deviceId(), emptyMap()), listener)
    }

    /** Reports question [id] answered right; the server moves on to the next one. */
    fun submitGuessAnswer(id: String, listener: ResultListener<BaseRequestModel.Result>) {
        request(api().submitGuessAnswer(deviceId(), mapOf("id" to id)), listener)
    }

    /** Claims a picture-guess reward of [type] ("one", "all" after a video, "cai" a red paper). */
    fun getGuessRedPacket(type: String, extra: String, listener: ResultListener<IdentifyWordsRedBean>) {
        request(api().getGuessRedPacket(deviceId(), mapOf("type" to type, "extra" to extra)), listener)
    }

    /** The challenge home: status, energy, the challenge under way and what a withdraw still needs. */
    fun getAnswerHome(listener: ResultListener<com.garrilix.common.bean.qcjb.AnswerHomeBean.Result>) {
        request(api().getAnswerHome(deviceId(), emptyMap()), listener)
    }

    /** The challenge's sign-in week and today's state. */
    fun getAnswerSignInPage(listener: ResultListener<com.garrilix.common.bean.qcjb.AnswerSignInBean.Result>) {
        request(api().getAnswerSignInPage(deviceId(), emptyMap()), listener)
    }

    /** Signs today in for the challenge; refused when today is signed already. */
    fun signInAnswer(listener: ResultListener<com.garrilix.common.bean.qcjb.SignInResultBean.Result>) {
        request(api().signInAnswer(deviceId(), emptyMap()), listener)
    }

    /** The challenge home's rolling broadcast. */
    fun getAnswerBroadcast(listener: ResultListener<com.garrilix.common.bean.qcjb.AnswerRollingBean.Result>) {
        request(api().getAnswerBroadcast(deviceId(), emptyMap()), listener)
    }

    /** The last challenge's result. */
    fun getAnswerResult(listener: ResultListener<com.garrilix.common.bean.qcjb.AnswerQYResultBean.Result>) {
        request(api().getAnswerResult(deviceId(), emptyMap()), listener)
    }

    /** Withdraws the challenge reward to the account of [payType] (1 WeChat, 2 Alipay); refused while that account is not bound. */
    fun applyAnswerWithdraw(payType: String, listener: ResultListener<com.garrilix.common.bean.qcjb.ApplyWithdrawBean.Result>) {
        // The endpoint is applyWithdraw; look it up in ApiService by that name.
        request(api().applyWithdraw(deviceId(), mapOf("pay_type" to payType)), listener)
    }

    /** The challenge tasks of tab [type] (1 daily, 2 growth). */
    fun getTaskList(type: String, listener: ResultListener<com.garrilix.common.bean.qcjb.GameTaskBean.Result>) {
        request(api().getTaskList(deviceId(), mapOf("type" to type)), listener)
    }

    /** Claims the red packet of the done task [taskId]; refused while it is not done or once claimed. */
    fun getTaskReward(taskId: String, listener: ResultListener<com.garrilix.common.bean.qcjb.GameTaskResultBean.Result>) {
        request(api().getTaskReward(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** The challenge's rank list and the user's place. */
    fun getRank(listener: ResultListener<com.garrilix.common.bean.qcjb.RankBean.Result>) {
        request(api().getRank(deviceId(), emptyMap()), listener)
    }

    /** The string the Alipay authorisation of the challenge withdraw starts with. */
    fun getAlipayAuth(listener: ResultListener<com.garrilix.common.bean.qcjb.AlipayAuthBean.Result>) {
        request(api().getAlipayAuth(deviceId(), emptyMap()), listener)
    }

    /** The challenge wallet: the balance, the bound accounts and the level's withdraw rules. */
    fun getWalletInfo(listener: ResultListener<com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result>) {
        // The endpoint is getWithdrawRecord, not a name matching this method.
        request(api().getWithdrawRecord(deviceId(), emptyMap()), listener)
    }

    /** Withdraws the wallet rule [withdrawId] to the account of [payType]; prepay "1" checks it, "2" pays it. */
    fun walletWithdraw(prepay: String, withdrawId: String, payType: String, listener: ResultListener<com.garrilix.common.bean.qcjb.WithdrawResultBean.Result>) {
        // The endpoint is postWithdrawCycle.
        request(api().postWithdrawCycle(deviceId(), mapOf("prepay" to prepay, "withdraw_id" to withdrawId, "pay_type" to payType)), listener)
    }

    /** The home tab's page: the user's header data, the header's task slots and the task rows. */
    fun getHomePage(uid: String, listener: ResultListener<HomePageBean>) {
        request(api().getHomePage(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The home header's task slots. */
    fun getHomeHeaderTasks(uid: String, listener: ResultListener<List<MainHeaderTaskBean>>) {
        request(api().getHomeHeaderTasks(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The gold of today's sign-in; refused before the sign-in and once claimed. */
    fun claimHomeSignReward(uid: String, listener: ResultListener<SignRewardBean>) {
        request(api().claimHomeSignReward(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The header's flow task (Alipay cash) reward; refused when today's claims are used up. */
    fun claimFlowReward(uid: String, listener: ResultListener<FlowRewardBean>) {
        request(api().claimFlowReward(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The balance and the smallest withdraw, for the home withdraw line. */
    fun getHomeMoney(listener: ResultListener<HomeWithdrawMoneyInfo>) {
        request(api().getHomeMoney(deviceId(), emptyMap()), listener)
    }

    /** The home withdraw after a video: prepay "1" offers it, "2" pays it; [ecpm] is the video's. */
    fun requestHomeWithdraw(uid: String, prepay: String, ecpm: String, listener: ResultListener<WithdrawResult>) {
        request(api().requestHomeWithdraw(deviceId(), mapOf("uid" to uid, "prepay" to prepay, "ecpm" to ecpm)), listener)
    }

    /** Today's gold subsidy, once a day. */
    fun claimGoldSubsidy(uid: String, listener: ResultListener<GoldBean>) {
        request(api().claimGoldSubsidy(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The hundred-yuan activity's red packets. */
    fun getBaiYuanList(uid: String, listener: ResultListener<BaiYuanListBean>) {
        request(api().getBaiYuanList(deviceId(), mapOf("uid" to uid)), listener)
    }

    /** The home floating task list's rows: each task's progress, and its withdraw once done. */
    fun getHomeFloatTasks(listener: ResultListener<List<com.garrilix.common.bean.HomeFloatItemBean>>) {
        request(api().getHomeFloatTasks(deviceId(), emptyMap()), listener)
    }

    /** Counts a video of the floating list's video task (rule 5). */
    fun reportHomeFloatVideo(listener: ResultListener<BaseRequestModel>) {
        request(api().reportHomeFloatVideo(deviceId(), emptyMap()), listener)
    }

    /** The red packet of the home header slot [taskId] (lmkhb, gold): its gold, once a day, with a did to double it. */
    fun claimSlotRed(taskId: String, listener: ResultListener<GoldBean>) {
        request(api().claimSlotRed(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** The gold of the task row [taskId]; refused while it cools down or when today's are used up. */
    fun claimHomeTaskReward(uid: String, taskId: String, listener: ResultListener<GoldBean>) {
        request(api().claimHomeTaskReward(deviceId(), mapOf("uid" to uid, "task_id" to taskId)), listener)
    }

    /** The task row [taskId] as it stands now (its cool-down). */
    fun getHomeTaskDetail(taskId: String, listener: ResultListener<HomeTask.DataBean.ListBean>) {
        request(api().getHomeTaskDetail(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** The user's gold, for the charge page. */
    fun getChargeInfo(listener: ResultListener<GoldBean>) {
        request(api().getChargeInfo(deviceId(), emptyMap()), listener)
    }

    /** The gold of sharing for the task [taskId], once a day. */
    fun claimShareReward(taskId: String, listener: ResultListener<GoldBean>) {
        request(api().claimShareReward(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** The gold of a video watched to its end, by its [ecpm]. */
    fun claimAdReward(ecpm: String, listener: ResultListener<GoldBean>) {
        request(api().claimAdReward(deviceId(), mapOf("ecpm" to ecpm)), listener)
    }

    /** Exchanges the reward record [did] for its gold, once. */
    fun exchangeGold(uid: String, did: String, listener: ResultListener<GoldBean>) {
        request(api().exchangeGold(deviceId(), mapOf("uid" to uid, "did" to did)), listener)
    }

    /** Reports the step [type] to the server. */
    fun requestTypeData(type: String, listener: ResultListener<BaseRequestModel>) {
        request(api().requestTypeData(deviceId(), mapOf("type" to type)), listener)
    }

    /** The one-key login reward for the user [name] with phone [mobile], once. */
    fun requestAddReward(uid: String, name: String, mobile: String, listener: ResultListener<BaseRequestModel>) {
        request(api().requestAddReward(deviceId(), mapOf("uid" to uid, "name" to name, "mobile" to mobile)), listener)
    }

    /** The lucky red packet's gold; refused while it cools down. */
    fun claimShouQiGold(qpgg: String, listener: ResultListener<GoldBean>) {
        request(api().claimShouQiGold(deviceId(), mapOf("qpgg" to qpgg)), listener)
    }

    /** Whether the device is an RTA target and whether its payout is done. */
    fun checkRtaTarget(listener: ResultListener<RtaIsTargetBean>) {
        request(api().checkRtaTarget(deviceId(), emptyMap()), listener)
    }

    /** Tells the server the phone is charging (mode "1") or not ("2"); the answer is the charging reward's state. */
    fun changeChargeStatus(mode: String, listener: ResultListener<ChargeRewardBean>) {
        request(api().changeChargeStatus(deviceId(), mapOf("mode" to mode)), listener)
    }

    /** Collects the [rewardGold] the charging gathered, within today's limit. */
    fun claimChargeReward(mode: String, isRewardAll: String, rewardGold: Int, listener: ResultListener<GoldBean>) {
        // rewardGold goes as a decimal string; mode and isRewardAll are sent as given.
        request(
            api().claimChargeReward(deviceId(), mapOf("mode" to mode, "is_reward_all" to isRewardAll, "reward_gold" to "$rewardGold")),
            listener
        )
    }

    /** The red-rain home page: the chances left today and the task hints. */
    fun getRedHomeInfo(listener: ResultListener<RedHomeInfoBean>) {
        request(api().getRedHomeInfo(deviceId(), emptyMap()), listener)
    }

    /** Signs in to the red rain ([signType] 1 first sign, 2 again); the answer is the amount gathered. */
    fun redEnvelopRainSign(signType: String, listener: ResultListener<com.garrilix.common.bean.RedSignInfoBean>) {
        request(api().redEnvelopRainSign(deviceId(), mapOf("sign_type" to signType)), listener)
    }

    /** The next rain round's config: the cash packet, the gold of a packet and the round's most. */
    fun getRedFallInfo(listener: ResultListener<RedFallInfoBean>) {
        request(api().getRedFallInfo(deviceId(), emptyMap()), listener)
    }

    /** Sends the [gold] tapped in a round; the round uses up a chance, refused when none is left. */
    fun submitRedFall(gold: Int, listener: ResultListener<BaseRequestModel>) {
        // [gold] is sent as a decimal string; e.g. 35 becomes "35".
        request(api().submitRedFall(deviceId(), mapOf("gold" to "$gold")), listener)
    }

    /** The result numbers of the last round ([count]: the guide round's gold, else 0). */
    fun getRedFallResult(count: Int, listener: ResultListener<RedFallUpdateBean>) {
        // [count] is sent as a decimal string; 0 goes as "0".
        request(api().getRedFallResult(deviceId(), mapOf("count" to "$count")), listener)
    }

    /** The withdraw of the money the rain has won so far. */
    fun getRedFallWithdrawInfo(listener: ResultListener<RedFallInfoBean.TxInfo>) {
        request(api().getRedFallWithdrawInfo(deviceId(), emptyMap()), listener)
    }

    /** The rain home's first entry: signed up or not, the texts and the withdraw channel chosen. */
    fun requestFirstEnter(listener: ResultListener<FirstEnterInfoBean>) {
        request(api().requestRedFirstEnter(deviceId(), emptyMap()), listener)
    }

    /** The rain home's state: time to the next rain, cool-down, customer service, the user. */
    fun requestRedInfo(listener: ResultListener<RedInfoBean>) {
        request(api().requestRedInfo(deviceId(), emptyMap()), listener)
    }

    /** The rain's wallet. */
    fun requestRedWithdrawInfo(listener: ResultListener<RedWithdrawInfoBean>) {
        request(api().requestRedWithdrawInfo(deviceId(), emptyMap()), listener)
    }

    /** Moves the user on to the next group of envelopes. */
    fun reportSwitchEnvelopeGroup(listener: ResultListener<BaseRequestModel>) {
        request(api().reportSwitchEnvelopeGroup(deviceId(), emptyMap()), listener)
    }

    /** Counts a video watched for the rain task [taskId]. */
    fun requestRedAdCountUpdate(taskId: String, listener: ResultListener<BaseRequestModel>) {
        request(api().requestRedAdCountUpdate(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** Collects the gold of the rain task [taskId], once it is done. */
    fun requestTaskReward(taskId: String, listener: ResultListener<GoldBean>) {
        request(api().requestRedTaskReward(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** Starts the rain task [taskId]; the answer is the rain home's state. */
    fun startTask(taskId: String, listener: ResultListener<RedInfoBean>) {
        request(api().startRedTask(deviceId(), mapOf("task_id" to taskId)), listener)
    }

    /** Withdraws [money] of the rain's balance for [tid] to the account of [payType] (1 WeChat, 2 Alipay). */
    fun redRainWithdraw(money: String, tid: String, type: String, prepay: String, payType: String, listener: ResultListener<WithdrawResult>) {
        // The id field here is tid, not the withdraw_id the other withdraws send.
        request(api().redRainWithdraw(deviceId(), mapOf("money" to money, "tid" to tid, "type" to type, "prepay" to prepay, "pay_type" to payType)), listener)
    }

    /** Page [page] (from 1) of the wallpaper list. */
    fun getChargeList(page: Int, listener: ResultListener<WallpaperListModel.Result>) {
        // Sent as a decimal string; this list starts at page 1, while getVideoTypeList starts at
        // 0.
        request(api().getChargeList(deviceId(), mapOf("page" to page.toString())), listener)
    }

    /** Page [pg] (from 0) of [ps] videos of category [cateid]; retcode "2000" when there are no more. */
    fun getVideoTypeList(cateid: String, pg: String, ps: String, listener: ResultListener<VideoTypeListBean.Result>) {
        // The paging fields arrive as strings and are sent unchanged.
        request(api().getVideoTypeList(deviceId(), mapOf("cateid" to cateid, "pg" to pg, "ps" to ps)), listener)
    }

    /** Collects the video [data] (the item as JSON) into the user's favourites of [type]. */
    fun storeVideo(data: String, type: String, listener: ResultListener<StoreVideoBean>) {
        request(api().storeVideo(deviceId(), mapOf("data" to data, "type" to type)), listener)
    }

    /** Takes the video [id] out of the user's favourites ([favorite] "1": the video favourites). */
    fun cancelStoreVideo(id: String, favorite: String, listener: ResultListener<StoreVideoBean>) {
        request(api().cancelStoreVideo(deviceId(), mapOf("id" to id, "favorite" to favorite)), listener)
    }

    /**
     * T is erased, so the cast of body.data to T cannot be checked at run time; the warning is
     * silenced for that.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> request(call: Call<QdResponse<T>>, listener: ResultListener<T>) {
        // viewModelScope runs on the main thread and is cancelled when the owner is cleared; that
        // cancel is what stops delivery.
        owner.viewModelScope.launch {
            val response = try {
                // execute() blocks until the answer arrives, so it runs on IO. A cancel does not
                // interrupt it, but withContext then throws on return, so nothing is delivered.
                withContext(Dispatchers.IO) { call.execute() }
            } catch (e: CancellationException) {
                // Cancellation must pass through; caught as an Exception it would be reported as a
                // failure to a cleared owner.
                throw e
            } catch (e: Exception) {
                // -1 marks that no HTTP status exists; the message falls back to the exception's
                // string when it has none.
                listener.onFailed(false, -1, e.message ?: e.toString())
                return@launch
            }
            // Retrofit gives a null body for a non-2xx status, and also for an answer without a
            // body.
            val body = response.body()
            when {
                // No readable answer: success false, with the HTTP status and its reason text.
                body == null -> listener.onFailed(false, response.code(), response.message())
                // Only QdResponse.SUCCESS counts as success; any other code was read and answered
                // by the server, hence true in onFailed.
                body.code == QdResponse.SUCCESS -> listener.onSuccess(body.data as T, body.code, body.msg)
                else -> listener.onFailed(true, body.code, body.msg)
            }
        }
    }

    /** The HEADER value: the device's ANDROID_ID, which the server keys each user's state on. */
    private fun deviceId(): String {
        // getString may return null; the fallback keeps the header from being empty.
        val id = Settings.Secure.getString(AppConfig.instance.contentResolver, Settings.Secure.ANDROID_ID)
        return if (id.isNullOrEmpty()) "device" else id
    }

    companion object {
        /**
         * One ApiService shared by all managers and rebuilt only when the address changes; read
         * and written only inside api(), under its lock.
         */
        private var service: ApiService? = null
        private var serviceUrl: String? = null

        /**
         * A new manager per call is cheap: it holds only the owner, and the client lives here in
         * the companion.
         */
        fun getInstance(owner: BaseViewModel): RequestManager = RequestManager(owner)

        /**
         * The server address is the system property walk.server.url when set, else the server_url
         * resource; a changed address gets a new Retrofit client.
         */
        @Synchronized
        private fun api(): ApiService {
            // Read on every request, so a changed property takes effect on the next call.
            var url = System.getProperty("walk.server.url") ?: AppConfig.instance.getString(R.string.server_url)
            // Retrofit refuses a base URL without a trailing slash; e.g. a value ending "/api"
            // becomes "/api/".
            if (!url.endsWith("/")) url += "/"
            // A null service or a different address builds a new client; otherwise the cached one
            // is reused.
            if (service == null || url != serviceUrl) {
                service = Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                serviceUrl = url
            }
            // Never null here: the block above sets it whenever it was null.
            return service!!
        }
    }
}
