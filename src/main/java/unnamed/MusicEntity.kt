package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room builds rows through the no-arg constructor; autoGenerate makes an id of 0 mean "assign a
 * new id on insert".
 */
@Entity(tableName = "music_download")
class MusicEntity {

    /**
     * ID
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    /**
     * Key
     */
    var key: String = ""

    /**
     * 数据
     */
    var data: String = ""

    /**
     * 下载时间
     */
    var time: Long = 0L

    /**
     * 数据类型
     */
    var type: Int = 0

    /**
     * Leaves time at 0, so a row built this way has no download time until one is set.
     */
    constructor()

    /**
     * Ignored by Room; stamps time at construction.
     */
    @Ignore
    constructor(key: String, type: Int, data: String) : this() {
        // The download time, in epoch milliseconds.
        this.time = System.currentTimeMillis()
        this.data = data
        this.key = key
        this.type = type
    }
}
