/*
 * Holds the ResultVOInfo of a server reply; RequestCallBackImpl parses exception-log replies into
 * it with Gson and logs its toString.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.ResultVOInfo;

/**
 * 请求回完后的返回类型
 */
public class RespondeResult {

	/**
	 * Gson fills this from the resultVO key of the reply.
	 */
	private ResultVOInfo resultVO;

	public ResultVOInfo getResultVO() {
		return resultVO;
	}

	public void setResultVO(ResultVOInfo resultVO) {
		this.resultVO = resultVO;
	}

	@Override
	public String toString() {
		return "ClientLoginInfo [resultVO=" + resultVO + "]";
	}

}
