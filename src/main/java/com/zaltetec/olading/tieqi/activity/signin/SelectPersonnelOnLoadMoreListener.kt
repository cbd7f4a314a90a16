/*
 * Adapts a plain function to BaseQuickAdapter's load-more callback interface.
 */
package com.zaltetec.olading.tieqi.activity.signin

import com.chad.library.adapter.base.BaseQuickAdapter

internal class SelectPersonnelOnLoadMoreListener(private val function:()->Unit):BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() = function()
}
