/*
 * Holds the game's file names and URLs and works out directory paths from them on every call,
 * caching nothing. The game directory is the current Activity's files directory joined with the
 * doc name, and the resource and lib directories sit under it. All three therefore need
 * AppManager's current Activity and the names to be set first. The log dir name, zip name, action
 * field and model are fixed values, not stored settings.
 */
package hc.x.pojo;

import android.os.Build;

import hc.x.AppManager;

import java.io.File;

/**
 * 游戏设置: 文档, 资源, so库和日志的名字, 以及上传和解压回调的URL
 */
public class SettingInfo {
    private String gameDocName;
    private String gameResDirName;
    private String soFileName;
    private String soLibName;
    private String logFileName;
    private String upLoadFileUrl;
    private String beginUnzipCBUrl;
    private String finishUnzipCBUrl;

    public void setGameDocName(String gameDocName) {
        this.gameDocName = gameDocName;
    }

    public void setGameResDirName(String gameResDirName) {
        this.gameResDirName = gameResDirName;
    }

    public void setSoFileName(String soFileName) {
        this.soFileName = soFileName;
    }

    public void setSoLibName(String soLibName) {
        this.soLibName = soLibName;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getUpLoadFileUrl() {
        return upLoadFileUrl;
    }

    public void setUpLoadFileUrl(String upLoadFileUrl) {
        this.upLoadFileUrl = upLoadFileUrl;
    }

    public void setBeginUnzipCBUrl(String beginUnzipCBUrl) {
        this.beginUnzipCBUrl = beginUnzipCBUrl;
    }

    public void setFinishUnzipCBUrl(String finishUnzipCBUrl) {
        this.finishUnzipCBUrl = finishUnzipCBUrl;
    }

    /** 游戏文档目录: 应用自己的files目录下, 以文档名命名 */
    public String getGameDir() {
        // For example, a files dir ending in /files with the doc name b13fhly2 gives
        // .../files/b13fhly2, and the resource name Resource then gives
        // .../files/b13fhly2/Resource.
        return new File(AppManager.getAppManager().getCurActivity().getFilesDir(), gameDocName).getAbsolutePath();
    }

    /** 游戏资源目录: 文档目录下的资源目录 */
    public String getGameResDir() {
        return new File(getGameDir(), gameResDirName).getAbsolutePath();
    }

    /** 游戏so文件所在的目录 */
    public String getGameLibDir() {
        // The fixed name lib is used here, so soFileName and soLibName do not affect this path.
        return new File(getGameDir(), "lib").getAbsolutePath();
    }

    public String getLogDirName() {
        // A relative name; ErrorActivity joins it under the doc path it gets from its Intent.
        return "log";
    }

    public String getLogZipName() {
        return "log.zip";
    }

    public String getMODEL() {
        return Build.MODEL;
    }

    /** 登录信息中放平台登录URL的字段名 */
    public String getLoginActionField() {
        return "action";
    }
}
