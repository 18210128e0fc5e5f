package unnamed

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A wallpaper the user has downloaded, by its server id. */
@Entity(indices = [Index(value = ["wallpaperId"], unique = true)])
class WallpaperEntity {
    @PrimaryKey(autoGenerate = true)
    var id = 0

    /**
     * This is unique across rows, so downloadedIds never lists an id twice.
     */
    var wallpaperId: String = ""
}
