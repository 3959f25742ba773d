/*
 * Opens GuideAc directly by intent and checks that its pager has three pages. btn_go must be
 * INVISIBLE on the middle page and VISIBLE on the last. The test then taps btn_go and waits for
 * LoginAc.
 */
package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The guide pages, reached by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAcTest {

    @Test
    public void theLastPageOffersTheWayToLogin() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), GuideAc.class));
        ViewPager pages = app.top().findViewById(R.id.viewpage);
        View go = app.top().findViewById(R.id.btn_go);
        assertEquals(3, pages.getAdapter().getCount());
        // Going to page 1 first means the page 2 check follows a page change rather than the
        // starting state.
        pages.setCurrentItem(1);
        assertEquals(View.INVISIBLE, go.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        app.finishAll();
    }
}
