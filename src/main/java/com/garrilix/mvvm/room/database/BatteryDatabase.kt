/*
 * Room database holding BatteryEntity at schema version 1 with no schema export. batteryDao
 * fetches the Room-generated DAO once through a lazy delegate and reuses it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.BatteryDao
import unnamed.BatteryEntity

@Database(entities = [BatteryEntity::class], version = 1, exportSchema = false)
abstract class BatteryDatabase : RoomDatabase() {

    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun batteryDao(): BatteryDao

    /**
     * 获取DAO数据库操作对象
     */
    private val batteryDaoLazy = lazy { batteryDao() }
    val batteryDao by batteryDaoLazy

}
