/*
 * Builds a network report screen with two lists: details of the current connection, and four check
 * rows that change state one at a time. initData fills detailData and loadingData and binds them
 * to the two adapters that initView attaches to the views. Meanwhile scanWifi pings every address
 * in the Wi-Fi subnet on the IO dispatcher. Once every ping has finished, it appends a
 * device-count row. scanJob is shared with onBackPressed, which cancels the scan before leaving,
 * optionally after showing an ad.
 */
package com.example.app

import android.annotation.SuppressLint
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.example.app.ad.AdManage
import com.example.app.adapter.NetCheckLoadingAdapter
import com.example.app.adapter.NetWorkAdapter
import com.example.app.base.BaseActivity
import com.example.app.base.NoViewModel
import com.example.app.bean.NetLoadingCheckBean
import com.example.app.bean.NetWorkDetailBean
import com.example.app.bean.locp
import com.example.app.databinding.ActivityNetcheckBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.example.app.util.PingUtil
import com.example.app.util.SpUtils

class NetCheckActivity : BaseActivity<NoViewModel, ActivityNetcheckBinding>() {
    /**
     * Held so onBackPressed can cancel the scan; cancelling it also cancels every per-address ping
     * launched inside it.
     */
    private var scanJob: Job? = null
    /**
     * Up to 256 ping coroutines increment this at once, so each update takes a lock on the
     * activity.
     */
    private var deviceCount = 0

    /**
     * Suspends until the whole scan ends, so the count row is only considered after all pings have
     * returned or the job was cancelled.
     */
    private suspend fun scanWifi() {
        scanJob = lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                val wifiManager =
                    Utils.getApp().getSystemService(WIFI_SERVICE) as WifiManager?
                var ipAddress: String = if (wifiManager == null) "" else
                    Formatter.formatIpAddress(wifiManager.dhcpInfo.ipAddress)
                // keep the network prefix, e.g. "192.168.0."
                ipAddress = ipAddress.removeSuffix(ipAddress.split(".")[3])
                Log.d("wifiIP", ipAddress)
                for (i in 0 until 256) {
                    launch {
                        val ping = PingUtil.ping("$ipAddress$i")
                        Log.d("wifiIP", "ip $ipAddress$i ping $ping")
                        // A ping result below 1000 counts the address as a reachable device.
                        if (ping < 1000f)
                            synchronized(this@NetCheckActivity) { deviceCount++ }
                    }
                }
            }
        }
        // join also waits for the child pings, because they are launched in the scan job's own
        // scope.
        scanJob?.join()
        // When no address answered, no device row is added at all.
        if (deviceCount > 0) {
            detailData.add(
                NetWorkDetailBean(
                    "Devices on the same network",
                    if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        deviceCount.toString()
                    } else {
                        "0"
                    }
                )
            )
            // Runs on the main thread, since the caller in initData launches on lifecycleScope's
            // main dispatcher.
            networkAdapter.notifyDataSetChanged()
        }

    }

    private val adapter by lazy { NetCheckLoadingAdapter() }
    private val networkAdapter by lazy { NetWorkAdapter() }
    /**
     * Backing lists are handed to the adapters by reference, so adding to them and then notifying
     * updates what is on screen.
     */
    private val loadingData: MutableList<NetLoadingCheckBean> by lazy { mutableListOf() }
    private val detailData: MutableList<NetWorkDetailBean> by lazy { mutableListOf() }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // The ad runs in its own coroutine so it does not hold up the rows below.
        lifecycleScope.launch {
            AdManage.showAd(
                "nav",
                "report",
                this@NetCheckActivity,
                mBinding.adContainer,
            )
        }
        // This coroutine suspends at the join, so its device row lands after the five rows added
        // below.
        lifecycleScope.launch {
            scanWifi()
        }

        networkAdapter.data = detailData
        //当前网络状态
        val networkType = NetworkUtils.getNetworkType()
        val type = when (networkType) {
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_5G -> "5G"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "Wifi"
            else -> "UnKnown"
        }
        detailData.add(NetWorkDetailBean("Available Network", type))
        //延迟
        val latency = "${(50..300).random()}ms"
        detailData.add(NetWorkDetailBean("Latency", latency))
        //丢包
        val packetLoss = "${
            if (NetworkUtils.isConnected()) "0" else "100"
        }%"
        detailData.add(NetWorkDetailBean("Packet loss", packetLoss))
        //信号强度
        val signalStrength = "100%"
        detailData.add(NetWorkDetailBean("Signal Strength", signalStrength))
        //ip地址
        val ipAddress = locp.value?.query ?: "unKown"
        detailData.add(NetWorkDetailBean("IP Address", ipAddress))



        networkAdapter.notifyDataSetChanged()

        adapter.data = loadingData
        loadingData.add(NetLoadingCheckBean("Check if ARP is abnormal", 0))
        loadingData.add(NetLoadingCheckBean("Check for DNS hijacking", 0))
        loadingData.add(NetLoadingCheckBean("Check for SSL attacks", 0))
        loadingData.add(NetLoadingCheckBean("Check if it's phishing network", 0))
        // The connection state picks one outcome for all four rows: state 1 when connected, 2 when
        // not.
        if (NetworkUtils.isConnected()) {
            lifecycleScope.launch {
                // Rows change one per second, in order, each with a single-item notify.
                loadingData[0].state = 1
                adapter.notifyItemChanged(0)
                delay(1000)
                loadingData[1].state = 1
                adapter.notifyItemChanged(1)
                delay(1000)
                loadingData[2].state = 1
                adapter.notifyItemChanged(2)
                delay(1000)
                loadingData[3].state = 1
                adapter.notifyItemChanged(3)
            }
        } else {
            lifecycleScope.launch {
                loadingData[0].state = 2
                adapter.notifyItemChanged(0)
                delay(1000)
                loadingData[1].state = 2
                adapter.notifyItemChanged(1)
                delay(1000)
                loadingData[2].state = 2
                adapter.notifyItemChanged(2)
                delay(1000)
                loadingData[3].state = 2
                adapter.notifyItemChanged(3)
            }
        }
        // Redraws the whole list; row 0 has already changed, since lifecycleScope's immediate main
        // dispatcher runs the launch above up to its first delay.
        adapter.notifyDataSetChanged()
    }


    /**
     * Only attaches the adapters; their lists are filled in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.checkLoading.adapter = adapter
        mBinding.netWorkDetail.adapter = networkAdapter
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onBackPressed() {
        // Stops any running subnet scan before leaving, whether or not an ad is shown.
        scanJob?.cancel()
        //返回广告
        if (SpUtils.getBoolean("position_return_ad", false)) {
            // When the stored flag is set, the interstitial runs first and the screen only closes
            // from its callback.
            lifecycleScope.launch {
                AdManage.showAd(
                    "int",
                    "finish",
                    this@NetCheckActivity,
                    null,
                ) {
                    // Completes the back action only after the ad flow calls back.
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }
}
