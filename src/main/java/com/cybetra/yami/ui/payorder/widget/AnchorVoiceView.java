package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cybetra.yami.ui.home.bean.DavListInfoBean;

/**
 * The voice clip on a home anchor card: the voice player view fed from the anchor's skill; a tap
 * plays the clip or stops it.
 */
public class AnchorVoiceView extends DymPlayVoiceView {

    public AnchorVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> togglePlay());
    }

    public void setData(DavListInfoBean anchor) {
        setData(anchor.voiceUrl, (int) anchor.voiceTime);
    }

    /** Shows the anchor's clip length in seconds, e.g. 15.6 as "15''". */
    public void setPlayVoiceTime(DavListInfoBean anchor) {
        secondsText.setText(((int) anchor.voiceTime) + "''");
    }
}
