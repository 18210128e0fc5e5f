/*
 * Lazily builds one ExoPlayer DownloadManager and keeps it in a property, so later calls return
 * that same instance and ignore any different userAgentString. It stores downloads in
 * VideoCacheFactory's download cache, fetches over HTTP with the given user agent and runs one
 * download at a time.
 */
package com.garrilix.cvideo.utils

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.garrilix.common.R
import java.util.concurrent.Executor

object DownloadUtil {
    /* 单例下载管理器 */
    private var downloadManager: DownloadManager? = null

    /**
     * 获取下载管理器
     * @param context 应用上下文
     * @param userAgentString 用于HTTP请求的用户代理字符串,默认使用应用名
     * @return 初始化好的DownloadManager实例
     */
    fun getDownloadManager(
        context: Context,
        userAgentString: String = context.getString(R.string.app_name)
    ): DownloadManager {
        // The kept manager holds only the application context, never an Activity.
        val context = context.applicationContext
        return downloadManager ?: run {
            val databaseProvider = ExoDatabaseProvider(context)
            // 创建同步Executor
            val directExecutor = Executor { runnable ->
                runnable.run()
            }
            // The !! throws when getDownloadCacheInstance returns null, which happens while its
            // folder is held by another SimpleCache.
            DownloadManager(
                context,
                databaseProvider,
                VideoCacheFactory.getDownloadCacheInstance(context)!!,
                DefaultHttpDataSource.Factory().setUserAgent(
                    Util.getUserAgent(context, userAgentString)
                ),
                directExecutor
            ).apply { maxParallelDownloads = 1 }
                .also { downloadManager = it }
        }
    }
}
