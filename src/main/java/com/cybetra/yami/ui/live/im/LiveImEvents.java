package com.cybetra.yami.ui.live.im;

public interface LiveImEvents {
}
