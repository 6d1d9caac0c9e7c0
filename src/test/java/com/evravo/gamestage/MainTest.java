/*
 * Tests startup: intro timing and sounds, the stage switch, the slideshow and the locale suffix.
 * start points VersionUrl at port 1, where the fetch fails and reports "true", so the prompt stays
 * hidden. idle advances the paused main looper's clock and runs due tasks; the other test classes
 * reuse it.
 */
package com.evravo.gamestage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evravo.fruits.Main;
import com.evravo.fruits.R;
import com.evravo.fruits.SoundPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-w800dp-h480dp-land-mdpi")
public class MainTest {
    public static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ActivityController<Main> start() {
        Main.VersionUrl = "http://127.0.0.1:1/";
        return Robolectric.buildActivity(Main.class).setup();
    }

    @Test
    public void introOpensTheDoorsIntoTheFruitsStage() throws Exception {
        start();
        init stage = (init) Main.CurrentStage;
        // m_Pool is package-private in another package, so it is read by reflection to see which
        // resources were played.
        Field pool = SoundPlayer.class.getDeclaredField("m_Pool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
        // Expected timing: the intro sound plays between 2900 and 5400 ms, the doors reach their
        // end positions by 5400 ms, and the switch to fruits with music comes by 5600 ms.
        idle(2900);
        assertFalse(sounds.wasResourcePlayed(R.raw.intro));
        idle(2500);
        assertTrue(sounds.wasResourcePlayed(R.raw.intro));
        assertEquals(810, stage.door_r.getX(), 0);
        assertEquals(-410, stage.door_l.getX(), 0);
        assertSame(stage, Main.CurrentStage);
        assertFalse(sounds.wasResourcePlayed(R.raw.music));
        idle(200);
        assertTrue(Main.CurrentStage instanceof fruits);
        assertTrue(sounds.wasResourcePlayed(R.raw.music));
    }

    static int secondPage() {
        // Binds page 1 into a fresh holder instead of scrolling, and returns the resource its
        // image was created from.
        ViewPager2 pager = Main.view.findViewById(R.id.viewpager);
        RecyclerView.Adapter adapter = pager.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) pager.getChildAt(0), 0);
        adapter.bindViewHolder(holder, 1);
        return shadowOf(((ImageView) holder.itemView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slideShowTurnsEveryThreeSecondsAndWraps() {
        ActivityController<Main> main = start();
        // 6000 ms reaches the fruits stage, whose constructor adds the slideshow.
        idle(6000);
        assertEquals("_en", Main.locale);
        ViewPager2 pager = Main.view.findViewById(R.id.viewpager);
        LinearLayout dots = Main.view.findViewById(R.id.dotLayout);
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_blur, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // Starting from the last of the 5 pages, the next turn must wrap to page 0.
        pager.setCurrentItem(4, false);
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.pay22_en, secondPage());
        // After destroy nothing may stay scheduled, so every repeating post, including Main's
        // frame loop, must have been removed.
        main.pause().stop().destroy();
        idle(0);
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    @Config(qualifiers = "fr-w800dp-h480dp-land-mdpi")
    public void otherLanguagesUseThePlainFiles() {
        start();
        idle(6000);
        assertEquals("", Main.locale);
        assertEquals(R.drawable.pay22, secondPage());
    }
}
