/*
 * Drives a goods detail screen: it fetches a commodity's details, checks whether the commodity is
 * already collected, collects it, and turns it into a purchase link. Each request method reads the
 * stored token and builds Authorization, From and DateTime headers, whose signature covers a
 * nonce, the token, a parameter string and a timestamp. It then calls the model and routes the
 * outcome to the view. In most methods, success updates part of the view, a fault becomes a toast,
 * and a login response asks the view to prompt for login. scGoods is the only method that takes
 * its nonce and timestamp from the caller.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.TaoBaoDetailView;

import java.util.HashMap;
import java.util.Map;

public class TaoBaoDetailPresenter extends BasePresenter<GoodsListModel, TaoBaoDetailView> {
   public void getTbDetail(String commodityId) {
      String token = (String) SharedPreferencesUtil.getData("token","");
      int nonce = RandomUtil.getNotSimple(6);
      Long dateTime = System.currentTimeMillis();
      // The signed parameter string is written out by hand here, so an id of 123 gives
      // "commodityId=123". The other commodity requests build theirs with SignUtils.sortParams
      // instead.
      String  params = "commodityId="+commodityId;
      Map<String, String> stringStringMap = new HashMap<>();
      stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, params, dateTime));
      stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
      stringStringMap.put("DateTime", dateTime + "");
      model.tbDetail(stringStringMap,commodityId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
         @Override
         public void onSuccess(Object t) {
            // The payload is round-tripped through JSON to obtain a GoodsEntity.
            String json = GsonUtils.toJson(t);
            GoodsEntity goodsEntity = GsonUtils.fromJson(json, GoodsEntity.class);
            getView().showTaoBaoGoodDetail(goodsEntity);
         }
         @Override
         public void onFault(String errorMsg) {
           getView().showToast(errorMsg);
         }
         @Override
         public void onLogin() {
            getView().needLogin();
         }
      }));
   }
   /**
    * 商品是否被收藏
    * */
   public void isGoodMarked(String commodityId) {
      String token = (String) SharedPreferencesUtil.getData("token","");
      Long dateTime = System.currentTimeMillis();
      int nonce = RandomUtil.getNotSimple(6);
      Map<String,String> stringStringMap = new HashMap<>();
      Map<String,String> params = new HashMap<>();
      params.put("commodityId",commodityId);
      String  sortParams = SignUtils.sortParams(params);
      stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sortParams, dateTime));
      stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
      stringStringMap.put("DateTime", dateTime + "");
      model.isMarkedGoodExist(stringStringMap,commodityId,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
         @Override
         public void onSuccess(Object t) {
            // The success payload is cast straight to Boolean, so the model must deliver a Boolean
            // or this throws ClassCastException. A null payload reaches the view as null.
            Boolean isExist = (Boolean) t;
            getView().setTaoBaoGoodExist(isExist);
         }
         @Override
         public void onFault(String errorMsg) {

         }

         @Override
         public void onLogin() {

         }
      }));
   }

   /**
    *
    * 收藏产品
    * */
   public void scGoods(ScGood scGood, int nonce, Long dateTime) {
      String token = (String) SharedPreferencesUtil.getData("token","");
      Map<String,String> stringStringMap = new HashMap<>();

      // The signature covers an empty parameter string, so the contents of scGood are not part of
      // it. The caller's nonce and dateTime are used unchanged in both the signature and the
      // headers.
      stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, "", dateTime));
      stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
      stringStringMap.put("DateTime", dateTime + "");
      model.scProduct(stringStringMap, scGood, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
         @Override
         public void onSuccess(Object t) {
            // The view is told only that the collect call succeeded, and the payload is ignored.
            getView().sc();
         }

         @Override
         public void onFault(String errorMsg) {
            getView().showToast(errorMsg);
         }

         @Override
         public void onLogin() {
            getView().needLogin();
         }
      }));
   }

   /**
    * Asks the model for a purchase link for the commodity and hands the returned text to the
    * view's buy method.
    */
   public void taobaoToLink(String commodityId) {
      String token = (String) SharedPreferencesUtil.getData("token","");
      Long dateTime = System.currentTimeMillis();
      int nonce = RandomUtil.getNotSimple(6);
      Map<String,String> stringStringMap = new HashMap<>();
      Map<String,String> params = new HashMap<>();
      params.put("commodityId",commodityId);
      String  sortParams = SignUtils.sortParams(params);
      stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sortParams, dateTime));
      stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
      stringStringMap.put("DateTime", dateTime + "");
      model.tbToLink(stringStringMap, commodityId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
         @Override
         public void onSuccess(Object t) {
            // The payload is cast to String, so any other payload type throws ClassCastException
            // here.
            String taobaoUrl = (String) t;
            getView().buy(taobaoUrl);
         }

         @Override
         public void onFault(String errorMsg) {
            getView().showToast(errorMsg);
         }

         @Override
         public void onLogin() {
            getView().needLogin();
         }
      }));
   }
   @Override
   protected void onViewDestroy() {

   }
}
