/*
 * Sends the system content picker, copies each returned item into the app's cache, and finishes
 * with the list of copied file paths. The activity shows no screen of its own and only relays the
 * picker's result.
 */
package com.libalum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picks pictures (or videos when "intent_extra_only_show_video" is set) from the device's media
 * through the system picker, copies them into the cache and returns their paths under
 * "key_picture_arraylist", at most "intent_max_num" of them.
 */
public class AlbumSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity was recreated and the picker was already started, so
        // returning here avoids opening a second picker.
        if (savedInstanceState != null) return;
        boolean video = getIntent().getBooleanExtra("intent_extra_only_show_video", false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("intent_max_num", 1) > 1);
        // When no installed app handles the pick request, the activity finishes at once with a
        // canceled result.
        if (pick.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // A multiple selection comes back as ClipData, and a single one as the result's data
            // URI.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // The limit is clamped to at least 1, so a 0 or negative extra still lets one item
        // through.
        int max = Math.max(1, getIntent().getIntExtra("intent_max_num", 1));
        ArrayList<String> paths = new ArrayList<>();
        // Items beyond the limit are dropped, keeping the picker's order; with 5 picked and a
        // limit of 3, only the first 3 are copied.
        for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
            String path = copyToCache(uri);
            if (path != null) paths.add(path);
        }
        // Items that fail to copy are left out, and if none are copied the caller gets a canceled
        // result.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("key_picture_arraylist", paths));
        }
        finish();
    }

    private String copyToCache(Uri uri) {
        // Each copy gets a name built from nanoTime and no extension.
        File file = new File(getCacheDir(), "album_" + System.nanoTime());
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; any exception turns the whole copy into
            // null.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
