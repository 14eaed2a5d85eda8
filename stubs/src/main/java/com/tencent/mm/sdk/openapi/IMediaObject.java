// Stand-in for the WeChat SDK: the content of a message.
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
