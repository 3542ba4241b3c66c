/*
 * Shows a full-screen preview of one camera picture whose path arrives as the "cameraPicturePath"
 * extra. start() puts the path under that key, and onCreate reads it, parses it as a Uri and shows
 * it. The back button closes the preview. The next button hands the same path to
 * EditSpeechActivity under the same key.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;

public class ShowCameraPictureActivity extends AppCompatActivity {

    @BindView(R.id.image_photo)
    ImageView imagePhoto;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String picturePath;

    /**
     * The key written here must match the one onCreate reads and the one passed on to the editor;
     * renaming one without the others leaves the preview or the editor with a null path.
     */
    public static void start(Context context, String pictureUri) {
        Intent intent = new Intent(context, ShowCameraPictureActivity.class);
        intent.putExtra("cameraPicturePath", pictureUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the picture can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_picture);
        ButterKnife.bind(this);
        // The extra must be present, because Uri.parse throws a NullPointerException on a null
        // string.
        picturePath = getIntent().getStringExtra("cameraPicturePath");
        imagePhoto.setImageURI(Uri.parse(picturePath));
    }

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onViewClicked(View view) {
        // Only the two ids wired to this method by the binding class can reach this switch, so any
        // other id falls through without effect.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                // The editor is singleTask: the open editor takes the picture in onNewIntent and
                // this preview, above it, is cleared.
                Intent intent = new Intent(this, EditSpeechActivity.class);
                intent.putExtra("cameraPicturePath", picturePath);
                startActivity(intent);
                break;
        }
    }
}
