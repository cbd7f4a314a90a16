package com.zaltetec.olading.tieqi.activity.signin

import android.app.Dialog

import com.zaltetec.olading.utils.DialogUtil

class ImproveFileInfoActivityMGoBackDialogClosure2(private val activity: ImproveFileInfoActivity) : () -> Dialog {
    override fun invoke(): Dialog {
        return DialogUtil.InitLateSignDialog(activity, "确定返回上一步吗？", "返回后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
            override fun onPositive() {
               activity.finish()
            }
        })
    }
}
