/*
 * Covers the music plugin in three tests. The list activity reads songs from a content provider
 * registered under the "media" authority and starts the player service when a row is tapped. The
 * player service pauses for a ringing call and resumes afterwards only if it was playing. A
 * NEXT_MUSIC command over a list whose files are all missing leaves nothing playing. The service
 * tests swap MusicUtil.musicList, a static shared list, and in finally blocks restore it and null
 * the static mediaPlayer, so later tests do not inherit a player or songs.
 */
package com.baidu.screenlock.plugin.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.baidu.screenlock.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Music list: the device's songs are listed, and tapping one asks the player service to play it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's media store holding one song. */
    public static class Songs extends ContentProvider {
        /**
         * Static, so the test can set the file path before Robolectric creates the provider; query
         * reads it on each call.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes its column names from the caller's projection. The row below has
            // seven values, and MatrixCursor.addRow throws if the value count differs from the
            // column count, so only a seven-column projection works here.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The last value, 2 * 1024 * 1024 = 2097152, is the same length the test gives the
            // song file on disk.
            cursor.addRow(new Object[] {7, "Sea Song", 180000, "Mia", "sea.mp3", path, 2 * 1024 * 1024});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void tappedSongIsPlayed() throws Exception {
        File song = tmp.newFile("sea.mp3");
        RandomAccessFile file = new RandomAccessFile(song, "rw");
        // Gives the file the same 2097152-byte length as the provider's row, so the file on disk
        // and the row agree.
        file.setLength(2 * 1024 * 1024);
        file.close();
        Songs.path = song.getPath();
        // "media" is the authority of MediaStore URIs, so a media query made by the activity
        // reaches Songs.
        Robolectric.setupContentProvider(Songs.class, "media");

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.music_list_list);
        // The provider returns one row, so the list shows one song.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        // The activity may start other services before the player. The loop drains started
        // services until one carries the MUSIC_SERVICE action.
        Intent play = shadowOf(activity).getNextStartedService();
        while (play != null && !"com.baidu.screenlock.plugin.time.MUSIC_SERVICE".equals(play.getAction())) {
            play = shadowOf(activity).getNextStartedService();
        }
        assertEquals("com.baidu.screenlock.plugin.time.MUSIC_SERVICE", play.getAction());
        // The tap must ask for PLAY at index 0, the position of the tapped row.
        assertEquals(MusicPlayServer.PLAY, play.getIntExtra("command", -1));
        assertEquals(0, play.getIntExtra("index", -1));
    }

    /** A call pauses the song that plays and resumes it after; a song the user paused stays paused. */
    @Test
    public void aCallResumesOnlyMusicThatWasPlaying() throws Exception {
        File song = tmp.newFile("sea.mp3");
        // Registers a duration of 180000 and a preparation delay of 0 for the file path. Without
        // registered info, the shadow player does not accept the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Keeps the shared static list so the finally block can restore it, then puts in a list
        // holding just one song.
        List saved = MusicUtil.musicList;
        MusicUtil.musicList = new LinkedList();
        MusicInfo sea = new MusicInfo();
        sea.id = 7;
        sea.data = song.getPath();
        MusicUtil.musicList.add(sea);
        // create() runs onCreate only; the DIRECT_PLAY intent is delivered by the startCommand
        // call inside the try block.
        ServiceController<MusicPlayServer> service = Robolectric.buildService(MusicPlayServer.class,
                new Intent().putExtra("command", MusicPlayServer.DIRECT_PLAY)).create();
        try {
            service.startCommand(0, 1);
            assertTrue(MusicPlayServer.isMusicPlaying());
            TelephonyManager phone = (TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE);
            // The shadow notifies registered call-state listeners as soon as the state is set, so
            // the service reacts without idling the looper.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            assertFalse(MusicPlayServer.isMusicPlaying());
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertTrue(MusicPlayServer.isMusicPlaying());

            // The user pauses before the call, so the ring-then-idle pair that follows must not
            // restart playback.
            service.withIntent(new Intent().putExtra("command", MusicPlayServer.PAUSE)).startCommand(0, 2);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertFalse(MusicPlayServer.isMusicPlaying());
        } finally {
            service.destroy();
            // Nulls the static player so the next test's service does not reuse this one.
            MusicPlayServer.mediaPlayer = null;
            MusicUtil.musicList = saved;
        }
    }

    /** Every listed song's file was deleted: skipping to the next one ends, and the service keeps running. */
    @Test
    public void skippingPastDeletedSongsEnds() {
        List saved = MusicUtil.musicList;
        MusicUtil.musicList = new LinkedList();
        for (int i = 0; i < 3; i++) {
            MusicInfo gone = new MusicInfo();
            gone.id = i;
            // These paths are built under the temporary folder but never created, so every listed
            // song points to a missing file.
            gone.data = new File(tmp.getRoot(), "gone" + i + ".mp3").getPath();
            MusicUtil.musicList.add(gone);
        }
        ServiceController<MusicPlayServer> service = Robolectric.buildService(MusicPlayServer.class,
                new Intent().putExtra("command", MusicPlayServer.NEXT_MUSIC)).create();
        try {
            // NEXT_MUSIC over three missing files must return and leave nothing playing.
            service.startCommand(0, 1);
            assertFalse(MusicPlayServer.isMusicPlaying());
        } finally {
            service.destroy();
            MusicPlayServer.mediaPlayer = null;
            MusicUtil.musicList = saved;
        }
    }
}
