/*
 * Groups account, identity and app-update requests. Each one forwards its parameters to the shared
 * API service, routes the stream through dd() and subscribes the caller's callback. downloadFile
 * works differently: it enqueues a download of a PDF into the app's download directory and mirrors
 * its progress in a notification keyed by the file id. That notification is removed, and a toast
 * shown, when the task completes or fails. The notification builder and manager are created per
 * call and shared by the listener callbacks, so progress updates reuse the title, icon and channel
 * that started set on the same builder.
 */
package com.zaltetec.olading.model

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.ralnetra.mylib.utils.LogUtil
import com.ralnetra.mylib.utils.ToastUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.zaltetec.olading.R
import com.zaltetec.olading.application.App
import com.zaltetec.olading.bean.FaceComparedBean
import com.zaltetec.olading.bean.InspectAppUpdateBean
import com.zaltetec.olading.bean.OCRBean
import com.zaltetec.olading.dd
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.BindEmailParams
import com.zaltetec.olading.params.FaceComparedParams
import com.zaltetec.olading.params.InspectAppUpdateParams
import com.zaltetec.olading.params.OCRParams
import com.zaltetec.olading.params.ResetLoginPwdParams
import com.zaltetec.olading.params.ResetSignPwdParams
import com.zaltetec.olading.params.SendEmailVerifyCodeParams
import com.zaltetec.olading.params.SetPwdParams
import com.zaltetec.olading.params.UploadIdentityInfoParams
import com.zaltetec.olading.params.VerifyCodeParams
import com.zaltetec.olading.params.VerifyEmailCodeParams

object UtilsModel {
    /**
     * Resolved once on first use of the object and used by every request method except
     * inspectAppUpdate.
     */
    private val api = ApiManager.getApiManager().apiService
    /**
     *  ========================================= 系统公共相关===========================================
     */
    fun inspectAppUpdate(
        params: InspectAppUpdateParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<InspectAppUpdateBean>>
    ) {
        // Repeats the ApiManager lookup used to build api instead of reading the cached field.
        ApiManager.getApiManager().apiService
            .inspectAppUpdate(params).dd().subscribe(callback)
    }

    /**
     *  ========================================= 用户相关===========================================
     */
    /**
     * 发送邮箱验证码
     */
    fun sendEmailVerifyCode(
        params: SendEmailVerifyCodeParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.sendEmailVerifyCode(params).dd().subscribe(callback)
    }

    /**
     * 验证邮箱验证码
     */
    fun verifyEmailCode(
        params: VerifyEmailCodeParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<String>>
    ) {
        api.verifyEmailCode(params).dd().subscribe(callback)
    }

    /**
     * 绑定邮箱
     */
    fun bindEmail(
        params: BindEmailParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.bindEmail(params).dd().subscribe(callback)
    }

    /**
     * 发送手机验证码
     */
    fun verifyPhoneCode(
        params: VerifyCodeParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        // Calls the service's verifyCode endpoint with a VerifyCodeParams.
        api.verifyCode(params).dd().subscribe(callback)
    }

    /**
     * OCR识别
     */
    fun ocr(ocrParams: OCRParams, callback: ApiSubscribeCallback<ApiBaseEntity<OCRBean>>) {
        api.ocr(ocrParams).dd().subscribe(callback)
    }

    /**
     * 上传身份信息
     */
    fun uploadIdentityInfo(
        params: UploadIdentityInfoParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.uploadIdentityInfo(params).dd().subscribe(callback)
    }

    /**
     * 人脸对比
     */
    fun faceCompared(
        params: FaceComparedParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<FaceComparedBean>>
    ) {
        api.faceCompared(params).dd().subscribe(callback)
    }

    /**
     * 设置登录密码
     */
    fun setLoginPwd(
        params: SetPwdParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.setLoginPwd(params).dd().subscribe(callback)
    }

    /**
     * 重置登录密码
     */
    fun resetLoginPwd(
        params: ResetLoginPwdParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.resetLoginPwd(params).dd().subscribe(callback)
    }

    /**
     * 设置签章密码
     */
    fun setSignPwd(
        params: SetPwdParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        // Takes the same SetPwdParams type as setLoginPwd; only the endpoint called tells the two
        // apart.
        api.setSignPwd(params).dd().subscribe(callback)
    }

