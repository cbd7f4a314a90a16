/*
 * Lets an implementer be told which BaseFragment is currently selected.
 */
package com.ralnetra.mylib.base;

public interface BackHandledInterface {
    /**
     * 传入当前选中的Fragment
     */
    public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
