/*
 * Fragment base that builds its view binding and view model by reflection from the concrete
 * subclass's generic arguments. onCreateView inflates the binding and creates the view model.
 * onViewCreated then wires the loading observer and calls initView and initData, so both see a
 * ready mBinding and mViewModel.
 */
package com.example.app.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.wiring.VpnStateObserver

/**
 * Fragment counterpart of BaseActivity: binding DB inflated through its static
 * inflate(LayoutInflater, ViewGroup, boolean), view model VM, loading dialog, initView, initData.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewBinding> : Fragment() {

    lateinit var mBinding: DB

    lateinit var mViewModel: VM

    private var loadingDialog: ProgressDialog? = null

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // For class F : BaseFragment<A, B>, types is [A, B]: index 0 is the view model class and
        // index 1 the binding class.
        val types = BaseActivity.typeArguments(javaClass)
        // The primitive boolean class is needed for getMethod to match inflate(LayoutInflater,
        // ViewGroup, boolean). Attach is false because the fragment manager adds the returned root
        // itself.
        mBinding = types[1].getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as DB
        mViewModel = ViewModelProvider(this, ViewModelFactory()).get(types[0] as Class<VM>)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack observers.
        mViewModel.loading.observe(viewLifecycleOwner, VpnStateObserver(this))
        initView(savedInstanceState)
        initData()
    }

    companion object {
        /** Shows the loading dialog with the pair's message while its first value is true. */
        @JvmStatic
        fun onLoadingChanged(fragment: BaseFragment<*, *>, pair: Pair<Boolean, String>?) {
            // The old dialog is dismissed first, so at most one is shown; a null pair or a false
            // first value only hides it. requireContext throws if the fragment is detached.
            fragment.loadingDialog?.dismiss()
            fragment.loadingDialog = null
            if (pair?.first == true) {
                fragment.loadingDialog = ProgressDialog.show(fragment.requireContext(), null, pair.second)
            }
        }
    }
}
