package com.meldarex.gamenews.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers are notified in attach order; one attached twice is notified twice.
 */
public class Subject {
	
	private List<Subject$Observer> observers = new ArrayList<Subject$Observer>();
	
	public Subject() {

	}
	
	public void attach(Subject$Observer o){
		observers.add(o);
	}
	
	public void detach(Subject$Observer o){
		observers.remove(o);
	}
	
	protected void notifyObservers(){
		for(Subject$Observer o : observers){
			o.update(this);
		}
	}
}
