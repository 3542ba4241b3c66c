/*
 * Supplies the pictures for matching head views. It hands out the given avatar URLs in order
 * first, then bundled drawables chosen by gender, cycling through 20 of each. The indexes live in
 * the model, so a single instance shared by several views gives each call the next picture.
 */
package com.cybetra.yami.ui.home.module.matching;

import com.cybetra.yami.R;

import java.util.List;
import java.util.Random;

public class MatchingRandomUserHeadModel {
    public enum Gender{
        Boy,
        Girl,
        All;
    }
    private int[] girlAvatars = new int[]{
            R.mipmap.img_matching_girl_1,
            R.mipmap.img_matching_girl_2,
            R.mipmap.img_matching_girl_3,
            R.mipmap.img_matching_girl_4,
            R.mipmap.img_matching_girl_5,
            R.mipmap.img_matching_girl_6,
            R.mipmap.img_matching_girl_7,
            R.mipmap.img_matching_girl_8,
            R.mipmap.img_matching_girl_9,
            R.mipmap.img_matching_girl_10,
            R.mipmap.img_matching_girl_11,
            R.mipmap.img_matching_girl_12,
            R.mipmap.img_matching_girl_13,
            R.mipmap.img_matching_girl_14,
            R.mipmap.img_matching_girl_15,
            R.mipmap.img_matching_girl_16,
            R.mipmap.img_matching_girl_17,
            R.mipmap.img_matching_girl_18,
            R.mipmap.img_matching_girl_19,
            R.mipmap.img_matching_girl_20,
    };
    private int[] boyAvatars = new int[]{
            R.mipmap.img_matching_boy_1,
            R.mipmap.img_matching_boy_2,
            R.mipmap.img_matching_boy_3,
            R.mipmap.img_matching_boy_4,
            R.mipmap.img_matching_boy_5,
            R.mipmap.img_matching_boy_6,
            R.mipmap.img_matching_boy_7,
            R.mipmap.img_matching_boy_8,
            R.mipmap.img_matching_boy_9,
            R.mipmap.img_matching_boy_10,
            R.mipmap.img_matching_boy_11,
            R.mipmap.img_matching_boy_12,
            R.mipmap.img_matching_boy_13,
            R.mipmap.img_matching_boy_14,
            R.mipmap.img_matching_boy_15,
            R.mipmap.img_matching_boy_16,
            R.mipmap.img_matching_boy_17,
            R.mipmap.img_matching_boy_18,
            R.mipmap.img_matching_boy_19,
            R.mipmap.img_matching_boy_20,
    };

    private Gender gender;
    /**
     * Position in the 20-entry bundled lists; it wraps to 0 before it is used.
     */
    private int headIndex;

    private int userHeadIndex;
    private List<String> userHeads;

    public MatchingRandomUserHeadModel(){

    }

    public void setGender(Gender gender){
        // The index is reset only when one non-null gender is replaced by a different one; the
        // first assignment keeps the current index.
        if(this.gender != null && gender != this.gender){
            this.headIndex = 0;
        }
        this.gender = gender;
    }

    public void setUserHeads(List<String> avatars) {
        // The previous list is emptied in place before it is replaced, so any other holder of that
        // list sees it cleared.
        if(this.userHeads != null){
            this.userHeads.clear();
        }
        this.userHeadIndex = 0;
        this.userHeads = avatars;
    }

    /**
     * Returns either a URL with resource 0, or a null URL with a drawable id. Example: with two
     * URLs, the first two calls return them and the third falls back to nextAvatarResId.
     */
    public HeadAvatar nextHead(){
        HeadAvatar avatar;
        if(userHeads != null){
            if(userHeadIndex < userHeads.size()){
                avatar = new HeadAvatar(userHeads.get(userHeadIndex), 0);
                userHeadIndex++;
            }else{
                avatar = new HeadAvatar(null, nextAvatarResId());
            }
        }else{
            avatar = new HeadAvatar(null, nextAvatarResId());
        }
        return avatar;
    }

    /**
     * Wraps the index at 20, the length of each list. With All, a new coin flip picks a girl
     * picture on 1 or a boy picture on 0, but both lists share one index. A null gender returns
     * girlAvatars[0] and still advances the index. Example: index 19 returns the 20th entry, and
     * the next call wraps to 0.
     */
    private int nextAvatarResId(){
        if(headIndex >= 20){
            headIndex = 0;
        }
        int resId = girlAvatars[0];
        if(gender == Gender.Boy){
            resId = boyAvatars[headIndex];
        }else if(gender == Gender.Girl){
            resId = girlAvatars[headIndex];
        }else if(gender == Gender.All){
            int i = new Random().nextInt(2);
            if(i == 1){
                resId = girlAvatars[headIndex];
            }else{
                resId = boyAvatars[headIndex];
            }
        }
        headIndex = headIndex + 1;
        return resId;
    }
}
