/*
 * Marks a video as cached by keeping a record row with its url, type 2 and Base64-serialized bean,
 * and looks up such rows.
 */
package com.garrilix.cvideo.utils

import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.mvvm.room.manager.DatabaseManager
import unnamed.VideoRecord

/**
 * description：视频缓存工具类
 */
object VideoCacheUtil {

    private val recordDao = DatabaseManager.recordDatabase.recordDao()
    private val cacheInfoDao = DatabaseManager.cacheDatabase.cacheInfoDao()

    /**
     * True when at least one row has this url and type 2.
     */
    suspend fun isCached(data: VideoTypeListBean.Result.Data.Data_2): Boolean {
        return recordDao.findByUrlAndType(data.url, 2).isNotEmpty()

    }

    suspend fun saveVideo(data: VideoTypeListBean.Result.Data.Data_2) {
        // The row is inserted when none exists and updated otherwise, and both paths write the
        // same freshly encoded bean.
        if (recordDao.findByUrlAndType(data.url, 2).isEmpty()) {
            recordDao.insert(
                VideoRecord(
                    videoUrl = data.url,
                    videoType = 2,
                    videoData = data.encodeObject()
                )
            )
        } else {
            recordDao.update(
                VideoRecord(
                    videoUrl = data.url,
                    videoType = 2,
                    videoData = data.encodeObject()
                )
            )
        }
    }
}
