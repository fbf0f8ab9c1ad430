/*
 * Stand-in for BaseRecyclerViewAdapterHelper's data-binding mapper, which the data-binding
 * compiler generates in a real build (the served AAR has none). com.example.app.DataBinderMapperImpl
 * chains it; it maps nothing, like the adapters library's stand-in it extends.
 */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
