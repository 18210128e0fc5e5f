package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WallpaperDao {
    /**
     * A wallpaperId already stored is skipped without error, because its index is unique.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: WallpaperEntity)

    @Query("SELECT wallpaperId FROM WallpaperEntity")
    fun downloadedIds(): List<String>
}
