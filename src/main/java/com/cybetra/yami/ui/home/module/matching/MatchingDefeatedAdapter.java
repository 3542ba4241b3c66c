/*
 * Pager adapter that builds one MatchingUserCardView per recommendation, all at one fixed card
 * size, and removes each card's view when the pager discards its page.
 */
package com.cybetra.yami.ui.home.module.matching;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;

import java.util.List;

public class MatchingDefeatedAdapter extends PagerAdapter {

    private Context context;
    private int cardWidth, cardHeight;
    private List<MatchingRecommendBean> cards;

    public MatchingDefeatedAdapter(Context context, int cardWidth, int cardHeight) {
        this.context = context;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    /**
     * The list is kept by reference rather than copied. Calling notifyDataSetChanged lets the
     * pager re-query every page.
     */
    public void setData(List<MatchingRecommendBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cards == null ? 0 : this.cards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and rebuild all cards on
        // each data change, instead of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A card is reached only when getCount is above zero, which means setData has supplied a
        // list.
        MatchingUserCardView card = new MatchingUserCardView(context, cardWidth, cardHeight);
        container.addView(card);
        card.setData(cards.get(position));
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof MatchingUserCardView) {
            MatchingUserCardView card = (MatchingUserCardView) object;

        }
        container.removeView((View) object);
    }
}
