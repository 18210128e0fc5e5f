package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** What the media cache holds for one url, in bytes. */
@Entity
data class CacheInfo(@PrimaryKey val url: String, val size: Long)
