/*
 * Holds one billing unit's name, its selection flag and its UnitPriceNew price options.
 */
package com.cybetra.yami.ui.user.bean;

import java.util.List;

public class SkillExtNew {
    public String unitName;
    public boolean isUnitTimeSelected;
    public List<UnitPriceNew> unitPriceList;
}
