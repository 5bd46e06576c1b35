/*
 * Wraps one ResultVOInfo from a response behind a getter and a setter; toString prints it with the
 * prefix ClientLoginInfo.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.ResultVOInfo;

public class RespondResult
{

    private ResultVOInfo resultVO;

    public ResultVOInfo getResultVO()
    {
        return resultVO;
    }

    public void setResultVO(ResultVOInfo resultVO)
    {
        this.resultVO = resultVO;
    }

    @Override
    public String toString()
    {
        return "ClientLoginInfo [resultVO=" + resultVO + "]";
    }

}
