package com.brirefen.mengkatt.callback;

/**
 * Listener of ViewStateController: one method per view state, all empty by default. A lost or
 * restored connection (onDisConnect / onConnect) is handed on to every name the screens override
 * for it.
 */
public abstract class NetworkStateCallback {

	public void onStart() {
	}

	public void onLoading() {
	}

	public void onConnecting() {
	}

	public void onFail() {
	}

	public void onSuccess() {
	}

	public void onNoData() {
	}

	public void onReset() {
	}

	public void onDisConnect() {
		onNetworkLost();
		onNetworkUnavailable();
		onNoNetwork();
		onNotConnected();
		onDisconnected();
		showNetworkError();
	}

	public void onConnect() {
		onNetworkRestored();
		onConnected();
		showLoadingAndReload();
	}

	public void onConnectChange() {
		onNetworkChanged();
	}

	public void onNetworkLost() {
	}

	public void onNetworkUnavailable() {
	}

	public void onNoNetwork() {
	}

	public void onNotConnected() {
	}

	public void onDisconnected() {
	}

	public void showNetworkError() {
	}

	public void onNetworkRestored() {
	}

	public void onConnected() {
	}

	public void showLoadingAndReload() {
	}

	public void onNetworkChanged() {
	}
}
