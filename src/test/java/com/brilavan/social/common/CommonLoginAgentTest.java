/*
 * Checks the simulated login agent under Robolectric, with a fixed ANDROID_ID so the derived
 * profile values can be compared exactly. init must call back before it returns. login, logout and
 * share each report through a callback that is read right after the call returns.
 */
package com.brilavan.social.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.social.SocialResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CommonLoginAgentTest {
  private final CommonLoginAgent agent = new CommonLoginAgent();
  /**
   * One-slot holder for the last SocialResult a callback delivered; the assertions read it right
   * after each call, so the agent must answer synchronously.
   */
  private final SocialResult[] result = new SocialResult[1];

  @Before
  public void setUp() {
    Application application = RuntimeEnvironment.getApplication();
    SDKManager.getInstance().setApplication(application);
    // The profile ids are derived from this ANDROID_ID, so changing it changes the expected openid
    // below.
    Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    boolean[] ran = new boolean[1];
    agent.init(application, () -> ran[0] = true);
    assertTrue(ran[0]);
  }

  @Test
  public void loginGivesTheDeviceProfileAndLogoutClearsIt() {
    agent.login(r -> result[0] = r);
    assertEquals(1, result[0].getRetCode());
    assertEquals("登陆成功", result[0].getReason());
    assertTrue(agent.isLogined());
    HashMap<String, String> map = new HashMap<>();
    result[0].getHashMap(map);
    // MD5 of "com.brilavan.ad.adtest" + "a1b2c3d4"
    assertEquals("221651034c614a45da4154f035f22f7e", map.get("openid"));
    // The access token is the same string as the openid, not a separate value.
    assertEquals(map.get("openid"), map.get("accesstoken"));
    assertEquals("模拟登陆", map.get("nickname"));
    assertEquals("男", map.get("sex"));
    assertEquals("1", map.get("retCode"));
    agent.logout();
    assertFalse(agent.isLogined());
  }

  @Test
  public void shareSucceedsAndCountsAsLoggedIn() {
    agent.share(new HashMap<>(), r -> result[0] = r);
    assertEquals(1, result[0].getRetCode());
    assertEquals("分享成功", result[0].getReason());
    // A successful share alone leaves the agent logged in, with no login call before it.
    assertTrue(agent.isLogined());
  }
}
