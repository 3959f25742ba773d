/*
 * Opens a game from the training tab's list the way a tap does and checks the URL handed to the
 * WebView. It fetches the page over HTTP to confirm that it holds the bridge calls the test makes
 * later. It then plays the page's part by posting the end to api/gameEnd with the uid and token
 * taken from that URL, and calling appH5Game with the page's messages. Each test gets a fresh
 * AppDriver and training fragment from setUp, and tearDown closes every screen. The outcome is
 * read from training.list, whose getIsFin is 1 for a finished game and 2 for one opened and left.
 */
package com.obdemex.smt.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An H5 game in GameAc. Robolectric's WebView runs no script, so the test does what the page
 * does in a browser: it loads the page, reports the end to the server, and calls the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAcTest {

    private AppDriver app;
    private TrainingFrg training;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // trainingTab enters the app and returns the training fragment that both tests read.
        training = MainActivityTest.trainingTab(app);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Opens the game of that row as a tap does, and loads its page as the WebView does.
     */
    private GameAc open(int row) throws Exception {
        // Rows of rcv_train are in list order; row 0 is 追踪小球, the game shown once it opens.
        RecyclerView games = training.getView().findViewById(R.id.rcv_train);
        games.getChildAt(row).findViewById(R.id.iv_game_statue).performClick();
        assertTrue(app.waitForTop(GameAc.class, 3000));
        // The shadow keeps the last URL the WebView was asked to load.
        String url = shadowOf((WebView) app.top().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiService.base_url + "h5/game/"));
        String page = new String(call(url, null), StandardCharsets.UTF_8);
        // The page must contain both bridge calls, the exit and the titled result, which the tests
        // then make by hand.
        assertTrue(page.contains("control.appH5Game('exit')"));
        assertTrue(page.contains("control.appH5Game('title:游戏结束;content:'"));
        return (GameAc) app.top();
    }

    /**
     * Without a form this is a plain GET. With one, setDoOutput makes it a POST whose UTF-8 body
     * is written before the response is read. getInputStream throws on an error status, which
     * fails the test.
     */
    private static byte[] call(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aGamePlayedToItsEndShowsTheResultAndCounts() throws Exception {
        GameAc game = open(0);
        assertTrue(app.texts().contains("追踪小球"));
        Uri page = Uri.parse(shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl());
        // The server knows the player only by the uid and token query values of the game URL, sent
        // back as _uid_ and _token_ with game id 1.
        String answer = new String(call(ApiService.base_url + "api/gameEnd", "id=1&_uid_=" + page.getQueryParameter("uid")
                + "&_token_=" + page.getQueryParameter("token")), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"points\":5"));
        // Semicolon-separated key:value pairs, as in the page's own call; the title and content
        // come back in the dialog on the main screen.
        game.appH5Game("title:游戏结束;content:训练完成，得5积分;type:1");

        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertTrue(app.waitFor(() -> app.texts().contains("训练完成，得5积分"), 3000));
        assertTrue(app.texts().contains("游戏结束"));
        assertTrue(app.waitFor(() -> app.texts().contains("第1组训练进行中"), 3000));
        // The list reloads from the server, and the first game is marked finished with 1.
        assertTrue(app.waitFor(() -> training.list.get(0).getIsFin() == 1, 3000));
    }

    @Test
    public void exitAndBackComeBackWithoutAResult() throws Exception {
        // The exit call closes the game with no result dialog.
        open(1).appH5Game("exit");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        // The page was opened and not played to its end.
        assertTrue(app.waitFor(() -> training.list.get(1).getIsFin() == 2, 3000));
        assertFalse(app.texts().contains("游戏结束"));

        // The back key gives the same outcome as exit: the second game stays at 2.
        open(1).back();
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertEquals(2, training.list.get(1).getIsFin());
        assertFalse(app.texts().contains("游戏结束"));
    }
}
