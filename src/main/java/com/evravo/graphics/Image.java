/*
 * A positioned sprite that draws and hit-tests an area the size of its source rect at x,y. Both do
 * nothing while it is invisible, which is its starting state.
 */
package com.evravo.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the source rect of its bitmap at x,y, once made visible.
 */
public class Image {
    Bitmap m_Bitmap;
    Rect m_Source = new Rect();
    RectF m_Dest = new RectF();
    float m_X;
    float m_Y;
    boolean m_Visible;

    public Image(Bitmap bitmap) {
        m_Bitmap = bitmap;
    }

    public void setSourceRect(Rect source) {
        // The rect is kept by reference, so later changes to it alter this image.
        m_Source = source;
    }

    public void setXY(float x, float y) {
        m_X = x;
        m_Y = y;
    }

    public float getX() {
        return m_X;
    }

    public float getY() {
        return m_Y;
    }

    public void setVisible(boolean visible) {
        m_Visible = visible;
    }

    public boolean contains(float x, float y) {
        // The test is half-open: with x 230 and width 140, 230 is inside and 370 is not.
        return m_Visible && x >= m_X && y >= m_Y && x < m_X + m_Source.width() && y < m_Y + m_Source.height();
    }

    public void draw(Canvas canvas) {
        if (m_Visible) {
            m_Dest.set(m_X, m_Y, m_X + m_Source.width(), m_Y + m_Source.height());
            canvas.drawBitmap(m_Bitmap, m_Source, m_Dest, null);
        }
    }
}
