/*
 * Shows the user's profile page: name, masked phone number, avatar and verification status read
 * from UserHelper, plus links to file management, income and settings. Tapping the avatar opens a
 * camera/album menu whose PictureSelector result comes back through onActivityResult. There the
 * cropped image is uploaded as a file, and the returned file id is then sent to
 * OlaModel.uploadHeadIcon. A broadcast with the settings-refresh action re-fetches the user info
 * and reruns setUserData, so the page follows changes made elsewhere. Logout closes
 * OladingActivity, opens VerifyLoginActivity and clears the stored user info and token.
 */
package com.zaltetec.olading.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralnetra.mylib.base.AppManager
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.base.BaseFragment
import com.ralnetra.mylib.utils.DialogUtil
import com.ralnetra.mylib.utils.GlideEngine
import com.ralnetra.mylib.utils.StringUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.zaltetec.olading.R
import com.zaltetec.olading.activty.OladingActivity
import com.zaltetec.olading.activty.login.VerifyLoginActivity
import com.zaltetec.olading.activty.my.settings.SettingsActivity
import com.zaltetec.olading.activty.work.FIleManagerActivity
import com.zaltetec.olading.activty.work.IncomeActivity
import com.zaltetec.olading.bean.UserBean
import com.zaltetec.olading.helper.UploadFileHelper
import com.zaltetec.olading.helper.UserHelper
import com.zaltetec.olading.model.OlaModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.UploadHeadIconParams
import kotlinx.android.synthetic.main.fragment_my.*

/**
 * 我的
 */
class OlaMyFragment : BaseFragment() {

    /**
     * 退出登录对话框
     */
    private val mQuitDialog: Dialog by lazy {
        // Built lazily, so the dialog is only created on the first tap of exit_login. The confirm
        // callback runs three steps in order: close the main activity, open the login screen, then
        // wipe the cached user and token.
        com.zaltetec.olading.utils.DialogUtil.getSimpleDialog(context, "确定退出登录吗？", DialogUtil.onPositiveClickListener {
            AppManager.getAppManager().finishActivity(OladingActivity::class.java)
            startActivity(Intent(mContext, VerifyLoginActivity::class.java))
            UserHelper.getInstance().cleanUserInfoAndToken(mContext)
        })
    }

