/*
 * Shows a report form where the user picks one reason from a grid, types a description and may
 * attach proof pictures. The presenter supplies the reasons through showReasons and ends the flow
 * through onReportSuccess, which closes the screen. Pictures come back through onActivityResult or
 * showReportResult, are compressed with Luban when possible, and are added to the picture view. On
 * submit, pictures are uploaded first and showImages then sends the report with the returned keys.
 * Without pictures, the report goes straight to the presenter with a null image list.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.home.bean.JuBaoBean;
import com.cybetra.yami.ui.live.callback.LiveStateListener;
import com.cybetra.yami.ui.live.contract.ReportContract;
import com.cybetra.yami.ui.live.presenter.ReportPresenter;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.SelectImagePopupView;
import com.cybetra.yami.ui.live.view.SelectPictureView;
import com.cybetra.yami.ui.live.widget.ReportKeyboardLayout;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 举报功能
 */
public class ReportActivity extends BaseActivity<ReportPresenter> implements ReportContract.ReportView {
    @BindView( R.id.float_key_board_ly )
    ReportKeyboardLayout mOnKeyboardLayout;
    @BindView( R.id.empty_end_view )
    View mEmptyView;
    @BindView( R.id.title_bar )
    TitleBar titleBar;
    @BindView( R.id.llReport )
    LinearLayout llReport;
    @BindView( R.id.recycle_view )
    RecyclerView recycleView;
    @BindView( R.id.llContent )
    LinearLayout llContent;
    @BindView( R.id.et_content )
    EditText etContent;
    @BindView( R.id.ll_proof )
    LinearLayout llProof;
    @BindView( R.id.view_add_picture )
    SelectPictureView viewAddPicture;
    @BindView( R.id.submit )
    TextView submit;
    @BindView( R.id.tv_input_command_count )
    TextView tvInputCommandCount;
    /**
     * Holds the JuBaoBean reason rows; it is created in initView and refilled by showReasons.
     */
    private BaseQuickAdapter jubaoAdapter;
    /**
     * Id of the reason the user tapped last; it stays null until a tap, and the submit button
     * stays disabled while it is empty.
     */
    private String selectedReasonId;
    public static final int REPORT_REQUEST_CODE = 819;

    /**
     * Every starter stores the target id under the "dynamic_target_customer_id" extra; the
     * variants below only add one more extra.
     */
    public static void start(Context context, String dynamicTargetCustomerId) {
        context.startActivity((new Intent(context, ReportActivity.class)).putExtra("dynamic_target_customer_id", dynamicTargetCustomerId));
    }

    /**
     * Adds the picture path under "REPORT_EXTRA_FILE_PATH" next to the target id.
     */
    public static void startWithImage(String path, Context context, String dynamicTargetCustomerId) {
        context.startActivity((new Intent(context, ReportActivity.class)).putExtra("dynamic_target_customer_id", dynamicTargetCustomerId).putExtra("REPORT_EXTRA_FILE_PATH", path));
    }