    /**
     * 重置签章密码
     */
    fun resetSignPwd(
        params: ResetSignPwdParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.resetSignPwd(params).dd().subscribe(callback)
    }

    /**
     * 获取人脸识别签名
     */
    fun getFaceSignature(
        callback: ApiSubscribeCallback<ApiBaseEntity<String>>
    ) {
        // faceSignature is read as a parameterless property of the service, so no request params
        // are built.
        api.faceSignature.dd().subscribe(callback)
    }

    /**
     *  ========================================= 合同相关===========================================
     */

    fun downloadFile(context: Context, url: String?, fileId: Int, fileName: String) {
        // Null and empty URLs stop here with a toast, so no task is enqueued and no notification
        // is posted for them.
        if (url==null||url.isEmpty()) {
            ToastUtil.showToastS(context, "下载地址为空")
            return
        }
        // The name always gets a .pdf suffix, e.g. fileName "contract" is saved as "contract.pdf"
        // in App.DOWNLOAD_DIRECTORY.
        val pdf = "$fileName.pdf"
        // setPassIfAlreadyCompleted(true) lets okdownload go straight to completed when the file
        // is already fully downloaded; progress callbacks are throttled to at most one every 50
        // ms.
        val task = DownloadTask.Builder(url, App.DOWNLOAD_DIRECTORY, pdf)
            .setPassIfAlreadyCompleted(true)
            .setMinIntervalMillisCallbackProcess(50)
            .build()

        // Built without a channel id; on Android 8.0 and later the channel is attached later, in
        // started.
        val builder = Notification.Builder(context)
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // enqueue runs asynchronously, so downloadFile returns before any of these callbacks fire.
        task.enqueue(object : DownloadListener3() {
            // Reported by okdownload when this task clashes with one already running, so only a
            // toast is shown and nothing new is posted.
            override fun warn(task: DownloadTask) {
                ToastUtil.showToastS(context, "文件已在下载中")
            }

            override fun completed(task: DownloadTask) {
               // Cancelling by fileId removes the notification posted in started and updated in
               // progress.
               manager.cancel(fileId)
                ToastUtil.showToastL(context, "${pdf}已下载至根目录olading文件夹")
            }

            override fun started(task: DownloadTask) {
                builder.setContentTitle("文件下载")
                    .setContentText(String.format("文件%s正在下载中...", pdf))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, false)
                    .setOngoing(false)

                // Uses channel id "1" at low importance; creating a channel that already exists
                // leaves it unchanged, so every download may run this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0之后开启渠道
                    val channel = NotificationChannel(
                        "1",
                        "default",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    manager.createNotificationChannel(channel)
                    builder.setChannelId("1")
                }
                val buildNotification = builder.build()
                // FLAG_NO_CLEAR stops the user from swiping the notification away, so it
                // disappears only through cancel in completed or error.
                buildNotification.flags = buildNotification.flags or Notification.FLAG_NO_CLEAR

                // Using fileId as the notification id keeps downloads of different files apart,
                // and later posts with the same id replace this one.
                manager.notify(
                    fileId,
                    buildNotification
                )
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
                // Only logs the task info; the block count and offsets are not used.
                LogUtil.i(task.info.toString())
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            }

            override fun canceled(task: DownloadTask) {
            }

            override fun error(task: DownloadTask, e: Exception) {
                // Removes the progress notification before reporting the failure, as completed
                // does on success.
                manager.cancel(fileId)
                ToastUtil.showToastS(context, "${pdf}下载失败，请重新尝试")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                // Fraction of bytes received, e.g. 2,500,000 of 10,000,000 gives 0.25, shown below
                // as 25 out of 100.
                val percent = currentOffset.toFloat() / totalLength

                LogUtil.i("percentg:$percent")

                // toInt truncates, so a fraction of 0.999 shows as 99 rather than 100.
                builder.setProgress(100, (percent * 100).toInt(), false)
                // Each progress tick builds a fresh Notification, so FLAG_NO_CLEAR has to be
                // applied again before reposting under the same id.
                val buildNotification = builder.build()
                buildNotification.flags = buildNotification.flags or Notification.FLAG_NO_CLEAR

                manager.notify(
                    fileId,
                    buildNotification
                )
            }
        })
    }
}
