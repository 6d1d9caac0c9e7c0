/*
 * Base view for a game screen. It draws its images in insertion order, so later ones paint over
 * earlier ones; update, forceStop and getCanStop are no-op defaults.
 */
package com.evravo.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/**
 * A stage: a view that draws its images in the order they were added.
 */
public abstract class baseStage extends View {
    protected int m_Id;
    ArrayList<Image> m_Children = new ArrayList<>();

    public baseStage(Context context, int id) {
        super(context);
        m_Id = id;
    }

    public void addChild(Image image) {
        m_Children.add(image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Image image : m_Children) {
            image.draw(canvas);
        }
    }

    public void forceStop() {

    }

    public boolean getCanStop() {
        return false;
    }

    /**
     * Main's frame loop calls this just before invalidate on each 16 ms frame.
     */
    public void update() {

    }
}
