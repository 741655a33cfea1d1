/*
 * Callbacks that NetWorkChangeService fires after each connectivity broadcast.
 */
package com.talsaro.common;

public interface NetWorkChangeListener {
	
	public void onNetStatusAvailable();
	public void onNetStatusUnAvailable();
}
