package unnamed

import android.media.MediaPlayer
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.R

/**
 * The stage the red-envelope rain is at (signing in, then falling); pages record it as they reach it.
 * Also plays the challenge pages' looping background music while the user has it on
 * ("KEY_OPEN_ANSWER_MUSIC", on by default), and the picture-guess game's tap and answer sounds under the same switch.
 */
object SignStateHelper {
    /**
     * The stages are 1 to 5. state starts at 0, meaning no stage is recorded yet.
     */
    private const val SIGN = 1
    private const val FALL = 2
    private const val ENTER = 3
    private const val CLICK = 4
    private const val RESULT = 5

    var state = 0
        private set

    fun getSignState(): Int = SIGN

    fun getFallState(): Int = FALL

    /** The rain page was entered. */
    fun enterState(): Int = ENTER

    /** A packet of the rain was tapped. */
    fun clickState(): Int = CLICK

    /** The round's result is showing. */
    fun resultState(): Int = RESULT

    fun setState(state: Int) {
        // Any int is accepted; pass one of the getters' values.
        this.state = state
    }

    private var bgPlayer: MediaPlayer? = null

    /** True while the background music plays. */
    var isBgMusicPlaying = false
        private set

    /** Starts (or resumes) the background music, unless the user turned it off. */
    fun startBgMusic() {
        // The switch is checked only on start, so turning it off does not stop music already
        // playing.
        if (isBgMusicPlaying || !SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) return
        // create() gives null when the device cannot play the file; the music then stays silent.
        val player = bgPlayer ?: MediaPlayer.create(AppConfig.instance, R.raw.answer_bg_music)?.apply { isLooping = true }
        // The player is kept, so a later start resumes from where it paused.
        bgPlayer = player
        player?.start()
        // Marked playing even when no player was made, so further starts return early until a
        // pause.
        isBgMusicPlaying = true
    }

    /** Pauses the background music where it is. */
    fun pauseBgMusic() {
        if (!isBgMusicPlaying) return
        // Pause keeps the player; nothing here releases it.
        bgPlayer?.pause()
        isBgMusicPlaying = false
    }

    /** The picture-guess game's tap on a cell or candidate: a short click sound. */
    fun playClickSound() = playEffect(R.raw.answer_click)

    /** A right answer: a rising chime. */
    fun playRightSound() = playEffect(R.raw.answer_right)

    /** A wrong answer: a low buzz. */
    fun playWrongSound() = playEffect(R.raw.answer_wrong)

    /** Plays a sound once, unless the user turned the answer sounds off; the player is freed when it ends. */
    private fun playEffect(resId: Int) {
        // Uses the same switch as the music.
        if (!SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) return
        MediaPlayer.create(AppConfig.instance, resId)?.apply {
            // Each effect gets its own player, released when it ends, so quick taps can overlap.
            setOnCompletionListener { it.release() }
            start()
        }
    }
}
