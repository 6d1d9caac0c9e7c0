/*
 * Callback Tween.step invokes after apply, with milliseconds since the tween's start.
 */
package com.evravo.animations;

public abstract class OnTweenUpdateListener {
    public abstract void OnUpdate(Tween tween, long ElapsedTime);
}
