/*
 * Shows personalized dress-up products in a two-column grid and handles three buttons on each
 * item: preview, exchange and send. The product list comes in from outside through
 * updateProductList, and every click reads its item from that stored list by adapter position.
 * Sending takes two steps: the send click remembers the product in selectedProduct and opens a
 * shared receiver dialog, and that dialog's selection callback then opens the exchange dialog with
 * both the product and the receiver. Exchange and send clicks also report a tracking event that
 * carries the product name.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.user.activity.PreviewDressUpActivity;
import com.cybetra.yami.ui.user.adapter.ProductAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;
import com.cybetra.yami.ui.user.fragment.dialog.ExchangeGiftDialogFragment;
import com.cybetra.yami.ui.user.fragment.dialog.ExchangeGiftReceiverListDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性装扮列表
 */

public class DressUpMainFragment extends BasePagerFragment implements ExchangeReceiverListFragment.ReceiverSelectListener {

    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;

    /**
     * Created in initView with no data, so the grid stays empty until updateProductList supplies
     * products.
     */
    private ProductAdapter productAdapter;

    /**
     * Set only by updateProductList, and only with a non-empty list; the click handlers index into
     * its products, which match the adapter's data by position.
     */
    private ProductListBean productListBean;

    //赠送的商品
    private ProductListBean.ProductBean selectedProduct;

    /**
     * Built once in initView and reused for every send click, with this fragment registered as its
     * selection listener.
     */
    private ExchangeGiftReceiverListDialog receiverDialog;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_dress_up_main_list;
    }

    @Override
    public void initView() {

        mRvProduct.setLayoutManager(new GridLayoutManager(context, 2));
        productAdapter = new ProductAdapter(null, context);
        mRvProduct.setAdapter(productAdapter);

        receiverDialog = new ExchangeGiftReceiverListDialog();
        receiverDialog.setReceiverSelectListener(this);

        // Child clicks are told apart by view id; the position indexes productListBean's products,
        // the same list that was given to the adapter.
        productAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Taps that CommonUtils.isQuickClick reports as too quick are dropped before any dialog
            // opens or any event is tracked.
            if (CommonUtils.isQuickClick()) {
                return;
            }

            switch (view.getId()) {
                case R.id.tv_preview://预览
                    previewProduct(productListBean.getProducts().get(position));
                    break;
                case R.id.tv_exchange://兑换
                    // The exchange path passes the product with the value 1, while
                    // onReceiverSelected passes 2 together with a receiver.
                    ExchangeGiftDialogFragment.newInstance(productListBean.getProducts().get(position), 1).show(getChildFragmentManager(), "");
                    //兑换按钮点击
                    JSONObject exchangeButtonClickObject = new JSONObject();
                    try {
                        exchangeButtonClickObject.put("good_name", productListBean.getProducts().get(position).getPname());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StatisticsUtils.trackClickWithPages("exchange_button_click", "兑换按钮点击", "personalized_dress_up_page", "personalized_dress_up_page", exchangeButtonClickObject);
                    break;
                case R.id.tv_send://赠送
                    // Must be stored before the dialog opens, because onReceiverSelected reads it
                    // when the user picks someone.
                    selectedProduct = productListBean.getProducts().get(position);
                    receiverDialog.show(getChildFragmentManager(), "ExchangeGiftReceiverListDialog");
                    //赠送按钮点击
                    JSONObject giveButtonClickObject = new JSONObject();
                    try {
                        giveButtonClickObject.put("good_name", selectedProduct.getPname());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsUtils.trackClickWithPages("give_button_click", "赠送按钮点击", "personalized_dress_up_page", "personalized_dress_up_page", giveButtonClickObject);
                    break;
            }
        });

    }

    @Override
    public void onReceiverSelected(AttentionAndFansBean receiver) {//选择赠礼对象
        // Uses the product from the most recent send click; each new send click overwrites it
        // before the dialog is shown again.
        ExchangeGiftDialogFragment.newInstance(selectedProduct, receiver, 2).show(getChildFragmentManager(), "");
    }

    @Override
    public void setupViews() {

    }

    private void previewProduct(ProductListBean.ProductBean product) {
        // Only types 3 and 2 have a preview; for any other type the preview button does nothing.
        if (product.getPtype() == 3) {
            //预览头像框
            EventBusUtils.postObjectEvent("SP_PREVIEW_DRESS_UP_HEAD_FRAME", product.getPicon());
        } else if (product.getPtype() == 2) {
            //预览座驾
            Intent intent = new Intent(context, PreviewDressUpActivity.class);
            // The product id is passed under the "carId" extra for the preview screen to read.
            intent.putExtra("carId", product.getId());
            context.startActivity(intent);
        }
    }

    public void updateProductList(ProductListBean productListBean) {
        // A null list or an empty product list is ignored, so the previous products stay on
        // screen; for example, an update with zero products leaves the old grid unchanged.
        if (productListBean != null && productListBean.getProducts() != null && productListBean.getProducts().size() > 0) {
            this.productListBean = productListBean;
            productAdapter.setNewData(productListBean.getProducts());
        }
    }
}
