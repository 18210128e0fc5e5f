package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface RecordDao {
    /**
     * url and type form the primary key, so the list holds at most one row.
     */
    @Query("SELECT * FROM VideoRecord WHERE videoUrl = :url AND videoType = :type")
    suspend fun findByUrlAndType(url: String, type: Int): List<VideoRecord>

    /**
     * The default conflict strategy aborts, so a duplicate url and type fails.
     */
    @Insert
    suspend fun insert(record: VideoRecord)

    @Update
    suspend fun update(record: VideoRecord)
}
