/*
 * Reports a page visit for user path tracking by packing key/value beans and posting them through
 * ApiClientNew.httpPhpDataUtil. Path id, page id and the jump-out flag are always sent. When
 * looback is false, the previous page id and param are added, plus a pageAttr/pageAttrValue pair
 * if append_key is non-empty, and the data goes to the add endpoint. When looback is true, only
 * the first three fields go to the endpoint that updates the leave time.
 */
package com.brilero.punkhoo.utils;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.HttpJavaDataBean;

import java.util.ArrayList;
import java.util.List;

public class HttpClubUtils {

    public static void UserbehaviorpathAddData(AppContext appContext,boolean looback,String isJumpOut,String path,String pageid,String previous_page_id,String previous_page_param,String append_key,String append_value){
        // Beans are added in a fixed order, and this same list is handed to the request.
        List<HttpJavaDataBean> httpJavaDataBeans= new ArrayList<>();
        //path_id  路径id
        HttpJavaDataBean pathid=new HttpJavaDataBean();
        pathid.setKey("pathId");
        pathid.setValue(path);
        httpJavaDataBeans.add(pathid);
        //页面id
        HttpJavaDataBean webpage=new HttpJavaDataBean();
        webpage.setKey("pageId");
        webpage.setValue(pageid);
        httpJavaDataBeans.add(webpage);
        //是否跳出
        HttpJavaDataBean jumpout=new HttpJavaDataBean();
        jumpout.setKey("isJumpOut");
        jumpout.setValue(isJumpOut);
        httpJavaDataBeans.add(jumpout);

        if (!looback){
            //上一页id
            HttpJavaDataBean previouspageid=new HttpJavaDataBean();
            previouspageid.setKey("previousPageId");
            previouspageid.setValue(previous_page_id);
            httpJavaDataBeans.add(previouspageid);
            //上一页param
            HttpJavaDataBean previouspageparam=new HttpJavaDataBean();
            previouspageparam.setKey("previousPageParam");
            previouspageparam.setValue(previous_page_param);
            httpJavaDataBeans.add(previouspageparam);

            //扩展键
            if (!append_key.equals("")){
                HttpJavaDataBean pageAttr=new HttpJavaDataBean();
                pageAttr.setKey("pageAttr");
                pageAttr.setValue(append_key);
                httpJavaDataBeans.add(pageAttr);
                //扩展值
                HttpJavaDataBean pageAttrValue=new HttpJavaDataBean();
                pageAttrValue.setKey("pageAttrValue");
                pageAttrValue.setValue(append_value);
                httpJavaDataBeans.add(pageAttrValue);

            }
            ApiClientNew.httpPhpDataUtil(appContext,0,"POST", "https://apiv2-app.resale-market.example/Userbehaviorpath"+"/addData",httpJavaDataBeans);


        }else {
            //更新跳出时间
            ApiClientNew.httpPhpDataUtil(appContext,0,"POST", "https://apiv2-app.resale-market.example/Userbehaviorpath"+"/updateOuttime",httpJavaDataBeans);

        }
    }
}
