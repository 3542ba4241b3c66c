/*
 * Shows a selectable list of occupations and saves the one chosen. initView reads an optional
 * preselected name from the intent and asks the presenter to load the list. The presenter answers
 * through showOccupations, which marks one entry as selected. Row taps keep at most one entry
 * selected, and the save button sends the choice back to the presenter. Once the presenter calls
 * sendResultAndFinish, the choice is posted on the event bus and the screen closes.
 */
package com.cybetra.yami.ui.user.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.user.adapter.OccupationAdapter;
import com.cybetra.yami.ui.user.bean.Occupation;
import com.cybetra.yami.ui.user.contract.OccupationContract;
import com.cybetra.yami.ui.user.presenter.OccupationPresenter;

import java.util.List;

public class SelectOccupationActivity extends BaseActivity<OccupationPresenter> implements OccupationContract.OccupationView {

    /**
     * Intent extra key holding an occupation name; showOccupations preselects the list entry whose
     * name equals it.
     */
    public static final String EXTRA_OCCUPATION = "extra_occupation";
    @BindView(R.id.occupation_rv)
    RecyclerView mOccupationRv;
    OccupationAdapter occupationAdapter;
    public String occupationName;
    private Occupation selectedOccupation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_occupation;
    }


    @Override
    public void initView() {
        // Attached before loadOccupations so that the presenter's showOccupations callback has a
        // view to reach.
        presenter.attachView(this);
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            occupationName = b.getString(EXTRA_OCCUPATION);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mOccupationRv.setLayoutManager(layoutManager);
        occupationAdapter = new OccupationAdapter();
        mOccupationRv.setAdapter(occupationAdapter);
        occupationAdapter.setmOnItemClickListener((item, view, position) -> onOccupationItemClick(item, view, position));
        presenter.loadOccupations();
    }

    /**
     * Flips the tapped entry and clears every other one. selectedOccupation then points at the
     * tapped entry even when that tap turned it off, so tapping the same row twice leaves it set
     * but with select false.
     */
    private void onOccupationItemClick(Object item, View view, int position) {
        List<Occupation> occupationList = occupationAdapter.getData();
        Occupation occupation = occupationList.get(position);
        occupation.select = !occupation.select;
        selectedOccupation = occupation;
        for (int i = 0; i < occupationList.size(); i++) {
            if (i != position) {
                occupationList.get(i).select = false;
            }
        }
        occupationAdapter.notifyDataSetChanged();
    }


    @Override
    public void initListener() {

    }

    @OnClick({R.id.save_ly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_ly:
                // Both checks are needed: after a row is toggled off, selectedOccupation is
                // non-null but unselected, and saving then shows the prompt instead.
                if (selectedOccupation != null && selectedOccupation.select) {
                    presenter.saveOccupation(selectedOccupation.id, selectedOccupation.name);
                } else {
                    showToastIfNotEmpty("请选择你想您的职业");
                }
                break;
            default:
        }

    }

    @Override
    public void showOccupations(List<Occupation> list) {
        if (list != null && list.size() > 0) {
            // With no name passed in, the first entry is chosen. Otherwise the first entry with an
            // equal name is chosen, and if none matches, nothing is marked and selectedOccupation
            // keeps its earlier value.
            if (TextUtils.isEmpty(occupationName)) {
                list.get(0).select = true;
                selectedOccupation = list.get(0);
            } else {
                for (Occupation occupation : list) {
                    if (TextUtils.equals(occupation.name, occupationName)) {
                        selectedOccupation = occupation;
                        occupation.select = true;
                        break;
                    }
                }
            }
            // A null or empty list skips this, so the adapter keeps whatever data it had.
            occupationAdapter.setData(list);
        }
    }

    @Override
    public void sendResultAndFinish() {
        // Posts the entry chosen before saving under "occupation_refresh" for other screens to
        // pick up.
        EventBusUtils.postObjectEvent("occupation_refresh", selectedOccupation);
        finish();
    }
}
