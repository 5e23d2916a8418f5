/*
 * Mutable holder for the platform description that AppManager stores through setPlatformInfo;
 * AppManager.getPlatformInfo returns null until that call. The fields start at Java defaults, so
 * unset strings are null rather than empty, sdkType is 0 and both flags are false.
 */
package hc.x.pojo;

/**
 * 平台信息
 */
public class PlatformInfo {
    private String name;
    private String login_url;
    private int sdkType;
    private String version;
    private String appID;
    private String cpID;
    private String serverID;
    private boolean debug;
    private boolean needBackKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCpID(String cpID) {
        this.cpID = cpID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setNeedBackKey(boolean needBackKey) {
        this.needBackKey = needBackKey;
    }
}
