/*
 * Stand-in for the data-binding mapper of the BRV (com.drake:brv) library, not served here.
 * com.example.app.DataBinderMapperImpl chains it; it maps nothing, like the adapters library's
 * stand-in it extends.
 */
package com.drake.brv;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
