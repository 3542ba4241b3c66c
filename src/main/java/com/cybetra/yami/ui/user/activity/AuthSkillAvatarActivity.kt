/*
 * Lets a user set the avatar for a skill application and then submit the skill. On load it asks
 * the presenter for the existing avatar and a sample image. A photo from the camera or the album
 * is compressed by mLuBanUtil, and luBanCallback passes the file to the presenter for upload.
 * uploadImageSuccess then stores the returned URL on mExtraSkillBean and enables btn_complete.
 * Completing submits that bean; on success the page broadcasts a finish event, opens
 * AuthSkillAvatarRetActivity and closes itself through closeOnFinishEvent. mExtraSkillBean is the state
 * every step reads and writes.
 */
package com.cybetra.yami.ui.user.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.libalum.TakingPictureActivity
import com.garrolia.pick.core.json.ImageLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cybetra.yami.common.utils.EventBusUtils
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.events.ActivityFinishEvent
import com.cybetra.yami.common.utils.LuBanUtil
import com.cybetra.yami.ui.user.bean.DaVSkillBean
import com.cybetra.yami.ui.user.bean.SkillAvatarAndSampleAvatarBean
import com.cybetra.yami.ui.user.module.skill.AuthVoiceUploadPicturePresenter
import com.cybetra.yami.ui.user.module.skill.AuthVoiceUploadPictureContract

import java.io.File

import kotlinx.android.synthetic.main.auth_skill_avatar.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 技能头像
 */
