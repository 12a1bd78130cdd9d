/*
 * Hosts a game on EgretRuntime inside an activity: onCreate builds the runtime for
 * BuildConfig.EGRET_PUBLISH_ZIP, shows its game view and hands it to subclasses. The lifecycle
 * methods forward pause and resume to the runtime, and engineStop lets subclasses stop it.
 */
package com.lannolia.androidtv.egretruntimeadapter.base;

import android.app.Activity;
import android.os.Bundle;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;

import org.egret.egretframeworknative.engine.EgretRuntime;
import org.egret.egretframeworknative.engine.IGameExternalInterface;

/**
 * Runs the game package on the Egret runtime, with the game's view as the content view, and
 * hands the runtime's interface to subclasses.
 */
public class RuntimeBaseActivity extends Activity {
    /**
     * Null until onCreate sets it, so a subclass must call super.onCreate before it registers
     * callbacks here.
     */
    protected IGameExternalInterface externalInterface;
    private EgretRuntime runtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runtime = new EgretRuntime(this, BuildConfig.EGRET_PUBLISH_ZIP);
        setContentView(runtime.getGameView());
        externalInterface = runtime;
    }

    @Override
    protected void onPause() {
        super.onPause();
        runtime.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        runtime.resume();
    }

    protected void engineStop() {
        runtime.stop();
    }
}
