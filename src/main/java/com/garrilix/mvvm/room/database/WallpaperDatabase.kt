/*
 * Room database holding WallpaperEntity at schema version 1 with no schema export. wallpaperDao
 * fetches the Room-generated DAO once through a lazy delegate and reuses it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.WallpaperDao
import unnamed.WallpaperEntity

@Database(entities = [WallpaperEntity::class], version = 1, exportSchema = false)
abstract class WallpaperDatabase : RoomDatabase() {
    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun wallpaperDao(): WallpaperDao

    /**
     * 获取DAO数据库操作对象
     */
    private val wallpaperDaoLazy = lazy { wallpaperDao() }
    val wallpaperDao by wallpaperDaoLazy
}
