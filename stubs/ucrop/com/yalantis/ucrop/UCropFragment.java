// Stand-in for uCrop (com.yalantis.ucrop), not served by the registry: shows the image to crop and, on
// cropAndSaveImage, cuts the largest centred area of the requested aspect ratio (the whole image when none is set)
// and writes it to the destination in the requested format and quality, off the main thread.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop, the image is shown with no movable crop frame, so cropAndSaveImage always cuts the
 * centred area; it also does not rotate the image by its EXIF orientation.
 */
public class UCropFragment extends Fragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(requireArguments().getInt(UCrop.EXTRA_BACKGROUND_COLOR, 0xFF000000));
        Glide.with(this).load((Uri) requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI)).into(image);
        return image;
    }

    public void cropAndSaveImage(BitmapCropCallback callback) {
        Bundle args = requireArguments();
        android.content.Context context = requireContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri input = args.getParcelable(UCrop.EXTRA_INPUT_URI);
                Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
                Bitmap source;
                try (InputStream in = context.getContentResolver().openInputStream(input)) {
                    source = BitmapFactory.decodeStream(in);
                }
                if (source == null) {
                    throw new IOException("cannot decode " + input);
                }
                float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
                int width = source.getWidth(), height = source.getHeight();
                if (ratioX > 0 && ratioY > 0) {
                    if (width * ratioY > height * ratioX) {
                        width = Math.round(height * ratioX / ratioY);
                    } else {
                        height = Math.round(width * ratioY / ratioX);
                    }
                }
                int x = (source.getWidth() - width) / 2, y = (source.getHeight() - height) / 2;
                Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                        args.getString(UCrop.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name()));
                // a file Uri (as the callers pass) is written to its path
                try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                        : context.getContentResolver().openOutputStream(output)) {
                    cropped.compress(format, args.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
                }
                int w = width, h = height;
                main.post(() -> callback.onBitmapCropped(output, x, y, w, h));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }
}
