/*
 * Checks notice reading for a fresh account that has read none of its three notices. dot() reads
 * the iv_is_read marker of a notice's row in NoticAc. Opening a notice in NoticDetailAc hides its
 * marker and lowers the My tab's badge from 3 to 2. An unknown id is refused.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obdemex.smt.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices: NoticAc, NoticDetailAc; a read notice stays read and lowers the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticAcTest extends MyScreens {

    private int dot(String title) throws Exception {
        // The marker is VISIBLE for an unread notice and INVISIBLE once it has been read.
        return inRow(title, "iv_is_read").getVisibility();
    }

    @Test
    public void readingANoticeMarksItReadAndLowersTheBadge() throws Exception {
        myTab();
        assertTrue(app.waitFor(() -> "3".equals(badge("tv_notic_num")), 3000));
        tapTo("tv_my_notic", NoticAc.class);
        assertEquals(View.VISIBLE, dot("训练提醒"));
        tapRow("训练提醒", null);
        assertTrue(app.waitForTop(NoticDetailAc.class, 3000));
        assertTrue(shows("tv_title", "训练提醒"));
        assertEquals("2024-05-20 18:30:00", text("tv_time"));
        assertEquals("坚持每天训练15分钟，效果更好。", text("tv_notic_info").trim());
        back();
        // Only the opened notice turns read; the other one keeps its marker.
        assertEquals(View.INVISIBLE, dot("训练提醒"));
        assertEquals(View.VISIBLE, dot("欢迎使用视力训练"));
        back();
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertTrue(app.waitFor(() -> "2".equals(badge("tv_notic_num")), 3000));
        tapTo("tv_my_notic", NoticAc.class);
        // The read state comes back from the server, so it survives reopening the list.
        assertEquals(View.INVISIBLE, dot("训练提醒"));
    }

    @Test
    public void anUnknownNoticeIsRefused() throws Exception {
        // No notice has id 99, so the detail screen toasts and leaves its title blank.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), NoticDetailAc.class).putExtra("id", 99));
        assertTrue(toast("消息不存在"));
        assertEquals("", text("tv_title"));
    }
}
