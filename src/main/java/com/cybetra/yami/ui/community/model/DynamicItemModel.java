/*
 * Holds one community post as a plain data bean: the author's profile fields, the content and
 * media, counters, share text, skill details and a few fields used only for display. goodNum,
 * commentNum, customerLevel and age start at 0, so they are non-null on a new instance, while the
 * other boxed fields start as null. textState starts at STATE_UNKNOW. That value is -1, so it
 * stays apart from the three known text states, numbered 1 to 3. imageViewInfoList starts as an
 * empty list, not null.
 */
package com.cybetra.yami.ui.community.model;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.widget.nine.bean.ImageViewInfo;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemModel extends BaseBean {
    /**
     * 动态id
     */
    public Long dyId;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 用户id
     */
    public Long customerId;

    /**
     * 技能id
     */
    public Long skillId;

    /**
     * 直播间号
     */
    public String  roomId;

    /**
     * 动态类型
     */
    public int dyType;

    /**
     * 连接地址
     */
    public String  url;

    /**
     * 缩略地址
     */
    public String  thumbnailUrl;
    
    /**
     * 内容
     */
    public String  content;

    /**
     * 点赞数
     */
    public Integer  goodNum = 0;

    /**
     * 评论数
     */
    public Integer  commentNum = 0;

    /**
     * 头像地址
     */
    public String  headPortraitUrl;

    /**
     * 昵称
     */
    public String  nickName;

    /**
     * 用户等级
     */
    public Integer  customerLevel = 0;

    /**
     * 推荐时间
     */
    public String  recommendedTime;

    public Integer  isgood;

    /**
     * 图片比例
     */
    public double imgProportion;

    /**
     * 语音时长
     */
    public int voiceTime;

    /**
     * 性别
     */
    public int sex;

    /**
     * 年龄
     */
    public Integer age = 0;

    /**
     * 是否关注
     */
    public Integer  isAttention;

    /**
     * 日期标签
     */
    public String  dateLabel;

    /**
     * 是否置顶
     */
    public String  isTop;

    /**
     * 资源列表
     */
    public List<CmrResourceItemModel>  cmrResourceList;

    public String  uid;

    /**
     * 总分
     */
    public Integer  scoreTotal;

    //分享标题
    public String shareTitle;
    //分享内容
    public String shareContent;
    //分享图标
    public String shareIconUrl;
    //分享链接地址
    public String shareLinkUrl;

    /**
     * 技能名称
     */
    public String  skillName;

    /**
     * 技能服务单位
     */
    public String  serviceUnit;

    /**
     * 技能标签背景色
     */
    public String  skillBackColor;

    /**
     * 技能标签字体颜色
     */
    public String  skillFontColor;

    /**
     * 直播状态
     */
    public int  liveState;

    public String icon;//技能图标

    public String vStatus; //认证状态

    public String anchorStatus; //主播状态

    public String skillPrice;//技能价格

    public Long customerSkillId; //用户技能id

    /**
     * 文字展开状态：不溢出，关闭，展开
     */
    public static final int STATE_NOT_OVERFLOW = 1;
    /**
     * The known states are 1 to 3. Code that compares textState should treat any other value as
     * not yet decided.
     */
    public static final int STATE_COLLAPSED = 2;
    public static final int STATE_EXPANDED = 3;
    /**
     * Kept at -1 so it can never be mistaken for one of the three known states.
     */
    public static final int STATE_UNKNOW = -1;

    /**
     * Built when the object is created, so callers can add to it without a null check. Nothing in
     * this class fills it from cmrResourceList.
     */
    public List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
    /**
     * Starts undecided. A reader must set one of the three known states before it can rely on the
     * value.
     */
    public int textState = STATE_UNKNOW;
    /**
     * The profile shown above a user's posts on the profile page's head row.
     */
    public CustomerHomeBean customerHomeBean;

}
