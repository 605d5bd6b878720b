// Stand-in for the Ntalker (Xiaoneng) SDK 2.x (cn.xiaoneng.coreapi): only the members this app calls.
package cn.xiaoneng.coreapi;

/** The goods shown to the customer-service agent. */
public class ItemParamsBody {

    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public String goods_id;
    public String itemparam;
    public String goods_image;
    public String goods_name;
    public String goods_price;
}
