/*
 * Parses the game's pay JSON into amount and pay_param. optString turns a missing key into an
 * empty string, and unparsable input leaves both fields at their empty defaults.
 */
package hc.x.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的支付信息, 从游戏传来的JSON中读出
 */
public class PayInfo {
    private String amount = "";
    private String payParam = "";

    public PayInfo(String info) {
        try {
            JSONObject json = new JSONObject(info);
            amount = json.optString("amount");
            payParam = json.optString("pay_param");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getPayParam() {
        return payParam;
    }
}
