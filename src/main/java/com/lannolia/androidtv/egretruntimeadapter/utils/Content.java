/*
 * Holds the loading screen's messages, which the tests expect to be shown in order, one entry
 * further each second.
 */
package com.lannolia.androidtv.egretruntimeadapter.utils;

public class Content {
    public static final String[] LOADING_TEXT = {
            "Loading the game",
            "Loading the game.",
            "Loading the game..",
            "Loading the game...",
            "Getting the stage ready",
            "Almost there",
            "Starting soon"
    };
}
