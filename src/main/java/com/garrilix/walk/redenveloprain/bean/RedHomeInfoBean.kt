package com.garrilix.walk.redenveloprain.bean

/** The red-rain home page: the chances left today and the task hints (textOne may hold HTML). */
data class RedHomeInfoBean(
    val shengYuNum: Int? = null,
    val taskList: TaskList? = null,
) {
    data class TaskList(val textOne: String? = null, val textTwo: String? = null)
}
