/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (com.contrarywind, not served by the
 * registry here): the positions picked on the three wheels, and the OK view.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
