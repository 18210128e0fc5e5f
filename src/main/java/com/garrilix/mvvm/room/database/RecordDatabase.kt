package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.RecordDao
import unnamed.VideoRecord

/**
 * Version 1 with exportSchema false, so no schema file is written. A change to VideoRecord's table
 * needs a version change.
 */
@Database(entities = [VideoRecord::class], version = 1, exportSchema = false)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
}
