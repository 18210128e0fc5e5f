package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's open pages, in the order they were created; the application registers it. */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Holds each page from its creation until its destruction.
     */
    private val activities = mutableListOf<Activity>()

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishActivity(activity: Activity?) {
        // A null page is ignored.
        activity ?: return
        // Removing a page twice does no harm; onActivityDestroyed tries again later.
        activities.remove(activity)
        activity.finish()
    }

    /** Finishes every open page and [activity], which ends the app. */
    fun exit(activity: Activity?) {
        // Iterates over a copy, so removals during the loop can't break it; clear() then drops
        // pages whose destruction is still pending.
        activities.toList().forEach { it.finish() }
        activities.clear()
        activity?.finish()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Created eagerly, with the class.
         */
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
