/*
 * Checks how the tracking singleton chooses where reports go and when it sends key-behaviour
 * reports. The route comes from the CHANNEL application meta-data: the huawei listener for a
 * huawei channel, the vivo pay service for a vivo channel when one is set, and the ReYun listener
 * otherwise. initialize sends "active" once, and counted events add one key report when enough of
 * them arrive.
 */
package com.brilavan.track.keybehaviors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.pay.vivo.VivoPayServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActiveAndKeyBehaviorsManagerTest {
  private final ActiveAndKeyBehaviorsManager manager = ActiveAndKeyBehaviorsManager.getInstance();
  private final List<String> reYun = new ArrayList<>();
  private final List<String> huawei = new ArrayList<>();

  @Before
  public void setUp() {
    SDKManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
    // This static field keeps its value between tests, and the vivo test sets it, so it is cleared
    // before each test.
    ManagerService.payVivoService = null;
    manager.setOnReYunReportListener((name, property) -> reYun.add(name));
    manager.setOnHuweiReportListener((name, property) -> huawei.add(name));
  }

  private static void channel(String channel) {
    Application application = RuntimeEnvironment.getApplication();
    Bundle metaData = new Bundle();
    metaData.putString("CHANNEL", channel);
    // The manager reads CHANNEL from the application meta-data, so it is written straight into the
    // package info the shadow package manager returns.
    shadowOf(application.getPackageManager())
        .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
  }

  private void levelEnd(String result) {
    HashMap<String, String> property = new HashMap<>();
    property.put("result", result);
    manager.trackEvent("level_end", property);
  }

  @Test
  public void defaultChannelReportsThroughReYunOnceTheCountIsReached() {
    channel("xiaomi");
    manager.initialize();
    assertEquals(Arrays.asList("active"), reYun);
    levelEnd("lose");
    levelEnd("win");
    levelEnd("win");
    // With a lose result and a null property, nothing is reported yet. After two more wins,
    // key_level_pass_3 appears exactly once.
    manager.trackEvent("level_end", null);
    assertEquals(Arrays.asList("active"), reYun);
    levelEnd("win");
    levelEnd("win");
    assertEquals(Arrays.asList("active", "key_level_pass_3"), reYun);
    assertEquals(Collections.emptyList(), huawei);
  }

  @Test
  public void huaweiChannelReportsThroughTheHuaweiListener() {
    channel("huawei_sub");
    manager.initialize();
    manager.trackEvent("video_ad", null);
    // A null property and an empty map both count as a view. Two views give key_video_watched
    // once.
    manager.trackEvent("video_ad", new HashMap<>());
    assertEquals(Arrays.asList("active", "key_video_watched"), huawei);
    assertEquals(Collections.emptyList(), reYun);
  }

  @Test
  public void vivoChannelReportsThroughThePayServiceOnlyWhenItIsSet() {
    channel("vivo");
    manager.initialize();
    // vivo with no pay service set falls back to the ReYun listener.
    assertEquals(Arrays.asList("active"), reYun);

    VivoPayServiceStub vivo = new VivoPayServiceStub();
    ManagerService.payVivoService = vivo;
    channel("vivo_huawei");
    // initialize is run again so the new channel and service are used. "vivo_huawei" still goes to
    // vivo, not huawei.
    manager.initialize();
    manager.trackEvent("video_ad", null);
    manager.trackEvent("video_ad", null);
    assertEquals(Arrays.asList("active", "key_video_watched"), vivo.reports);
    assertEquals(Arrays.asList("active"), reYun);
    assertEquals(Collections.emptyList(), huawei);
  }
}
