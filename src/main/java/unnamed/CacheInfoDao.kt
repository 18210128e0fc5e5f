package unnamed

import androidx.room.Dao

/**
 * A Room DAO that declares no queries.
 */
@Dao
interface CacheInfoDao
