/*
 * Builds the VPN server list from an encrypted file, measures each server's ping, picks a fast
 * server, and turns the chosen server into connection tasks. loadServers reads and groups the
 * servers into App.serverList and then calls pingServers, which sorts that shared list in place
 * and posts the chosen server to fastServer and selectedServer. connect depends on that order: it
 * will not connect until fastServer holds a value, and it builds its tasks from whatever
 * selectedServer holds. Groups and servers are linked both ways, through the group's children and
 * each server's parent, so selection flags can be set from either side.
 */
package com.example.app.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.StringUtils
import com.example.app.App
import com.example.app.bean.FreeServer
import com.example.app.bean.GroupBean
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.gson.reflect.TypeToken
import com.proxy.fly.R
import com.lorrano.ikev2.Ikev2
import com.lorrano.openvpn.OpenVpn
import com.lorrano.vpncore.bean.ConnectTask
import com.lorrano.vpncore.bean.Connection
import vpncontrol.VpnController
import protocol.ConnectType
import app.ads.IntentUtils
import com.chad.library.adapter.base.entity.node.BaseNode as TreeNode
import com.example.app.util.DialogHandle
import deviceinfo.ConfigManager
import deviceinfo.DeviceInfo
import com.example.app.util.JsonUtils
import com.example.app.util.SpUtils
import profile.CurrentProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.random.Random

object VpnUtil {
    /**
     * Set only by pingServers through postValue, so observers receive it on the main thread;
     * connect treats null as meaning the servers have not been pinged yet.
     */
    @JvmField val fastServer: MutableLiveData<FreeServer> = MutableLiveData()
    /**
     * Holds the server whose settings connect uses; pingServers sets it to the same server as
     * fastServer whenever one was found.
     */
    @JvmField val selectedServer: MutableLiveData<FreeServer> = MutableLiveData()


    /**
     * Requires the vps content to decrypt to a JSON array of servers; if reading still fails after
     * the asset is recopied, the exception is not caught and reaches the caller.
     */
    suspend fun loadServers(context: Context) {
        val vpsFilePath = context.filesDir.absolutePath + "/vps"
        // the file counts as present if it exists, or on API 29+ if it opens as a content uri
        val vpsFile = if (StringUtils.isSpace(vpsFilePath)) null else File(vpsFilePath)
        val vpsExists = if (vpsFile == null) {
            false
        } else if (vpsFile.exists()) {
            true
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                val descriptor = Utils.getApp().contentResolver.openAssetFileDescriptor(Uri.parse(vpsFilePath), "r")
                if (descriptor == null) {
                    false
                } else {
                    try {
                        descriptor.close()
                    } catch (e: IOException) {
                    }
                    true
                }
            } catch (e: FileNotFoundException) {
                false
            }
        } else {
            false
        }
        // A missing file is restored from the bundled asset before it is read.
        if (!vpsExists) {
            SpUtils.copyAsset("vps", vpsFilePath)
            Log.d("initVpn", "vps写入成功")
        }

        // If reading or decrypting fails, the file is overwritten from the asset once and then
        // read again.
        val str: String = try {
            IntentUtils.readEncrypted(context, "vps")
        } catch (e: Exception) {
            SpUtils.copyAsset("vps", vpsFilePath)
            Log.d("initVpn", "vps写入成功")
            IntentUtils.readEncrypted(context, "vps")
        }

        val servers: List<FreeServer> = JsonUtils.getGson().fromJson(
            str,
            TypeToken.getParameterized(List::class.java, FreeServer::class.java).type
        )
        // Servers are grouped by groupname; a null groupname is keyed by the empty string, so all
        // unnamed servers end up in one group.
        val map = hashMapOf<String, ArrayList<FreeServer>>()
        servers.forEach {
            var country = it.groupname

            if (country == null) {
                country = ""
            }

            if (map.containsKey(country)) {
                map[country]?.add(it)
            } else {
                map[country] = ArrayList<FreeServer>().apply {
                    add(it)
                }
            }
        }



        val groups = arrayListOf<GroupBean>()
        // HashMap order is unspecified, so the groups are in arbitrary order here until
        // pingServers sorts them.
        map.values.forEach {
            // The group takes its name and country code from its first server and wraps that same
            // list as its children; setting each child's parent lets later code mark the group
            // through the server.
            val groupBean = GroupBean(it[0].groupname, it[0].country_short, it as MutableList<TreeNode>)
            groupBean.isExpanded = false
            it.forEach { child->
                child.parent = groupBean
            }

            groups.add(groupBean)


        }


        // The shared list is refilled in place rather than reassigned, so every holder of
        // App.serverList sees the new groups.
        App.serverList.clear()
        App.serverList.addAll(groups)

