/*
 * Room database holding WaterEntity at schema version 1 with no schema export. Callers reach its
 * rows through the Room-generated waterDao().
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.WaterDao
import unnamed.WaterEntity

@Database(entities = [WaterEntity::class], version = 1, exportSchema = false)
abstract class WaterDatabase : RoomDatabase() {

    /**
     * 每一个@Dao标记的接口都需要重新声明一遍(写方法)
     */
    abstract fun waterDao(): WaterDao

    /**
     * 获取DAO数据库操作对象
     */
    private val waterDaoLazy = lazy { waterDao() }
}
