package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigHolder
import unnamed.SpUtils

/**
 * The launcher: loads the server's app config, then opens the login page for a user who has not
 * passed it yet (LoginActivity records KEY_IS_JUMP_LOGIN_PAGE), else the home page. Without a
 * config the app goes on with the empty one.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * The config is fetched again on every launch; whichever way it answers, exactly one of
     * openNext's paths runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val owner = ViewModelProvider(this)[BaseViewModel::class.java]
        RequestManager.getInstance(owner).getAppConfig(object : RequestManager.ResultListener<AppConfigBean> {
            override fun onSuccess(data: AppConfigBean, code: Int, msg: String?) {
                AppConfigHolder.appConfigBean = data
                openNext()
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                openNext()
            }
        })
    }

    private fun openNext() {
        // If the activity is already finishing, for example closed while the config loaded,
        // nothing is opened.
        if (isFinishing) return
        // The flag is true once the login page was passed, so true goes home and false or missing
        // goes to login.
        val next = if (SpUtils.getBoolean("KEY_IS_JUMP_LOGIN_PAGE")) HomeActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        // Finished so that back from the next page leaves the app instead of returning here.
        finish()
    }
}
