package com.cybetra.yami.common.emq.model;

import com.cybetra.yami.common.base.BaseMQBean;

import java.io.Serializable;

/** MQ push: the flower game changed its flower (start time in ms, seconds to run). */
public class FlowerChangeMQMessage extends BaseMQBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private long flowerTime;
        private int flowerSecond;

        public long getFlowerTime() {
            return flowerTime;
        }

        public int getFlowerSecond() {
            return flowerSecond;
        }
    }
}
