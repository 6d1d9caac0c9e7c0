/*
 * Hosts the game. onCreate sets the locale suffix, builds a FrameLayout root, creates the shared
 * Timeline, loads sounds, and makes the init stage and the version check. It then starts a frame
 * loop on the main Looper that steps the timeline, updates the current stage and redraws it every
 * 16 ms until onDestroy removes it. The static fields are shared with the stages and the tests.
 * The check's success callback shows the prompt images, so they must be set by the time it fires.
 */
package com.evravo.fruits;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evravo.animations.Timeline;
import com.evravo.fruits.tools.CheckVersionAsyncTask;
import com.evravo.fruits.tools.OnPostSuccessListener;
import com.evravo.gamestage.init;
import com.evravo.graphics.Image;
import com.evravo.graphics.baseStage;

public class Main extends Activity {
    public static String locale = "";
    /**
     * Both the version check and the prompt's Yes button use this page; tests reassign it before
     * starting the activity.
     */
    public static String VersionUrl = "https://play.google.com/store/apps/details?id=com.evravo.fruits";
    public static FrameLayout view;
    public static baseStage CurrentStage;
    public static Context ApplicationContext;
    public static Timeline MainTimeline;
    public static Image MsgBg;
    public static Image LoadingBg;
    public static Image MsgOkbtn;
    public static Image MsgCancelbtn;
    public static Image MsgYesbtn;
    public static Image MsgNobtn;
    Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Each run reposts itself, giving about 60 frames a second; the timeline steps before update
     * so the stage sees the new tweened positions.
     */
    Runnable m_Frame = new Runnable() {
        @Override
        public void run() {
            MainTimeline.Step();
            CurrentStage.update();
            CurrentStage.invalidate();
            m_Handler.postDelayed(this, 16);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the language is compared, so any English region gets "_en" and every other language
        // leaves the suffix empty.
        locale = getResources().getConfiguration().getLocales().get(0).getLanguage().equals("en") ? "_en" : "";
        ApplicationContext = getApplicationContext();
        view = new FrameLayout(this);
        setContentView(view);
        MainTimeline = new Timeline();
        SoundPlayer.load(ApplicationContext);
        CheckVersionAsyncTask check;
        // Stage construction and getPackageInfo throw checked exceptions; rethrowing them
        // unchecked makes startup fail outright.
        try {
            CurrentStage = new init(ApplicationContext);
            check = new CheckVersionAsyncTask(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // m_Frame dereferences CurrentStage, so the stage must exist before the loop is posted.
        view.addView(CurrentStage);
        m_Handler.post(m_Frame);
        check.setOnSuccess(new OnPostSuccessListener() {
            @Override
            public void OnSuccess(String status) {
                // "false" is what the task reports when the page lists 2.0 while 1.0 is installed;
                // any other status leaves the prompt hidden.
                if (status.equals("false")) {
                    MsgBg.setVisible(true);
                    MsgYesbtn.setVisible(true);
                    MsgNobtn.setVisible(true);
                }
            }
        });
        check.execute(VersionUrl);
    }

    @Override
    protected void onDestroy() {
        // Without this the loop keeps reposting itself after destruction; MainTest checks that
        // nothing stays scheduled.
        m_Handler.removeCallbacks(m_Frame);
        super.onDestroy();
    }

    /**
     * true sets the fullscreen, hidden-navigation and sticky-immersive flags; false clears all of
     * them.
     */
    public static void InitSystemUi(boolean hide) {
        view.setSystemUiVisibility(hide ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
    }

    /**
     * Puts the download prompt on the current stage; it shows once the version check finds another version.
     */
    public static void InitMsgUi() {
        // Images start invisible, so these draw nothing until shown; adding them at the end draws
        // them over earlier children.
        CurrentStage.addChild(MsgBg);
        CurrentStage.addChild(MsgYesbtn);
        CurrentStage.addChild(MsgNobtn);
    }
}
