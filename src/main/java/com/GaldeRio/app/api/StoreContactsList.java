/*
 * Posts the store id to the customer-list endpoint. On an ok reply it refills the caller's row
 * list with one name/phone map per contact and binds the ListView to a two-line SimpleAdapter. Any
 * other status is shown as a toast.
 */
package com.GaldeRio.app.api;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.StoreContacts;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本店客户的姓名和电话（customlist）：填进列表，每行 name、phone
 */
public class StoreContactsList {

    public static void load(final Context context, String storeId, final ListView list, final List<Map<String, String>> data) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", storeId);
        AnsynHttpRequest.requestByPost(context, "http://app.example/ngj/index.php/index/niu/customlist", new ObserverCallBack() {
            @Override
            public void back(String json, int code) {
                // A null reply ends the callback and leaves both the list view and the data
                // untouched.
                if (json == null) return;
                try {
                    ReturnJsonValue retjsonval = SerializeUtils.parseObject(json, ReturnJsonValue.class);
                    // The status check ignores case, so OK or Ok also count as success.
                    if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                        StoreContacts[] contacts = SerializeUtils.parseArray(retjsonval.getData(), StoreContacts.class);
                        // data is the caller's list and is cleared only after both parses succeed,
                        // so a parse failure keeps the earlier rows; repeated loads replace rows
                        // rather than append, so three contacts leave exactly three maps.
                        data.clear();
                        for (int i = 0; i < contacts.length; i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", contacts[i].getCustom_name());
                            map.put("phone", contacts[i].getCustom_connect());
                            data.add(map);
                        }
                        // Every successful load sets a fresh adapter over the same data list.
                        list.setAdapter(new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
                                new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    } else {
                        Toast.makeText(context, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, -219, params, false, true);
    }
}
