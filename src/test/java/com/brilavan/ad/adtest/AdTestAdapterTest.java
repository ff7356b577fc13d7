/*
 * Exercises AdTestAdapter under Robolectric the way the SDK would. Each test loads a request,
 * opens it into a container on a plain activity, interacts through the template views by id, and
 * checks the exact ordered reports on the request. setUp gives every test a fresh activity,
 * container and adapter, and hands the application to SDKManager first. Most loads are awaited by
 * polling because they report from a background thread, while plaque loads are checked at once.
 * Some closes only finish after the main looper is idled.
 */
package com.brilavan.ad.adtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTestAdapterTest {
  private Activity activity;
  private ADContainer container;
  private AdTestAdapter adapter;

  @Before
  public void setUp() {
    // Set first, because SDKManager holds null until it is set.
    SDKManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    container = new ADContainer(activity);
    adapter = new AdTestAdapter();
    assertTrue(adapter.init(activity));
  }

  /**
   * Extra values come as key, value pairs; for example, param("yuans", "msg", "strategyType",
   * "banner") adds strategyType=banner. An odd count throws at more[i + 1].
   */
  private static ADParam param(String type, String openType, String... more) {
    HashMap<String, String> values = new HashMap<>();
    values.put("type", type);
    values.put("openType", openType);
    values.put("positionName", type + "_pos");
    values.put("sid", type + "_sid");
    for (int i = 0; i < more.length; i += 2) {
      values.put(more[i], more[i + 1]);
    }
    return new ADParam(values);
  }

  /** Loads as the SDK does, waiting (bounded) for the load thread's report. */
  private ADParam load(ADParam ad, String report) throws InterruptedException {
    adapter.loadAD(ad);
    // Polls up to 100 times at 50 ms, about 5 s, then asserts this report is the only one so far.
    // It fails if something else was reported or if nothing arrived.
    for (int i = 0; i < 100 && !ad.getReports().contains(report); i++) {
      Thread.sleep(50);
    }
    assertEquals(Arrays.asList(report), ad.getReports());
    return ad;
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void bannerShowsReportsClickAndClosesThroughItsButton() throws Exception {
    ADParam banner = load(param("banner", "banner"), "loadSuccess");
    adapter.openAD(banner, container);
    View content = activity.findViewById(R.id.banner_test_content);
    assertNotNull(content);
    // Clicking the content reports clicked; the close button then removes the banner, so its
    // content can no longer be found.
    content.performClick();
    activity.findViewById(R.id.banner_test_close).performClick();
    assertNull(activity.findViewById(R.id.banner_test_content));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "clicked", "closed"), banner.getReports());
  }

  @Test
  public void plaqueOverlayShowsParamAndClosesByButtonOrBack() {
    ADParam plaque = param("plaque", "plaque");
    // Checked straight after loadAD with no wait, so the plaque load is expected to report on the
    // calling thread.
    adapter.loadAD(plaque);
    assertEquals(Arrays.asList("loadSuccess"), plaque.getReports());
    adapter.openAD(plaque, container);
    assertEquals("plaque_pos", text(R.id.adtest_adPosition));
    assertEquals("plaque_sid", text(R.id.adtest_sid));
    assertEquals("plaque", text(R.id.adtest_type));
    activity.findViewById(R.id.plaque_test_close).performClick();
    assertNull(activity.findViewById(R.id.plaque_test_root));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), plaque.getReports());

    // A second plaque with another type opens the same template; idling first lets whatever the
    // open posted run before back is dispatched.
    ADParam again = param("natPlaque", "plaque");
    adapter.loadAD(again);
    adapter.openAD(again, container);
    idle();
    // Only an ACTION_DOWN back event is sent, and it is enough to close the plaque.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertNull(activity.findViewById(R.id.plaque_test_root));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), again.getReports());
  }

  @Test
  public void plaqueWithoutContainerOrActivityFailsToOpen() {
    ADParam noContainer = param("plaque", "plaque");
    adapter.loadAD(noContainer);
    // A null container and a container with a null activity both give the same failure message and
    // no show report.
    adapter.openAD(noContainer, null);
    ADParam noActivity = param("plaque", "plaque");
    adapter.loadAD(noActivity);
    adapter.openAD(noActivity, new ADContainer(null));
    for (ADParam ad : Arrays.asList(noContainer, noActivity)) {
      assertEquals("container is null or activity is null", ad.getOpenFailMsg());
      assertFalse(ad.getReports().contains("show"));
    }
  }

  @Test
  public void splashCountsDownAndClosesBySkipOrByItself() throws Exception {
    ADParam skipped = load(param("splash", "splash"), "loadSuccess");
    adapter.openAD(skipped, container);
    // Idling lets the first countdown text be set before it is read.
    idle();
    assertFalse(text(R.id.adtest_countdown_textView).isEmpty());
    assertEquals("splash_pos", text(R.id.adtest_adPosition));
    activity.findViewById(R.id.adtest_skip).performClick();
    assertNull(activity.findViewById(R.id.adtest_skip));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), skipped.getReports());

    ADParam leftAlone = load(param("natSplash", "splash"), "loadSuccess");
    adapter.openAD(leftAlone, container);
    // Still up at 4.9 s and gone by 5.1 s, so the countdown closes the splash between the two. The
    // earlier skipped splash still has a single closed, so its countdown did not report again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertNotNull(activity.findViewById(R.id.adtest_skip));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertNull(activity.findViewById(R.id.adtest_skip));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), leftAlone.getReports());
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), skipped.getReports());

    // A close by the SDK stops the countdown, so the close is reported once.
    ADParam closedBySdk = load(param("splash", "splash"), "loadSuccess");
    adapter.openAD(closedBySdk, container);
    adapter.closeAD(closedBySdk);
    // Running 5.1 s, past where the countdown would end, shows that closeAD stopped it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), closedBySdk.getReports());
  }

  /** Opens a loaded video ad as the SDK does and starts the activity that it asked for. */
  private VideoTestActvity openVideo(ADParam video) {
    adapter.openAD(video, container);
    // The component check proves the adapter asked to start VideoTestActvity and not some other
    // activity.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(VideoTestActvity.class.getName(), started.getComponent().getClassName());
    return Robolectric.buildActivity(VideoTestActvity.class, started).setup().get();
  }

  @Test
  public void videoActivityShowsParamIgnoresBackAndCloses() throws Exception {
    ADParam video = load(param("video", "video"), "loadSuccess");
    VideoTestActvity shown = openVideo(video);
    assertEquals("video_pos", ((TextView) shown.findViewById(R.id.adtest_adPosition)).getText().toString());
    assertEquals("video_sid", ((TextView) shown.findViewById(R.id.adtest_sid)).getText().toString());
    assertEquals("video", ((TextView) shown.findViewById(R.id.adtest_type)).getText().toString());
    // Back is ignored, so the activity is not finishing afterwards.
    shown.onBackPressed();
    assertFalse(shown.isFinishing());
    shown.findViewById(R.id.video_test_close).performClick();
    // Idling first lets what the close posted run before finishing and closed are checked.
    idle();
    assertTrue(shown.isFinishing());
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), video.getReports());
  }

  @Test
  public void videoSkipFailsTheOpenExceptForPlaqueVideo() throws Exception {
    ADParam video = load(param("natVideo", "video"), "loadSuccess");
    // Skipping a plain video reports openFail with "Video skip" and then closed, while skipping
    // plaqueVideo counts as openSuccess. plaqueVideo is loaded without waiting.
    openVideo(video).findViewById(R.id.video_test_skip).performClick();
    ADParam plaqueVideo = param("plaqueVideo", "video");
    adapter.loadAD(plaqueVideo);
    openVideo(plaqueVideo).findViewById(R.id.video_test_skip).performClick();
    idle();
    assertEquals(Arrays.asList("loadSuccess", "show", "openFail", "closed"), video.getReports());
    assertEquals("Video skip", video.getOpenFailMsg());
    assertEquals(Arrays.asList("loadSuccess", "show", "openSuccess", "closed"), plaqueVideo.getReports());
  }

  @Test
  public void msgHandsNativeDataWhoseRegisteredViewsReportClicks() throws Exception {
    // A msg load reports nativeDataLoadSuccess instead of loadSuccess.
    ADParam msg = load(param("msg", "msg"), "nativeDataLoadSuccess");
    NativeAdData data = msg.getNativeData();
    // The title and description hold the type and the position name after fixed labels.
    assertEquals("广告类型：msg", data.getTittle());
    assertEquals("广告位：msg_pos", data.getDesc());
    assertNotNull(data.getAdLogo());
    assertNotNull(data.getIconBitmapUrl());
    // A plain msg gets exactly one image and no media view.
    assertEquals(1, data.getImageList().size());
    assertNull(data.getMediaView());

    LinearLayout rendered = new LinearLayout(activity);
    TextView title = new TextView(activity);
    title.setText(data.getTittle());
    rendered.addView(title);
    // The adapter's view listener wires the title so that a click on it reports clicked on the
    // request.
    data.registerView(new ViewBinder(rendered), Arrays.asList((View) title), null);
    title.performClick();
    assertEquals(Arrays.asList("nativeDataLoadSuccess", "clicked"), msg.getReports());
  }

  @Test
  public void yuansWithBannerStrategyGetsAMediaViewThatClosesItself() throws Exception {
    // With strategyType=banner, a yuans request gets a media view instead of an image list.
    ADParam yuans = load(param("yuans", "msg", "strategyType", "banner"), "nativeDataLoadSuccess");
    NativeAdData data = yuans.getNativeData();
    assertNull(data.getImageList());
    View media = data.getMediaView();
    ((FrameLayout) activity.findViewById(android.R.id.content)).addView(media);
    media.findViewById(R.id.msg_test_close).performClick();
    assertNull(media.getParent());
    assertEquals(Arrays.asList("nativeDataLoadSuccess", "closed"), yuans.getReports());
  }

  @Test
  public void msgOpensThroughTheTemplateOfItsOpenType() throws Exception {
    // Maps each open type to the close view of the template a msg opens in; a splash closes
    // through its skip view.
    HashMap<String, Integer> closeOf = new HashMap<>();
    closeOf.put("plaque", R.id.plaque_test_close);
    closeOf.put("banner", R.id.banner_test_close);
    closeOf.put("splash", R.id.adtest_skip);
    // HashMap order is unspecified, so the three opens can run in any order; each is closed, and
    // its close view is checked to be gone, before the next opens.
    for (String openType : closeOf.keySet()) {
      ADParam msg = load(param("msg", openType), "nativeDataLoadSuccess");
      adapter.openAD(msg, container);
      View close = activity.findViewById(closeOf.get(openType));
      assertNotNull(openType, close);
      close.performClick();
      assertNull(openType, activity.findViewById(closeOf.get(openType)));
      List<String> reports = msg.getReports();
      // Only requires show somewhere and closed last, so other reports in between are allowed.
      assertTrue(openType + reports, reports.contains("show") && reports.get(reports.size() - 1).equals("closed"));
    }
  }
}
