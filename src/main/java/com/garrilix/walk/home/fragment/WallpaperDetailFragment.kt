/*
 * Shows a vertically paging list of wallpapers that opens at a passed-in position and lets the
 * user download, report or toggle full-screen on each item. newInstance packs the position, report
 * URL and list into arguments, which initView unpacks before building the list and registering the
 * permission launcher. The downloadedIds observer flags matching items and refreshes the adapter.
 * A download click stores the item's id, URL and position in fields; checkPermissionAndDownload
 * then either requests storage permissions or calls startDownload, which reads those fields, while
 * isDownloading blocks a second download until the listener reports back.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.walk.home.adapter.WallpaperDetailAdapter
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel
import unnamed.DownloadListener
import unnamed.ImageDownloader
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils

class WallpaperDetailFragment : BaseDbFragment<WallpaperDetailViewModel, FragmentWallpaperDetailBinding>() {

    private val wallpaperDetailAdapter by lazy { WallpaperDetailAdapter() }
    /**
     * Created in code rather than inflated, and only shown once initRecyclerView adds it to
     * rvContainer.
     */
    private val rvWallpaper by lazy { RecyclerView(mActivity) }
    private val snapHelper by lazy { PagerSnapHelper() }
    /**
     * refreshList scrolls back here on every refresh, so each refresh returns to the opening item
     * rather than the one the user swiped to.
     */
    private var initialPosition = 0
    private var reportUrl = ""
    private var wallpaperList: ArrayList<WallpaperListModel.Result.MyList> = arrayListOf()

    /**
     * currentId, currentImageUrl and clickedPosition describe the item from the last accepted
     * download click; startDownload and its listener read them later, so they must be set before
     * checkPermissionAndDownload runs.
     */
    private var currentId = ""
    private var currentImageUrl = ""
    private var clickedPosition = 0
    private var isDownloading = false
    /**
     * Assigned in initView; checkPermissionAndDownload launches it, so it must not run before
     * initView.
     */
    private lateinit var storagePermissionLauncher: ActivityResultLauncher<Array<String>>

    companion object {
        // The keys written here must match the ones initView reads back.
        fun newInstance(position: Int, reportUrl: String, list: ArrayList<WallpaperListModel.Result.MyList>): WallpaperDetailFragment {
            val fragment = WallpaperDetailFragment()
            val args = Bundle()
            args.putInt("POSITION", position)
            args.putString("REPORT_URL", reportUrl)
            args.putSerializable("WALLPAPER_LIST", list)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()

        StatusBarHelper.transparent(mActivity)
        StatusBarUtils.setStatusBarPadding(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))

        // With no arguments the defaults stay: position 0, an empty list and an empty report URL.
        arguments?.let {
            initialPosition = it.getInt("POSITION", 0)
            reportUrl = it.getString("REPORT_URL", "")
            @Suppress("UNCHECKED_CAST")
            wallpaperList = it.getSerializable("WALLPAPER_LIST") as ArrayList<WallpaperListModel.Result.MyList>
        }

        // Results arrive asynchronously through the downloadedIds observer in createObserver.
        mViewModel.loadDownloadedIds()
        initRecyclerView()

        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        storagePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            // Download only when every requested permission was granted
            val grantedList = mutableListOf<String>()
            result.filter { it.value }.forEach { entry ->
                grantedList.add(entry.key)
            }
            // Equal sizes mean every requested permission was granted; an empty result also gives
            // 0 == 0 and starts the download.
            if (grantedList.size == result.size) {
                startDownload()
            } else {
                ToastUtils.showToast("下载图片需要读取多媒体文件才能正常使用！")
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Compares every list id with every downloaded id and only ever sets flags; for list ids
        // a, b, c and downloaded [b], only b is marked.
        mViewModel.downloadedIds.observe(viewLifecycleOwner) { downloadedIds ->
            for (i in wallpaperList.indices) {
                for (j in downloadedIds.indices) {
                    if (wallpaperList[i].id == downloadedIds[j]) {
                        wallpaperList[i].isDownload = true
                    }
                }
            }
            refreshList()
        }
        mViewModel.refreshEvent.observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    private fun refreshList() {
        wallpaperDetailAdapter.setList(wallpaperList)
        // Runs after each setList so the list lands on the opening item.
        rvWallpaper.scrollToPosition(initialPosition)
    }

    private fun checkPermissionAndDownload() {
        val hasRead = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        val hasWrite = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // If either permission is missing, both are requested together.
        if (!(hasRead && hasWrite)) {
            storagePermissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        } else {
            startDownload()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        rvWallpaper.setupRecyclerView(LinearLayoutManager(context, RecyclerView.VERTICAL, false), wallpaperDetailAdapter, false)
        mDatabind.rvContainer.addView(rvWallpaper)
        // Makes each fling stop on a single item, so the vertical list pages one wallpaper at a
        // time.
        snapHelper.attachToRecyclerView(rvWallpaper)

        wallpaperDetailAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llDownload) {
                // Already-downloaded items are rejected before the busy check, so they never
                // change the stored download fields.
                if (wallpaperDetailAdapter.data[position].isDownload) {
                    ToastUtils.showToast("该图片已下载，请到相册内查看")
                } else if (isDownloading) {
                    ToastUtils.showToast("下载中，请稍后")
                } else {
                    currentId = wallpaperDetailAdapter.data[position].id
                    currentImageUrl = wallpaperDetailAdapter.data[position].img
                    clickedPosition = position
                    checkPermissionAndDownload()
                }
            } else if (view.id == R.id.ivWallpaperDetail) {
                // The new state is taken from the clicked item and then applied to every item, so
                // all items stay in step; if the clicked item was false, every item becomes true.
                val newState = !wallpaperDetailAdapter.data[position].isShowAllScreen
                mViewModel.showAllScreen.value = newState
                for (i in wallpaperDetailAdapter.data.indices) {
                    wallpaperDetailAdapter.data[i].isShowAllScreen = newState
                }
                wallpaperDetailAdapter.notifyDataSetChanged()
            } else if (view.id == R.id.ivReport) {
                // Passes the fragment's reportUrl together with the clicked item's id to
                // WebReportActivity.
                val reportId = wallpaperDetailAdapter.data[position].id
                val intent = Intent(activity, WebReportActivity::class.java)
                intent.putExtras(bundleOf("url" to reportUrl, "id" to reportId))
                startActivity(intent)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startDownload() {
        ToastUtils.showToast("开始下载")
        // Set before the downloader starts, so clicks during the transfer get the busy toast.
        isDownloading = true
        val downloader = ImageDownloader(mActivity)
        downloader.setUrl(currentImageUrl)
        downloader.setListener(object : DownloadListener {
            override fun onSuccess() {
                mViewModel.markDownloaded(currentId)
                // Uses clickedPosition as stored when the download began, as an index into the
                // adapter's data.
                wallpaperDetailAdapter.data[clickedPosition].isDownload = true
                wallpaperDetailAdapter.notifyDataSetChanged()
                isDownloading = false
                ToastUtils.showToast("下载成功，请到相册内查看")
            }

            override fun onError() {
                // Cleared on failure as well, so the user can retry.
                isDownloading = false
                ToastUtils.showToast("下载失败")
            }
        })
        downloader.start()
    }

    inner class ClickProxy {
    }
}
