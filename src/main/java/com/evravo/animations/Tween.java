/*
 * Base for timed animations. step turns a clock reading into progress, capped at 1, passes it to
 * apply, and then notifies the listeners. Before the start time a step does nothing. Once the
 * duration is reached, completion fires on every later step until the tween leaves its Timeline.
 */
package com.evravo.animations;

import android.os.SystemClock;

/**
 * Runs for duration ms, starting delay ms after it is made; a Timeline steps it.
 */
public abstract class Tween {
    long m_Start;
    long m_Duration;
    OnTweenUpdateListener m_OnUpdate;
    OnTweenCompleteListener m_OnComplete;

    public Tween(long delay, long duration) {
        // The start is fixed here, so the delay counts from construction, not from when the tween
        // joins a Timeline.
        m_Start = SystemClock.uptimeMillis() + delay;
        m_Duration = duration;
    }

    public void setOnTweenUpdateListener(OnTweenUpdateListener listener) {
        m_OnUpdate = listener;
    }

    public void setOnTweenCompleteListener(OnTweenCompleteListener listener) {
        m_OnComplete = listener;
    }

    protected abstract void apply(float progress);

    void step(long now) {
        long elapsed = now - m_Start;
        if (elapsed < 0) {
            return;
        }
        // With duration 2000, elapsed 500 gives progress 0.25; min holds overshoot at 1 once
        // elapsed passes the duration.
        apply(Math.min(1f, (float) elapsed / m_Duration));
        if (m_OnUpdate != null) {
            m_OnUpdate.OnUpdate(this, elapsed);
        }
        if (elapsed >= m_Duration && m_OnComplete != null) {
            m_OnComplete.OnComplete(this);
        }
    }
}
