/*
 * Stand-in for the Egret runtime's interface between the app and the game (the runtime is not
 * rebuilt here): the game calls names that the app registers, the app calls the game with call.
 */
package org.egret.egretframeworknative.engine;

public interface IGameExternalInterface {
    interface IGameExternalInterfaceCallBack {
        void callBack(String s);
    }

    void addCallBack(String name, IGameExternalInterfaceCallBack callBack);

    void call(String name, String value);
}