class AuthSkillAvatarActivity : BaseActivity<AuthVoiceUploadPicturePresenter>(),
    AuthVoiceUploadPictureContract.View, TakePhoto.TakeResultListener, InvokeListener,
    LuBanUtil.LuBanCallback {

    /**
     * Read from "extra_voice_type_from"; it stays 0 when the bundle or the key is absent.
     */
    private var mExtraType = 0  //来自哪的请求

    /**
     * Its skillHeadPortraitUrl is overwritten by the server fetch or by an upload. btn_complete
     * submits it, and it is forwarded to the result page.
     */
    private var mExtraSkillBean: DaVSkillBean? = null  //技能参数

    private var mCertifyImgUrlChange: Boolean = false //认证图片是否变化

    /**
     * Selects the 4-step or 3-step progress image and is forwarded to the result page.
     */
    private var mNeedUploadPic: Boolean = false//是否需要上传头像

    /**
     * Created lazily by getTakePhoto; null means no TakePhoto instance exists yet.
     */
    private var takePhoto: TakePhoto? = null

    /**
     * Holds the call whose permission check returned WAIT, so onRequestPermissionsResult can hand
     * it to handlePermissionsResult.
     */
    var invokeParam: InvokeParam? = null

    /**
     * The activity passes itself, so compressed files come back through luBanCallback.
     */
    var mLuBanUtil = LuBanUtil(this)

    override fun getLayoutId(): Int {
        return R.layout.auth_skill_avatar
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    override fun loadData() {
        // The result arrives in onGetSkillAvatarAndSampleAvatar, which sets up the avatar views.
        mPresenter.getSkillAvatarAndSampleAvatar()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // getInt yields 0 for a missing key, so both a null bundle and an absent key give 0.
        mExtraType = bundle?.getInt("extra_voice_type_from") ?: 0
        mCertifyImgUrlChange = bundle?.getBoolean("certifyImgUrlChange", false) ?: false
        mNeedUploadPic = bundle?.getBoolean("need_upload_pic", false) ?: false
        mExtraSkillBean = bundle?.getSerializable("extra_voice_info") as DaVSkillBean
    }

    override fun onInitilizeView() {
        title_bar.setTitle(mExtraSkillBean?.name)
        title_bar.titleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // true shows the 4-step progress image, false the 3-step one.
        if (mNeedUploadPic){
            ivStep.setImageResource(R.mipmap.apply_skill_4_steps_3)
        }else{
            ivStep.setImageResource(R.mipmap.apply_skill_3_steps_2)
        }

        vPhoto.setOnClickListener(View.OnClickListener {//头像
            showMenu()
        })

        argument_tv.setOnClickListener {//查看要求
            ActivityJumpUtilCompat.jumpToDynamicWeb(
                this, mUrlHashMap[WebUrlConstant.APPLY_SKILL], HashMap(),
                "/yami/skill/press.do"
            )
        }

        // The camera path asks for storage permission first, while the album path goes straight to
        // TakePhoto.
        tv_photograph.setOnClickListener(View.OnClickListener {
            closeMenu()
            getStoragePermission()
        })

        tv_album_choose.setOnClickListener(View.OnClickListener {
            closeMenu()
            pickFromGallery()
        })

        tv_cancel.setOnClickListener(View.OnClickListener {
            closeMenu()
        })

        view_bg.setOnClickListener(View.OnClickListener {
            closeMenu()
        })

        btn_complete.setOnClickListener(View.OnClickListener {

            // Sends whatever URL the bean holds at this moment, either fetched from the server or
            // from the latest upload.
            mPresenter.uploadSkillAvatarAndSampleAvatar(mExtraSkillBean?.skillHeadPortraitUrl, mExtraSkillBean)

        })

    }


    /**
     * 上传成功后跳转到结果页
     */
    override fun introduceAudioUploadSuccess() {
        // Both posts happen before the result page starts. The tagged post matches the tag
        // closeOnFinishEvent subscribes to.
        EventBus.getDefault().post(ActivityFinishEvent())
        EventBusUtils.postObjectEvent("AuthVoiceUploadPictureActivityFinish", "1")

        val intent = Intent(this, AuthSkillAvatarRetActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra_voice_info", mExtraSkillBean)
        bundle.putBoolean("need_upload_pic", mNeedUploadPic)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * 收到结束事件后关闭页面
     */
    @Subscriber(tag = "AuthVoiceUploadPictureActivityFinish")
    fun closeOnFinishEvent(string: String?) {
        // Closes the page whatever the payload is.
        finish()
    }


    /**
     * 申请存储权限
     */
    private fun getStoragePermission() {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val rxPermissions = RxPermissions(this)
        // openCamera runs only when every permission is granted; a denial does nothing.
        rxPermissions.request(*permissions)
            .subscribe { granted ->
                if (granted) {
                    openCamera()
                }
            }
    }


    private fun getTakePhoto(): TakePhoto {

        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler wraps TakePhotoImpl, which routes
            // permission checks through invoke on this activity.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto as TakePhoto
    }

    private fun pickFromGallery() {
        getTakePhoto().onPickFromGallery()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to TakePhoto only if an instance was already created, so none is
        // built just to receive them.
        if (takePhoto != null) {
            getTakePhoto().onActivityResult(requestCode, resultCode, data)
        }
        // 102 is the request code used by openCamera, so this branch handles pictures returned by
        // TakingPictureActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            handleTakeComplete(data)
        }
    }

    private fun handleTakeComplete(data: Intent?) {
        data!!.data?.let {
            // Only file-scheme URIs are compressed; any other scheme is ignored.
            if (TextUtils.equals("file", it.scheme)) {
                val localPath = listOfNotNull(it.path)
                mLuBanUtil.lubanImage2Upload(LuBanUtil.LUBAN_TYPE_1, localPath)
            }
        }
    }

    override fun takeSuccess(result: TResult?) {
        // A null result or a missing image ends silently, with no compression or upload.
        if (result == null || result.image == null)
        {
            return
        }
        var originalPath = result.image.originalPath
        var localPath = listOf<String>(originalPath)
        mLuBanUtil.lubanImage2Upload(LuBanUtil.LUBAN_TYPE_1, localPath)
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {

    }

    override operator fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType? {
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod())

        // WAIT means a runtime request is pending, so the call is saved until the answer comes
        // back.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type =
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the invokeParam saved by invoke to continue or drop the pending call.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the TakePhoto instance exists and can restore its state
        // before any click uses it.
        getTakePhoto().onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto write its state before the base class saves the bundle.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    override fun openCamera() {
        startActivityForResult(
            Intent(this, TakingPictureActivity::class.java),
            102
        )
    }

    private fun closeMenu() {
        view_select_menu.visibility = View.GONE
    }

    private fun showMenu() {
        view_select_menu.visibility = View.VISIBLE
        // Slides the menu content up from 300 px below to its resting place over 300 ms.
        ObjectAnimator.ofFloat(ll_content, "translationY", 300f, 0f)
            .setDuration(300)
            .start()
    }


    /**
     * Wrapped in runOnUiThread so the view updates run on the main thread whichever thread the
     * presenter calls from.
     */
    override fun uploadImageSuccess(file: File, url: String) =runOnUiThread{
        // Storing the URL on the bean is what makes the next btn_complete submit this image.
        mExtraSkillBean?.skillHeadPortraitUrl = url
        mCertifyImgUrlChange = true

        img_preview.loadImage(url)
        img_camera.visibility = View.GONE
        btn_complete.isEnabled = true
        img_upload_add.visibility = View.VISIBLE
        img_preview.visibility = View.VISIBLE
    }

    override fun luBanCallback(file: File) = runOnUiThread{
        // Passes the compressed file and its absolute path to the presenter. Success comes back
        // through uploadImageSuccess.
        mPresenter.uploadImageFile(file, file.absolutePath)
    }

    override fun onGetSkillAvatarAndSampleAvatar(bean: SkillAvatarAndSampleAvatarBean?) {
        bean ?: return
        // An avatar exists if either the server or the bean has a URL, and the bean's URL wins.
        // For example, server "a" with bean empty copies "a" into the bean, while server "a" with
        // bean "b" shows "b".
        val isHadAvatar = !TextUtils.isEmpty(bean.skillHeadPortraitUrl) || !TextUtils.isEmpty(mExtraSkillBean?.skillHeadPortraitUrl)
        if (isHadAvatar) {
            if (TextUtils.isEmpty(mExtraSkillBean?.skillHeadPortraitUrl)) {
                mExtraSkillBean?.skillHeadPortraitUrl = bean.skillHeadPortraitUrl
                img_preview.loadImage(bean.skillHeadPortraitUrl)
            }else{
                img_preview.loadImage(mExtraSkillBean?.skillHeadPortraitUrl)
            }

            img_camera.visibility = View.GONE
            btn_complete.isEnabled = true
            img_upload_add.visibility = View.VISIBLE
            img_preview.visibility = View.VISIBLE
            tvAvatarHint.text = "技能头像"
            tvAvatarHintSub.visibility = View.GONE
        }else{
            img_camera.visibility = View.VISIBLE
            btn_complete.isEnabled = false
            img_upload_add.visibility = View.GONE
            img_preview.visibility = View.GONE
            tvAvatarHint.text = "形象照"
            tvAvatarHintSub.visibility = View.VISIBLE
        }
        // The sample image loads only when the server sends a non-empty URL.
        if (!TextUtils.isEmpty(bean.photoDemonstration)){
            ImageLoader.loadImage(ivSample, bean.photoDemonstration, 0, 0)
        }
    }
}
