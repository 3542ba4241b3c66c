/*
 * Lists the user's unions and lets them quit one after a confirmation dialog. There is no
 * presenter: initPresenter creates an HttpRequester, and initData sets up the list, its adapter
 * and the first load. loadUnions posts the user id and quitUnion posts the chosen union's id.
 * Responses go to UnionListObserver and QuitUnionObserver, each of which is given this activity.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.adapter.QuitUnionAdapter;
import com.cybetra.yami.ui.user.bean.MyUnionBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class QuitUnionActivity extends BaseActivity {

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rv_union_list)
    RecyclerView mRvUnionList;

    /**
     * Both the list request and the quit request are subscribed through this requester, which is
     * created in initPresenter.
     */
    private HttpRequester request;

    QuitUnionAdapter adapter;

    @Override
    public void initPresenter() {
        request = new HttpRequester();
    }

    @Override
    public void initData() {
        mRvUnionList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new QuitUnionAdapter(this);
        mRvUnionList.setAdapter(adapter);
        // A click on any child view of a row opens the quit dialog for that row's bean; the
        // lambda's adapter parameter shadows the field.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyUnionBean.UnionBean unionBean = (MyUnionBean.UnionBean) adapter.getData().get(position);
            showQuitDialog(unionBean);
        });

        loadUnions();
    }

    final void loadUnions() {
        HashMap<String, String> params = new HashMap<>();
        // The request body carries only viewCustomerId, set to the current user's id.
        params.put("viewCustomerId", UserSession.getCustomerId());
        RequestBody body = ApiClient.createBody(params);
        request.subscribe(ApiClient.getService().getUnionList(body), new UnionListObserver(this));
    }

    private void showQuitDialog(MyUnionBean.UnionBean bean) {
        PromptDialog.builder(mContext).setTitle("退出公会", R.color.color_262626, R.dimen.dimen_16sp)
                .setMessage("您正在退出公会，是否要继续此操作？", R.color.color_767676, R.dimen.dimen_12sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("我要退出", (dialog, which) -> {
                    // The quit request is sent first, then the dialog is dismissed; the negative
                    // button only dismisses.
                    quitUnion(bean.getId());
                    dialog.dismiss();
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_767676, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .build().show();
    }

    public void quitUnion(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The body carries only the union's id, taken from the bean the dialog was opened for.
        params.put("id", id);
        RequestBody body = ApiClient.createBody(params);
        request.subscribe(ApiClient.getService().quitUnion(body), new QuitUnionObserver(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quit_union_layout;
    }
}
