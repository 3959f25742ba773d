/*
 * Tests for the goods list reached from the home screen: paging, refresh and the ways on to a
 * goods page and the cart. settled polls the list size while advancing the main looper, so refresh
 * and load-more callbacks that run after a delay get to fire.
 */
package com.obdemex.smt.ui.home.online_glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.onther.ShopCarAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The goods list from the home screen, its pages, pull to refresh and the ways on.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGlassesAcTest extends ShopScreens {

    private boolean settled(OnlineGlassesAc list, int size) throws Exception {
        return app.waitFor(() -> {
            // Each poll idles the main looper for 300 ms so delayed refresh and load-more work can
            // finish; the poll gives up after 4 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return list.listData.size() == size;
        }, 4000);
    }

    @Test
    public void theListPagesRefreshesWithoutRepeatsAndLeadsOn() throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.tap("tv_home_online_glasses"));
        assertTrue(app.waitForTop(OnlineGlassesAc.class, 3000));
        OnlineGlassesAc list = (OnlineGlassesAc) app.top();
        assertTrue(settled(list, 4));
        assertTrue(app.texts().contains("儿童防蓝光眼镜"));

        assertTrue(list.smartRefreshLayout.autoLoadMore());
        // Load more adds the second page, 2 items, to the first 4.
        assertTrue(settled(list, 6));
        // Two seconds of idle let the load-more finish before a refresh is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(list.smartRefreshLayout.autoRefresh());
        // Refresh replaces the list with the first page again, so its size returns to 4 with no
        // repeated entries.
        assertTrue(settled(list, 4));
        assertEquals("儿童防蓝光眼镜", list.listData.get(0).getTitle());

        // Clicking position 1 opens that goods; the detail must show its title.
        list.rcv.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.step();
        assertTrue(app.waitFor(() -> app.top() instanceof GoodsDetailAc && app.texts().contains("弱视遮盖眼贴"), 3000));
        app.top().finish();
        app.step();
        assertTrue(app.tap("iv_base_title_right_view"));
        assertTrue(app.waitForTop(ShopCarAc.class, 3000));
    }
}
