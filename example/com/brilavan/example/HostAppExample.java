/*
 * Drives one pass of the test ad adapter, a login agent and the key-behaviour tracking under
 * Robolectric, and prints each ad request's reports or each callback's result. The ad steps share
 * the adapter and container fields, which run() sets before the first request, so request must not
 * be called before that. Each ad is loaded, opened into the container, then clicked or closed
 * through the view ids of the adapter's layouts. For the video step, the example builds the
 * activity itself from the recorded Intent, because Robolectric only records the start.
 */
package com.brilavan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.ad.adtest.AdTestAdapter;
import com.brilavan.ad.adtest.R;
import com.brilavan.ad.adtest.VideoTestActvity;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.core.common.router.ManagerService;
import com.brilavan.pay.vivo.VivoPayServiceStub;
import com.brilavan.social.common.CommonLoginAgent;
import com.brilavan.track.keybehaviors.ActiveAndKeyBehaviorsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Plays the host app (and the SDKs around the adapter and the agent) under Robolectric, and prints
 * what each step gave back. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
  private AdTestAdapter adapter;
  private ADContainer container;

  /**
   * Builds a request whose positionName and sid come from the type ("banner" gives
   * "example_banner" and "sid_banner") and loads it. It then polls every 50 ms, up to 60 times
   * (about 3 s), until the first report arrives, because a load may report from another thread. It
   * returns even if nothing was reported, so later steps can see an empty list.
   */
  private ADParam request(String type, String openType) throws InterruptedException {
    HashMap<String, String> values = new HashMap<>();
    values.put("type", type);
    values.put("openType", openType);
    values.put("positionName", "example_" + type);
    values.put("sid", "sid_" + type);
    ADParam ad = new ADParam(values);
    adapter.loadAD(ad);
    for (int i = 0; i < 60 && ad.getReports().isEmpty(); i++) {
      Thread.sleep(50);
    }
    return ad;
  }

  @Test
  public void run() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    // Handed over before anything else, since code such as Utils and ConditionUtils reads the
    // application from SDKManager, which holds null until this call.
    SDKManager.getInstance().setApplication(application);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    container = new ADContainer(activity);
    adapter = new AdTestAdapter();
    System.out.println("init " + adapter.getName() + ": " + adapter.init(activity));

    ADParam banner = request("banner", "banner");
    adapter.openAD(banner, container);
    // Clicks the banner content, then closes the banner from the SDK side with closeAD rather than
    // through its own close button.
    activity.findViewById(R.id.banner_test_content).performClick();
    adapter.closeAD(banner);
    System.out.println("banner: " + banner.getReports());

    ADParam plaque = request("plaque", "plaque");
    adapter.openAD(plaque, container);
    activity.findViewById(R.id.plaque_test_close).performClick();
    System.out.println("plaque: " + plaque.getReports());

    ADParam splash = request("splash", "splash");
    adapter.openAD(splash, container);
    // Advances the main looper's clock by 5 s, about the length of the splash countdown, so the
    // printed reports show how far the countdown got by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    System.out.println("splash, left to count down: " + splash.getReports());

    ADParam video = request("video", "video");
    adapter.openAD(video, container);
    // openAD only asks for the video activity to start; Robolectric records the Intent, which is
    // used on the next line to build and set up VideoTestActvity.
    Intent started = shadowOf(application).getNextStartedActivity();
    VideoTestActvity videoActivity = Robolectric.buildActivity(VideoTestActvity.class, started).setup().get();
    videoActivity.findViewById(R.id.video_test_close).performClick();
    // Runs what the close posted to the main looper before the reports are read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("video: " + video.getReports());

    ADParam msg = request("msg", "plaque");
    // Relies on the load having handed over native data within request's wait; before that,
    // getNativeData is null.
    NativeAdData data = msg.getNativeData();
    LinearLayout rendered = new LinearLayout(activity);
    TextView title = new TextView(activity);
    title.setText(data.getTittle());
    rendered.addView(title);
    // Registering the title as the click view lets the title click below be reported as clicked on
    // the msg request, through the listener the adapter set. The layout params are passed as null.
    data.registerView(new ViewBinder(rendered), Arrays.asList((View) title), null);
    title.performClick();
    adapter.openAD(msg, container);
    activity.findViewById(R.id.plaque_test_close).performClick();
    System.out.println("msg, rendered by the app then opened as a plaque: " + data.getTittle() + " / " + data.getDesc() + " / " + data.getImageList()
        + " -> " + msg.getReports());

    // Calls init, login, logout and share in turn, and prints each result along with whether the
    // agent counts as logged in at that point.
    CommonLoginAgent agent = new CommonLoginAgent();
    agent.init(activity, () -> System.out.println("login agent ready"));
    agent.login(result -> {
      HashMap<String, String> map = new HashMap<>();
      result.getHashMap(map);
      System.out.println("login: " + map + ", logged in " + agent.isLogined());
    });
    agent.logout();
    agent.share(new HashMap<>(), result -> System.out.println(
        "share: " + result.getRetCode() + " " + result.getReason() + ", logged in " + agent.isLogined()));

    // The two listeners print what each route hands them; the vivo pay service is put into
    // ManagerService so that a vivo-route report has somewhere to go, and its reports are printed
    // at the end.
    ActiveAndKeyBehaviorsManager tracking = ActiveAndKeyBehaviorsManager.getInstance();
    tracking.setOnReYunReportListener((name, property) -> System.out.println("ReYun got " + name + " " + property));
    tracking.setOnHuweiReportListener((name, property) -> System.out.println("Huawei got " + name + " " + property));
    VivoPayServiceStub vivo = new VivoPayServiceStub();
    ManagerService.payVivoService = vivo;
    // Puts CHANNEL meta-data of "huawei" into the shadow package manager before initialize, so
    // anything initialize reads from the manifest meta-data (as Utils.getChannel does) sees it.
    Bundle metaData = new Bundle();
    metaData.putString("CHANNEL", "huawei");
    shadowOf(application.getPackageManager())
        .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
    tracking.initialize();
    HashMap<String, String> win = new HashMap<>();
    win.put("result", "win");
    // Sends the same level_end event with result=win three times, so a condition on this event and
    // these values with a count of three or less is reached here and reported once.
    for (int i = 0; i < 3; i++) {
      tracking.trackEvent("level_end", win);
    }
    System.out.println("vivo pay service got " + vivo.reports + " (the channel is not vivo)");
  }
}
