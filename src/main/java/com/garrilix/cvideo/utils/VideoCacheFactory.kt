/*
 * Supplies ExoPlayer data sources that read media through a disk cache, fetch misses upstream and
 * write them back. The companion keeps process-wide SimpleCache instances: one for playback under
 * cacheDir/exo, one for downloads under dataDir/download_exo and a fallback under cacheDir/media.
 * They are kept because one folder can back only one SimpleCache at a time. Each createDataSource
 * call wraps the chosen cache in a new CacheDataSource, so players never share a source.
 */
package com.garrilix.cvideo.utils

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.garrilix.common.R
import java.io.File

/**
 * description：视频缓存工厂类
 */
@SuppressLint("StaticFieldLeak")
class VideoCacheFactory(
    private val context: Context,
    private val maxCacheSize: Long = 1024 * 1024 * 1024L, // 默认缓存: 1G
    private val maxFragmentSize: Long = 120 * 1024 * 1024L, // 默认切片: 120MB
    private val cache: Cache? = getCacheInstance(context),
    private val userAgentString: String = context.getString(R.string.app_name),
) : DataSource.Factory {
    /**
     * Util.getUserAgent adds platform and library details to the given name.
     */
    private val userAgent = Util.getUserAgent(context, userAgentString)

    /**
     * DefaultDataSourceFactory serves file, asset and content URIs itself and uses the HTTP
     * factory for http and https.
     */
    private val upstreamFactory = DefaultDataSourceFactory(
        context,
        DefaultBandwidthMeter.Builder(context).build(),
        DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    )

    override fun createDataSource(): DataSource {
        // 每次创建都重新生成evictor
        val evictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
        // The evictor only applies when no shared cache was given; the default cache argument
        // normally supplies one.
        // The cache built without one is kept for later calls, as a folder takes one SimpleCache.
        val simpleCache = cache ?: synchronized(Companion) {
            mediaCache ?: SimpleCache(File(context.cacheDir, "media"), evictor).also { mediaCache = it }
        }
        // FileDataSource reads cached files. CacheDataSink splits written data into files of at
        // most maxFragmentSize bytes (120MB by default). FLAG_BLOCK_ON_CACHE makes a read wait
        // while another reader holds the same span. FLAG_IGNORE_CACHE_ON_ERROR switches to
        // upstream after a cache read error.
        return CacheDataSource(
            simpleCache,//必传
            upstreamFactory.createDataSource(),//必传
            FileDataSource(),
            CacheDataSink(simpleCache, maxFragmentSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null
        )
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        var cache: Cache? = null //视频缓存实例
        var downloadCache: Cache? = null //视频下载缓存实例
        private var mediaCache: Cache? = null //无共享缓存时的媒体缓存实例

        //下载使用的缓存
        @Synchronized
        fun getDownloadCacheInstance(context: Context): Cache? {
            val dataDir = context.dataDir.absolutePath
            if (downloadCache == null) {
                val file = dataDir + File.separator + "download_exo"
                // When another SimpleCache in this process already holds the folder, nothing is
                // created and null is returned; the next call tries again.
                if (!SimpleCache.isCacheFolderLocked(File(file))) {
                    downloadCache = SimpleCache(
                        File(file),
                        LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024L),
                        ExoDatabaseProvider(context)
                    )
                }
            }
            return downloadCache
        }

        /**
         * 获取ExoPlayer的缓存实例,视频缓存使用最近最久使用替换策略（LRU）
         * @param context 应用上下文
         * @param cacheDir 可选的缓存目录路径
         * @return 当前ExoPlayer实例的缓存对象
         */
        @Synchronized
        fun getCacheInstance(context: Context, cacheDir: File? = null): Cache? {
            var cacheDirPath = context.cacheDir.absolutePath
            if (cacheDir != null) {
                cacheDirPath = cacheDir.absolutePath
            }
            // cacheDir only matters until creation succeeds; after that, every call returns the
            // same cache whatever folder it passes.
            if (cache == null) {
                val file = cacheDirPath + File.separator + "exo"
                if (!SimpleCache.isCacheFolderLocked(File(file))) {
                    cache = SimpleCache(
                        File(file),
                        LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024L),
                        ExoDatabaseProvider(context)
                    )
                }
            }
            return cache
        }
    }
}
