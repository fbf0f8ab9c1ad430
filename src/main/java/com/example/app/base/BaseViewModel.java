package com.example.app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

/**
 * The screens' view model base. loading carries (show, message) pairs; BaseActivity and
 * BaseFragment observe it and show or hide their loading dialog (onLoadingChanged).
 */
public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Pair<Boolean, String>> loading;

    public BaseViewModel(MutableLiveData<Pair<Boolean, String>> loading) {
        this.loading = loading;
    }
}
