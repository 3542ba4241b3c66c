/*
 * Lets the user shoot or pick a certification picture for a skill, compress it, upload it and then
 * submit its URL. The menu leads either to TakingPictureActivity, whose result returns under
 * request code 102 and goes to handleTakeComplete, or to the TakePhoto helper, whose result
 * arrives in takeSuccess. Both paths hand one file path to LuBanUtil, and its luBanCallback passes
 * the compressed file to the presenter's getOssToken. The presenter reports back through
 * uploadImageSuccess, which stores the URL in mExtraSkillBean, sets mCertifyImgUrlChange and shows
 * the preview. The next button calls uploadUserReference only after that flag is set.
 */
package com.cybetra.yami.ui.user.module.skill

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
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.LuBanUtil
import com.cybetra.yami.ui.user.bean.DaVSkillBean
import com.cybetra.yami.ui.user.bean.SkillAvatarAndSampleAvatarBean
import java.io.File
import kotlinx.android.synthetic.main.activity_auth_voice_upload_picture.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.simple.eventbus.Subscriber

/**
 * The activity is itself the take-result and permission-invoke listener, so the TakePhoto helper
 * and PermissionManager call back into it.
 */
class AuthVoiceUploadPictureActivity : BaseActivity<AuthVoiceUploadPicturePresenter>(), AuthVoiceUploadPictureContract.View, TakePhoto.TakeResultListener, InvokeListener, LuBanUtil.LuBanCallback {

    /**
     * Created lazily by getTakePhoto, which onCreate calls first.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Kept only when invoke gets WAIT, so onRequestPermissionsResult can hand it back to
     * PermissionManager.
     */
    var invokeParam: InvokeParam? = null

    var mExtraSkillBean: DaVSkillBean? = null
    private var mExtraType = 0

    /**
     * Set only by uploadImageSuccess. A URL that came in through the extras leaves it false, so
     * the next button does nothing until a new picture is uploaded.
     */
    private var mCertifyImgUrlChange = false
    /**
     * Built with this activity as callback, so compressed files come back through luBanCallback.
     */
    var mLuBanUtil: LuBanUtil = LuBanUtil(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_voice_upload_picture
    }

    override fun initPresenter() {
        ll_camera.setOnClickListener { showMenu() }
        img_preview.setOnClickListener { showMenu() }
        tv_photograph.setOnClickListener {
            closeMenu()
            openCamera()
        }
        tv_album_choose.setOnClickListener {
            closeMenu()
            pickFromGallery()
        }
        tv_cancel.setOnClickListener { closeMenu() }
        view_bg.setOnClickListener { closeMenu() }
        img_next_enable.setOnClickListener {
            // An empty URL has already returned here, so the ?: "" below only satisfies the
            // non-null parameter.
            if (TextUtils.isEmpty(mExtraSkillBean?.certifyImgUrl)) {
                return@setOnClickListener
            }
            if (mCertifyImgUrlChange) {
                mPresenter.uploadUserReference(mExtraSkillBean?.certifyImgUrl
                        ?: "", 0)
            }
        }
    }

    fun showMenu() {
        view_select_menu.visibility = View.VISIBLE
        // Each time the menu opens, its content slides up 300 px over 300 ms into its resting
        // place.
        val animator = ObjectAnimator.ofFloat(ll_content, "translationY", 300f, 0f).setDuration(300)
        animator.start()
    }

    fun closeMenu() {
        view_select_menu.visibility = View.GONE
    }

    override fun loadData() {

        mPresenter.setView(this)


        val extras = intent.extras
        if (null != extras) {
            // getInt gives 0 when the key is absent, so mExtraType then stays 0.
            mExtraType = extras.getInt("extra_voice_type_from")
            mExtraSkillBean = extras?.getSerializable("extra_voice_info") as DaVSkillBean
        }
        // An existing certification URL switches the layout to the uploaded state at once.
        if (!TextUtils.isEmpty(mExtraSkillBean?.certifyImgUrl)) {
            setvisble()
        }

        if (TextUtils.isEmpty(mExtraSkillBean?.samplePic)) {
            tv_text_tip.visibility = View.GONE
            img_tip.visibility = View.GONE
        } else {
            ImageLoader.loadImage(img_tip, mExtraSkillBean?.samplePic, 0, 0)
        }
        if (!TextUtils.isEmpty(mExtraSkillBean?.certifyImgUrl)) {
            ImageLoader.loadImage(img_preview, mExtraSkillBean?.certifyImgUrl, 0, 0)
        }

        // When needVoiceCard is 1, the voice card appearance replaces any image loaded into the
        // preview above.
        if (mExtraSkillBean?.needVoiceCard == 1) {
            setvisble()
            ImageLoader.loadImage(img_preview, mExtraSkillBean?.voiceCard?.appearance, 0, 0)
        }
        title1_bar.setTitle("${mExtraSkillBean?.name}")
        title1_bar.titleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        img_tip.setOnClickListener {
        }
    }

