/*
 * Declares a listener that receives an Image to save and a view that shows the upload result.
 */
package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.Image;

/**
 *
 *
 * 图像
 **************************************************/
public interface ImageContract {

  /**
   * 图像选择监听
   */
  interface Listener {
    /**
     * 选择图像
     */
    void saveImage(Image image);
  }

  interface View2 extends BaseView {
    /**
     * Receives whether the image already exists together with its url.
     */
    void showUploadResult(boolean isExist, String url);
  }

}
