package com.evravo.animations;

import com.evravo.graphics.Image;

/**
 * Moves the image in a straight line from where it is when the tween starts to x,y.
 */
public class TweenMotionMove extends Tween {
    Image m_Image;
    float m_FromX = Float.NaN;
    float m_FromY;
    float m_ToX;
    float m_ToY;

    public TweenMotionMove(long delay, long duration, Image image, float x, float y) {
        super(delay, duration);
        m_Image = image;
        m_ToX = x;
        m_ToY = y;
    }

    @Override
    protected void apply(float progress) {
        if (Float.isNaN(m_FromX)) {
            m_FromX = m_Image.getX();
            m_FromY = m_Image.getY();
        }
        m_Image.setXY(m_FromX + (m_ToX - m_FromX) * progress, m_FromY + (m_ToY - m_FromY) * progress);
    }
}
