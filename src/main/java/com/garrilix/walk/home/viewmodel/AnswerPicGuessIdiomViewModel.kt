package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.IdentifyWordsRedBean
import com.garrilix.common.bean.PicGuessIdiomModel
import com.garrilix.common.network.RequestManager
import com.garrilix.common.utils.ToastUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The picture-guess page: the question from the server, the answer sent back, the round and video
 * rewards; the page sets the tool counts and red papers the layout shows.
 */
class AnswerPicGuessIdiomViewModel : BaseViewModel() {

    private val _questionData = MutableLiveData<PicGuessIdiomModel.Result>()
    val questionData: LiveData<PicGuessIdiomModel.Result> = _questionData

    private val _submitResult = MutableLiveData<BaseRequestModel.Result?>()
    val submitResult: LiveData<BaseRequestModel.Result?> = _submitResult

    private val _topRewardData = MutableLiveData<IdentifyWordsRedBean>()
    val topRewardData: LiveData<IdentifyWordsRedBean> = _topRewardData

    /**
     * These are held here only. The four red papers start visible and both counts at 0.
     */
    val removeCount = MutableLiveData(0)
    val tipsCount = MutableLiveData(0)
    val showTipsAd = MutableLiveData(false)
    val showRemoveAd = MutableLiveData(false)
    val redPaper1Visible = MutableLiveData(true)
    val redPaper2Visible = MutableLiveData(true)
    val redPaper3Visible = MutableLiveData(true)
    val redPaper4Visible = MutableLiveData(true)
    val redNum = MutableLiveData(0)
    val withdrawalLimitText = MutableLiveData("")
    val currentProgressText = MutableLiveData("")
    val totalQuestionsText = MutableLiveData("")
    /** The picture of the question. */
    val topic = MutableLiveData("")
    val progress = MutableLiveData(0)

    /**
     * One RequestManager for this view model, made on the first request.
     */
    private val requests by lazy { RequestManager.getInstance(this) }

    fun loadQuestion() {
        requests.getPicGuessIndex(object : RequestManager.ResultListener<PicGuessIdiomModel.Result> {
            override fun onSuccess(data: PicGuessIdiomModel.Result, code: Int, msg: String?) {
                // submitAnswer reads the id from this, so a submit before the first load sends
                // nothing.
                _questionData.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // A failure without a message shows a general network error; the last question
                // stays.
                ToastUtils.showToast(msg ?: "网络异常，请稍后重试")
            }
        })
    }

    /** Tells the server the question under way was answered right. */
    fun submitAnswer() {
        // Sends nothing when no question is loaded or it has no id.
        val id = _questionData.value?.qestion?.id ?: return
        requests.submitGuessAnswer(id.toString(), object : RequestManager.ResultListener<BaseRequestModel.Result> {
            override fun onSuccess(data: BaseRequestModel.Result, code: Int, msg: String?) {
                // Set only on success; a failure shows the message and keeps the previous value.
                _submitResult.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastUtils.showToast(msg)
            }
        })
    }

    /** Claims the round red packet as it is ([type] "one"). */
    fun requestReward(type: String) = requestVideoReward(type, "")

    /** Claims a reward after a video: "cai" a red paper, "all" the doubled round packet; [extra] is the video's. */
    fun requestVideoReward(type: String, extra: String) {
        requests.getGuessRedPacket(type, extra, object : RequestManager.ResultListener<IdentifyWordsRedBean> {
            override fun onSuccess(data: IdentifyWordsRedBean, code: Int, msg: String?) {
                // Every type, plain or after a video, lands in the same topRewardData.
                _topRewardData.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastUtils.showToast(msg)
            }
        })
    }
}
