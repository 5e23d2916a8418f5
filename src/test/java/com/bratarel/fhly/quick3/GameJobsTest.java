/*
 * Robolectric tests that call DBJNIInterface's static methods and check what they change:
 * AppManager state, Cocos2dxLuaJavaBridge's Lua globals map, log tags, started intents, shared
 * preferences, the task database and a local HTTP server. Each test starts from a newly launched
 * game with the SDK flag cleared, the user logged out, the SDK init state at 0 and the Lua globals
 * empty. Work posted to the main looper runs only when idle() is called, so most checks come after
 * an idle.
 */
package com.bratarel.fhly.quick3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import hc.x.AppManager;
import hc.x.db.DBManager;
import hc.x.ndk.api.DBJNIInterface;
import hc.x.sdk.ui.ErrorActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * The game activity returned by StartApp.launch before each test.
     */
    private XQActivity game;

    /** XQActivity's static sInitSDK outlives each activity: a game activity created after it calls Sdk.exit. */
    private static void resetInitSDK() throws Exception {
        // The field is read by reflection and made accessible, so its visibility doesn't matter.
        // Setting it to false keeps one test from inheriting another's SDK state.
        Field initSDK = XQActivity.class.getDeclaredField("sInitSDK");
        initSDK.setAccessible(true);
        initSDK.set(null, false);
    }

    @Before
    public void launchGame() throws Exception {
        // The flag must be cleared before the launch, and the logout, init-state reset and globals
        // clear must follow it, so the launch cannot leave state for the test.
        resetInitSDK();
        game = StartApp.launch();
        com.quicksdk.User.getInstance().logout(game);
        AppManager.getAppManager().setSDKInitState(0);
        Cocos2dxLuaJavaBridge.luaGlobals.clear();
    }

    /**
     * Runs every task queued on the main looper, including dbHandler messages.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, in order, the messages ShadowLog recorded under a tag, so tests can count and
     * search them.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Takes the next activity intent the application started, or null when none are left; each
     * call uses up one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchHandsSettingsAndPlatformInfoToTheGame() {
        // The expected doc path is the files dir joined with b13fhly2, matching
        // SettingInfo.getGameDir.
        String doc = new File(game.getFilesDir(), "b13fhly2").getAbsolutePath();
        assertEquals(doc, DBJNIInterface.getGameDocPathJNI());
        assertEquals(doc + "/Resource", DBJNIInterface.getGameResPathJNI());
        // The resource directory must exist on disk after launch, not merely be named.
        assertTrue(new File(DBJNIInterface.getGameResPathJNI()).isDirectory());
        assertTrue(DBJNIInterface.getGameLibPathJNI().startsWith(doc));
        assertEquals("quick", DBJNIInterface.getSDKNameJNI());
        assertEquals(1, DBJNIInterface.getSDKTypeJNI());
        assertEquals("1.0", DBJNIInterface.getAppVersionJNI());
        assertEquals(game, DBJNIInterface.getGameAcitivity());
        // The wake lock is held while the game is running and must be released by onDestroy.
        assertTrue(game.mWakeLock.isHeld());
        game.onDestroy();
        assertFalse(game.mWakeLock.isHeld());
    }

    @Test
    public void sdkInitFromTheGame() {
        DBJNIInterface.dbGotoInitSDKJNI();
        idle();
        // Checked only after idle(), once queued main-looper work has run.
        assertEquals(1, DBJNIInterface.dbGetInitSDKState());
    }

    @Test
    public void loginGivesTheLoginMessage() throws Exception {
        DBJNIInterface.dbGotoLoginJNI();
        idle();
        JSONObject msg = new JSONObject(DBJNIInterface.getLoginMsgJNI());
        assertEquals("YOUR_PRODUCT_CODE", msg.getString("product_code"));
        assertEquals("2", msg.getString("os"));
        assertFalse(msg.getString("token").isEmpty());
        assertFalse(msg.getString("user_name").isEmpty());
        assertEquals("0", msg.getString("channel_id"));
        assertFalse(msg.getString("user_id").isEmpty());
        // The action field, whose key SettingInfo.getLoginActionField names, carries the platform
        // name.
        assertEquals("quick", msg.getString("action"));
        // The stored message is replaced as given, even with text that isn't JSON.
        DBJNIInterface.setLoginMsgJNI("kept");
        assertEquals("kept", DBJNIInterface.getLoginMsgJNI());
    }

    @Test
    public void loginAskedForBeforeSdkInitIsHeldUntilInitSucceeds() throws Exception {
        resetInitSDK();
        // A new activity created while the flag is cleared receives login code 1 before its SDK
        // init has finished.
        XQActivity starting = Robolectric.buildActivity(XQActivity.class).create().get();
        starting.dbHandler.handleMessage(Message.obtain(starting.dbHandler, 1));
        // Right after handleMessage no login has happened yet; the message is filled only once
        // idle() lets init complete.
        assertEquals("", DBJNIInterface.getLoginMsgJNI());
        idle();
        assertTrue(DBJNIInterface.getLoginMsgJNI().contains("user_id"));
    }

    @Test
    public void switchAccountLogsOutAndASecondLoginSwitches() throws Exception {
        DBJNIInterface.dbGotoLoginJNI();
        idle();
        String first = new JSONObject(DBJNIInterface.getLoginMsgJNI()).getString("token");
        DBJNIInterface.dbGotoLoginJNI();
        idle();
        // A second login while already logged in must produce a new token and set
        // gEnterLoginSceneForSDK2.
        assertNotEquals(first, new JSONObject(DBJNIInterface.getLoginMsgJNI()).getString("token"));
        assertEquals("success", Cocos2dxLuaJavaBridge.luaGlobals.get("gEnterLoginSceneForSDK2"));

        DBJNIInterface.doAction2SDKJNI("{\"action\":\"switchAccount\",\"parameter\":\"\"}");
        idle();
        // switchAccount clears the stored login message and sets gEnterLoginSceneForSDK.
        assertEquals("", DBJNIInterface.getLoginMsgJNI());
        assertEquals("success", Cocos2dxLuaJavaBridge.luaGlobals.get("gEnterLoginSceneForSDK"));
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() {
        DBJNIInterface.dbGotoPayJNI("{\"amount\":\"6\",\"pay_param\":\"p1\"}");
        idle();
        List<String> orders = logs("Payment");
        assertEquals(1, orders.size());
        // The Payment line must match exactly: amount 6 appears as amount=6 and in goods id
        // zzxx.6, and pay_param p1 becomes extras p1_0.
        Matcher order = Pattern.compile("pay cpOrderID=(\\w+) amount=6 goods=6元商品 goodsID=zzxx\\.6 extras=p1_0")
                .matcher(orders.get(0));
        assertTrue(orders.get(0), order.matches());
        // Only the order id's length of 32 word characters is fixed; the same id must then appear
        // in the DBLog failure line with message unpaid.
        assertEquals(32, order.group(1).length());
        assertTrue(logs("DBLog").contains("支付失败:pay failed,cpOrderID:" + order.group(1) + ",message:unpaid"));
    }

    @Test
    public void roleDataFromLuaReachesTheSdk() {
        // The three actions read the role data from the GetGameInfo entry in the Lua globals.
        Cocos2dxLuaJavaBridge.luaGlobals.put("GetGameInfo", "{\"server_id\":\"s1\",\"server_name\":\"S\","
                + "\"role_name\":\"hero\",\"role_id\":\"r9\",\"balance\":\"10\",\"vip_lv\":\"1\",\"lv\":\"3\","
                + "\"party_name\":\"p\"}");
        DBJNIInterface.doAction2SDKJNI("{\"action\":\"ucSdkSubmitExtendData\",\"parameter\":\"\"}");
        DBJNIInterface.doAction2SDKJNI("{\"action\":\"lvlupSubmitExtendData\",\"parameter\":\"\"}");
        // now is taken before the create call, so the created time it logs must fall between now
        // and now+5 seconds.
        long now = System.currentTimeMillis() / 1000;
        DBJNIInterface.doAction2SDKJNI("{\"action\":\"createRoleSubmitExtendData\",\"parameter\":\"\"}");
        List<String> roles = logs("User");
        assertEquals(3, roles.size());
        // The two submissions that don't create a role log identical lines carrying the constant
        // 1473141432; the create logs the current time in seconds instead.
        assertEquals("setGameRoleInfo isCreate=false server=s1 role=r9 name=hero created=1473141432", roles.get(0));
        assertEquals(roles.get(0), roles.get(1));
        long created = Long.parseLong(roles.get(2).replaceAll(".*isCreate=true .* created=", ""));
        assertTrue(created >= now && created <= now + 5);

        // Unparsable role data must be dropped without throwing or logging, so the User log count
        // stays at 3.
        Cocos2dxLuaJavaBridge.luaGlobals.put("GetGameInfo", "not json");
        DBJNIInterface.doAction2SDKJNI("{\"action\":\"ucSdkSubmitExtendData\",\"parameter\":\"\"}");
        assertEquals(3, logs("User").size());
    }

    @Test
    public void backKeyGoesToLua() {
        // onKeyDown must consume the back key, and after idle() Lua must see gOnKeyBackClicked.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals("success", Cocos2dxLuaJavaBridge.luaGlobals.get("gOnKeyBackClicked"));
    }

    @Test
    public void deviceStateReachesLuaAfterSdkInit() throws Exception {
        // Before SDK init, a battery broadcast must not reach Lua.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertEquals(null, Cocos2dxLuaJavaBridge.luaGlobals.get("gSetBatteryV"));

        DBJNIInterface.dbGotoInitSDKJNI();
        idle();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertEquals("42", Cocos2dxLuaJavaBridge.luaGlobals.get("gSetBatteryV"));

        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // An LTE rssi of -97 must map to 4 and -98 to 3, which pins the boundary between those two
        // levels.
        shadowOf(tm).setSignalStrength(lte(-97));
        idle();
        assertEquals("4", Cocos2dxLuaJavaBridge.luaGlobals.get("gSetGSMStrength"));
        shadowOf(tm).setSignalStrength(lte(-98));
        idle();
        assertEquals("3", Cocos2dxLuaJavaBridge.luaGlobals.get("gSetGSMStrength"));

        WifiManager wm = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
        assertEquals(4, wifiLevel(wm, -55));
        assertEquals(3, wifiLevel(wm, -56));
        // The Lua wifi value is written from a timer on another thread, so the test polls up to 50
        // times at 100 ms, idling each time so posted work runs.
        for (int i = 0; i < 50 && !"3".equals(Cocos2dxLuaJavaBridge.luaGlobals.get("gSetWifiStrength")); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("3", Cocos2dxLuaJavaBridge.luaGlobals.get("gSetWifiStrength"));
    }

    private static SignalStrength lte(int rssi) {
        // Only the LTE part carries test data: the given rssi, rsrp -100 and rsrq -10. The other
        // technologies use their default empty strengths.
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(rssi, -100, -10, 0, 0, 0), new CellSignalStrengthNr());
    }

    /** The wifi timer samples every 500 ms after its first 5 s: waits for the level of the given rssi. */
    private int wifiLevel(WifiManager wm, int rssi) throws InterruptedException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(wm).setConnectionInfo(info);
        // -1 marks that no level has been written yet. The loop waits up to 8 s (80 × 100 ms),
        // which covers the timer's 5 s first delay.
        game.mLv = -1;
        for (int i = 0; i < 80 && game.mLv == -1; i++) {
            Thread.sleep(100);
        }
        return game.mLv;
    }

    @Test
    public void handlerRebootsInstallsAndPermissionResultReinitsTheSdk() {
        DBJNIInterface.dbRebootJNI();
        idle();
        Intent reboot = nextStarted();
        assertEquals(MySplashActivity.class.getName(), reboot.getComponent().getClassName());
        // The restart intent must carry CLEAR_TASK so the new launch replaces the old task.
        assertTrue((reboot.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(game.isFinishing());

        DBJNIInterface.dbInstallAPKJNI("/sdcard/update.apk");
        idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("/sdcard/update.apk", install.getData().getPath());

        // The extra idle drains pending work, so the count of 初始化成功 lines is stable before the
        // permission result arrives.
        idle();
        int inits = logs("DBLog").lastIndexOf("初始化成功");
        // A READ_PHONE_STATE grant with request code 1 must start a new SDK init. That shows up as
        // a later 初始化成功 line; with none before, inits is -1 and any new line passes.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(logs("DBLog").lastIndexOf("初始化成功") > inits);
    }

    @Test
    public void deviceQueriesAnswerFromTheDevice() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must give type 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, DBJNIInterface.getNetTypeJNI());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, DBJNIInterface.getNetTypeJNI());

        // 512 available blocks of Robolectric's 4096-byte blocks is 2,097,152 bytes, which
        // FileTools truncates to 2 MB.
        ShadowStatFs.registerStats(DBJNIInterface.getSDPathJNI(), 1000, 600, 512);
        assertEquals(2, DBJNIInterface.getStorageFreeSizeJNI());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 300 × 1,048,576 bytes comes back as exactly 300 after division by 1,048,576.
        memory.availMem = 300L * 1024 * 1024;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(300f, DBJNIInterface.getAvailMemoryJNI(), 0f);

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("02:11:22:33:44:55", DBJNIInterface.getLocalMacAddressJNI());

        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        assertEquals("861234567890123", DBJNIInterface.getTelephonyIMEI());
        shadowOf(tm).setDeviceId(null);
        // With no device id the IMEI query must fall back to the WiFi MAC, so the MAC has to be
        // set earlier in this test.
        assertEquals("02:11:22:33:44:55", DBJNIInterface.getTelephonyIMEI());

        ShadowBuild.setManufacturer("acme");
        // With the manufacturer set to acme the call is expected to return 0.
        assertEquals(0, DBJNIInterface.GetIsLiuHaiPing());
    }

    @Test
    public void pushSettingsAndTaskCancel() {
        // The push switches store booleans in Cocos2dxPrefsFile, which the test reads back
        // directly.
        SharedPreferences prefs = game.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        DBJNIInterface.pushSwitch(1);
        assertTrue(prefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", false));
        DBJNIInterface.pushSwitch(0);
        assertFalse(prefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true));
        DBJNIInterface.pushSoundSwitch(1);
        assertTrue(prefs.getBoolean("SETTINGS_SOUND_ENABLED", false));
        DBJNIInterface.setPullHost("127.0.0.1");
        assertEquals("127.0.0.1", prefs.getString("SETTINGS_PULL_HOST", ""));

        // Init must run before the direct insert so the task table exists; the test then opens its
        // own handle to the same database file.
        DBManager.initDBManager(game);
        SQLiteDatabase db = game.openOrCreateDatabase(DBManager.DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO task (push_id) VALUES ('a'), ('a'), ('b')");
        db.close();
        // With two rows for a and one for b, cancelling a must delete both a rows and leave b, so
        // every matching task is removed, not just one.
        DBJNIInterface.cancelTask2Push("a");
        assertEquals(0, DBManager.getDBManager().getTask2TaskTable("a").size());
        assertEquals(1, DBManager.getDBManager().getTask2TaskTable("b").size());
    }

    @Test
    public void locationIsAnsweredToLua() throws Exception {
        // Only the network provider has a fix, so the GPS fallback is not used. The result reaches
        // Lua with no idle() needed.
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        shadowOf((android.location.LocationManager) game.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, location);
        DBJNIInterface.getLocationMsg();
        JSONObject json = new JSONObject(Cocos2dxLuaJavaBridge.luaGlobals.get("DBLocationMsgCallback"));
        assertEquals(31.5, json.getDouble("latitude"), 0);
        assertEquals(121.25, json.getDouble("longitude"), 0);
    }

    @Test
    public void crashReportPostsTheZippedLog() throws Exception {
        CompletableFuture<byte[]> posted = new CompletableFuture<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress to build the
        // upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The future receives the raw request body, which the test then reads as a zip.
            posted.complete(exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AppManager.getAppManager().getSettingInfo()
                    .setUpLoadFileUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            File logDir = new File(DBJNIInterface.getGameDocPathJNI(),
                    AppManager.getAppManager().getSettingInfo().getLogDirName());
            logDir.mkdirs();
            // The test expects the log zipped under the name xf.log, so this file name must match
            // the LOG_FILE_NAME handed to ErrorActivity.
            Files.write(new File(logDir, "xf.log").toPath(), "lua error".getBytes(StandardCharsets.UTF_8));
            DBJNIInterface.doNativeCrash4JNI();
            // Robolectric only records started activities, so the test builds ErrorActivity itself
            // from the recorded intent.
            Robolectric.buildActivity(ErrorActivity.class, nextStarted()).create();
            // The upload runs on ErrorActivity's worker thread, so the test waits up to 10 s for
            // the body.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(posted.get(10, TimeUnit.SECONDS)));
            String log = null;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("xf.log")) {
                    log = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            assertEquals("lua error", log);
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void webActionOpensThePageAndVibrateVibrates() {
        DBJNIInterface.doAction2SDKJNI("{\"action\":\"web\",\"parameter\":\"http://127.0.0.1/\"}");
        // The web action starts ACTION_VIEW right away, with the parameter URL as its data, and
        // needs no idle.
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/", web.getDataString());

        DBJNIInterface.vibrate(200);
        // The vibration length of 200 ms must pass through unchanged.
        assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
