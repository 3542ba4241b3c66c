/*
 * Shared status strings for the successful and loading states.
 */
package com.cybetra.yami.common.logging;

public interface StatusConstants {

    /**
     * 成功
     */
    String SUCCESSFUL_STATUS = "successful";

    /**
     * 加载
     */
    String LOAD_STATUS = "load";


}
