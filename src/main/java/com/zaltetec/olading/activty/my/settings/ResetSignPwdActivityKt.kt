/*
 * Declares the intent extra key that carries the verified phone code.
 */
@file:JvmName("ResetSignPwdActivityKt")

package com.zaltetec.olading.activty.my.settings

const val params = "phoneCode"
