/*
 * Runs the Cocos2d-x Lua game full-screen on Android, forwards the activity lifecycle to QuickSDK,
 * and connects the game's login, payment, role-data, account-switch and back-key actions to
 * QuickSDK calls and notifiers. A timer, a battery receiver and a phone-state listener push wifi,
 * LTE and battery levels into Lua global functions on the GL thread. They stay silent until
 * initSDK sets luafunctionMark. The static XQActivityInstance is the activity that every callback,
 * runnable and SDK call acts on. initMark orders the SDK's asynchronous init result against the
 * game's login request, so login starts whichever of the two arrives last. Login and switch
 * results are packed into a JSON string and stored through AppManager.
 */
package com.bratarel.fhly.quick3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import hc.x.AppManager;
import hc.x.pojo.PayInfo;
import hc.x.sdk.ui.GameAcitivity;
import hc.x.tools.DBLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks and posted runnables reach the activity through the static XQActivityInstance rather
 * than their enclosing instance, so they always act on the most recently created activity.
 */
public class XQActivity extends GameAcitivity {
	/**
	 * Passed to Sdk.init both in onCreate and after a permission grant, and copied as product_code
	 * into every login and switch-account message.
	 */
	private static final String PRODUCT_CODE = "YOUR_PRODUCT_CODE";
	private static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
	/**
	 * Holds the newest activity; onCreate reads the previous value before replacing it with this.
	 */
	private static XQActivity XQActivityInstance = null;
	/**
	 * Static, so it survives the activity being recreated inside one process; only the first
	 * onCreate in a process skips the SDK exit call.
	 */
	private static boolean sInitSDK = false;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the bars hide again after a dialog or the system has shown
		// them. IMMERSIVE_STICKY exists only from KitKat (API 19), hence the version check.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {                            
    		getWindow().getDecorView().setSystemUiVisibility(
	                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide nav bar
	                            | View.SYSTEM_UI_FLAG_FULLSCREEN// hide status bar
	                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// From API 28, SHORT_EDGES lets the layout extend into a display cutout.
		// requestWindowFeature must be called before any content is set, so this block runs ahead
		// of super.onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		int uiOption = getWindow().getDecorView().getSystemUiVisibility(); 
		// ORs the flags into the current visibility so bits already set are kept;
		// onWindowFocusChanged applies the full immersive set later.
		uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; 
		getWindow().getDecorView().setSystemUiVisibility(uiOption);
		
		super.onCreate(savedInstanceState);
		// A full wake lock keeps the screen and CPU on while the activity lives. With reference
		// counting off, the single release in onDestroy frees it however many times it was
		// acquired.
		mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.FULL_WAKE_LOCK, "BatteryWaster");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();
		// Battery-changed is a sticky broadcast, so the receiver gets the current level at once.
		// That first delivery comes before initSDK, so luafunctionMark makes it a no-op and Lua
		// first hears of the battery on the next change.
		mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mReceiver, mFilter);
		
		myPhoneStateListener = new MyPhoneStateListener();
		phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Signal-strength callbacks start now but are dropped until luafunctionMark is set;
		// onDestroy stops them with LISTEN_NONE.
		phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		Log.e("kang","sInitSDK1: " + XQActivityInstance);
		// On a second or later creation in the same process, the SDK is asked to exit with the
		// previous activity, which XQActivityInstance still holds here.
		if (sInitSDK == false)
		{
			sInitSDK = true;
		}
		else
		{
			Log.e("kang","sInitSDK2: " + XQActivityInstance);
			Sdk.getInstance().exit(XQActivityInstance);
		}
		
		// Reset on each creation. 0 means nothing has happened yet, 1 means the game asked to log
		// in before init finished, and 2 means init succeeded.
		initMark = 0;
		
		// This must stay after the exit call above, because that call targets the old instance
		// still held in XQActivityInstance.
		XQActivityInstance = this;
		
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// The timer runs on its own thread from the start; samples are skipped until Lua
				// has called initSDK.
				if(luafunctionMark) {
					int level = 0;
					WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiinfo = wm.getConnectionInfo();
					int rssi = wifiinfo.getRssi();
					// Maps RSSI in dBm to 0–4. Example: -70 gives (30*3)/45+1 = 3, -99 gives
					// 3/45+1 = 1, and -56 gives 132/45+1 = 3, so the middle band yields only 1 to
					// 3.
					if(rssi <= -100) {
						level = 0;
					}else if (rssi >= -55) {
						level = 4;
					}else {
						level = (rssi + 100)*3 /45 + 1;
					}
					
					// Written to a field because the posted runnable reads mLv when it runs on the
					// GL thread, which can be after a newer sample has replaced it.
					mLv = level;
					
					// Lua runs on the GL thread, so the call is posted there instead of being made
					// from the timer thread.
					XQActivityInstance.runOnGLThread(new Runnable(){  
			      		public void run(){
			      			Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt(
									"gSetWifiStrength",
									String.valueOf(mLv));
			      		}
			       
			      	}); 
				}
		    }
		};
		// The first sample is taken after 5 s, then one every 500 ms. The timer is kept in a field
		// so that onDestroy can cancel it.
		timer.schedule(task, 5000, 500);
		
		QuickSDK.getInstance().setIsLandScape(true);
		// Notifiers are installed before init starts, so the init result cannot arrive without a
		// listener.
		initQkNotifiers();
		DBLog.e("开始初始化");
		// onCreate itself runs on the UI thread, so this posted init executes only after onCreate
		// returns, after Sdk.onCreate and the creation of _roleInfo below.
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Sdk.getInstance().init(XQActivityInstance, PRODUCT_CODE, PRODUCT_KEY);
            }
        });
        Sdk.getInstance().onCreate(this);
        // The single role object that submitExtraData fills and gotoPay sends with each order;
        // until a submit runs it holds only default values.
        _roleInfo = new GameRoleInfo();
    }
	
	@Override
    protected void onStart() {
		Log.e("kang","kang onStart 0");
        super.onStart();
        // Each lifecycle override calls super first and then forwards the same event to Sdk with
        // this activity.
        Sdk.getInstance().onStart(this);
        Log.e("kang","kang onStart");
    }
    @Override
    protected void onRestart() {
    	Log.e("kang","kang onRestart 0");
        super.onRestart();
        Sdk.getInstance().onRestart(this);
        Log.e("kang","kang onRestart");
    }
    @Override
    public void onDestroy() {
    	Log.e("kang","kang onDestroy 0");
        // Sdk is told first. Then the wake lock, timer, receiver and phone listener from onCreate
        // are released, and super runs last.
        Sdk.getInstance().onDestroy(this);
        mWakeLock.release();
        timer.cancel();
        unregisterReceiver(mReceiver);
        phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        Log.e("kang","kang onDestroy");
    }

    @Override
    protected void onPause() {
    	Log.e("kang","kang onPause 0");
        super.onPause();
        Sdk.getInstance().onPause(this);
        Log.e("kang","kang onPause");
    }

    @Override
    protected void onResume() {
    	Log.e("kang","kang onResume 0");
        super.onResume();
        Sdk.getInstance().onResume(this);
        Log.e("kang","kang onResume");
    }
    @Override
    protected void onStop() {
    	Log.e("kang","kang onStop 0");
        super.onStop();
        Sdk.getInstance().onStop(this);
        Log.e("kang","kang onStop");
    }
    @Override
    protected void onNewIntent(Intent intent) {
    	Log.e("kang","kang intent 0");
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
        Log.e("kang","kang intent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission's result is checked, and requestCode is not. A grant repeats
        // Sdk.init with this activity; a denial is only logged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Sdk.getInstance().init(this,PRODUCT_CODE,PRODUCT_KEY);
			DBLog.e("Permission succ.....................");
        } else {
			DBLog.e("Permission fail.....................");
        }
    }

	private int initMark = 0;
    @Override
    public void gotoLogin(){
		DBLog.e("0 kang gotoLogin mark = " + initMark);
		if (initMark == 0)
		{
			initMark = 1;
		}
		else if (initMark == 2)
		{
			XQActivityInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					User.getInstance().login(XQActivityInstance);
				}
			});
		}
    }
    @Override
    public void gotoHome(){

    }
	@Override
	public void createSid(JSONObject loginMsg){
		try {
			loginMsg.put(AppManager.getAppManager().getSettingInfo().getLoginActionField(), AppManager.getAppManager().getPlatformInfo().getLogin_url());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DBLog.e(" i am the createSid!----sid = " + loginMsg.toString());
		
		AppManager.getAppManager().setLoginMsg(loginMsg.toString());
	}
	GameRoleInfo _roleInfo;
	@Override
	public void gotoPay(PayInfo payInfo)
	{
		// 开始SDK支付游戏
        OrderInfo orderInfo = new OrderInfo();
     
		// A random UUID without dashes gives each order a fresh 32-character hex id.
		orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
		orderInfo.setGoodsName("商品");
		
		// Amount must be an integer string; a parse failure throws out of gotoPay. Example: "30"
		// sets amount 30, count 1, name and description "30元商品", and goods id "zzxx.30".
		int priceInt = Integer.parseInt(payInfo.getAmount());
		orderInfo.setAmount(priceInt);
		orderInfo.setCount(1);
		orderInfo.setGoodsName(priceInt + "元商品");
		orderInfo.setGoodsID("zzxx." + payInfo.getAmount());
		
		//支持渠道号
		String channelId = Extend.getInstance().getExtrasConfig("channel");
		if(channelId.equals("")) channelId = String.valueOf(Extend.getInstance().getChannelType());
		// Joins the game's pay parameter and the channel with an underscore, e.g. pay param "p1"
		// and channel "12" give "p1_12".
		orderInfo.setExtrasParams(payInfo.getPayParam() + "_" + channelId);
		orderInfo.setGoodsDesc(priceInt + "元商品");
		
		Payment.getInstance().pay(XQActivityInstance, orderInfo, _roleInfo);
	}
	
	@Override
	public void initSDK()
	{
		// Called from the game once Lua is running; this is the only place luafunctionMark becomes
		// true, and nothing resets it.
		AppManager.getAppManager().setSDKInitState(1);
		// Lua has asked for the SDK, so its global functions exist: wifi, battery and LTE may reach it now.
		luafunctionMark = true;
	}

	@Override
	public void exitSDK() {
	}
	
	private void initQkNotifiers(){
    	//add initNotifier 初始化结果回调
    	QuickSDK.getInstance().setInitNotifier(new InitNotifier(){
			@Override
			public void onSuccess() {
				DBLog.e("初始化成功");
				// If the game already asked to log in, login starts now; initMark then becomes 2
				// so later gotoLogin calls log in directly. On failure initMark is left unchanged,
				// so a pending request stays pending.
				if (initMark == 1)
				{
					User.getInstance().login(XQActivityInstance);
				}
				initMark = 2;
			}
			@Override
			public void onFailed(String code, String msg) {
				DBLog.e("初始化失败:"+code);
			}
           	
        })
        
        // add loginNotifier 登陆结果回调
        .setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null user info is ignored without any message to Lua.
				if (null != userInfo) {
					DBLog.e("登陆成功\n\r"
									+ "UserID:  " + userInfo.getUID() + "\n\r"
									+ "UserName:  " + userInfo.getUserName());
					
					// user_name, channel_id and os are URL-encoded as UTF-8, while token and
					// user_id go in raw. UTF-8 is a charset every Java platform must support.
					JSONObject loginMsg = new JSONObject();
					try {
						String channelId = Extend.getInstance().getExtrasConfig("channel");
						if(channelId.equals("")) channelId = String.valueOf(Extend.getInstance().getChannelType());
						Log.e("kang","user channel_id begin");
						Log.e("kang",channelId);
						Log.e("kang",URLEncoder.encode(channelId,"utf-8"));
						Log.e("kang","user channel_id end");
						
						loginMsg.put("product_code", PRODUCT_CODE);
						loginMsg.put("os", URLEncoder.encode("2", "utf-8"));
						loginMsg.put("token", userInfo.getToken());
						loginMsg.put("user_name",  URLEncoder.encode(userInfo.getUserName(), "utf-8"));
						loginMsg.put("channel_id", URLEncoder.encode(channelId, "utf-8"));
						loginMsg.put("user_id", userInfo.getUID());
						// Hands the JSON to createSid, which adds the login URL entry and stores
						// the string in AppManager.
						createSid(loginMsg);
					} catch (JSONException e) {
						e.printStackTrace();
						// On either exception createSid is skipped, doHttpLoginLog is called with
						// an empty string, and the real-name check below still runs.
						doHttpLoginLog("");
					}
					catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						doHttpLoginLog("");
					}
					verifyRealName();
				}
			}
			@Override
			public void onFailed(String code, String msg) {
				DBLog.e("登陆失败:"+code);
			}
			@Override
			public void onCancel() {
				DBLog.e("取消登陆");
			}
		})
        
        // add logoutNotifier 注销结果回调
        .setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				DBLog.e("注销成功");
				// Clears the stored login message before sending Lua back to its login scene.
				AppManager.getAppManager().setLoginMsg("");
				XQActivityInstance.runOnGLThread(new Runnable() {
					public void run() {
						Log.e("kang","lua logout sdk");
						Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK", "success");
						Log.e("kang","lua logout sdk GLThread end");
					}
				});
			}
			
			@Override
			public void onFailed(String code, String msg) {
				DBLog.e("注销失败:"+code);
			}
		})
		
		// add switchAccountNotifier 切换账号结果回调
        .setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess( UserInfo userInfo ) {
				if (null != userInfo) {
					DBLog.e("切换账号成功\n\r"
							+ "UserID:  " + userInfo.getUID() + "\n\r"
							+ "UserName:  " + userInfo.getUserName());
					// Builds the same message as login and stores it through createSid. Lua's
					// gEnterLoginSceneForSDK2 is called only if that succeeds, and no real-name
					// check follows.
					JSONObject loginMsg = new JSONObject();
					try {
						String channelId = Extend.getInstance().getExtrasConfig("channel");
						if(channelId.equals("")) channelId = String.valueOf(Extend.getInstance().getChannelType());
						Log.e("kang","user channel_id begin");
						Log.e("kang",channelId);
						Log.e("kang",URLEncoder.encode(channelId,"utf-8"));
						Log.e("kang","user channel_id end");
						
						loginMsg.put("product_code", PRODUCT_CODE);
						loginMsg.put("user_name",  URLEncoder.encode(userInfo.getUserName(), "utf-8"));
						loginMsg.put("token", userInfo.getToken());
						loginMsg.put("channel_id", URLEncoder.encode(channelId, "utf-8"));
						loginMsg.put("os", URLEncoder.encode("2", "utf-8"));
						loginMsg.put("user_id", userInfo.getUID());
						createSid(loginMsg);
						
						XQActivityInstance.runOnGLThread(new Runnable() {
							public void run() {
								Log.e("kang","lua logout sdk");
								Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK2", "success");
								Log.e("kang","lua logout sdk GLThread end");
							}
						});
						DBLog.e("切换账号成功s2");
					} catch (JSONException e) {
						e.printStackTrace();
						doHttpLoginLog("");
					}
					catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						doHttpLoginLog("");
					}
				}
			}
			
			@Override
			public void onFailed(String code, String msg) {
				DBLog.e("切换账号失败:"+code);
			}
			@Override
			public void onCancel() {
				DBLog.e("取消切换账号");
			}
		})

        // 支付结果回调
        .setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,String extrasParams) {
				// Pay results are only logged; nothing reaches Lua from here.
				DBLog.e("支付成功，"+"sdkOrderID:"+sdkOrderID + ",cpOrderID:"+cpOrderID);
			}
			@Override
			public void onFailed(String cpOrderID,String code, String msg) {
				DBLog.e("支付失败:"+"pay failed,cpOrderID:"+cpOrderID+",message:"+code );
			}
			@Override
			public void onCancel(String cpOrderID) {
				DBLog.e("支付取消，"+"cpOrderID:"+cpOrderID );
			}
		})
		
        // 退出结果回调
        .setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				DBLog.e("退出成功：");
				// A successful SDK exit ends the whole process; a failed exit only logs and the
				// game keeps running.
				System.exit(0);
			}

			@Override
			public void onFailed(String code, String msg) {
				DBLog.e("退出失败："+code);
			}
		});
    }
    
	@Override
	public void doActionFromGame(String action, String para) {
		// The base class handles the action first. Then ucSdkSubmitExtendData submits type 1,
		// createRoleSubmitExtendData type 2 and lvlupSubmitExtendData type 4.
		// enterServerSubmitExtendData only logs. switchAccount logs out, whose success reaches the
		// logout notifier.
		super.doActionFromGame(action, para);
		if( "ucSdkSubmitExtendData".equals(action) ) {
			submitExtraData(1);
		}else if( "lvlupSubmitExtendData".equals(action) ) {
			Log.e("kang", "lvlupSubmitExtendData");
			submitExtraData(4);
		}else if( "createRoleSubmitExtendData".equals(action) ) {
			Log.e("kang", "createRoleSubmitExtendData");
			submitExtraData(2);
		}else if( "enterServerSubmitExtendData".equals(action) ) {
			Log.e("kang", "enterServerSubmitExtendData");
		} else if ( "switchAccount".equals(action) ) {
			Log.e("kang", "switchAccount by doActionFromGame");
			User.getInstance().logout(this);
		}
	}
	
	/**
	 * Refreshes _roleInfo from Lua and submits it. Type 1 submits on the UI thread, type 2 marks
	 * it as a new role, and type 4 is a plain update; any other type only refreshes the fields.
	 */
	private void submitExtraData( final int dataType )
    {
        try
        {
			// The role fields come from Lua as JSON. Any exception in this method, including bad
			// JSON, is printed.
			String userInfo = Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnString("GetGameInfo", "");
			JSONObject json = new JSONObject(userInfo);
			try
			{
				// The first missing required key throws to the inner catch. Fields read before it
				// are updated, the rest keep their old values, and the submit below still happens.
				_roleInfo.setServerID(json.getString("server_id"));
				_roleInfo.setServerName(json.getString("server_name"));
				_roleInfo.setGameRoleName(json.getString("role_name"));
				_roleInfo.setGameRoleID(json.getString("role_id"));
				_roleInfo.setGameBalance(json.getString("balance"));
				_roleInfo.setVipLevel(json.getString("vip_lv"));
				_roleInfo.setGameUserLevel(json.getString("lv"));
				// party_name is optional; when absent a default party name is used.
				String party_name = json.optString("party_name", null);
				if (party_name == null)
				{
					party_name = "无帮派";
				}
				_roleInfo.setPartyName(party_name);
				// Fixed values fill fields the game does not supply. The creation time stays fixed
				// except for type 2.
				_roleInfo.setRoleCreateTime("1473141432"); // 创建角色的时间 10位,精确到秒
				_roleInfo.setPartyId("1100");
				_roleInfo.setGameRoleGender("男");
				_roleInfo.setGameRolePower("5");
				_roleInfo.setPartyRoleId("5");
				_roleInfo.setPartyRoleName("小弟");
				_roleInfo.setProfessionId("2");
				_roleInfo.setProfession("法师");
				_roleInfo.setFriendlist("无");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

            if( dataType == 1 ) {
				Log.e("kang", "ucSdkSubmitExtendData !!");
				XQActivityInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, false);
					}
				});
            }else if( dataType == 2 ) {
				Log.e("kang", "createRoleSubmitExtendData !!");
				// Current time in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
				String timestr = String.valueOf(System.currentTimeMillis() / 1000);
				Log.e("kang", timestr);
				_roleInfo.setRoleCreateTime(timestr); // 创建角色的时间 10位,精确到秒
                User.getInstance().setGameRoleInfo(XQActivityInstance,_roleInfo,true);
            }
			else if( dataType == 4 ) {
				Log.e("kang", "lvlupSubmitExtendData");
                User.getInstance().setGameRoleInfo(XQActivityInstance,_roleInfo,false);
            }
        }
        catch( Exception e )
        {
			e.printStackTrace();
        }
    }
    /**
     * An overload with key arguments, not Activity.onBackPressed(); only onKeyDown calls it.
     */
    public void onBackPressed( int keyCode, KeyEvent event )
	{
        Log.e("kang","onBackPressed:2");
        XQActivityInstance.exit();
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as consumed, so the default finish never runs; other keys go to
		// super.
		boolean consumed = true;
		if( KeyEvent.KEYCODE_BACK == keyCode ) {
			onBackPressed( keyCode, event );
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
        return consumed;
	}
    
    private void exit() {
		// When the SDK shows its own exit dialog, its exit runs on the UI thread and ExitNotifier
		// decides whether the process ends. Otherwise Lua handles the back key.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			XQActivityInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Sdk.getInstance().exit(XQActivityInstance);
					Log.e("kang","kang 退出框");
				}
			});
		} else {
			Log.e("kang","onBackPressed:BackKeyMsg");
			XQActivityInstance.runOnGLThread(new Runnable(){  
      		public void run(){  
      			 Log.e("kang","onBackPressed:BackKeyMsg GLThread int");
      			 Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gOnKeyBackClicked", "success");
      			 Log.e("kang","onBackPressed:BackKeyMsg GLThread end");
      		}
       
      	}); 
		}
	}
    
    private void verifyRealName() {
        // Runs on the UI thread after each successful login build; nothing is called when the SDK
        // reports function 105 unsupported.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105: real-name verification function id
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(XQActivity.this, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... args) {
                            // The SDK result is expected as a JSONObject in the first argument. It
                            // is logged, and a missing field only triggers the empty catch.
                            if (args != null && args.length > 0) {
                                JSONObject jsonObject = (JSONObject) args[0];
                                Log.d("json", "==========" + jsonObject.toString());
                                try {
                                    jsonObject.getString("uid");
                                    jsonObject.getInt("age");
                                    jsonObject.getBoolean("realName");
                                    jsonObject.getBoolean("resumeGame");
                                    jsonObject.getString("other");
                                } catch (JSONException e) {

                                }
                            }
                        }
                        @Override
                        public void onFailed(Object... againCall) {

                        }
                    });
                }
            }
        });
    }
	
	PowerManager.WakeLock mWakeLock;
	Timer timer;
	IntentFilter mFilter;
	/**
	 * Pushes the battery level to Lua on each battery broadcast once luafunctionMark is set. The
	 * "level" extra falls back to 0 when absent.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action) && luafunctionMark) {
				mBatteryV = intent.getIntExtra("level", 0);
				XQActivityInstance.runOnGLThread(new Runnable(){  
		      		public void run(){  
		      			Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gSetBatteryV", String.valueOf(mBatteryV));
		      		}
		       
		      	});
			}
		}
	};

	private boolean luafunctionMark = false;
	private MyPhoneStateListener myPhoneStateListener;
	TelephonyManager phoneManager;
	
	/**
	 * Last values pushed to Lua; the GL-thread runnables read them when they run. mBatteryV starts
	 * at 50 but is sent only after a broadcast.
	 */
	public int mLv = 0 ;
	public int mGSMLv = 0 ;
	public int mBatteryV = 50 ;

	/**
	 * Maps the LTE signal reading to 0–4 for Lua.
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		
		@Override
		/* 得到信号的强度 */
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			try {
		        // getLteSignalStrength is reached through reflection, so a missing method or a
		        // non-Integer result lands in the catch below and is printed.
		        Integer rssi = (Integer) signalStrength.getClass().getMethod("getLteSignalStrength").invoke(signalStrength);
		        if(luafunctionMark) {
		        	int level = 0;
		        	// Example: -100 dBm is below -97 but at least -105, giving 3; anything below
		        	// -140 keeps the initial 0.
		        	if(rssi >= -97) level = 4;
		        	else if(rssi >= -105) level = 3;
		        	else if(rssi >= -110) level = 2;
		        	else if(rssi >= -120) level = 1;
		        	else if(rssi >= -140) level = 0;
		        	
					mGSMLv = level;
					
					XQActivityInstance.runOnGLThread(new Runnable(){  
			      		public void run(){
			      			Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt(
									"gSetGSMStrength",
									String.valueOf(mGSMLv));
			      		}
			       
			      	}); 
		        }
		    } catch (Exception e) {
		          e.printStackTrace();
		    }
		}
	}
}
