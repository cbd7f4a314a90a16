/*
 * Shows an app-update dialog built from an InspectAppUpdateBean passed as the "data" extra, with
 * back press ignored. The close icon is shown only for an optional update. Tapping update
 * downloads the APK with OkDownload into App.DOWNLOAD_DIRECTORY under a name built from the
 * version. Download callbacks swap the dialog to a progress bar and fill it. On completion the
 * package installer is opened and the app exits. A download error just closes the dialog.
 */
package com.zaltetec.olading.activty.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.ralnetra.mylib.base.AppManager
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.LogUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.wowo.kjt.library.BeautyProgressBar
import com.zaltetec.olading.R
import com.zaltetec.olading.application.App
import com.zaltetec.olading.bean.InspectAppUpdateBean
import java.io.File

class AppUpdateDialogActivity : BaseActivity() {

    /**
     * Update info from the launching intent; set in initView and read by downloadApk.
     */
    private var mUpdateBean:InspectAppUpdateBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
    }

    override fun initView() {
        super.initView()
        isHiddenToolbar(true)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // The cast needs the "data" extra to be present and of this type; the block below then
        // fills the title with the version, e.g. lastVersion 2.1 gives v2.1.
        mUpdateBean = intent.getSerializableExtra("data") as InspectAppUpdateBean
        mUpdateBean?.apply {
            findViewById<TextView>(R.id.tv_update_title).text = "发现新版本v${this.lastVersion}"
            findViewById<TextView>(R.id.tv_update_message).text = this.updateContent
            // Only updateType "UN_FORCE" reveals the close icon; any other value leaves its
            // visibility as the layout sets it.
            if (this.updateType.equals("UN_FORCE")){
                findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
            }
        }
        findViewById<Button>(R.id.btn_update).setOnClickListener { downloadApk() }
    }

    private fun downloadApk(){
        mUpdateBean?.apply {
            // completed() reuses this same name to find the file, e.g. lastVersion 3.0 gives
            // olading-v3.0.apk.
            val filename = "olading-v${this.lastVersion}.apk"

            val headers: MutableMap<String, List<String>> = HashMap<String, List<String>>()
            headers["Connection"] = listOf("keep-alive")
            // installPackage is used as the download URL and App.DOWNLOAD_DIRECTORY as the target
            // folder.
            DownloadTask.Builder(this.installPackage, App.DOWNLOAD_DIRECTORY, filename)
                .setMinIntervalMillisCallbackProcess(50) //分段时回调间隔
                .setPreAllocateLength(true) //为整个文件分配空间，将避免下载期间的fragment
                .setHeaderMapFields(headers) //添加请求头属性
                .setPassIfAlreadyCompleted(true)
                .build()
                .enqueue(object : DownloadListener3() {
                    // Once downloading starts, the message, update button and close icon are
                    // hidden and only the progress bar remains, so the user can neither close nor
                    // restart the download.
                    protected override fun started(task: DownloadTask) {
                        //任务开始下载
                        findViewById<TextView>(R.id.tv_update_title).text = "新版本下载中"
                        findViewById<TextView>(R.id.tv_update_message).visibility = View.GONE
                        findViewById<Button>(R.id.btn_update).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                        findViewById<BeautyProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }

                    override fun connected(task: DownloadTask, blockIndex: Int, currentOffset: Long, totalLength: Long) {
                        //建立连接
                        LogUtil.i(task.info.toString())
                    }
                    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                        //防止溢出
                        val progress = (currentOffset.toFloat() / totalLength*(findViewById<BeautyProgressBar>(R.id.progressBar)).max).toInt()
                        findViewById<BeautyProgressBar>(R.id.progressBar).progress = progress
                        LogUtil.i("download progress : $progress")
                    }


                    // With setPassIfAlreadyCompleted(true), an already downloaded file can reach
                    // this step without being fetched again.
                    protected override fun completed(task: DownloadTask) {
                        findViewById<TextView>(R.id.tv_update_title).text = "下载完成"
                        val intent = Intent(Intent.ACTION_VIEW)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            val uriForFile = FileProvider.getUriForFile(mContext,
                                "com.zaltetec.tieqi.provider", File(App.DOWNLOAD_DIRECTORY + "/" + filename))
                            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                        } else {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.setDataAndType(Uri.fromFile(File(App.DOWNLOAD_DIRECTORY + "/" + filename)),
                                "application/vnd.android.package-archive")
                        }
                        // The installer is started before AppExit, so the app closes and leaves
                        // the installer in front.
                        startActivity(intent)
                        AppManager.getAppManager().AppExit(this@AppUpdateDialogActivity)
                    }

                    protected override fun canceled(task: DownloadTask) {
                    }

                    // Any download error only logs and closes the dialog; no retry is made here.
                    override fun error(task: DownloadTask, e: Exception) {
                        LogUtil.i(e.toString())
                        finish()
                    }

                    protected override fun warn(task: DownloadTask) {
                    }

                    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                    }
                })
        }
    }

    override fun onBackPressed() {
        //空实现 屏蔽返回
    }

    /**
     * Every close path, including the close icon and a download error, goes through here and so
     * plays the update exit animation.
     */
    override fun finish() {
        super.finish()
        setResult(RESULT_CANCELED)
        overridePendingTransition(R.anim.tranlate_update_activity_in,R.anim.tranlate_update_activityout)
    }

}
