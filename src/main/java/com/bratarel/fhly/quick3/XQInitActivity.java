/*
 * Fills the shared AppManager settings that the rest of startup reads, then hands off to the
 * update screen. initSetting writes the directory names, native library file and load names, log
 * file, log upload address, unzip callback templates, and the touch and logging switches. onCreate
 * makes the window fullscreen before the base class runs. enterUpdateActivity moves on to
 * XQUpdateActivity, the next screen in the startup chain.
 */
package com.bratarel.fhly.quick3;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hc.x.AppManager;
import hc.x.sdk.ui.InitActivity;

/**
 * 初始化界面，设置游戏配置
 */
public class XQInitActivity extends InitActivity {

    @Override
    public void initSetting(boolean isDebug) {
        // 设置游戏文档路径
        AppManager.getAppManager().getSettingInfo().setGameDocName("b13fhly2");

        // 设置游戏资源目录名
        AppManager.getAppManager().getSettingInfo().setGameResDirName("Resource");

        // 设置游戏的so文件名
        AppManager.getAppManager().getSettingInfo().setSoFileName("libxf.so");

        // 设置游戏的so库名字
        AppManager.getAppManager().getSettingInfo().setSoLibName("xf");

        // 设置游戏的日志文件名字
        AppManager.getAppManager().getSettingInfo().setLogFileName("xf.log");

        // 设置游戏日志上传URL
        AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl("http://203.0.113.10:8080/XQCenter/LogUpload");

        // Both callback templates carry the same text, with four positional slots, %1$s through
        // %4$s, in the query; the filename and info parameters are sent empty.
        String finishUnzipCBUrl = "http://203.0.113.10:8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
        String beginUnzipCBUrl = "http://203.0.113.10:8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
        AppManager.getAppManager().getSettingInfo().setBeginUnzipCBUrl(beginUnzipCBUrl);
        AppManager.getAppManager().getSettingInfo().setFinishUnzipCBUrl(finishUnzipCBUrl);

        // 设置是否支持多点触摸
        // true:支持多点触控  false：不支持多点触控
        AppManager.getAppManager().setMultiTouch(false);

        // 是否打印日志
        AppManager.getAppManager().setPrintLog(true);
    }

    @Override
    public void enterUpdateActivity() {
        // The base hook runs first, then the update screen starts, and finish() removes this
        // screen so Back cannot return to it.
        super.enterUpdateActivity();
        Intent intent = new Intent();
        intent.setClass(this, XQUpdateActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutInDisplayCutoutMode exists only from API 28, so title removal, the fullscreen flag
        // and the short-edge cutout mode are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             requestWindowFeature(Window.FEATURE_NO_TITLE);
             getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
             WindowManager.LayoutParams lp = getWindow().getAttributes();
             lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
             getWindow().setAttributes(lp);
        }
        // These flags are ORed into the current visibility bits, so any bits already set are kept;
        // the status and navigation bars are hidden on every version.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | flags);
        // Called last because requestWindowFeature throws once content has been added to the
        // window.
        super.onCreate(savedInstanceState);
    }

}
