package com.garrilix.walk

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.walk.dialog.PicGuessIdiomFinishDialog
import com.garrilix.walk.dialog.PicGuessIdiomNextDialog
import com.garrilix.walk.dialog.PicGuessIdiomRedDialog
import com.garrilix.walk.dialog.PicGuessIdiomTipsDialog
import com.garrilix.walk.dialog.RewardAccountDialog
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.adapter.PicGuessIdiomAdapter
import com.garrilix.walk.home.adapter.PicGuessIdiomAnswerAdapter
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.SpUtils
import java.time.Duration

class PicGuessIdiomTest : AppTest() {

    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * A getter, so each access reads the controller the current test built.
     */
    private val home get() = controller.get()

    /** A returning user opens the home screen, and HomeViewPageEvent(HOME_KTC_PAGE) selects the picture-guess tab. */
    private fun openGame() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Battery first, then the picture-guess tab the event selects.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"), mapOf("id" to 2, "name" to "猜成语"))
        controller = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup()
        // The event selects the tab once the tabs are in from the config.
        waitFor("the picture-guess tab") {
            // Posted on every poll, since a post before the tabs arrive has nothing to select.
            EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_KTC_PAGE))
            gameShown()
        }
        // A four-character idiom: four cells, 24 candidates.
        waitFor("the first question") { candidates().itemCount == 24 && cells().itemCount == 4 }
        idle()
    }

    private fun gameShown() = home.window.decorView.findViewById<View>(R.id.rvAnswer) != null

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun list(id: Int) = home.window.decorView.findViewById<RecyclerView>(id)

    /**
     * An empty adapter stands in while the list is absent, so waitFor conditions read false
     * instead of throwing.
     */
    private fun cells() = list(R.id.rvIdiom)?.adapter as? PicGuessIdiomAdapter ?: PicGuessIdiomAdapter()

    private fun candidates() = list(R.id.rvAnswer)?.adapter as? PicGuessIdiomAnswerAdapter ?: PicGuessIdiomAnswerAdapter()

    private fun text(id: Int) = home.window.decorView.findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) {
        home.window.decorView.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the candidate at [index] as the user would, on its cell in the list. */
    private fun tapCandidate(index: Int) {
        val rv = list(R.id.rvAnswer)
        // An unlaid RecyclerView has no view holders; measuring 1080 wide and up to 4000 tall and
        // laying it out creates them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    /** Fills the four cells with [word]'s characters, each from the first free candidate that holds it. */
    private fun answer(word: String) {
        for (c in word) {
            // A tapped candidate stops being selectable, so a repeated character takes a different
            // one; -1 when none is left makes tapCandidate fail.
            val index = candidates().data.indexOfFirst { it.word == c.toString() && it.selectable && !it.removed }
            tapCandidate(index)
        }
    }

    private inline fun <reified T : BasePopupView> popup(): T? =
        home.requireViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filterIsInstance<T>().firstOrNull { it.isShow }

    private fun popupButton(popup: BasePopupView, id: Int) {
        popup.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun wrongAnswerTurnsRedAndVibratesRightAnswerTurnsGreenAndMovesOn() {
        openGame()
        assertEquals("第1题", text(R.id.tvCurrentProgress))
        assertEquals("3题", text(R.id.tvTotalQuestions))
        waitFor("the question picture") { server.hits["pic/1.png"] != null }

        // Four characters that are not the answer: the cells turn red, the candidates are free again, the phone vibrates.
        val wrong = candidates().data.filter { it.word!! !in "画蛇添足" }.take(4).joinToString("") { it.word!! }
        answer(wrong)
        // State 3 marks the red cells of a wrong answer, 2 (below) the green of a right one.
        assertTrue(cells().data.all { it.state == 3 })
        assertTrue(candidates().data.all { it.selectable })
        val vibrator = shadowOf(home.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // Either still vibrating or the last vibration lasted 500 ms.
        assertTrue(vibrator.isVibrating || vibrator.milliseconds == 500L)
        // A second later the red cells are emptied.
        idle(1000)
        assertTrue(cells().data.all { it.word.isNullOrEmpty() })

        // The right one: green cells, the next-question popup, and the server's next question.
        answer("画蛇添足")
        assertTrue(cells().data.all { it.state == 2 })
        idle(1000)
        val next = popup<PicGuessIdiomNextDialog>()
        assertNotNull(next)
        waitFor("the second question") { text(R.id.tvCurrentProgress) == "第2题" }
        assertTrue(candidates().data.map { it.word }.containsAll("守株待兔".map { it.toString() }))
        popupButton(next!!, R.id.tvPgFirst)
        assertFalse(next.isShow)
    }

    @Test
    fun toolsGiveTipsAndRemoveDistractorsThenAskForAVideo() {
        openGame()
        // The free tip shows the answer and is used up.
        tap(R.id.tvTip)
        val tips = popup<PicGuessIdiomTipsDialog>()!!
        assertTrue(tips.findViewById<TextView>(R.id.tvPgMessage).text.contains("画蛇添足"))
        popupButton(tips, R.id.tvPgFirst)
        // The one free tip is spent.
        assertEquals(0, SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_FREE"))
        assertEquals("看视频得提示", text(R.id.tvTip))

        // No free tip left: the video adds the day's free amount and takes one from the video quota.
        tap(R.id.tvTip)
        waitFor("the tips video") { SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_FREE") == 1 }
        assertEquals(1, SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_AD"))
        assertEquals("提示(1)", text(R.id.tvTip))

        // Removing distractors hides four candidates, none of them the answer's.
        tap(R.id.tvRemove)
        val removed = candidates().data.filter { it.removed }
        assertEquals(4, removed.size)
        assertTrue(removed.none { it.word!! in "画蛇添足" })
        assertEquals("看视频去干扰", text(R.id.tvRemove))
    }

    @Test
    fun roundRedPacketPaysAndFliesToTheBarAndTheLastQuestionFinishes() {
        // One question per round, and a single question, so the first answer brings both the
        // round's packet and the finish.
        server.config["pic_round_size"] = 1
        server.config["pic_questions"] = listOf("画蛇添足")
        openGame()
        answer("画蛇添足")
        idle(1000)
        val red = popup<PicGuessIdiomRedDialog>()!!
        // The last question answered: the server reports all done, the finish popup shows.
        waitFor("the finish popup") { popup<PicGuessIdiomFinishDialog>() != null }

        // Taking the packet as it is pays the round's money; the reward bar shows the balance.
        popupButton(red, R.id.tvPgSecond)
        // The round's packet brings the balance to ¥1.3 at level 1.
        waitFor("the reward bar") { text(R.id.tvMoney) == "¥1.3" }
        assertEquals("1级", text(R.id.tvLevel))
        // The flying rewards end by hiding the bar again.
        waitFor("the flights to end") { popup<RewardAccountDialog>() == null && home.findViewById<View>(R.id.includeRewardTopBar).visibility == View.GONE }

        popupButton(popup<PicGuessIdiomFinishDialog>()!!, R.id.tvPgFirst)
        assertTrue(SpUtils.getBoolean("PIC_GUESS_IDIOM_FINISH_ALL"))
        assertTrue(home.isFinishing)
    }

    @Test
    fun redPaperVideoAndDoubledRoundPacketPayAfterTheirVideos() {
        server.config["pic_round_size"] = 1
        openGame()
        // The red-paper video opens the last of the four papers and pays its money.
        tap(R.id.redPaperView)
        // Opening the paper brings the balance to ¥1.05.
        waitFor("the paper's money") { text(R.id.tvMoney) == "¥1.05" }
        assertTrue(SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4"))
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.ivRedPaper4).visibility)

        // The round's packet doubled after a video.
        val first = candidates().data.map { it.word }
        answer("画蛇添足")
        idle(1000)
        // The server has the answer (the next question is in) before the packet is taken.
        waitFor("the second question") { candidates().data.map { it.word }.let { it.isNotEmpty() && it != first } }
        popupButton(popup<PicGuessIdiomRedDialog>()!!, R.id.tvPgFirst)
        // From ¥1.05 to ¥1.65: the doubled packet adds 0.60.
        waitFor("the doubled money") { text(R.id.tvMoney) == "¥1.65" }
    }
}
