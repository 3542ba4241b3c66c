// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

/** Marks the current tab of a CommonNavigator, given where the titles are and where the pager is. */
public interface IPagerIndicator {
    void onTitlePositions(List<RectF> titles);

    void onPageScrolled(int position, float positionOffset);
}
