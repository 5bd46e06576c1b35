/*
 * Gives empty bodies to nine IViewState callbacks, so a subclass overrides only the states it
 * reacts to and the rest do nothing.
 */
package com.brirefen.mengkatt.impl;

import com.brirefen.mengkatt.interfaces.IViewState;

/**
 * Abstract although every method shown has a body, so it is used only through a subclass.
 */
public abstract class ViewStateImpl implements IViewState {

	@Override
	public void loading() {
	}

	@Override
	public void fail() {
	}

	@Override
	public void success() {
	}

	@Override
	public void noData() {
	}

	@Override
	public void connectChange() {
	}

	@Override
	public void connecting() {
	}

	@Override
	public void disConnect() {
	}

	@Override
	public void connect() {
	}

	@Override
	public void start() {
	}
}
