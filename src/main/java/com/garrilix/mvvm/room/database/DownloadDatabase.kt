/*
 * Room database holding MusicEntity at schema version 1 with no schema export. musicDao fetches
 * the Room-generated DAO once through a lazy delegate and reuses it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.MusicDao
import unnamed.MusicEntity

@Database(entities = [MusicEntity::class], version = 1, exportSchema = false)
abstract class DownloadDatabase : RoomDatabase() {
    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun musicDao(): MusicDao

    /**
     * 获取DAO数据库操作对象
     */
    private val musicDaoLazy = lazy { musicDao() }
    val musicDao by musicDaoLazy
}
