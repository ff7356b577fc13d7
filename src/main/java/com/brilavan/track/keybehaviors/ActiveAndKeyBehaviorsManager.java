/*
 * Chooses one of three setup paths for event-condition tracking from the app's channel string,
 * then hands listeners and tracked events to the shared ConditionUtils singleton. Each path first
 * initializes ConditionUtils, then KeyBehaviorsManager in a path-specific mode, then a matching
 * activation manager. Callers can go through initialize, which picks the path, or call a path
 * method directly.
 */
package com.brilavan.track.keybehaviors;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.keybehaviors.manager.HuaweiSubPkgActiveManager;
import com.brilavan.track.keybehaviors.manager.KeyBehaviorsManager;
import com.brilavan.track.keybehaviors.manager.ReYunActiveManager;
import com.brilavan.track.keybehaviors.manager.VivoSubPkgActiveManager;
import com.brilavan.track.keybehaviors.utils.ConditionUtils;
import com.brilavan.track.keybehaviors.utils.OnHuweiReportListener;
import com.brilavan.track.keybehaviors.utils.OnReYunReportListener;

import java.util.HashMap;

public class ActiveAndKeyBehaviorsManager {
    /**
     * Created lazily by the first getInstance call and reused afterward.
     */
    private static ActiveAndKeyBehaviorsManager instance = null;

    private ActiveAndKeyBehaviorsManager() {
    }

    private boolean isHuaweiChannel(){
        String channel = Utils.getChannel();
        // The check is case-sensitive and matches anywhere in the channel, so a channel like
        // "x_huawei_y" matches but an upper-case spelling does not.
        if (channel.contains("huawei")){
            return true;
        }
        return false;
    }

    private boolean isVivoPayReady(){
        String channel = Utils.getChannel();
        // A matching channel alone is not enough: the payment service must also be registered, or
        // control falls through to the later checks.
        if (channel.contains("vivo") && ManagerService.payVivoService != null){
            return true;
        }
        return false;
    }

    public static ActiveAndKeyBehaviorsManager getInstance() {
        if (instance == null) {
            instance = new ActiveAndKeyBehaviorsManager();
        }
        return instance;
    }

    /**
     * Any exception is printed and swallowed, and it stops the steps after the one that failed, so
     * a failing first step skips the other two.
     */
    public void default_initialize() {
        try {
            ConditionUtils.getInstance().initialize();
            KeyBehaviorsManager.getInstance().initialize();
            ReYunActiveManager.getInstance().initialize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void huawei_sub_initialize() {
        try {
            ConditionUtils.getInstance().initialize();
            KeyBehaviorsManager.getInstance().huawei_subPkg_initialize();
            HuaweiSubPkgActiveManager.getInstance().initialize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // This check runs first, so a channel containing both substrings with the payment
            // service present takes this path.
            if (isVivoPayReady()){
                vivo_sub_initialize();
            } else if (isHuaweiChannel()){
                huawei_sub_initialize();
            } else {
                default_initialize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnHuweiReportListener(OnHuweiReportListener listener) {
        ConditionUtils.getInstance().setHuweiReportListener(listener);
    }

    public void setOnReYunReportListener(OnReYunReportListener listener) {
        ConditionUtils.getInstance().setOnReYunReportListener(listener);
    }

    /**
     * Evaluation is fully delegated to ConditionUtils, and the property map is passed through
     * unchanged.
     */
    public void trackEvent(String eventName, HashMap<String, String> property) {
        ConditionUtils.getInstance().checkConditions(eventName, property);
    }

    public void vivo_sub_initialize() {
        try {
            ConditionUtils.getInstance().initialize();
            KeyBehaviorsManager.getInstance().vivo_subPkg_initialize();
            VivoSubPkgActiveManager.getInstance().initialize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