    override fun introduceAudioUploadSuccess() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the saved state to the helper, matching the call in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only once the helper exists, so a result cannot create it here.
        if (null != takePhoto) {
            getTakePhoto().onActivityResult(requestCode, resultCode, data)
        }
        // 102 matches the request code in openCamera, so only TakingPictureActivity results reach
        // handleTakeComplete.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            handleTakeComplete(data)
        }
    }




    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Finishes the activity when an event with this tag is posted on the event bus; the string
     * payload is not read.
     */
    @Subscriber(tag = "AuthVoiceUploadPictureActivityFinish")
    fun closeOnFinishEvent(string: String?) {
        finish()
    }

    override fun openCamera() {
        startActivityForResult(Intent(this, TakingPictureActivity::class.java), 102)
    }

    override fun uploadImageSuccess(file: File, url: String) {
        // Runs on the UI thread because it changes views; the compressed local file is deleted
        // once its URL has arrived.
        runOnUiThread {
            mLuBanUtil.deleteFile(file)
            //显示上传的图片
            if (null == mExtraSkillBean) {
                // Starting without extras leaves no bean, so an empty one is made to hold the URL.
                mExtraSkillBean = DaVSkillBean()
            }
            mExtraSkillBean?.certifyImgUrl = url
            mCertifyImgUrlChange = true
            ImageLoader.loadImage(img_preview, url, 0, 0)
            setvisble()

        }


    }

    /**
     * Switches to the uploaded state: the camera prompt is hidden and the enabled next button and
     * add icon are shown.
     */
    fun setvisble() {
        ll_camera.visibility = View.GONE
        img_next_enable.visibility = View.VISIBLE
        img_next_unable.visibility = View.GONE
        img_upload_add.visibility = View.VISIBLE
    }


    override fun onGetSkillAvatarAndSampleAvatar(bean: SkillAvatarAndSampleAvatarBean?) {
    }


    fun handleTakeComplete(data: Intent?) {
        // Only file: URIs go on to compression, so a content: URI or a null data URI is dropped
        // silently.
        if (data!!.data != null && TextUtils.equals("file", data.data!!.scheme)) {
            val uri = data.data//返回的图片
            val path = uri!!.path
            // The single path is wrapped in a list because lubanImage2Upload takes a list.
            val list = listOf(path)
            mLuBanUtil.lubanImage2Upload(LuBanUtil.LUBAN_TYPE_1, list)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission outcome, together with the stored invokeParam, back to
        // PermissionManager.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }


    fun getTakePhoto(): TakePhoto {
        if (null == takePhoto) {
            // TakePhotoImpl gets this activity as result listener, and TakePhotoInvocationHandler
            // gets it as invoke listener.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    fun getStoragePermission() {
        val rxPermission = RxPermissions(this)
        // The granted flag is ignored, so nothing waits on this request.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { permission: Boolean -> }
    }

    fun pickFromGallery() {
        val takePhoto = getTakePhoto()
        takePhoto.onPickFromGallery()
    }


    override fun luBanCallback(file: File) {
        runOnUiThread {
            // The compressed file goes to the presenter on the UI thread, with false passed
            // unchanged.
            mPresenter.getOssToken(file, false)
        }
    }


    override fun takeCancel() {

    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeSuccess(result: TResult?) {
        if (null != result) {
            // Uses the original path of the single image; a null result or image is ignored.
            if (null != result!!.image) {
                val image = result!!.image
                val originalPath = image.getOriginalPath()
                val list = listOf(originalPath)
                mLuBanUtil.lubanImage2Upload(LuBanUtil.LUBAN_TYPE_1, list)
            }
        }
    }

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType? {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod())
        // WAIT means a permission request is outstanding, so the call is saved to be resumed in
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type

    }
}
