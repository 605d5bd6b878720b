// Stand-in for the Ntalker (Xiaoneng) SDK 2.x (cn.xiaoneng.coreapi): only the members this app calls.
package cn.xiaoneng.coreapi;

/** What a chat is opened with. */
public class ChatParamsBody {

    public String erpParam;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
