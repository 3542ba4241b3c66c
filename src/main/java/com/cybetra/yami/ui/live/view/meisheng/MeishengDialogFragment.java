/*
 * Shows a bottom-sheet dialog with a four-column grid: a title, one cell per voiceEffectNames
 * entry, a second title, then one cell per hunxiangNames entry. Selection is kept as flags on the
 * beans. Each event subscriber marks the bean whose name matches and clears every other select and
 * default flag in both lists, so the chosen cell becomes the only selected one in the grid.
 * initData restores the last choice from Hawk storage before the adapter exists, which is why both
 * subscribers accept a null adapter.
 */
package com.cybetra.yami.ui.live.view.meisheng;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MeishengDialogFragment extends BaseDialogFragment {

    /**
     * These are parallel arrays: entry i of voiceEffectNames pairs with entry i of
     * voiceEffectTypes, and the same holds for the hunxiang pair. initData indexes each types
     * array with the names index, so each pair must keep equal length (15 and 9 now) or initData
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] voiceEffectNames = {"原声", "磁性", "清新", "活力", "男美声", "女美声", "浑厚", "低沉", "圆润", "假音", "饱满", "清澈", "高亢", "嘹亮", "空旷"};
    public static final String[] hunxiangNames = {"虚拟立体", "KTV", "演唱会", "大叔", "小姐姐", "录音棚", "流行", "R&B", "留声机"};
    public static final int[] voiceEffectTypes = {0, 2097153, 2097154, 2097155, 3145729, 3145730, 1048577, 1048578, 1048579, 1048580, 1048581, 1048582, 1048583, 1048584, 1048585};
    public static final int[] hunxiangTypes = {2097153, 1048577, 1048578, 1048579, 1048580, 1048581, 1048582, 1048583, 1048584};

    @BindView(R.id.rv_meisheng)
    RecyclerView mRvMeisheng;

    /**
     * item数据
     */
    private List<MeishengCommonBean> commonBeans = new ArrayList<>();
    /**
     * Both lists hold the same bean objects that go into the adapter's data. Flag changes made
     * here therefore show after notifyDataSetChanged without rebuilding the list.
     */
    private List<MeishengHunxiangBean> hunxiangBeans = new ArrayList<>();
    private MeishengAdapter adapter;

    public static MeishengDialogFragment newInstance() {
        return new MeishengDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_meisheng_layout;
    }

    @Override
    protected void initView(View rootView) {
        // Four columns. The adapter sets per-row spans through its span lookup once it is
        // attached.
        mRvMeisheng.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    @Subscriber(tag = "EVENT_HUNXIANG_SELECTED")
    public void hunxiangSelected(Object object) {
        // Matching is by name, not identity, so a bean read back from storage still selects the
        // equal-named bean in the list. Every default flag is cleared, which ends the dimmed
        // starting look of all cells.
        MeishengHunxiangBean meishengHunxiangBean = (MeishengHunxiangBean) object;
        for (int i = 0; i < hunxiangBeans.size(); i++) {
            if (meishengHunxiangBean.getName().equals(hunxiangBeans.get(i).getName())){
                hunxiangBeans.get(i).setSelect(true);
            }else {
                hunxiangBeans.get(i).setSelect(false);
            }
            hunxiangBeans.get(i).setDefault(false);

        }
        // Choosing a hunxiang cell deselects every voice cell, mirroring meishengSelcted.
        for (int i = 0; i < commonBeans.size(); i++) {
            commonBeans.get(i).setSelect(false);
            commonBeans.get(i).setDefault(false);
        }
        // The adapter is still null when initData calls this during restore. The later setAdapter
        // then renders the flags that were already set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    @Subscriber(tag = "EVENT_MEISHENG_SELECTED")
    public void meishengSelcted(Object object) {
        // Same name-based matching as hunxiangSelected, but with the roles of the two lists
        // swapped.
        MeishengCommonBean meishengCommonBean = (MeishengCommonBean) object;
        for (int i = 0; i < commonBeans.size(); i++) {
            if (meishengCommonBean.getName().equals(commonBeans.get(i).getName())){
                commonBeans.get(i).setSelect(true);
            }else {
                commonBeans.get(i).setSelect(false);
            }
            commonBeans.get(i).setDefault(false);
        }
        for (int i = 0; i < hunxiangBeans.size(); i++) {
            hunxiangBeans.get(i).setSelect(false);
            hunxiangBeans.get(i).setDefault(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void clearData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.pk_input_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }


    @Override
    protected void initData() {
        List<MeishengMultiBean> meishengBeans = new ArrayList<>();
        MeishengTitleBean meishengTitleBean = new MeishengTitleBean();
        meishengTitleBean.setTitle("语聊美声");
        meishengBeans.add(meishengTitleBean);

        for (int i = 0; i < voiceEffectNames.length; i++) {
            MeishengCommonBean meishengCommonBean = new MeishengCommonBean();
            meishengCommonBean.setName(voiceEffectNames[i]);
            meishengCommonBean.setType(voiceEffectTypes[i]);
            // Every cell starts flagged default, so it stays dimmed until one of the subscribers
            // runs.
            meishengCommonBean.setDefault(true);
            commonBeans.add(meishengCommonBean);
        }
        meishengBeans.addAll(commonBeans);

        MeishengTitleBean meishengTitleBean1 = new MeishengTitleBean();
        meishengTitleBean1.setTitle("混响");
        meishengBeans.add(meishengTitleBean1);


        for (int i = 0; i < hunxiangNames.length; i++) {
            MeishengHunxiangBean meishengHunxiangBean = new MeishengHunxiangBean();
            meishengHunxiangBean.setName(hunxiangNames[i]);
            meishengHunxiangBean.setType(hunxiangTypes[i]);
            meishengHunxiangBean.setDefault(true);
            hunxiangBeans.add(meishengHunxiangBean);
        }
        meishengBeans.addAll(hunxiangBeans);
        // A stored select type of 1 restores the saved voice item first, else the saved hunxiang
        // item. A missing type or 0 selects the first voice entry. Any other value leaves every
        // cell default and dimmed.
        if (Hawk.get("SP_MEISHENG_SELECT_TYPE", 0) == 1) {
            if (Hawk.get("SP_MEISHENG_SELECT_ITEM", null) != null) {
                meishengSelcted(Hawk.get("SP_MEISHENG_SELECT_ITEM", null));
            }else if (Hawk.get("SP_HUNXIANG_SELECT_ITEM", null) != null) {
                hunxiangSelected(Hawk.get("SP_HUNXIANG_SELECT_ITEM", null));
            }
        }else if (Hawk.get("SP_MEISHENG_SELECT_TYPE", 0) == 0){
            meishengSelcted(commonBeans.get(0));
        }

        adapter = new MeishengAdapter(mContext, meishengBeans);
        mRvMeisheng.setAdapter(adapter);

    }
}
