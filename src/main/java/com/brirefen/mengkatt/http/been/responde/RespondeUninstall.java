/*
 * Holds an int uninstallFlag that reads 0 until set; toString labels it ClientUninstallRes.
 */
package com.brirefen.mengkatt.http.been.responde;

public class RespondeUninstall {

	private int uninstallFlag;

	public int getUninstallFlag() {
		return uninstallFlag;
	}

	public void setUninstallFlag(int uninstallFlag) {
		this.uninstallFlag = uninstallFlag;
	}

	@Override
	public String toString() {
		return "ClientUninstallRes [uninstallFlag=" + uninstallFlag + "]";
	}
}
