package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.room.database.WallpaperDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.WallpaperEntity

/** The detail screen's state: which wallpapers were downloaded (kept in WallpaperDatabase) and full screen. */
class WallpaperDetailViewModel : BaseViewModel() {

    /** The ids of the wallpapers downloaded on this device. */
    val downloadedIds = MutableLiveData<List<String>>()

    /** Fires when the list should be shown without download marks, the database being unreadable. */
    val refreshEvent = MutableLiveData<Boolean>()

    /** Whether the pages show the picture alone, without the bar and buttons. */
    val showAllScreen = MutableLiveData(false)

    private val database by lazy {
        // Only touched inside IO blocks, so the database is built off the main thread.
        Room.databaseBuilder(AppConfig.instance, WallpaperDatabase::class.java, "wallpaper.db").build()
    }

    fun loadDownloadedIds() {
        viewModelScope.launch {
            try {
                // Read on IO and set back on the main thread, where viewModelScope runs.
                downloadedIds.value = withContext(Dispatchers.IO) { database.wallpaperDao.downloadedIds() }
            } catch (e: Exception) {
                // A failed read keeps the last ids and asks for the list without marks.
                refreshEvent.value = true
            }
        }
    }

    /** Records [id] as downloaded. */
    fun markDownloaded(id: String) {
        // downloadedIds is not updated here; it changes on the next loadDownloadedIds.
        viewModelScope.launch(Dispatchers.IO) {
            database.wallpaperDao.insert(WallpaperEntity().also { it.wallpaperId = id })
        }
    }
}
