/*
 * Opens the cache for user "1001" before each test and clears it afterwards, so every test starts
 * from an empty store. The tests reach the store through EntityStore.getInstance() only after that
 * init has run. They check that users are replaced by id and that the music list is ordered and
 * can be emptied.
 */
package com.garrolia.pick.im.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.garrolia.pick.im.model.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The IM cache: chat users by id and the room music list, in the logged-in user's own database. */
@RunWith(RobolectricTestRunner.class)
public class EntityStoreTest {

    @Before
    public void openAsUser() {
        // Clearing before init keeps anything left by an earlier test or an earlier init out of
        // this user's store.
        VoiceCacheManager.getInstance().clear();
        VoiceCacheManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001");
    }

    @After
    public void close() {
        VoiceCacheManager.getInstance().clear();
    }

    @Test
    public void userIsFoundByIdAndSavingAgainReplacesIt() {
        EntityStore store = EntityStore.getInstance();
        store.saveUser(new UserEntity("42", "Ann", "", "http://a/1.png", "", 2, 20));
        // Both saves use id "42", so the second replaces the first: name, portrait and age must
        // come from it. An id that was never saved gives null.
        store.saveUser(new UserEntity("42", "Ann B", "", "http://a/2.png", "", 2, 21));

        UserEntity found = store.findUser("42");
        assertEquals("Ann B", found.getName());
        assertEquals("http://a/2.png", found.getPortrait());
        assertEquals(21, found.getAge());
        assertNull(store.findUser("43"));
    }

    @Test
    public void musicListComesBackInSortOrderAndEmptiesOnClear() {
        EntityStore store = EntityStore.getInstance();
        // Saved with sort key 2 first and then 1, so the expected order proves that loading sorts
        // by key and not by insertion.
        store.saveMusicCache(song("/b.mp3", 2));
        store.saveMusicCache(song("/a.mp3", 1));

        List<LiveMusicCacheEntity> songs = store.loadMusicCaches();
        assertEquals("/a.mp3", songs.get(0).getPath());
        assertEquals("/b.mp3", songs.get(1).getPath());

        store.clearMusicCaches();
        assertEquals(0, store.loadMusicCaches().size());
    }

    private static LiveMusicCacheEntity song(String path, long sortKey) {
        LiveMusicCacheEntity entity = new LiveMusicCacheEntity();
        entity.setPath(path);
        entity.setSortKey(sortKey);
        return entity;
    }
}
