// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: a video of the grid was tapped.
package me.iwf.photopicker.event;

import android.view.View;

public interface OnVideoClickListener {
    void onClick(View view, int position, boolean showCamera);
}
