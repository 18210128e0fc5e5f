package com.garrilix.mvvm.room.manager

import androidx.room.Room
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.room.database.CacheDatabase
import com.garrilix.mvvm.room.database.RecordDatabase

/** The app's databases, opened on first use. */
object DatabaseManager {

    /**
     * Built once per process on first access. Kotlin's lazy is synchronized, so concurrent first
     * calls share one instance.
     */
    val recordDatabase: RecordDatabase by lazy {
        Room.databaseBuilder(AppConfig.instance, RecordDatabase::class.java, "record.db").build()
    }

    val cacheDatabase: CacheDatabase by lazy {
        Room.databaseBuilder(AppConfig.instance, CacheDatabase::class.java, "cache.db").build()
    }
}
