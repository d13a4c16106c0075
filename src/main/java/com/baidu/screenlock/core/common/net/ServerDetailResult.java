/*
 * Serializable holder that pairs a server result header with one untyped detail item; toString
 * shows only the header.
 */
package com.baidu.screenlock.core.common.net;

import java.io.Serializable;

public class ServerDetailResult implements Serializable{
    
    /**
     * serial ID for serialization
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Never null, because setCsResult copies into this instance instead of replacing it.
     */
    private ServerResultHeader csResult = new ServerResultHeader();
    
    public Object detailItem;
    
    public ServerResultHeader getCsResult() {
        return csResult;
    }
    
    /**
     * Copies the five header fields one by one, so later changes to the argument do not reach this
     * header; a null argument is ignored.
     */
    public void setCsResult(ServerResultHeader serverResultHeader){
        if (null != serverResultHeader){
            csResult.setbNetworkProblem(serverResultHeader.isbNetworkProblem());
            csResult.setResultCode(serverResultHeader.getResultCode());
            csResult.setResultMessage(serverResultHeader.getResultMessage());
            csResult.setBodyEncryptType(serverResultHeader.getBodyEncryptType());
            csResult.setResponseJson(serverResultHeader.getResponseJson());
        }
    }
    
    @Override
    public String toString(){
        return csResult.toString();
    }
}
