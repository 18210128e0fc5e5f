/*
 * Room database holding SettingEntity at schema version 1 with no schema export. settingDao
 * fetches the Room-generated DAO once through a lazy delegate and reuses it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.SettingDao
import unnamed.SettingEntity

@Database(entities = [SettingEntity::class], version = 1, exportSchema = false)
abstract class SettingDatabase : RoomDatabase() {
    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun settingDao(): SettingDao

    /**
     * 获取DAO数据库操作对象
     */
    private val settingDaoLazy = lazy { settingDao() }
    val settingDao by settingDaoLazy
}
