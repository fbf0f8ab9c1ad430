package com.example.app.bean

//请求结果贴装类
data class ResultData<out T>(
    val code: Int?, val status: Int?, val data: T?, val message: String?
)
