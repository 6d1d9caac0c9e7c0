/*
 * Builds the intro stage. It loads the "init" asset sheet and places a background and three door
 * images at the rectangles that sheet defines. It then loads the locale-specific "system" sheet
 * into shared dialog images on Main: the message and loading backgrounds and the OK, Cancel, Yes
 * and No buttons. Next it starts move tweens on the right and left doors through
 * Main.MainTimeline. The intro sound is posted for 3000 ms later. When the left door's tween
 * completes, LoginStart follows 500 ms afterwards and replaces Main.CurrentStage with a new fruits
 * stage.
 */
package com.evravo.gamestage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;

import com.evravo.animations.OnTweenCompleteListener;
import com.evravo.animations.OnTweenUpdateListener;
import com.evravo.animations.Tween;
import com.evravo.animations.TweenMotionMove;
import com.evravo.fruits.Main;
import com.evravo.fruits.SoundPlayer;
import com.evravo.graphics.BitmapLoader;
import com.evravo.graphics.Image;
import com.evravo.graphics.baseStage;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class init extends baseStage {
    BitmapLoader m_Loader;
    Image bg;
    Image door_u;
    Image door_r;
    Image door_l;
    BitmapLoader m_LoaderSystem;
    Handler handler;
    /**
     * Posted 3000 ms after construction through the handler created at the end of the constructor.
     */
    Runnable music = new Runnable() {
        @Override
        public void run() {
            SoundPlayer.introSound();
        }
    };

    /**
     * Runs once, 500 ms after the left door's tween completes. The views are removed from the
     * layout before the init sheet is disposed. The new fruits stage is then built, and the system
     * and message UI are set up before it is added.
     */
    Runnable LoginStart = new Runnable() {
        @Override
        public void run() {
            try {
                SoundPlayer.setMusicSt(true);
                Main.view.removeAllViewsInLayout();
                Main.view.setBackgroundColor(Color.BLACK);
                m_Loader.dispose();
                Main.CurrentStage = new fruits(Main.ApplicationContext);
                Main.InitSystemUi(true);
                Main.InitMsgUi();
            } catch (Exception e){
                e.printStackTrace();
            }
            // Outside the try, so it runs even if a step above throws, adding whatever stage
            // Main.CurrentStage holds at that point.
            Main.view.addView(Main.CurrentStage);
        }
    };

    public init(Context applicationContext) throws XPathExpressionException, ParserConfigurationException, SAXException, IOException {
        super(applicationContext,999);
        m_Loader=new BitmapLoader(Main.ApplicationContext);
        m_Loader.loadAssets("init","init.xml");

        bg = new Image(m_Loader.getAssets("bg"));
        // Each sprite gets a source rectangle of the asset's width and height starting at 0,0, and
        // is placed at the rect's left and top. For a rect of (100, 50, 300, 150), the source is
        // (0, 0, 200, 100) and the image sits at (100, 50). The door images below repeat this
        // pattern.
        Rect b = m_Loader.getRect("bg");
        addChild(bg);
        Rect d1 = new Rect();
        d1.left=0;
        d1.top=0;
        d1.right=b.right-b.left;
        d1.bottom=b.bottom-b.top;
        bg.setSourceRect(d1);
        bg.setXY(b.left,b.top);
        bg.setVisible(true);

        door_l = new Image(m_Loader.getAssets("door_l"));
        Rect b1 = m_Loader.getRect("door_l");
        addChild(door_l);
        Rect d2 = new Rect();
        d2.left=0;
        d2.top=0;
        d2.right=b1.right-b1.left;
        d2.bottom=b1.bottom-b1.top;
        door_l.setSourceRect(d2);
        door_l.setXY(b1.left,b1.top);
        door_l.setVisible(true);

        door_r = new Image(m_Loader.getAssets("door_r"));
        Rect b2 = m_Loader.getRect("door_r");
        addChild(door_r);
        Rect d3 = new Rect();
        d3.left=0;
        d3.top=0;
        d3.right=b2.right-b2.left;
        d3.bottom=b2.bottom-b2.top;
        door_r.setSourceRect(d3);
        door_r.setXY(b2.left,b2.top);
        door_r.setVisible(true);

        door_u = new Image(m_Loader.getAssets("door_u"));
        Rect b3 = m_Loader.getRect("door_u");
        addChild(door_u);
        Rect d4 = new Rect();
        d4.left=0;
        d4.top=0;
        d4.right=b3.right-b3.left;
        d4.bottom=b3.bottom-b3.top;
        door_u.setSourceRect(d4);
        door_u.setXY(b3.left,b3.top);
        door_u.setVisible(true);

        m_LoaderSystem=new BitmapLoader(Main.ApplicationContext);
        // The sheet name and the btnyes/btnno keys carry Main.locale as a suffix, so each locale
        // needs its own system sheet and button entries.
        m_LoaderSystem.loadAssets("system","system"+Main.locale+".xml");
        Main.MsgBg = new Image(m_LoaderSystem.getAssets("downloadbg"));
        Rect pb = m_LoaderSystem.getRect("downloadbg");
        Rect pd = new Rect();
        pd.left=0;
        pd.top=0;
        pd.right=pb.right-pb.left;
        pd.bottom=pb.bottom-pb.top;
        Main.MsgBg.setSourceRect(pd);
        Main.MsgBg.setXY(pb.left,pb.top);

        Main.LoadingBg= new Image(m_LoaderSystem.getAssets("loadingbg"));
        Rect nb = m_LoaderSystem.getRect("loadingbg");
        Rect nd = new Rect();
        nd.left=0;
        nd.top=0;
        nd.right=nb.right-nb.left;
        nd.bottom=nb.bottom-nb.top;
        Main.LoadingBg.setSourceRect(nd);
        Main.LoadingBg.setXY(nb.left,nb.top);

        // The OK image uses the btnyes bitmap but the btnok rectangle. The Cancel image below uses
        // btnno with the same btnok rectangle, so both are placed at one spot.
        Main.MsgOkbtn = new Image(m_LoaderSystem.getAssets("btnyes"+Main.locale));
        Rect bo = m_LoaderSystem.getRect("btnok");
        Rect dd = new Rect();
        dd.left=0;
        dd.top=0;
        dd.right=bo.right-bo.left;
        dd.bottom=bo.bottom-bo.top;
        Main.MsgOkbtn.setSourceRect(dd);
        Main.MsgOkbtn.setXY(bo.left,bo.top);

        Main.MsgCancelbtn = new Image(m_LoaderSystem.getAssets("btnno"+Main.locale));
        bo = m_LoaderSystem.getRect("btnok");
        dd = new Rect();
        dd.left=0;
        dd.top=0;
        dd.right=bo.right-bo.left;
        dd.bottom=bo.bottom-bo.top;
        Main.MsgCancelbtn.setSourceRect(dd);
        Main.MsgCancelbtn.setXY(bo.left,bo.top);


        Main.MsgYesbtn = new Image(m_LoaderSystem.getAssets("btnyes"+Main.locale));
        bo = m_LoaderSystem.getRect("btnyes");
        dd = new Rect();
        dd.left=0;
        dd.top=0;
        dd.right=bo.right-bo.left;
        dd.bottom=bo.bottom-bo.top;
        Main.MsgYesbtn.setSourceRect(dd);
        Main.MsgYesbtn.setXY(bo.left,bo.top);


        Main.MsgNobtn = new Image(m_LoaderSystem.getAssets("btnno"+Main.locale));
        bo = m_LoaderSystem.getRect("btnno");
        dd = new Rect();
        dd.left=0;
        dd.top=0;
        dd.right=bo.right-bo.left;
        dd.bottom=bo.bottom-bo.top;
        Main.MsgNobtn.setSourceRect(dd);
        Main.MsgNobtn.setXY(bo.left,bo.top);


        // Motion is driven by Main.MainTimeline once the tween is added, which is why this stage's
        // update has no body.
        TweenMotionMove tween = new TweenMotionMove(3000, 2000, door_r, 810, door_r.getY());
        tween.setOnTweenUpdateListener(new OnTweenUpdateListener() {
            @Override
            public void OnUpdate(Tween tween, long ElapsedTime) {

            }
        });
        tween.setOnTweenCompleteListener(new OnTweenCompleteListener() {
            @Override
            public void OnComplete(Tween tween) {
                // The finished tween removes itself from the shared timeline.
                Main.MainTimeline.RemoveTween(tween);
            }
        });
        TweenMotionMove tween1 = new TweenMotionMove(3000, 2000, door_l, -410, door_l.getY());
        tween1.setOnTweenUpdateListener(new OnTweenUpdateListener() {
            @Override
            public void OnUpdate(Tween tween, long ElapsedTime) {

            }
        });
        tween1.setOnTweenCompleteListener(new OnTweenCompleteListener() {
            @Override
            public void OnComplete(Tween tween) {
                Main.MainTimeline.RemoveTween(tween);
                // Only the left door's completion schedules the stage switch; the right door's
                // listener just removes its tween.
                handler.postDelayed(LoginStart, 500);
            }
        });
        Main.MainTimeline.AddTween(tween);
        Main.MainTimeline.AddTween(tween1);
        // tween1's complete listener posts through this handler, so it must be assigned before
        // that tween finishes. Built on the constructing thread, it runs music and LoginStart on
        // that thread's Looper.
        handler = new Handler();
        handler.postDelayed(music, 3000);

    }

    @Override
    public void forceStop() {

    }

    @Override
    public boolean getCanStop() {
        return false;
    }

    @Override
    public void update() {

    }

}
