package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class HomeEntity {
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
