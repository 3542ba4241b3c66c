/*
 * Shows a dialog that displays an image loaded from a URL, with a loading animation until the
 * image arrives. show stores the URL in the arguments. loadData reads it, rewrites its domain and
 * submits a disk-cached request with this dialog as the listener. onResourceReady then puts the
 * image into the view and hides the animation. A click on flRoomView is handed to a
 * DismissClickListener.
 */
package com.cybetra.yami.ui.chatroom.view.fragment

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jess.arms.http.imageloader.glide.GlideArms
import com.garrolia.pick.core.json.StringUtils
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EmptyContract
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseDialogFragment

class LanternDialog : BaseDialogFragment<EmptyPresenter>(), EmptyContract.View,RequestListener<Drawable> {
     var  ivLoading :ImageView? =null
     var imageView :ImageView? =null
    companion object {
        // Not @JvmStatic: a static show(FragmentManager, String) would clash with DialogFragment's.
        fun show(mFragmentManager: FragmentManager,url:String) {
            // The URL goes in the arguments bundle under image_url, so loadData can still read it
            // when the fragment is recreated.
            val bundle = Bundle()
            bundle.putString("image_url",url)
            val dialog = LanternDialog()
            dialog.arguments = bundle
            dialog.show(mFragmentManager, "LANTERN_DIALOG")
        }
    }

    override fun initPresenter() {
        mPresenter?.attachView(this)
    }

    override fun loadData() {
        // A missing URL becomes an empty string. The request is submitted without a view target,
        // so the image reaches the screen only through onResourceReady. context is forced
        // non-null, so this must run while the fragment is attached.
        var url=arguments?.getString("image_url")?:""
        url= StringUtils.getFullUrl(url)
        GlideArms.with(context!!).load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL).addListener(this).submit()
    }

    override fun initializeView(view: View) {
        imageView =view.findViewById(R.id.ivImage)
        ivLoading =view.findViewById(R.id.iv_loading)
        view.findViewById<View>(R.id.flRoomView)?.setOnClickListener(DismissClickListener(this))
        // The cast throws if ivLoading is null or its drawable is not an AnimationDrawable. The
        // empty catch turns that into a static loading image instead of a crash.
        try {
            (ivLoading?.drawable as AnimationDrawable).start()
        }catch (e:Exception){
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_lantern_show
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Returning false keeps the library's default failure handling. The loading animation
        // keeps running and no image is shown.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView?.setImageDrawable(resource)
        try {
            (ivLoading?.drawable as AnimationDrawable).stop()
            ivLoading?.visibility = View.GONE
        }catch (e:Exception){
        }
        // Returning false lets the request's target also receive the resource after the drawable
        // is set here.
        return false
    }
}
