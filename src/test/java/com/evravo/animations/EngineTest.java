/*
 * Tests of the animation engine and the asset loader. MainTest.idle advances the paused main
 * looper's clock, so each Timeline.Step reads a later SystemClock time.
 */
package com.evravo.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evravo.gamestage.MainTest.idle;

import android.graphics.Rect;

import com.evravo.graphics.BitmapLoader;
import com.evravo.graphics.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @Test
    public void moveIsLinearAndATweenMayRemoveItselfWhileTheTimelineSteps() {
        final Timeline timeline = new Timeline();
        Image image = new Image(null);
        image.setXY(100, 20);
        TweenMotionMove move = new TweenMotionMove(1000, 2000, image, 300, 60);
        final boolean[] done = new boolean[1];
        move.setOnTweenCompleteListener(new OnTweenCompleteListener() {
            @Override
            public void OnComplete(Tween tween) {
                timeline.RemoveTween(tween);
                done[0] = true;
            }
        });
        timeline.AddTween(move);
        Image other = new Image(null);
        timeline.AddTween(new TweenMotionMove(0, 9000, other, 900, 0));
        // This step falls at creation time, before the 1000 ms delay ends, so the first tween
        // leaves x at 100.
        timeline.Step();
        assertEquals(100, image.getX(), 0);
        idle(2000);
        timeline.Step();
        // At 2000 ms, elapsed is 1000 of 2000, giving progress 0.5: x = 100 + 200 * 0.5 = 200 and
        // y = 20 + 40 * 0.5 = 40.
        assertEquals(200, image.getX(), 0.01);
        assertEquals(40, image.getY(), 0.01);
        idle(1500);
        // At 3500 ms the first tween is past its end, so it completes and removes itself mid-step.
        // The second tween is at 3500 of 9000: 900 * 3500 / 9000 = 350.
        timeline.Step();
        assertTrue(done[0]);
        assertEquals(300, image.getX(), 0);
        assertEquals(350, other.getX(), 0.01);
        assertEquals(1, timeline.m_Tweens.size());
    }

    @Test
    public void loaderReadsRectsFromTheAssetFile() throws Exception {
        // This reads the app's own assets/system/system_en.xml, so it breaks if that file's btnyes
        // rect or btnyes_en image changes.
        BitmapLoader loader = new BitmapLoader(RuntimeEnvironment.getApplication());
        loader.loadAssets("system", "system_en.xml");
        assertEquals(new Rect(230, 270, 370, 330), loader.getRect("btnyes"));
        assertEquals(140, loader.getAssets("btnyes_en").getWidth());
    }
}
