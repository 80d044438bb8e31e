/*
 * Turns an incoming Uri into an Intent for an app screen and optionally starts it. parseIntent
 * splits the Uri into host, path and a query-parameter map; parseSchemes then switches on the host
 * to choose the target activity and its extras. Any exception during that work is caught, and
 * parseIntent returns null, in which case goIntent starts nothing. goIntent builds a parent back
 * stack when HomeActivity is not already launched, and otherwise starts the intent directly.
 * isKnownSchemes is a separate prefix check on a raw string.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.ui.DisCountsPlayerDetailsActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.ui.web.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @describe 解析scheme跳转
 */
public class ParseSchemeUtils {
    /**
     * 判断是否可识别的scheme
     *
     * @param scheme
     * @return
     */
    public static boolean isKnownSchemes(String scheme) {
        return !android.text.TextUtils.isEmpty(scheme) && (isYiEr(scheme) || isHttp(scheme));
    }
    private static boolean isHttp(String scheme) {
        return scheme.startsWith("http://");
    }

    private static boolean isYiEr(String scheme) {
        // This is a plain prefix test, so any string beginning with "kkmapp" passes.
        return scheme.startsWith("kkmapp");
    }

    public static void goIntent(Context context,Uri scheme){
            Intent resultIntent = parseIntent(context,scheme);
            if (resultIntent == null) {
                return;
            }
            // When HomeActivity is not launched, TaskStackBuilder adds the target's
            // manifest-declared parent activities below it, so pressing back leads to those
            // parents.
            if(!AppInfoProvider.isLaunchedActivity(context,HomeActivity.class)) {
                TaskStackBuilder.create(context).addParentStack(resultIntent.getComponent()).addNextIntent(resultIntent).startActivities();
            }else{
                context.startActivity(resultIntent);
            }
    }
    /**
     * 解析跳转地址
     *
     * @param currentContext 当前上下文
     * @param uri           跳转的地址
     * @return
     */
    @Nullable
    public static Intent parseIntent(Context currentContext, Uri uri) {
        Intent intent = null;
        try{
            uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            Set<String> names = uri.getQueryParameterNames();
            // qd stays null when the Uri has no query parameters. A host case that reads queryies
            // then throws NullPointerException, which the catch below turns into a null result.
            // For example, host "itemoa.app" with no query gives null.
            Map<String,String> qd = null;
            if(!names.isEmpty()){
                qd= new HashMap<>();
               for(String key :names){
                   String val = uri.getQueryParameter(key);
                   qd.put(key,val);
               }
            }
            intent = parseSchemes(currentContext,host,path,qd);
        }catch (Exception  e){
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Builds a WebActivity intent with the given string under "url" and the title string under
     * "title".
     */
    private static Intent parseHttp(Context context, String scheme,
                                    String title) {

        // 使用WEBVIEW显示
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", scheme);
        intent.putExtra("title", title);
        return intent;
    }


    @Nullable
    private static Intent parseSchemes(Context context, String host,String path,Map<String, String> queryies) {
        Intent intent = null;
        PrintLog.e("parse: host:"+host);
        PrintLog.e("parse: path:"+path);
        PrintLog.e("parse: queryies:"+queryies);
        String pathq[] = path.split("/");
        // Switching on a null host throws NullPointerException, which parseIntent catches. An
        // unmatched host, "cardoa.app" or "storeoa.app" leaves intent null.
        switch (host){
            case "miaoshaoa.app":{
                // The built URL is stored in a Bundle and attached to a web page intent.
                Bundle res = new Bundle();
                // The path segments come from the stored store_id and the miaosha_id query value.
                // store_id "12" with miaosha_id "5" ends the URL in "/store_id/12/miaosha_id/5".
                String url = "http://app.shop.example/public/v325/h5/activitymobile/store_id/" +BaseApp.getString("store_id","");
                url +="/miaosha_id/"+queryies.get("miaosha_id");
                res.putString("url", url);
                // Here the title is passed as a string resource id (an int), whereas parseHttp
                // passes a String.
                res.putInt("title", R.string.txt_title_flashsale);
                intent = new Intent(context, WebActivity.class);
                intent.putExtras(res);
                break;
            }
            case "itemoa.app":{
                intent = new Intent(context,ProjectDetailsActivity_1.class);
                intent.putExtra("item_id",queryies.get("item_id"));
                break;
            }
            case "orderoa.app":{
                String webPhone = BaseApp.getString("ctm_phone","");
                intent = new Intent(context,OrderDetailsActivity.class);
                // order_id is attached only when the stored custom_phone equals the stored
                // ctm_phone; otherwise the activity opens with no order_id. ord_id "42" becomes
                // the int 42.
                if(BaseApp.getString("custom_phone","").equals(webPhone)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id",Integer.valueOf(queryies.get("ord_id")));
                    intent.putExtras(bundle);
                }
                break;
            }
            case "staffoa.app":{
                intent = new Intent(context,BeauticianDetailActivity.class);
                Bundle bundle = new Bundle();
                // The staff_id query value is passed under the key "id".
                bundle.putString("id",queryies.get("staff_id"));
                intent.putExtras(bundle);
                break;
            }
            case "ushareoa.app":{
                intent = new Intent(context,DisCountsPlayerDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ushare_id",queryies.get("ushare_id"));
                intent.putExtras(bundle);
                break;
            }
            case "cardoa.app":{
                break;
            }
            case "storeoa.app":{
                break;
            }
        }
        return intent;
    }
}
