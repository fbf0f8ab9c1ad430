package com.example.app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The screens' view model base. loading carries (show, message) pairs; BaseActivity and
 * BaseFragment observe it and show or hide their loading dialog (onPairChanged).
 */
public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Pair<Boolean, String>> loading;

    public BaseViewModel(MutableLiveData<Pair<Boolean, String>> loading) {
        this.loading = loading;
    }

    /**
     * The default-argument form: bit 0 of mask set means loading was left out and a new one is
     * made.
     */
    public BaseViewModel(MutableLiveData<Pair<Boolean, String>> loading, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new MutableLiveData<>() : loading);
    }
}
