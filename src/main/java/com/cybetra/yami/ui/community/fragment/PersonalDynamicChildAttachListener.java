package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.community.widget.EmptyControlVideo;

/**
 * Rows of the profile page's post list: a video row shown gets its cover sized to the video's proportion, a row
 * leaving the screen gives up the shared player.
 */
class PersonalDynamicChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final PersonalHomeDynamicFragment fragment;

    PersonalDynamicChildAttachListener(PersonalHomeDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        View content = view.findViewById(R.id.flContent);
        View cover = view.findViewById(R.id.ivCv);
        // The content view's int[] tag holds the data index and the item type; type 3 is a video.
        if (content == null || cover == null || !(content.getTag() instanceof int[]) || ((int[]) content.getTag())[1] != 3) {
            return;
        }
        DynamicItemModel model = fragment.dynamicAdapter.getData().get(((int[]) content.getTag())[0]);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(fragment.getContext(), model.imgProportion > 1 || model.imgProportion == 0 ? 140 : 232), 0);
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        layoutParams.dimensionRatio = model.imgProportion != 0 ? "100:" + (model.imgProportion * 100.0) : "1:1";
        cover.setLayoutParams(layoutParams);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        View player = view.findViewById(fragment.videoViewId);
        if (player instanceof EmptyControlVideo) {
            ((EmptyControlVideo) player).onVideoPause();
            DynamicUtils.detachVideo((EmptyControlVideo) player);
            fragment.playingPosition = -1;
        }
    }
}
