/*
 * Opens the eye-exercise screen from the training tab's tools and checks which source each row
 * plays, its end and its effect on the day's group, the pause between audio and video, and the
 * one-time video download. setUp installs a media-info provider that records every source into
 * played before the training tab is reached. Each player then starts from the same two-second
 * length. Each test waits on the rows after opening, because they appear only after the screen
 * loads them.
 */
package com.obdemex.smt.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An eye-exercise session in GlassesTrainAc, opened from the training tab's tools.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesTrainAcTest {

    private AppDriver app;
    private TrainingFrg training;
    /**
     * What the media player was given to play; Robolectric's player decodes nothing, so every
     * source plays as two seconds long.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Each source is recorded as it is prepared. MediaInfo(2000, 0) gives a 2000 ms length and
        // no preparation delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        training = MainActivityTest.trainingTab(app);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    private RecyclerView open(int tool) throws Exception {
        // rcv1 holds the tools; position 0 opens the eye exercises and position 1 the red-blue
        // videos.
        training.rcv1.getChildAt(tool).findViewById(R.id.iv_game_statue).performClick();
        assertTrue(app.waitForTop(GlassesTrainAc.class, 3000));
        RecyclerView rows = app.top().findViewById(R.id.rcv_glasses);
        // The rows are filled after the screen opens, so the helpers wait for the first one.
        assertTrue(app.waitFor(() -> rows.getChildCount() > 0, 3000));
        return rows;
    }

    /**
     * Clicks by view id inside the given row, then steps so the work the click posts has run.
     */
    private void tap(RecyclerView rows, int row, int id) throws Exception {
        rows.getChildAt(row).findViewById(id).performClick();
        app.step();
    }

    @Test
    public void anExercisePlaysToItsEndAndCountsForTheGroup() throws Exception {
        RecyclerView rows = open(0);
        assertTrue(app.texts().contains("眼保健操"));
        assertTrue(app.texts().contains("三选一可完成本项训练"));
        // Three exercises are offered, and any one of them completes the item.
        assertEquals(3, rows.getChildCount());

        // No copy of 晶体操 is bundled: it plays from the server.
        tap(rows, 2, R.id.iv_play);
        assertTrue(played.contains(DataSource.toDataSource(ApiService.base_url + "media/jingticao.mp3")));
        // 十字操 plays from the copy of the bundled file.
        File copy = new File(Environment.getExternalStorageDirectory(), "media/ShiSiCao1.mp3");
        // The bundled audio is copied to external storage first; the test waits for the copy to
        // reach 1152 bytes before tapping play.
        assertTrue(app.waitFor(() -> copy.length() == 1152, 3000));
        tap(rows, 0, R.id.iv_play);
        assertTrue(played.contains(DataSource.toDataSource(copy.getPath())));
        assertTrue(app.texts().contains("暂停"));
        assertNull(app.find("iv_over"));

        // Three seconds outlast the two-second length, so the player completes and the row shows
        // its end button and 00:02/00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(app.waitFor(() -> app.find("iv_over") != null, 3000));
        assertTrue(app.texts().contains("00:02/00:02"));
        app.tap("iv_over");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        // After the return to the main screen a refresh shows the group now running.
        app.tap("iv_refresh");
        assertTrue(app.waitFor(() -> app.texts().contains("第1组训练进行中"), 3000));
    }

    @Test
    @Config(qualifiers = "land")
    public void audioStartedAfterScrollingPausesTheVideoPlayingBelow() throws Exception {
        RecyclerView rows = open(0);
        // Held sideways, the first rows scroll out of sight to reach the video of the last.
        rows.scrollBy(0, 10000);
        app.step();
        View last = rows.getLayoutManager().findViewByPosition(2);
        last.findViewById(R.id.iv_play_video).performClick();
        app.step();
        // The dialog shown on this first play is confirmed with its ok button, after which the
        // video plays.
        app.tap("btn_lib_ui_dialog_ok");
        VideoPlayer video = last.findViewById(R.id.video_player);
        assertTrue(app.waitFor(video::isPlaying, 3000));
        // Starting the same row's audio shows 暂停 and stops the video.
        last.findViewById(R.id.iv_play).performClick();
        app.step();
        assertTrue(app.texts().contains("暂停"));
        assertFalse(video.isPlaying());
    }

    @Test
    public void aVideoIsDownloadedOnceThenPlayedFromTheFile() throws Exception {
        RecyclerView rows = open(1);
        assertTrue(app.texts().contains("红蓝视频一"));
        tap(rows, 0, R.id.iv_play_video);
        assertTrue(app.texts().contains("是否下载文件?"));
        // In this dialog the cancel-named button starts the download, as the toast that follows
        // shows.
        app.tap("btn_lib_ui_dialog_cancle");
        File file = new File(Environment.getExternalStorageDirectory(), "videoFile/honglan1.mp4");
        assertTrue(app.waitFor(() -> "下载完成了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The saved file must be as long as the clip the local server sends.
        assertEquals(new File("../stubs/media/clip.mp4").length(), file.length());

        // Back and then opening the tool again rebuilds the rows, so they are fetched afresh.
        app.top().onBackPressed();
        app.step();
        rows = open(1);
        tap(rows, 0, R.id.iv_play_video);
        // With the file present no dialog appears; the video plays from it and its play button is
        // hidden.
        assertFalse(app.texts().contains("是否下载文件?"));
        assertTrue(((VideoPlayer) rows.getChildAt(0).findViewById(R.id.video_player)).isPlaying());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_play_video).getVisibility());
    }
}