    /**
     * 选择头像对话框
     */
    private val mHeadIconDialog: Dialog by lazy {
        // Menu index 0 ("拍照") opens the camera and index 1 ("相册") opens the album; any other index
        // does nothing. Both branches use the same square, non-rotatable crop and the same
        // compression setting, so the avatar always arrives as a cropped 1:1 image.
        com.zaltetec.olading.utils.DialogUtil.getBottomMenuListDialog(mContext, arrayListOf("拍照", "相册"), DialogUtil.onBottomMenuItemClickListener {
            when (it) {
                0 -> {
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .enableCrop(true)
                            .rotateEnabled(false)
                            .withAspectRatio(1, 1)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                }
                1 -> {
                    // isCamera(false) and maxSelectNum(1) limit the album to a single picked
                    // photo, so onActivityResult only needs the first entry of the result list.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCamera(false)
                            .maxSelectNum(1)
                            .enableCrop(true)
                            .rotateEnabled(false)
                            .withAspectRatio(1, 1)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                }
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        img_head_icon.setOnClickListener {
            mHeadIconDialog.show()
        }
        exit_login.setOnClickListener {
            mQuitDialog.show()
        }
        ll_file_manage.setOnClickListener {
            startActivity(Intent(mContext, FIleManagerActivity::class.java))
        }
        ll_income.setOnClickListener {
            startActivity(Intent(mContext, IncomeActivity::class.java))
        }
        ll_settings.setOnClickListener {
            startActivity(Intent(mContext, SettingsActivity::class.java))
        }

        // Runs after all listeners are set, so the page shows the cached user data as soon as the
        // view exists.
        setUserData()

    }

    /**
     * 设置用户信息
     */
    private fun setUserData() {
        // setUserData reads every field from UserHelper's cached userBean and makes no network
        // call; it is also the refresh step after a settings broadcast.
        tv_user_name.text = UserHelper.getInstance().userBean.name
        tv_user_phone.text = StringUtil.formatMobileNum(UserHelper.getInstance().userBean.cellPhone)
        val headIconUrl = UserHelper.getInstance().userBean.headImageAddress
        // With an empty address the avatar view keeps its layout image instead of asking Glide to
        // load an empty URL.
        if (headIconUrl.isNotEmpty()) {
            Glide.with(mContext).load(headIconUrl)
                    .apply(RequestOptions().circleCrop())
                    .into(img_head_icon)
        }
        tv_auth_status.text = if (UserHelper.getInstance().hasAuth()) "已认证" else "未认证"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or album returns a non-OK code and leaves the current avatar
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // CHOOSE_REQUEST is the request code passed to forResult by both the camera and the
            // gallery branch of mHeadIconDialog, so either path ends here.
            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val localImg: LocalMedia
                // A null or empty selection ends quietly with no upload.
                if (selectList != null && selectList.size != 0) {
                    localImg = selectList[0]
                    // The cropped file (cutPath), not the original photo, is uploaded, so the
                    // server gets the same square image the user saw.
                    UploadFileHelper.uploadFile(localImg.cutPath, object : UploadFileHelper.OnUploadFileListener {
                        override fun onStart() {
                            showLoading()
                        }

                        override fun onSuccess(fileId: String?) {
                            // Uploading the file only yields an id; without a non-null id the
                            // avatar is never linked to the user.
                            if (fileId != null)
                                uploadHeadIcon(fileId, localImg.cutPath)
                        }

                        // The loading indicator from the file upload is closed here, and
                        // uploadHeadIcon's own onStart shows it again for the second request.
                        override fun onCompelet() {
                            dismissLoading()
                        }
                    })
                }
            }
        }
    }

    /**
     * 上传用户头像ID
     * @param imgId 头像图片ID
     * @param imgPath 头像图片路径
     */
    private fun uploadHeadIcon(imgId: String, imgPath: String) {
        // Second step of the avatar change: it sends the uploaded file id, not the image itself,
        // to the profile endpoint.
        OlaModel.uploadHeadIcon(UploadHeadIconParams(imgId), object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {
            // On success the view reloads from the local cropped path passed in, so no extra
            // download is needed; the placeholder shows while Glide decodes it.
            override fun onSuccess(t: ApiBaseEntity<Any>?) {
                dismissLoading()
                //刷新头像
                Glide.with(mContext).load(imgPath)
                        .apply(RequestOptions().circleCrop()
                                .placeholder(R.mipmap.icon_default_header))
                        .into(img_head_icon)
            }

            // On failure the avatar view is not changed and keeps the previous picture.
            override fun onFailure(t: Throwable?) {
                dismissLoading()
            }

            override fun onCompletee() {
            }

            override fun onStart() {
                showLoading()
            }
        })
    }

    override fun registerReceiver(mIntentFilter: IntentFilter) {
        super.registerReceiver(mIntentFilter)
        // This action string must match the case in receiveBroadcast exactly, or the refresh never
        // runs.
        mIntentFilter.addAction("com.zaltetec.tieqi_REFRESH_SETTING_STATUS")
    }

    override fun receiveBroadcast(context: Context, intent: Intent) {
        super.receiveBroadcast(context, intent)
        when (intent.action) {
            "com.zaltetec.tieqi_REFRESH_SETTING_STATUS" -> {
                //通知用户信息刷新
                UserHelper.getInstance().getUserInfo(activity as BaseActivity, object : UserHelper.OnGetUserInfoListener {
                    override fun onSuccess(bean: UserBean) {
                        setUserData()
                    }
                })
            }
        }
    }

}
