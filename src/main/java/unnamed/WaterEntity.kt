package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class WaterEntity {
    /**
     * Room treats an id of 0 as unset and generates one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
