// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh, served only on the pre-AndroidX support library).
package com.scwang.smart.refresh.layout.api

/** What the layout shows above its content while it is pulled. */
interface RefreshHeader
