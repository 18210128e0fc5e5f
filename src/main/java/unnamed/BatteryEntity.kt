package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Room table holding only an id, which Room numbers itself on insert.
 */
@Entity
class BatteryEntity {
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
