/*
 * A Room row in setting_table, keyed by key, holding a value, type, state and update time.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "setting_table")
class SettingEntity {
    var updateTime: Long = 0L
    var state = 0
    var type = 0

    @PrimaryKey
    var key = ""
    var value = ""
}
