package com.garrilix.walk

import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.AppConfigHolder

class AppStartTest : AppTest() {

    @Test
    fun launcherLoadsConfigThenOpensLoginOnFirstRunAndHomeAfter() {
        val first = startApp()
        assertEquals(LoginActivity::class.java.name, first.component?.className)
        // The launcher opens no page before the config is in, so the values are already set here.
        assertEquals("0.3", AppConfigHolder.appConfigBean.rta_money)
        assertTrue(AppConfigHolder.appConfigBean.isIs_rta_target())

        // Building the login page once is what makes the next start go to home.
        Robolectric.buildActivity(LoginActivity::class.java, first).setup()
        assertEquals(HomeActivity::class.java.name, startApp().component?.className)
    }

    @Test
    fun launcherWithoutServerStillOpensLogin() {
        // With the server down, the config stays the empty bean, so rta_money is null.
        server.stop()
        assertEquals(LoginActivity::class.java.name, startApp().component?.className)
        assertEquals(null, AppConfigHolder.appConfigBean.rta_money)
    }
}
