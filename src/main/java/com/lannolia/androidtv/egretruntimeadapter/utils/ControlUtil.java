/*
 * Turns one key event into one call on the game's external interface: the key code picks the name,
 * the event source and playModel pick the player, and the action picks android_keyDown or
 * android_keyUp.
 */
package com.lannolia.androidtv.egretruntimeadapter.utils;

import android.app.Activity;
import android.view.InputDevice;
import android.view.KeyEvent;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

/**
 * Forwards the remote's and gamepads' keys to the game as "android_keyDown" or "android_keyUp"
 * with "key,player".
 */
public class ControlUtil {
    private final IGameExternalInterface externalInterface;

    public ControlUtil(IGameExternalInterface externalInterface, Activity activity) {
        this.externalInterface = externalInterface;
    }

    /** Returns false for keys the game doesn't use, so they keep their system behaviour. */
    public boolean playControl(KeyEvent event, int playModel) {
        String key;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                key = "up";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                key = "down";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                key = "left";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                key = "right";
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            // Centre and Enter are the same key to the game, and both are sent as ok.
            case KeyEvent.KEYCODE_ENTER:
                key = "ok";
                break;
            case KeyEvent.KEYCODE_BACK:
                key = "back";
                break;
            default:
                return false;
        }
        // In double play a gamepad is player 2; the remote stays player 1.
        boolean gamepad = event.isFromSource(InputDevice.SOURCE_GAMEPAD)
                || event.isFromSource(InputDevice.SOURCE_JOYSTICK);
        // Only a playModel of exactly 2 gives player 2. With playModel 2 a gamepad's centre press
        // sends "ok,2"; with any other value it sends "ok,1".
        int player = playModel == 2 && gamepad ? 2 : 1;
        // Every action other than ACTION_DOWN, including ACTION_MULTIPLE, is sent as a key up.
        String name = event.getAction() == KeyEvent.ACTION_DOWN ? "android_keyDown" : "android_keyUp";
        externalInterface.call(name, key + "," + player);
        // Both the press and the release of a mapped key report the key as handled.
        return true;
    }
}
