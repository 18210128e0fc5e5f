package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class WallpaperEntity {
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
