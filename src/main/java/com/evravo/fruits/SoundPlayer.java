/*
 * Wraps one SoundPool holding the intro and music clips. load must run first, since both play
 * methods use m_Pool.
 */
package com.evravo.fruits;

import android.content.Context;
import android.media.SoundPool;

public class SoundPlayer {
    static SoundPool m_Pool;
    static int m_Intro;
    static int m_Music;
    static int m_MusicStream;

    static void load(Context context) {
        m_Pool = new SoundPool.Builder().setMaxStreams(2).build();
        m_Intro = m_Pool.load(context, R.raw.intro, 1);
        m_Music = m_Pool.load(context, R.raw.music, 1);
    }

    public static void introSound() {
        m_Pool.play(m_Intro, 1, 1, 1, 0, 1);
    }

    public static void setMusicSt(boolean on) {
        if (on) {
            // A loop count of -1 repeats without end; the stream id is kept so the off call can
            // stop that stream.
            m_MusicStream = m_Pool.play(m_Music, 1, 1, 1, -1, 1);
        } else {
            m_Pool.stop(m_MusicStream);
        }
    }
}