    /**
     * Adds preset report text under "REP_CONTENT" next to the target id.
     */
    public static void startWithContent(Context context, String dynamicTargetCustomerId, String reportContent) {
        context.startActivity((new Intent(context, ReportActivity.class)).putExtra("REP_CONTENT", reportContent).putExtra("dynamic_target_customer_id", dynamicTargetCustomerId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored here.
        if (resultCode == RESULT_OK) {
            String picturePath;
            List picturePaths;
            // Request code 102 carries a URI in data and goes to handlePickedContent. Any other
            // code is read as a string list under "key_picture_arraylist", and only its first
            // entry is used: for ["a.jpg", "b.jpg"], only a.jpg is compressed.
            if (requestCode != 102) {
                picturePaths = data.getStringArrayListExtra("key_picture_arraylist");
                if (!CollectionUtils.isCollectionEmpty(picturePaths)) {
                    picturePath = (String) picturePaths.get(0);
                    if (!TextUtils.isEmpty(picturePath)) {
                        this.compressImage(picturePath);
                    }
                }
            } else {
                this.handlePickedContent(data);
            }
        }

    }

    private void handlePickedContent(Intent data) {
        if (data != null) {
            if (data.getData() != null && "content".equals(data.getData().getScheme())) {
                try {
                    // Resolve the file path behind a content:// URI
                    ContentResolver resolver = this.activity.getContentResolver();
                    // A failed query or cursor read lands in the outer catch and shows the
                    // "picture read failed" toast instead of crashing.
                    Cursor cursor = resolver.query(data.getData(), new String[]{"_data"}, (String) null, (String[]) null, (String) null);
                    // Records the first failure so that an error from close() is attached to it as
                    // suppressed and does not replace it; the cursor is closed on both paths.
                    Throwable primaryError = null;

                    try {
                        // A null or empty cursor adds nothing and shows no message.
                        if (cursor != null && cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            String path = cursor.getString(0);
                            this.addPicture(path);
                        }
                    } catch (Throwable error) {
                        primaryError = error;
                        throw error;
                    } finally {
                        if (cursor != null) {
                            if (primaryError != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    primaryError.addSuppressed(closeError);
                                }
                            } else {
                                cursor.close();
                            }
                        }

                    }
                } catch (Exception ignored) {
                    ToastHelper.showToast("图片读取失败");
                }
            } else if (data.getData() != null && "file".equals(data.getData().getScheme())) {
                this.compressImage(data.getData().getPath());
            }

        }
    }

    /**
     * Luban leaves files under about 100 KB uncompressed and writes its output to DCIM/Camera on
     * external storage. The filter skips empty paths and .gif files, so animated images are not
     * compressed. launch() runs the work in the background, and the listener reports the result.
     */
    private void compressImage(final String filePath) {
        String targetDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        File file = new File(filePath);
        Luban.with(this.activity).load(file).ignoreBy(100).setTargetDir(targetDir).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (file.getAbsolutePath() != null) {
                    ReportActivity.this.addPicture(file.getAbsolutePath());
                }

            }

            @Override
            public void onError(Throwable e) {
                if (filePath != null) {
                    ReportActivity.this.addPicture(filePath);
                }

            }
        }).launch();
    }

    /**
     * The null check covers compression or query callbacks that arrive after the view binding was
     * cleared and this field set to null.
     */
    private void addPicture(String filePath) {
        if (this.viewAddPicture != null) {
            this.viewAddPicture.addPicture(filePath);
        }

    }

    @OnClick( {2131298289} )
    public void onViewClicked() {
        ArrayList upLoadList = this.viewAddPicture.getUpLoadList();
        String text = this.etContent.getText().toString().trim();
        if (this.viewAddPicture.getSize() > 1) {
            PictureUploader uploader = PictureUploader.newInstance();
            // A successful upload passes the stored keys to showImages, which continues the
            // submit; a failed upload only shows a toast and sends nothing.
            uploader.setListener(new PictureUploader.UploadListener() {
                @Override
                public void onSuccess(List<String> keys) {
                    ReportActivity.this.showImages(keys);
                }

                @Override
                public void onFailure() {
                    ToastHelper.showToast("图片上传失败");
                }
            });
            uploader.uploadPictures(upLoadList, "7");
        } else if (!TextUtils.isEmpty(text) && text.length() >= 10) {
            this.presenter.submitReportDetail(this.selectedReasonId, (List) null, text);
        } else {
            ToastHelper.showToast("内容最少10个字哦~");
        }

    }

    @Override
    public void initView() {
        // The view is attached before any other presenter call, so presenter callbacks have a
        // target.
        this.presenter.attachView(this);
        this.presenter.submitReport();
        this.mOnKeyboardLayout.setView(this.mEmptyView);
        // Shows the reasons as a grid of three columns.
        this.recycleView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.jubaoAdapter = new BaseQuickAdapter(R.layout.item_new_jubao) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                this.bindItem(helper, (JuBaoBean) item);
            }

            protected void bindItem(BaseViewHolder helper, JuBaoBean item) {
                ImageView ivOffice = (ImageView) helper.getView(R.id.select_iv);
                TextView name = (TextView) helper.getView(R.id.name_tv);
                name.setTextColor(item.isChecked ? ReportActivity.this.getResources().getColor(R.color.color_727375) : ReportActivity.this.getResources().getColor(R.color.color_AEB0B3));
                ivOffice.setImageResource(item.isChecked ? R.drawable.icon_xuanzhong_ra_y : R.drawable.icon_xuanzhong_ra_n);
                name.setText(item.name);
            }
        };
        this.jubaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Keeps one choice at a time by checking the tapped row and unchecking all the others.
            // Tapping position 2 of 5 rows leaves rows 0, 1, 3 and 4 unchecked and stores row 2's
            // id. The whole list is redrawn because the previous selection can be any row.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List dataList = adapter.getData();

                for (int i = 0; i < dataList.size(); ++i) {
                    if (i == position) {
                        ((JuBaoBean) dataList.get(i)).isChecked = true;
                        ReportActivity.this.selectedReasonId = ((JuBaoBean) dataList.get(i)).id;
                    } else {
                        ((JuBaoBean) dataList.get(i)).isChecked = false;
                    }
                }

                ReportActivity.this.updateSubmitEnabled();
                ReportActivity.this.jubaoAdapter.notifyDataSetChanged();
            }
        });
        this.recycleView.setAdapter(this.jubaoAdapter);
        this.viewAddPicture.setListener(new LiveStateListener() {
            @Override
            public void onLiveStart() {
                PopupAnimUtils.showFromBottom((new SelectImagePopupView(ReportActivity.this.activity)).setTitle("上传凭证"));
            }

            @Override
            public void onLiveStop() {
            }
        });
        this.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = ReportActivity.this.etContent.length();
                if (length == 0) {
                    ReportActivity.this.tvInputCommandCount.setTextColor(ReportActivity.this.getResources().getColor(R.color.color_D9DADD));
                } else {
                    ReportActivity.this.tvInputCommandCount.setTextColor(ReportActivity.this.getResources().getColor(R.color.color_AEB0B3));
                }

                ReportActivity.this.tvInputCommandCount.setText("" + length);
                ReportActivity.this.updateSubmitEnabled();
            }
        });
        this.presenter.onSuccess();
    }

    /**
     * Enables submit only when the trimmed text is non-empty and a reason is selected. The
     * 10-character minimum is not checked here: 3 characters plus a reason enable the button, and
     * the click then shows the length toast.
     */
    private void updateSubmitEnabled() {
        if (this.etContent.getText().toString().trim().isEmpty()) {
            this.submit.setEnabled(false);
        } else if (TextUtils.isEmpty(this.selectedReasonId)) {
            this.submit.setEnabled(false);
        } else {
            this.submit.setEnabled(true);
        }

    }

    @Override
    public void initListener() {
        this.presenter.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void showImages(List<String> imageKey) {
        if (this.etContent != null) {
            String text = this.etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && text.length() >= 10) {
                this.presenter.submitReportDetail(this.selectedReasonId, imageKey, text);
            } else {
                ToastHelper.showToast("内容最少10个字哦~");
            }
        }

    }

    @Override
    public void onReportSuccess() {
        ToastHelper.showToast("举报成功");
        this.finish();
    }

    @Override
    public void showReportResult(String filePath) {
        this.compressImage(filePath);
    }

    @Override
    public void showReasons(List<JuBaoBean> obj) {
        this.jubaoAdapter.setNewData(obj);
    }
}
