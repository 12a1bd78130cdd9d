/*
 * Stand-in for the Egret runtime, a game engine that is not rebuilt here. It runs no game script:
 * it gives a blank view for the game's surface, keeps the app's callbacks by name, logs what the
 * app sends the game, and playGame plays the game's side by invoking a registered callback.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class EgretRuntime implements IGameExternalInterface {
    public static final String TAG = "EgretRuntime";
    private final Map<String, IGameExternalInterfaceCallBack> callBacks = new HashMap<>();
    private final View gameView;

    public EgretRuntime(Context context, String gamePackage) {
        gameView = new View(context);
        Log.i(TAG, "run " + gamePackage);
    }

    public View getGameView() {
        return gameView;
    }

    /**
     * pause, resume and stop only log here, whereas Egret's runtime pauses, resumes and stops the
     * game.
     */
    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    @Override
    public void addCallBack(String name, IGameExternalInterfaceCallBack callBack) {
        callBacks.put(name, callBack);
    }

    @Override
    public void call(String name, String value) {
        Log.i(TAG, "call " + name + " " + value);
    }

    /** The game calls the app: invokes the callback registered under name with payload. */
    public void playGame(String name, String payload) {
        IGameExternalInterfaceCallBack callBack = callBacks.get(name);
        if (callBack == null) {
            Log.w(TAG, "no callback " + name);
            return;
        }
        callBack.callBack(payload);
    }
}
