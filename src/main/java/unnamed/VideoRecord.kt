package unnamed

import androidx.room.Entity

/** A video kept on the device: its url, its kind (2 = set as the charging animation) and the item it came from (Base64). */
@Entity(primaryKeys = ["videoUrl", "videoType"])
data class VideoRecord(val videoUrl: String, val videoType: Int, val videoData: String)
