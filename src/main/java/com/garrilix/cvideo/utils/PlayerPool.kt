package com.garrilix.cvideo.utils

import com.garrilix.cvideo.view.PlayerWrapper
import java.util.LinkedList

/**
 * description：播放器池
 */
class PlayerPool(private var maxSize: Int) {

    // 链表存储
    private val players = LinkedList<PlayerWrapper>()

    // 释放所有播放器
    fun releaseAll() {
        players.forEach { it.release() }
        players.clear()
    }

    // 获取播放器（从链表头部获取）
    fun acquirePlayer(): PlayerWrapper?{
        return players.poll()
    }

    // 回收播放器（添加到链表头部）
    fun recyclePlayer(player: PlayerWrapper) {
        // When the pool is at its limit the returned player is not added but released; removeCount
        // is only above zero if the pool is already over maxSize.
        if (players.size >= maxSize) {
            // 移除尾部旧播放器
            val removeCount = players.size - maxSize
            repeat(removeCount) {
                players.removeLastOrNull()?.release()
            }
            if (!players.contains(player)) player.release()
            Runtime.getRuntime().gc()
        }else{
            // 防止重复回收
            if (!players.contains(player)) {
                // Push puts it at the head, so poll hands back the most recently returned player
                // first.
                players.push(player)
            }
        }
    }

}
