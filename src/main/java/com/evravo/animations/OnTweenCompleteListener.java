/*
 * Callback Tween.step invokes on every step at or past its duration.
 */
package com.evravo.animations;

public abstract class OnTweenCompleteListener {
    public abstract void OnComplete(Tween tween);
}
