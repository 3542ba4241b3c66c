/*
 * The activity attaches itself to the presenter, then asks for the first page. The presenter
 * answers with showBlackUsers for each page and with showBlackUser when a user is taken off the
 * list. Both callbacks change the adapter's list in place.
 */
package com.cybetra.yami.ui.msg.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.ui.msg.bean.BlackUserBean;
import com.cybetra.yami.ui.msg.presenter.BlackListPresenter;
import com.cybetra.yami.ui.msg.view.BlackUserContract;

import java.util.List;

/**
 * My blacklist (opened from the system settings): the blocked users page by page, each with a button that takes
 * the user off the list.
 */
public class BlackListActivity extends BaseActivity<BlackListPresenter> implements BlackUserContract.View2 {

    /**
     * Each row's button hands its own bean to the presenter, and that bean is what showBlackUser
     * later looks up to drop the row.
     */
    private final BaseQuickAdapter<BlackUserBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<BlackUserBean, BaseViewHolder>(R.layout.item_black_user) {
                @Override
                protected void convert(BaseViewHolder helper, BlackUserBean item) {
                    helper.setText(R.id.tv_black_nick, item.nickName);
                    helper.getView(R.id.tv_remove_black).setOnClickListener(v -> presenter.removeFromBlacklist(item));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        // Attached before the load is requested, so the first page has a view to come back to.
        presenter.attachView(this);
        RecyclerView list = findViewById(R.id.black_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter.loadBlackUsers(true);
    }

    @Override
    public void showBlackUser(BlackUserBean blackUserBean) {
        // indexOf matches by equals. A user who is no longer listed gives -1 and the list stays as
        // it is, so a repeated callback removes nothing.
        int position = adapter.getData().indexOf(blackUserBean);
        if (position >= 0) {
            adapter.remove(position);
        }
    }

    @Override
    public void showBlackUsers(boolean noMore, int total, List<BlackUserBean> blackUserBeanList) {
        // When noMore is true the page replaces every row shown. Otherwise it is appended: a page
        // of 20 after 20 rows gives 40.
        if (noMore) {
            adapter.setNewData(blackUserBeanList);
        } else {
            adapter.addData(blackUserBeanList);
        }
    }
}
