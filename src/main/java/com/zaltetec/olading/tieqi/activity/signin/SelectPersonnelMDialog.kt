/*
 * Builds a bottom filter dialog for SelectPersonnelActivity. A pick sets the activity's mRoleType
 * from mFilterEnumList at the same position and then refreshes the activity.
 */
package com.zaltetec.olading.tieqi.activity.signin

import com.ralnetra.mylib.widget.BottomFilterMenuDialog

internal class SelectPersonnelMDialog(private val activity: SelectPersonnelActivity) : () -> BottomFilterMenuDialog {
    override fun invoke(): BottomFilterMenuDialog {
        val r = BottomFilterMenuDialog(activity)
        r.setBeans(activity.mFilterList)
        r.setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener {
            override fun onItemClick(position: Int) {
                // The element at this position is the list of role types to filter on.
                activity.mRoleType = activity.mFilterEnumList[position]
                activity.refresh()
            }

        })
        r.setSelectPosition(0)
        return r
    }

}
