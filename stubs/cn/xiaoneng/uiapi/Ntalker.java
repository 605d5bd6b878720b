// Stand-in for the Ntalker (Xiaoneng) SDK 2.x (cn.xiaoneng.uiapi): only the members this app calls.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;

/** The chat service is not reachable here: calls answer 0 (success) and startChat says so in a toast. */
public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteid, String sdkkey) {
        return 0;
    }

    public int enableDebug(boolean debug) {
        return 0;
    }

    public int login(String userid, String username, int userlevel) {
        return 0;
    }

    public int logout() {
        return 0;
    }

    public int startChat(Context context, String settingid, String groupName, ChatParamsBody chatparams) {
        Toast.makeText(context, "Customer service chat is not available here", Toast.LENGTH_SHORT).show();
        return 0;
    }

    public int startAction_order(String orderTitle, String orderUrl, String sellerid, String ref, String orderid,
                                 String orderprice) {
        return 0;
    }
}
