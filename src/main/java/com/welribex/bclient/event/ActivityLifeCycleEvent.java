/*
 * Lists six lifecycle stages, from creation to destruction, as enum constants.
 */
package com.welribex.bclient.event;

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
