/*
 * Serializable holder for a paged list response: a result header, paging info, the list of items
 * and a last-page flag, with toString showing only the header.
 */
package com.baidu.screenlock.core.common.net;

import com.baidu.screenlock.core.common.manager.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerResult implements Serializable {
    
    /**
     * serial ID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Never null, because setCsResult copies fields into it instead of replacing the reference.
     */
    private ServerResultHeader csResult = new ServerResultHeader();
    
    private PageInfo pageInfo = new PageInfo();
    
    public PageInfo getPageInfo() {
        return this.pageInfo;
    }
    
    /**
     * Raw, untyped list, so readers must cast the elements they take out.
     */
    public ArrayList itemList = new ArrayList();
    
    public boolean atLastPage = false;
    
    public ServerResultHeader getCsResult() {
        return csResult;
    }
    
    /**
     * Copies the five header fields, so later changes to the argument are not seen here; a null
     * argument leaves the current values.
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
    /**
     * Unlike setCsResult, this stores the given reference itself, so passing null makes
     * getPageInfo return null.
     */
    public void setPageInfo(PageInfo pageinfo){
    	this.pageInfo = pageinfo;
    }
    public String toString(){
        return csResult.toString();
    }
    
}
