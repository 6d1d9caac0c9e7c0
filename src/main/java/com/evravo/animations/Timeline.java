package com.evravo.animations;

import android.os.SystemClock;

import java.util.ArrayList;

public class Timeline {
    ArrayList<Tween> m_Tweens = new ArrayList<>();

    public void AddTween(Tween tween) {
        m_Tweens.add(tween);
    }

    public void RemoveTween(Tween tween) {
        m_Tweens.remove(tween);
    }

    /**
     * Steps a copy, since a tween may remove itself when it completes.
     */
    public void Step() {
        long now = SystemClock.uptimeMillis();
        for (Tween tween : new ArrayList<>(m_Tweens)) {
            tween.step(now);
        }
    }
}
