/*
 * Wraps a single ResultVOInfo, which stays null until setResultVO is called; toString prints it
 * under the label ResultState.
 */
package com.brirefen.mengkatt.bean;

public class ResultStateInfo {

	private ResultVOInfo resultVO;

	public ResultVOInfo getResultVO() {
		return resultVO;
	}

	public void setResultVO(ResultVOInfo resultVO) {
		this.resultVO = resultVO;
	}

	public ResultStateInfo() {
	}

	@Override
	public String toString() {
		return "ResultState [resultVO=" + resultVO + "]";
	}
	
}
