package com.zaltetec.olading.tieqi.activity.signin

import android.app.Dialog
import android.content.Intent

import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity
import com.zaltetec.olading.utils.DialogUtil

class ImproveFileInfoActivityMCancelDialogClosure2(private val activity: ImproveFileInfoActivity) : () -> Dialog {
    override fun invoke(): Dialog {
        return DialogUtil.InitLateSignDialog(activity, "确定退出发起签约吗？", "退出后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
            override fun onPositive() {
                activity.startActivity(Intent(activity.mContext,TieqiMaiinActivity::class.java))
            }
        })
    }
}
