// Stand-in for the Umeng update SDK: what an update check found: the release and the address of its apk.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    public String path;
}
