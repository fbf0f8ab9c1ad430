/*
 * Passes BaseViewModel a new, empty MutableLiveData and adds nothing else.
 */
package com.example.app.base;

import androidx.lifecycle.MutableLiveData;

public final class NoViewModel extends BaseViewModel {
    public NoViewModel() {
        super(new MutableLiveData<>());
    }
}
