package com.evravo.gamestage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.evravo.fruits.Main;
import com.evravo.fruits.tools.SlideShowView;
import com.evravo.graphics.baseStage;

/**
 * The game's stage. It puts the pay-table slideshow into Main.view, beneath itself, and answers
 * the download prompt; touches outside the prompt go on to the slideshow.
 */
public class fruits extends baseStage {

    public fruits(Context context) {
        super(context, 1);
        Main.view.addView(new SlideShowView(context));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean yes = Main.MsgYesbtn.contains(x, y);
        if (event.getAction() == MotionEvent.ACTION_UP && (yes || Main.MsgNobtn.contains(x, y))) {
            if (yes) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Main.VersionUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            Main.MsgBg.setVisible(false);
            Main.MsgYesbtn.setVisible(false);
            Main.MsgNobtn.setVisible(false);
        }
        return Main.MsgBg.contains(x, y);
    }
}
