/*
 * Logs in with AppDriver.logIn, opens MainActivity, and drives the home tab's two vision flows
 * through to ChildVisionInfoAc's result. The test flow runs through VisionDetectionRightAc, a
 * countdown on VisionDetectionNextAc, and VisionDetectionLeftAc. Its waits are timed around a new
 * picture every four seconds, so changing that interval means changing the timeouts. The norm
 * look-up picks age and eyes on VisionNormLookAc through app.pick. The last test calls HttpHelp
 * directly, and refusal turns each callback into a string.
 */
package com.obdemex.smt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionLeftAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionNextAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.home.vision_norm.ChildVisionInfoAc;
import com.obdemex.smt.ui.home.vision_norm.VisionNormLookAc;
import com.rallerel.library.http.listern.StringCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * From the home tab: the vision test (right eye, countdown, left eye) and the norm
 * look-up (age and both eyes picked), each ending in the result against the age's norm.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        assertTrue(app.logIn("smt_test", "123456"));
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Reads the shown text of the view with this id name on the top screen.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * Only the left eye's norm range is compared here; the right range is checked where a test
     * needs it.
     */
    private void assertResult(String rightStatus, String leftStatus, String leftRange) {
        assertEquals(rightStatus, text("tv_right_statue"));
        assertEquals(leftStatus, text("tv_left_statue"));
        assertEquals(leftRange, text("tv_left_value1"));
    }

    /**
     * Picks the age and both eyes on VisionNormLookAc and asks for the result.
     */
    private void look(String age, String right, String left) throws Exception {
        // Each pick must find its value in the picker just opened, or the assert fails. The order
        // is age, right eye, left eye, then the look-up button.
        app.tap("tv_year");
        assertTrue(app.pick(age));
        app.tap("tv_vision_right");
        assertTrue(app.pick(right));
        app.tap("tv_vision_left");
        assertTrue(app.pick(left));
        app.tap("tv_look_vision");
        assertTrue(app.waitForTop(ChildVisionInfoAc.class, 3000));
    }

    @Test
    public void theTestTakesBothEyesAndShowsTheResultAgainstTheAgeNorm() throws Exception {
        // Next with no age chosen only shows a toast, so the test then picks 5 and answers yes to
        // glasses.
        app.tap("tv_home_vision_test");
        app.tap("tv_next");
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        app.tap("tv_time");
        assertTrue(app.pick("5岁"));
        app.tap("rgp_yes");
        app.tap("tv_next");

        // The first picture's value and index must show within 2.5 seconds.
        assertTrue(app.waitForTop(VisionDetectionRightAc.class, 3000));
        // The first picture shows at once: the biggest E, the last of the list.
        assertTrue(app.waitFor(() -> "4.0".equals(text("tv_vision_num")), 2500));
        assertEquals("第1张", text("tv_vision_index"));
        assertTrue(app.waitFor(() -> ((ImageView) app.find("iv_vision")).getDrawable() != null, 3000));
        app.tap("tv_csjs");

        assertTrue(app.waitForTop(VisionDetectionNextAc.class, 3000));
        // The countdown screen is seen at 3, then moves on to the left-eye test by itself within
        // five seconds.
        assertTrue(app.waitFor(() -> "3".equals(text("tv_time")), 3500));
        assertTrue(app.waitForTop(VisionDetectionLeftAc.class, 5000));
        // The left eye waits for its second picture.
        assertTrue(app.waitFor(() -> "4.1".equals(text("tv_vision_num")), 6000));
        // The left eye waits through one picture change, so the second picture, 4.1, is the value
        // reported.
        assertEquals("第2张", text("tv_vision_index"));
        app.tap("tv_csjs");

        assertTrue(app.waitForTop(ChildVisionInfoAc.class, 3000));
        // Age and glasses show with a colon prefix, and each eye shows its last picture's value.
        // At 5 the norm shown is 4.8 - 5.0, and both 4.0 and 4.1 fall below it, so both are low.
        assertEquals(" : 5岁", text("tv_chirld_year"));
        assertEquals(" : 是", text("tv_chirld_glasses"));
        assertEquals("4.0", text("tv_right_value"));
        assertEquals("4.1", text("tv_left_value"));
        assertResult("偏低", "偏低", "4.8 - 5.0");
    }

    @Test
    public void aPictureStillShowsFourSecondsAfterTheScreenCameBack() throws Exception {
        // Launched directly with empty JSON as its data, which skips the age questions.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), VisionDetectionRightAc.class).putExtra("data", "{}"));
        assertTrue(app.waitFor(() -> "第1张".equals(text("tv_vision_index")), 2500));
        // Back within the four seconds: the pictures still come one every four seconds.
        app.pauseAndResumeTop();
        // After a pause and resume, the second picture must still come within six seconds.
        assertTrue(app.waitFor(() -> "第2张".equals(text("tv_vision_index")), 6000));
        // It must then stay for another 2.5 seconds, so after the resume pictures change no faster
        // than one per four seconds.
        assertFalse(app.waitFor(() -> !"第2张".equals(text("tv_vision_index")), 2500));
    }

    @Test
    public void theNormLookUpShowsBothEyesAgainstTheNormOfTheAge() throws Exception {
        app.tap("tv_home_vision_norm");
        assertTrue(app.waitForTop(VisionNormLookAc.class, 3000));
        // Without an age, the look-up button only shows a toast; glasses no is chosen before the
        // picks.
        app.tap("tv_look_vision");
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        app.tap("rbt_no");
        look("7岁", "5.0", "5.3");
        assertEquals(" : 7岁", text("tv_chirld_year"));
        assertEquals(" : 否", text("tv_chirld_glasses"));
        assertEquals("5.0", text("tv_right_value"));
        assertEquals("5.3", text("tv_left_value"));
        // At 7 the norm is 5.0 - 5.3 for both eyes. 5.0 and 5.3 sit at its two ends, so both count
        // as normal.
        assertResult("正常", "正常", "5.0 - 5.3");
        assertEquals("5.0 - 5.3", text("tv_right_value1"));
    }

    @Test
    public void theSameValuesAreLowNormalOrHighByTheAge() throws Exception {
        app.tap("tv_home_vision_norm");
        assertTrue(app.waitForTop(VisionNormLookAc.class, 3000));
        // The same eyes at two ages. At 3 the left norm is 4.6 - 4.8, so 4.9 is high and the
        // right's 4.6 normal. At 6 it is 4.9 - 5.1, so 4.6 is low and 4.9 normal.
        look("3岁", "4.6", "4.9");
        assertResult("正常", "偏高", "4.6 - 4.8");
        // Finishing the result screen brings VisionNormLookAc back on top for the second look-up.
        app.top().finish();
        app.step();

        look("6岁", "4.6", "4.9");
        assertResult("偏低", "正常", "4.9 - 5.1");
    }

    /**
     * The failure message of one call, "" when it succeeds.
     */
    private String refusal(Consumer<StringCallBack> call) throws Exception {
        // A one-slot array lets the callback write its answer: null means no answer yet, "" means
        // success, and anything else is the failure message.
        String[] msg = new String[1];
        call.accept(new StringCallBack() {
            @Override
            public void onSuccess(String code, String m, String data) {
                msg[0] = "";
            }

            @Override
            public void onFail(String code, String m) {
                msg[0] = m;
            }
        });
        // The wait's result is ignored, so a call that never answers returns null and the caller's
        // assertEquals fails.
        app.waitFor(() -> msg[0] != null, 3000);
        return msg[0];
    }

    @Test
    public void theServerRefusesAMissingAgeAnAgeWithoutNormAndUnknownValues() throws Exception {
        // An empty age is refused, and the other arguments are valid values.
        assertEquals("年龄不能为空", refusal(cb -> HttpHelp.getVisualResult("", "1", "5", "5", cb)));
        // 19 has no norm, while 18 with its unit suffix is accepted on the next line.
        assertEquals("没有该年龄的视力标准", refusal(cb -> HttpHelp.getVisualResult("19", "1", "5", "5", cb)));
        assertEquals("", refusal(cb -> HttpHelp.getVisualResult("18岁", "2", "5", "5", cb)));
        // A bad third value draws the left-eye message, and an empty fourth value the right-eye
        // one.
        assertEquals("左眼视力值错误", refusal(cb -> HttpHelp.getVisualResult("7", "1", "99", "5", cb)));
        assertEquals("右眼视力值不能为空", refusal(cb -> HttpHelp.getVisualResult("7", "1", "5", "", cb)));
        // The eye-chart list call is refused for the value 3.
        assertEquals("没有该眼的视力表", refusal(cb -> HttpHelp.getVisionEList("3", cb)));
    }
}
