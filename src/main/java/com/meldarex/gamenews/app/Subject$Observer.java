package com.meldarex.gamenews.app;

/**
 * Called by notifyObservers with the subject doing the notifying.
 */
public interface Subject$Observer{
    void update(Subject s);
}
