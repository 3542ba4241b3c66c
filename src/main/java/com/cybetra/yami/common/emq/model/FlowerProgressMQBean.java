/*
 * MQ push for the flower game's watering: content holds two int points, currentPoint and
 * totalPoint, read as they arrived.
 */
package com.cybetra.yami.common.emq.model;

import com.cybetra.yami.common.base.BaseMQBean;

import java.io.Serializable;

/** MQ push: the flower game's watering progress. */
public class FlowerProgressMQBean extends BaseMQBean {

    private ContentBean content;

    /**
     * Returned as stored, with no default: null unless it was set.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private int currentPoint;
        private int totalPoint;

        public int getCurrentPoint() {
            return currentPoint;
        }

        public int getTotalPoint() {
            return totalPoint;
        }
    }
}
