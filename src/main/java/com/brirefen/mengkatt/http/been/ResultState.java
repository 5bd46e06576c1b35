/*
 * Wraps a single ResultVOInfo as resultVO, and toString prints it for logging.
 */
package com.brirefen.mengkatt.http.been;

import com.brirefen.mengkatt.bean.ResultVOInfo;

public class ResultState {
	@Override
	public String toString() {
		return "ResultState [resultVO=" + resultVO + "]";
	}

	// 返回结果
	private ResultVOInfo resultVO;

	public ResultVOInfo getResultVO() {
		return resultVO;
	}

	public void setResultVO(ResultVOInfo resultVO) {
		this.resultVO = resultVO;
	}
}
