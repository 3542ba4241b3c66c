/*
 * Shows a horizontal row of sound effects for the live room and plays the tapped one through
 * MediaEngine while a circular progress ring runs on that row. setEffects fills audioList and
 * appends a fixed trailing entry. The adapter binds its rows from that list. Tapping the trailing
 * entry opens LiveEffectPopupView instead of playing, and the popup's list is posted on the event
 * bus when the popup closes. playingIndex is shared by binding and click handling and records the
 * row last started, so its ring can be cancelled when another row is tapped. setPresenter must be
 * called before the close button is tapped.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.data.EntityStore;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.chatroom.view.im.AudioCacheHelper;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.model.AudioInfoBean;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.LiveEffectPopupView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AnchorBottomEffectView extends FrameLayout {

    private static final String TAG = "AnchorBottomEffectView";
    @BindView(R.id.rv_effectList)
    RecyclerView rvEffectList;
    LiveRoomContract.LiveRoomView presenter;

    /**
     * Backing list for the adapter. setEffects always ends it with the trailing entry, and both
     * bindItem and playEffect recognise that entry by its last position.
     */
    List<AudioInfoBean> audioList = new ArrayList<>();
    BaseQuickAdapter<AudioInfoBean, BaseViewHolder> effectAdapter;

    public AnchorBottomEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_bottom_effect, this);
        ButterKnife.bind(this, rootView);

        // Clears any effects held in the shared EntityStore each time this view is built.
        EntityStore.getInstance().clearMusicEffects();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEffectList.setLayoutManager(manager);
        rvEffectList.setAdapter(effectAdapter = new BaseQuickAdapter<AudioInfoBean, BaseViewHolder>(R.layout.item_live_effect) {
            @Override
            protected void convert(BaseViewHolder helper, AudioInfoBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, AudioInfoBean effectsBean) {
                // The position is found with equals in the adapter data, so two equal beans both
                // get the first matching index.
                int index = effectAdapter.getData().indexOf(effectsBean);
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                CustomCircleProgress ccpProgress = holder.getView(R.id.ccp_progress);
                // On every bind, a visible ring on any row other than playingIndex's is cancelled,
                // so only the row last started keeps its ring.
                if (playingIndex != index) {
                    if (ccpProgress.getVisibility() == VISIBLE) {
                        ccpProgress.cancelProgress();
                    }
                }
                holder.setText(R.id.tv_name, effectsBean.audioName);
                // The last entry of audioList is the appended one and uses its bundled icon
                // resource. Every other entry loads its remote white icon.
                if (audioList.indexOf(effectsBean) == audioList.size() - 1) {
                    ivIcon.setImageResource(effectsBean.iconRes);
                } else {
                    loadIcon(effectsBean.whiteIconUrl, ivIcon);
                }
            }
        });
        effectAdapter.setOnItemClickListener((adapter, view, position) -> onEffectItemClick(adapter, view, position));
    }

    private void onEffectItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomCircleProgress ccpProgress = view.findViewById(R.id.ccp_progress);
        if (ccpProgress != null) {
            // A value of -1 means nothing has been started yet, so there is no other ring to
            // cancel before playing.
            if (playingIndex == -1) {
                playEffect(effectAdapter.getData().get(position), position, ccpProgress);
            } else if (playingIndex == position) {
                if (ccpProgress.getVisibility() == VISIBLE) {
                    ccpProgress.cancelProgress();
                }
                playEffect(effectAdapter.getData().get(position), position, ccpProgress);
            } else if (position != playingIndex) {
                // findViewByPosition returns null when no laid-out row has that position; then only
                // the tapped row is started.
                if (rvEffectList.getLayoutManager().findViewByPosition(playingIndex) != null) {
                    CustomCircleProgress itemCcpProgress = rvEffectList.getLayoutManager().findViewByPosition(playingIndex).findViewById(R.id.ccp_progress);
                    if (itemCcpProgress != null && itemCcpProgress.getVisibility() == VISIBLE) {
                        itemCcpProgress.cancelProgress();
                    }
                }
                playEffect(effectAdapter.getData().get(position), position, ccpProgress);
            }
        }
    }

    /**
     * 播放音效
     */
    private void playEffect(AudioInfoBean effectsBean, int position, CustomCircleProgress ccpProgress) {
        // The last row is the trailing entry. It opens the popup and leaves playingIndex
        // unchanged, so a row already playing keeps its index.
        if (effectAdapter.getData().size() - 1 == position) {
            LiveEffectPopupView popup = new LiveEffectPopupView(context);

            PopupAnimUtils.showFromBottom(popup);
            // Passes audioList itself to the popup, with the trailing entry included.
            popup.setData(audioList);
            popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Listeners of this event receive the popup's list as it stands after
                    // dismissal.
                    EventBusUtils.postObjectEvent("ON_LIVE_EFFECT_CHANGE", popup.getData());
                }
            });
        } else {
            // The ring runs for audioLength while the engine plays the cached file under the
            // bean's id. playingIndex is set last, so later taps know which ring to cancel.
            ccpProgress.startProgress(effectsBean.audioLength);
            MediaEngine.getInstance().playEffect(effectsBean.id, toLocalPath(effectsBean.audioUrl));
            playingIndex = position;
        }
    }

    /**
     * 解析播放文件本地缓存路径
     *
     * @param fileName 音效文件地址
     * @return 本地缓存文件路径
     */
    public String toLocalPath(String fileName) {
        // Keeps the last slash and everything after it. For "sounds/fx/clap.mp3" it appends
        // "/clap.mp3" to the cache dir. fileName must be non-null and contain a "/", because
        // substring(-1) throws.
        return AudioCacheHelper.getAudioCacheDir() + fileName.substring(fileName.lastIndexOf("/"));
    }

    /**
     * 加载音效图标
     *
     * @param url    地址
     * @param ivIcon View
     */
    private void loadIcon(String url, ImageView ivIcon) {
        ImageLoader.loadImageWithPlaceholder(ivIcon, url, R.mipmap.icon_man);
    }

    public void setPresenter(LiveRoomContract.LiveRoomView presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.v_close)
    public void onViewClicked() {
        presenter.showEffectBar(false);
    }

    public void setEffects(List<AudioInfoBean> effectsBeanList) {
        audioList.clear();
        if (effectsBeanList != null) {
            audioList.addAll(effectsBeanList);
        }
        // Appended after every refill, even for null or empty input, so the list always has at
        // least one row.
        audioList.add(new AudioInfoBean("编辑", R.mipmap.icon_live_yx_edit));
        effectAdapter.setNewData(audioList);
    }

    private final Context context;
    private final View rootView;
    /**
     * Index of the row last played. Only playEffect assigns it, and nothing in this class resets
     * it to -1.
     */
    int playingIndex = -1;
}
