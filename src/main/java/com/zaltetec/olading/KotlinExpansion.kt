/*
 * Extension helpers for reading a TextView's text, running a Flowable off the main thread, and
 * checking phone-number format; none holds state.
 */
package com.zaltetec.olading

import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** TextView的text转String */
fun TextView.toS(): String {
    return this.text.toString()
}

/** Flowable执行在IO线程，消费在主线程*/
fun <T> Flowable<T>.dd(): Flowable<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun String.isPhoneNum():Boolean{
    if (this.isEmpty()){
        return false;
    }else{
        // matches() must fit the whole string, so "13812345678" passes while a 12-digit string or
        // one with spaces fails.
        val pattern = "[1][3456789]\\d{9}".toRegex()
        return pattern.matches(this)
    }
}
