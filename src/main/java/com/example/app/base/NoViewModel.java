package com.example.app.base;

/**
 * Has a public no-argument constructor, so ViewModelFactory can create it by reflection.
 */
public final class NoViewModel extends BaseViewModel {
    public NoViewModel() {
        super(null, 1, null);
    }
}
