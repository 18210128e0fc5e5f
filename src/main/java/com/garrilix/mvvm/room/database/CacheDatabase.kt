package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.CacheInfo
import unnamed.CacheInfoDao

/**
 * Version 1 with exportSchema false, so no schema file is written. A change to CacheInfo's table
 * needs a version change.
 */
@Database(entities = [CacheInfo::class], version = 1, exportSchema = false)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheInfoDao(): CacheInfoDao
}
