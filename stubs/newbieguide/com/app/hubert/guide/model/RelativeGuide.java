// Stand-in for the NewbieGuide library (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide.model;

/** A layout placed next to a highlight, on the side given by gravity (Gravity.TOP/BOTTOM/LEFT/RIGHT). */
public class RelativeGuide {
    public final int layout;
    public final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
