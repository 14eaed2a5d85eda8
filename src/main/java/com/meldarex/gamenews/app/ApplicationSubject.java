/*
 * Lets callers signal completion through onComplete, which runs the inherited notifyObservers.
 */
package com.meldarex.gamenews.app;

public class ApplicationSubject extends Subject {

    public void onComplete(){
        this.notifyObservers();
    }

}
