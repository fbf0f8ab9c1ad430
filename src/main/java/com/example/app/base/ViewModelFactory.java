/*
 * Creates view models by calling each requested class's public no-argument constructor through
 * reflection, and hands out one shared factory through the companion's getInstance.
 */
package com.example.app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public static final Companion Companion = new Companion(null);
    private static ViewModelFactory sInstance;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return (T) modelClass.newInstance();
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only lets create end without a value, so any
            // failure from newInstance escapes unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from newInstance() unchanged.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument that is ignored and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the factory on the first call and returns the stored instance on every later
         * call.
         */
        public final ViewModelFactory getInstance() {
            ViewModelFactory viewModelFactory = ViewModelFactory.sInstance;
            if (viewModelFactory != null) {
                return viewModelFactory;
            }
            ViewModelFactory viewModelFactory2 = new ViewModelFactory();
            ViewModelFactory.sInstance = viewModelFactory2;
            return viewModelFactory2;
        }
    }
}
