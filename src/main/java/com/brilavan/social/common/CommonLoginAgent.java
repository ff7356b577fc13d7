/*
 * Social agent of type 9 that answers login and share locally, with no network call: both report
 * retCode 1 with a success reason and set the logged-in flag, which logout clears. init stores the
 * context and runs the callback at once. The login result is a TestSocialInfo whose map carries an
 * openid derived from the package name and Android ID, reused as the access token, plus fixed
 * profile fields. Most other operations are empty or return null, an empty map or false.
 */
package com.brilavan.social.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brilavan.core.common.utils.MD5Util;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.social.BaseSocialAgent;
import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;

import java.util.HashMap;

public class CommonLoginAgent extends BaseSocialAgent {
  private Context context;
  private boolean logined;

  private String TAG = "CommonLoginAgent";

  @Override
  public boolean isSupport() {
    return true;
  }

  @Override
  public void launchMiniProgram(String pagePath, String appId) {

  }

  @Override
  public String getAppid() {
    return "0";
  }

  @Override
  public int getType() {
    return 9;
  }

  @Override
  public void logout() {
    logined = false;
  }

  @Override
  public void login(SocialResultCallback callback) {
    Log.i(TAG, "socialResult" + " login");
    // The result is the inner TestSocialInfo, so its getHashMap adds the simulated profile fields;
    // retCode 1 goes with the success reason.
    SocialResult socialResult = new TestSocialInfo();
    socialResult.setRetCode(1);
    socialResult.setReason("登陆成功");
    logined = true;
    callback.onResult(socialResult);
  }

  @Override
  public void updateUserInfo(SocialResultCallback callback) {

  }

  @Override
  public void updateUserInfo(SocialResultCallback callback, int type) {

  }

  @Override
  public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
  }


  @Override
  public void share(final HashMap<String, String> params, final SocialResultCallback callback) {

    SocialResult socialResult = new SocialResult();
    socialResult.setRetCode(1);
    socialResult.setReason("分享成功");
    // Sharing also marks the agent logged in, so isLogined turns true after a share even without a
    // login.
    logined = true;
    callback.onResult(socialResult);
  }

  @Override
  public void init(final Context context, final Runnable callback) {
    super.init(context, callback);
    this.context = context;
    // The callback runs synchronously on the caller's thread, after the context is stored for
    // TestSocialInfo.
    callback.run();
  }

  class TestSocialInfo extends SocialResult {

    private String openid;
    private String accesstoken;
    private String nickname = "模拟登陆";
    private String headimgUrl = "https://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=icon&step_word=&hs=0&pn=3&spn=0&di=172700&pi=0&rn=1&tn=baiduimagedetail&is=0%2C0&istype=0&ie=utf-8&oe=utf-8&in=&cl=2&lm=-1&st=undefined&cs=2349859212%2C1053714951&os=1873336324%2C1779946499&simid=3471167225%2C265715725&adpicid=0&lpn=0&ln=1878&fr=&fmq=1628491576915_R&fm=&ic=undefined&s=undefined&hd=undefined&latest=undefined&copyright=undefined&se=&sme=&tab=0&width=undefined&height=undefined&face=undefined&ist=&jit=&cg=&bdtype=0&oriquery=&objurl=https%3A%2F%2Fgimg2.baidu.com%2Fimage_search%2Fsrc%3Dhttp%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01c2ac57beb18d0000012e7eaa6d19.jpg%401280w_1l_2o_100sh.jpg%26refer%3Dhttp%3A%2F%2Fimg.zcool.cn%26app%3D2002%26size%3Df9999%2C10000%26q%3Da80%26n%3D0%26g%3D0n%26fmt%3Djpeg%3Fsec%3D1631083600%26t%3D89f986fd069f5c45afb1700949732889&fromurl=ippr_z2C%24qAzdH3FAzdH3Fooo_z%26e3Bzv55s_z%26e3Bv54_z%26e3BvgAzdH3Fo56hAzdH3FZMTv9OTM9MD2%3D_z%26e3Bip4s%3FfotpviPw2j%3D5g&gsm=4&rpstart=0&rpnum=0&islist=&querylist=&nojc=undefined";

    @Override
    public void getHashMap(HashMap<String, String> map) {
      super.getHashMap(map);
      // Uses the outer context set by init, so init must have run first or this throws
      // NullPointerException; the openid is the MD5 of the package name joined with the Android
      // ID.
      openid = MD5Util.MD5Encode(context.getPackageName() + Utils.get_androidid());
      accesstoken = openid;
      map.put("openid", openid);
      map.put("nickname", nickname);
      map.put("accesstoken", accesstoken);
      map.put("headimgUrl", headimgUrl);
      map.put("sex", "男");
    }
  }

  @Override
  public void openApplication() {
  }

  @Override
  public SocialResult getLoginResult() {
    return null;
  }

  @Override
  public SocialResult getUserInfo() {
    return null;
  }

  @Override
  public HashMap<String, String> getBaseInfo() {
    return new HashMap<>();
  }

  @Override
  public void askPeopleForSomething(int type, String[] scope, String title, String message,
      SocialResultCallback callback) {

  }

  /**
   * Maps null to an empty string and returns other values unchanged.
   */
  String notNull(String obj) {
    return obj == null ? "" : obj;
  }

  @Override
  public boolean isInited() {
    // Always reports not initialised, even after init has run.
    return false;
  }

  @Override
  public boolean isLogined() {
    return logined;
  }
}
