/*
 * Lists the current user's skills and returns the one picked to the caller as an activity result.
 * initView attaches the presenter, every onResume asks it to load skills, and its onSkillsLoaded
 * callback refills customerSkills and refreshes the adapter. When the loaded data reports a
 * receiveStatus of "0", a dialog offers to open order settings or to close the screen. Because
 * loading repeats on resume, coming back from the settings screen reloads the list and shows the
 * dialog again if the status is still "0".
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.community.adapter.RelativeSkillAdapter;
import com.cybetra.yami.ui.community.contract.SkillContract;
import com.cybetra.yami.ui.community.presenter.SkillInfoPresenter;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

import java.util.ArrayList;
import java.util.List;

public class RelativeSkillActivity extends BaseActivity<SkillInfoPresenter> implements SkillContract
        .View2 {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.skill_empty_ly)
    LinearLayout mLayoutEmpty;

    /**
     * This list is handed to the adapter when the adapter is created; onSkillsLoaded clears and
     * refills it rather than replacing it, and click positions index into it.
     */
    List<CustomerSkillNewItem> customerSkills = new ArrayList<>();
    private RelativeSkillAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relative_skill;
    }

    @Override
    public void initView() {
        // Attaching here lets the presenter deliver onSkillsLoaded to this activity.
        presenter.attachView(this);
        initSkillList();
    }

    @Override
    public void initListener() {
    }

    private void initSkillList() {
        adapter = new RelativeSkillAdapter(customerSkills);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the text_select child return a result; other child views do nothing
                // here.
                if (view.getId() == R.id.text_select) {
                    CustomerSkillNewItem customerSkillNewItem =
                            customerSkills.get(position);
                    // The launching intent itself is reused as the result data, carrying the skill
                    // under "skillItem" with result code 2000.
                    Intent data = getIntent();
                    data.putExtra("skillItem",customerSkillNewItem);
                    setResult(2000,data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, including on return from OrderSettingNewActivity.
        presenter.loadSkillInfo();
    }

    @Override
    public void onSkillsLoaded(SkillInfoNewOuter customerSkillInfo) {
        if (customerSkills == null) {
            customerSkills = new ArrayList<>();
        }
        if (customerSkills.size() != 0) {
            customerSkills.clear();
        }
        // With null data or a null list, the rows stay cleared and no dialog is shown.
        if(customerSkillInfo != null && customerSkillInfo.customerSkillList != null){
            customerSkills.addAll(customerSkillInfo.customerSkillList);
            adapter.notifyDataSetChanged();
            if("0".equals(customerSkillInfo.receiveStatus)){
                showSkillNotOpenDialog();
            }
        }else {
            adapter.notifyDataSetChanged();
        }
        // Shown whenever there are no rows to list, and hidden once rows arrive.
        mLayoutEmpty.setVisibility(customerSkills.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showSkillNotOpenDialog(){
        DialogNormalView.Builder builder = new DialogNormalView.Builder();
        builder.setTitle("您未开启接单，请先开启接单再关联")
                .setTitleCancel("暂不关联")
                .setTitleConfirm("前往开启")
                .setTitleConfirmColor(R.color.color_ff4050);
        NormalDialogFragment normalDialog = NormalDialogFragment.newInstance(builder);
        // The listener is set right after show; cancel closes this screen, while confirm opens
        // order settings and leaves this screen open beneath it.
        normalDialog.show(getSupportFragmentManager(), "");
        normalDialog.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                openActivity(OrderSettingNewActivity.class);
            }
        });
    }

}
