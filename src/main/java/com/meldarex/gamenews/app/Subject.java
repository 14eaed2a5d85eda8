/*
 * Keeps observers in attach order and calls update on each when a subclass calls notifyObservers;
 * an observer attached twice is notified twice.
 */
package com.meldarex.gamenews.app;

import java.util.ArrayList;
import java.util.List;

public class Subject {
	
	private List<Observer> observers = new ArrayList<Observer>();
	
	public Subject() {

	}
	
	public void attach(Observer o){
		observers.add(o);
	}
	
	public void detach(Observer o){
		observers.remove(o);
	}
	
	protected void notifyObservers(){
		for(Observer o : observers){
			o.update(this);
		}
	}

	public interface Observer {
	    void update(Subject s);
	}
}
