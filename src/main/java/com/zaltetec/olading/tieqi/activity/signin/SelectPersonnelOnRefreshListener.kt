/*
 * Adapts a plain function to SwipeRefreshLayout's refresh listener interface.
 */
package com.zaltetec.olading.tieqi.activity.signin

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SelectPersonnelOnRefreshListener(private val function:()->Unit):SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = function()
}