        // Pinging finishes before loadServers returns, so fastServer has been posted by then
        // whenever the list is not empty.
        pingServers(App.serverList)

    }

    /**
     * Pings every server concurrently, orders each group and then the list, and picks a fast
     * server; the list and its groups are changed in place.
     */
    suspend fun pingServers(list: MutableList<GroupBean>) {
        withContext(Dispatchers.IO) {
            // One child coroutine per server runs under this job, and join returns only after all
            // of them finish, so every ping is set before sorting starts; a null serverip is
            // pinged as an empty string.
            val job = launch {
                list.forEach {
                    it.childs.forEach { node ->
                        val freeServer = node as FreeServer
                        launch {
                            freeServer.ping = PingUtil.ping(freeServer.serverip ?: "")
                        }
                    }
                }
            }

            job.join()


            // After sorting, each group's first child is its lowest-ping server, and the group
            // copies that server and its ping.
            list.forEach { group ->
                if (group.childs.size > 1) {
                    group.childs.sortBy {
                        (it as FreeServer).ping
                    }
                }

                if (group.childs.isNotEmpty()) {
                    group.fastVps = group.childs[0] as FreeServer
                    group.ping = (group.childs[0] as FreeServer).ping
                }
            }

            if (list.size > 1) {
                list.sortBy {
                    it.ping
                }
            }

            // Both sorts are stable, so this second pass moves groups that match the
            // vpn_youxian_guojia preference (default "us", upper-cased) to the front while keeping
            // them in ping order. A group matches when the preference starts with its sCountry, so
            // a null sCountry, taken as empty, always matches.
            if (list.size > 1) {
                list.sortByDescending {
                    SpUtils.getString("vpn_youxian_guojia", "us").uppercase()
                        .startsWith(it.sCountry ?: "")
                }
            }

            // The threshold is the first group's best ping, or 1000 when there is none; for
            // example, a best ping of 100 admits groups under 120.
            var mPingThreshold = 1000f
            if (list.isNotEmpty()) {
                mPingThreshold = list[0].fastVps?.ping ?: 1000f
            }

            val prepareFastList = ArrayList<GroupBean>()
            list.forEach { group ->
                if (group.ping < mPingThreshold * 1.2 && (SpUtils.getString("vpn_youxian_guojia", "us")
                        .uppercase().startsWith(group.sCountry ?: ""))) {
                    prepareFastList.add(group)
                }
            }


            var fast: FreeServer? = null
            if (prepareFastList.isNotEmpty()) {
                // A candidate is chosen at random, so repeated calls can pick different
                // near-fastest groups.
                val index = (0 until prepareFastList.size).random()

                fast = prepareFastList[index].fastVps!!
                fastServer.postValue(fast)
            } else {
                // When there is no candidate, the first group in the sorted list supplies the fast
                // server.
                if (list.isNotEmpty()) {
                    fast = list[0].fastVps!!
                    fastServer.postValue(fast)
                }
            }

            fast?.check = true

            // Groups are matched by server name, so every group holding a server with the fast
            // server's name is marked.
            list.forEach { group ->
                for (node in group.childs) {
                    if ((fast?.servername) == ((node as FreeServer).servername)) {
                        group.ischoose = true
                        break
                    }
                }
            }

            // selectedServer follows fastServer; the else branch runs only when no fast server was
            // chosen.
            if (fast != null) {
                fast.check = true
                fast.parent?.ischoose = true
                selectedServer.postValue(fast)
            } else {
                if (list.isNotEmpty()) {
                    list[0].fastVps!!.check = true
                    list[0].fastVps!!.parent?.ischoose = true
                    selectedServer.postValue(list[0].fastVps!!)
                }
            }

            selectedServer.value?.parent?.ischoose = true

            list.forEach {

                Log.d("pingVps", (it.sCountry ?: "") + "::" + it.groupName + "::" + it.ping)
            }
        }
    }

    /**
     * Keeps entries that start with "tcp" in any case and strips the lowercase "tcp:" prefix; for
     * example, "tcp:443,udp:1194,tcp:8443" gives ["443", "8443"], and null or empty input gives an
     * empty list.
     */
    fun tcpPorts(ports: String?): List<String> {
        if (ports == null || ports.isEmpty()) {
            return ArrayList()
        }
        val ps = ports.split(",").filter { it.startsWith("tcp", true) }
        val retList = ArrayList<String>()
        ps.forEach {
            val port = it.replace("tcp:", "")
            retList.add(port)
        }
        return retList
    }

    /**
     * Works like tcpPorts but for "udp" entries: "tcp:443,udp:1194" gives ["1194"].
     */
    fun udpPorts(ports: String?): List<String> {
        if (ports == null || ports.isEmpty()) {
            return ArrayList()
        }
        val ps = ports.split(",").filter { it.startsWith("udp", true) }
        val retList = ArrayList<String>()
        ps.forEach {
            val port = it.replace("udp:", "")
            retList.add(port)
        }
        return retList
    }

    /**
     * Logs analytics, stops users whose country is CN, and otherwise builds one ConnectTask per
     * configured connect way for the selected server and hands the tasks to autoConnect. After the
     * analytics it does nothing when selectedServer is null.
     */
    suspend fun connect(connectionState: VpnController, activity: AppCompatActivity, entrance: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(DeviceInfo.application)
        mFirebaseAnalytics.logEvent("connect", null)

        val connectWays = ConfigManager.connectWays
        // When userCountry is "CN", only the non-cancelable dialog is shown and no connection
        // starts.
        if (App.userCountry == "CN") {
            DialogHandle(activity).apply {
                setLayout(R.layout.dialog_attention)
                window?.decorView?.setPadding(0, 0, 0, 0)
                val lp: WindowManager.LayoutParams? = window?.attributes
                lp?.apply {
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }

                window?.attributes = lp

                setCancelable(false)
                setCanceledOnTouchOutside(false)

                findViewById<Button>(R.id.ok).setOnClickListener {
                    dismiss()
                }

                show()
            }
            return
        }
        // Without a fast server the servers are pinged again and the call returns, so the user has
        // to start the connection again.
        if (fastServer.value == null) {
            ToastUtils.showShort("VPS FreeServer is being prepared, please try to connect later")
            pingServers(App.serverList)
            return
        }


        FirebaseAnalytics.getInstance(activity).logEvent("Vpn_connect_kaishi") {
            param("entrance", entrance)
        }


        // Each connect way maps to one task: ways 1 means OpenVpn and any other value means Ikev2,
        // and each config entry adds at most one connection.
        selectedServer.value?.let { server ->
            val list = connectWays.map { pConnectWay ->
                val connectType: ConnectType = if (pConnectWay.ways == 1) OpenVpn.type else Ikev2.type

                val connects = mutableListOf<Connection>()

                pConnectWay.config.forEachIndexed { _, config ->
                    if (config.type == 1) {
                        // Config type 1 makes a TCP connection; encryptPort is used when it lists
                        // any tcp ports, otherwise tcpport, and one port is picked at random.
                        val tcpPorts = tcpPorts(if (tcpPorts(server.encryptPort).isNotEmpty()) server.encryptPort else server.tcpport)
                        if (tcpPorts.isNotEmpty()) {
                            val index = Random.nextInt(tcpPorts.size)
                            connects.add(Connection(server.servername, server.serverip, tcpPorts[index], false, config.outtimeout))
                        }
                    } else {

                        // OpenVpn takes UDP ports from encryptPort or tcpport in the same way as
                        // the TCP case, while Ikev2 takes them from ikevport, where only the exact
                        // lowercase "udp:" prefix counts; "0" marks that no port was found.
                        val port = if (pConnectWay.ways == 1) {
                            val udpPorts = udpPorts(if (udpPorts(server.encryptPort).isNotEmpty()) server.encryptPort else server.tcpport)
                            if (udpPorts.isNotEmpty()) {
                                val index = Random.nextInt(udpPorts.size)
                                udpPorts[index]
                            } else {
                                "0"
                            }
                        } else {
                            val udpPorts = server.ikevport?.split(",")?.filter { it.startsWith("udp:") }?.map {
                                it.replace("udp:", "")
                            }
                            if (!udpPorts.isNullOrEmpty()) {
                                val index = Random.nextInt(udpPorts.size)
                                udpPorts[index]
                            } else {
                                "0"
                            }
                        }

                        // No connection is added when no UDP port was found.
                        if (port != "0") {
                            connects.add(Connection(server.servername, server.serverip, port, true, config.outtimeout))
                        }

                    }
                }

                // A way that produced no connections becomes null and is dropped, so the task list
                // can end up empty.
                if (connects.isEmpty()) null else ConnectTask(connectType, connects)
            }.filterNotNull()

            list.forEach { connectTask ->
                LogUtils.log(Log.INFO, "", "zfs type:${connectTask.type.typeName}")
                connectTask.connects.forEach { connection ->
                    LogUtils.log(Log.INFO, "", "zfs connects ==>>> name:${connection.name}, host:${connection.server}, port:${connection.port}, isUseUdp:${connection.isUseUdp}, timeout:${connection.timeout}")
                }
            }

            // The current profile, if there is one, takes the server's credentials before
            // connecting.
            CurrentProfile.profile?.apply {
                mCheckRemoteCN = false
                mUsername = server.userName
                mPassword = server.passWord

                // authentication type 5 with a user name, 0 without
                mAuthenticationType =
                    if (mUsername?.isNotBlank() == true) 5 else 0
            }


            // The tasks keep the order of ConfigManager.connectWays.
            connectionState.autoConnect(activity, list)
        }
    }
}
