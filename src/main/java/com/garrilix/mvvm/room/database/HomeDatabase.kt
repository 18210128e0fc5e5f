/*
 * Room database holding HomeEntity at schema version 1 with no schema export. homeDao fetches the
 * Room-generated DAO once through a lazy delegate and reuses it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.HomeDao
import unnamed.HomeEntity

@Database(entities = [HomeEntity::class], version = 1, exportSchema = false)
abstract class HomeDatabase : RoomDatabase() {

    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun homeDao(): HomeDao

    /**
     * 获取DAO数据库操作对象
     */
    private val homeDaoLazy = lazy { homeDao() }
    val homeDao by homeDaoLazy

}
