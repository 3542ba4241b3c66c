/*
 * An order detail record: order, service and pricing data, the customer's profile, skill data and
 * the order's times, all as public fields.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

    public class OrderDetailNew extends BaseBean{

        public String orderId;
        public String serviceId;
        /**
         * Prices, amounts and discountRate are strings; parse them before comparing or
         * calculating.
         */
        public String orderAmount;
        public String servicePrice;
        public String couponPrice;
        public String discountRate;
        public String identityStatus;
        public String appId;
        public String orderNum;//订单编号
        /**
         * skillType, orderStatus and customerLevel are the only int codes; the rest, sex and age
         * included, are text.
         */
        public int skillType;
        public int orderStatus;
        public int customerLevel;
        public String customerId;
        public String headPortraitUrl;//头像
        public String nickName;//用户呢称
        public String birthday;//用户生日
        public String sex;
        public String vStatus;
        public String skillName;//技能中文名
        public String skillItemId;//技能关联ID
        public String serviceUnit;
        public String msgContent;//消息内容
        public String orderTime;//订单时间
        public String remark;//备注
        public String startTime;
        public String appointStartTime;
        public String endTime;
        public String appointTime;//预约时间
        public String startServiceTime;//开始服务时间
        /**
         * Held as a string, so parse it before counting down.
         */
        public String countDownSeconds;//剩余时间
        public String age;//年龄

    }
