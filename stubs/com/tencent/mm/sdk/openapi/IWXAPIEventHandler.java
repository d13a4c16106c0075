// Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi): the receiver
// handed to IWXAPI.handleIntent. The code calls none of its callbacks.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
