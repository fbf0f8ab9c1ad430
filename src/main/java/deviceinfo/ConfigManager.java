/*
 * Parses the remote configuration JSON and stores each field through SpUtils, using a fixed
 * default whenever a field is null. It then refreshes the in-memory state that depends on it: the
 * VPN data and time limits, the connect-way list, the ad configs and the VPN blacklist. The static
 * connectWays list is read from the stored "rule" entry when the class loads and read again after
 * every saveConfig, so readers see the latest saved rules.
 */
package deviceinfo;

import android.app.Application;

import com.example.app.ad.AdManage;
import com.example.app.bean.Adconfigss;
import com.example.app.bean.Conf;
import com.example.app.bean.ConnectWay;
import com.google.gson.Gson;

import app.ads.IntentUtils;

import core.VpnSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.example.app.util.SpUtils;
import com.example.app.util.JsonUtils;

/**
 * 配置管理器 - 统一管理应用配置的保存和加载
 */
public final class ConfigManager {

    public static final ConfigManager INSTANCE = new ConfigManager();

    public static List<ConnectWay> connectWays;

    static {
        // INSTANCE is declared above this block, so it is already set here; moving the block above
        // it would make this call fail on null. At class load this yields the rules saved by an
        // earlier run, or the built-in default when none exist.
        connectWays = INSTANCE.loadConnectWays();
    }

    /**
     * 解析配置并保存到本地
     */
    public static void saveConfig(String remoteConfig) {
        Conf config = JsonUtils.fromJson(remoteConfig, Conf.class);

        // These three fields are stored as re-serialized JSON strings, so later readers must parse
        // them again with Gson.
        SpUtils.putString("rule", new Gson().toJson(config.getConnectWays()));
        SpUtils.putString("update", new Gson().toJson(config.getUpdialog()));
        SpUtils.putString("adConfig", new Gson().toJson(config.getAdconfigsss()));

        Boolean temp = config.getFirst_start_open();
        SpUtils.putBoolean("first_start_open", temp != null ? temp.booleanValue() : false);

        Integer temp2 = config.getGlobal_get_shijian();
        // A missing global_get_shijian is saved as 30; every value below follows the same pattern
        // with its own default.
        SpUtils.putInt("global_get_shijian", temp2 != null ? temp2.intValue() : 30);

        Integer temp3 = config.getNativead_clicks();
        SpUtils.putInt("nativead_clicks", temp3 != null ? temp3.intValue() : 3);

        String temp4 = config.getNoVpnPackage();
        SpUtils.putString("noVpnPackage", temp4 != null ? temp4 : "");

        Boolean temp5 = config.getReport_whether_fanhui();
        SpUtils.putBoolean("report_whether_fanhui", temp5 != null ? temp5.booleanValue() : false);

        Integer temp6 = config.getStart_time_open();
        SpUtils.putInt("start_time_open", temp6 != null ? temp6.intValue() : 6);

        String temp7 = config.getVpn_youxian_guojia();
        SpUtils.putString("vpn_youxian_guojia", temp7 != null ? temp7 : "US");

        Integer temp8 = config.getVpn_zuida_liuliang();
        SpUtils.putInt("vpn_zuida_liuliang", temp8 != null ? temp8.intValue() : 10);

        Integer temp9 = config.getVpn_zuida_shichang();
        SpUtils.putInt("vpn_zuida_shichang", temp9 != null ? temp9.intValue() : 60);

        Boolean temp10 = config.getVps_whether_fanhui();
        SpUtils.putBoolean("vps_whether_fanhui", temp10 != null ? temp10.booleanValue() : false);

        Boolean temp11 = config.getBoost_ad_off();
        SpUtils.putBoolean("boost_ad_off", temp11 != null ? temp11.booleanValue() : false);

        Boolean temp12 = config.getPosition_enter_ad();
        SpUtils.putBoolean("position_enter_ad", temp12 != null ? temp12.booleanValue() : false);

        Boolean temp13 = config.getPosition_return_ad();
        SpUtils.putBoolean("position_return_ad", temp13 != null ? temp13.booleanValue() : false);

        VpnSettings.maxFlow = SpUtils.getInt("vpn_zuida_liuliang", 10) * 1024L * 1024 * 1024;
        // The value just saved is read back and turned from minutes to milliseconds in long
        // arithmetic, e.g. 60 gives 60 * 60 * 1000 = 3,600,000.
        VpnSettings.maxTimeMillis = SpUtils.getInt("vpn_zuida_shichang", 10) * 60 * 1000L;

        // Reloaded from the "rule" string written above, so the static list matches the new
        // config.
        connectWays = INSTANCE.loadConnectWays();

        ArrayList<Adconfigss> adConfigs = IntentUtils.getAdConfigs();
        // The previous ad configs stay in place when no list is returned.
        if (adConfigs != null) {
            AdManage.INSTANCE.setAdConfigs(adConfigs);
        }

        try {
            // The "black" entry and noVpnPackage are joined with a comma and turned into a set for
            // the blacklist; an exception here is only printed and does not undo the preferences
            // already saved.
            Set set = CollectionsKt.toSet(StringsKt.split(
                SpUtils.getString("black") + "," + SpUtils.getString("noVpnPackage", ""),
                new String[]{","}, false, 0));
            Application app = DeviceInfo.application;
            VpnSettings.setBlacklist(app, set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final List<ConnectWay> loadConnectWays() {
        // When no rule has been saved, a built-in default of three connect ways is parsed instead.
        var autoText = SpUtils.getString("rule", "[{\"ways\":1,\"config\":[{\"outtimeout\":15,\"type\":2}]},{\"ways\":1,\"config\":[{\"outtimeout\":15,\"type\":1}]},{\"ways\":2,\"config\":[{\"outtimeout\":15,\"type\":1}]}]");
        // The TypeToken subclass keeps the generic list type at runtime, so Gson builds ConnectWay
        // elements.
        Type type = new ConnectWayListType().getType();

        Object object = new Gson().fromJson(autoText, type);
        return (List<ConnectWay>) object;
    }

    /**
     * Subclassing fixes List<? extends ConnectWay> in the generic superclass, where TypeToken can
     * read it.
     */
    public static final class ConnectWayListType extends TypeToken<List<? extends ConnectWay>> {}
}
