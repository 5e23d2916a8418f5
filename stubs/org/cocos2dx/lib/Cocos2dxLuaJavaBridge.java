// Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib): a map plays the game's Lua state.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /** What each Lua global function was last told, and what a run puts there for Lua to answer. */
    public static final Map<String, String> luaGlobals = new HashMap<String, String>();

    public static int CallLuaGlobalFunctionWithStringReturnInt(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + "(" + value + ")");
        luaGlobals.put(luaFunctionName, value);
        return 0;
    }

    /**
     * The value argument is ignored and no Lua runs, unlike the engine's bridge, which calls the
     * named Lua global.
     */
    public static String CallLuaGlobalFunctionWithStringReturnString(String luaFunctionName, String value) {
        String kept = luaGlobals.get(luaFunctionName);
        return kept == null ? "" : kept;
    }
}
