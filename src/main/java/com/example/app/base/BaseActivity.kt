package com.example.app.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.wiring.VpnStateObserver
import java.lang.reflect.ParameterizedType

/**
 * Base of every screen: inflates the view binding DB through its static inflate(LayoutInflater),
 * creates the view model VM, shows its loading pairs, then runs initView and initData.
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewBinding> : AppCompatActivity() {

    lateinit var mBinding: DB

    lateinit var mViewModel: VM

    private var loadingDialog: ProgressDialog? = null

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = typeArguments(javaClass)
        mBinding = types[1].getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this, ViewModelFactory()).get(types[0] as Class<VM>)
        mViewModel.loading.observe(this, VpnStateObserver(this))
        initView(savedInstanceState)
        initData()
    }

    /** Opens the screen [cls]; [extras] fills the intent first. */
    @JvmOverloads
    fun toA(cls: Class<*>, extras: Intent.() -> Unit = {}) {
        startActivity(Intent(this, cls).apply(extras))
    }

    companion object {
        /** The (VM, DB) classes given by the first generic superclass that names both. */
        fun typeArguments(cls: Class<*>): List<Class<*>> {
            var c: Class<*>? = cls
            while (c != null) {
                val type = c.genericSuperclass
                if (type is ParameterizedType && type.actualTypeArguments.size == 2 &&
                    type.actualTypeArguments.all { it is Class<*> }
                ) {
                    return type.actualTypeArguments.map { it as Class<*> }
                }
                c = c.superclass
            }
            throw IllegalStateException("${cls.name} names no view model and binding")
        }

        /** Shows the loading dialog with the pair's message while its first value is true. */
        @JvmStatic
        fun onLoadingChanged(activity: BaseActivity<*, *>, pair: Pair<Boolean, String>?) {
            activity.loadingDialog?.dismiss()
            activity.loadingDialog = null
            if (pair?.first == true) {
                activity.loadingDialog = ProgressDialog.show(activity, null, pair.second)
            }
        }
    }
}
