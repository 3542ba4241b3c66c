package com.cybetra.yami.common.utils;

import com.cybetra.yami.ui.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U7 photo upload: a small photo is sent as it is, and cleaning up after the upload never deletes the user's own photo. */
@RunWith(RobolectricTestRunner.class)
public class LuBanUtilTest {

    @Test
    public void uploadCleanupDeletesOnlyItsOwnFiles() throws Exception {
        File photo = write(new File(App.getContext().getCacheDir(), "photo.jpg"));
        List<File> handed = new ArrayList<>();
        LuBanUtil luBan = new LuBanUtil(handed::add);
        luBan.lubanImage2Upload(LuBanUtil.LUBAN_TYPE_1, Collections.singletonList(photo.getPath()));
        for (int i = 0; i < 100 && handed.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(photo, handed.get(0));
        luBan.deleteFile(handed.get(0));
        assertTrue(photo.exists());

        File compressed = new File(App.getContext().getCacheDir(), "luban/out.jpg");
        compressed.getParentFile().mkdirs();
        luBan.deleteFile(write(compressed));
        assertFalse(compressed.exists());
    }

    private static File write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
