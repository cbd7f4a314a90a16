/*
 * Hosts three tab fragments under a bottom navigation bar, and removes the work tab when the user
 * belongs to no enterprise. Each tab selection goes to switchFrag. It adds a fragment on first use
 * and afterwards only hides and shows, tracking the visible one in mCurrentFrag. It also sets the
 * status bar style for that tab. A back press shows a hint, and a second press within three
 * seconds exits the app. A broadcast sets the alpha of a navigation layer and of a layer inside
 * the work fragment.
 */
package com.zaltetec.olading.activty

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ralnetra.mylib.base.AppManager
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.base.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaltetec.olading.R
import com.zaltetec.olading.fragment.OlaMyFragment
import com.zaltetec.olading.fragment.OlaUpcomingFragment
import com.zaltetec.olading.fragment.OlaWorkFragment
import com.zaltetec.olading.helper.UserHelper

class OladingActivity : BaseActivity() {

    /**
     * Each tab fragment is created once with the activity and reused, so switching tabs keeps
     * their views and state instead of rebuilding them.
     */
    private val mUpcomingFragment = OlaUpcomingFragment()
    private val mWorkFragment = OlaWorkFragment()
    private val mMyFragment = OlaMyFragment()
    /**
     * Fragment now shown; null until the first tab is selected, then compared in switchFrag to
     * skip reselecting the same tab.
     */
    private var mCurrentFrag: BaseFragment? = null
    /**
     * Reassigned on each switch, because a FragmentTransaction can be committed only once.
     */
    private lateinit var mTransaction: FragmentTransaction
    private val mFragmentManager: FragmentManager by lazy { supportFragmentManager }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows the hint.
     */
    private var mCurrentTime:Long=0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_olading)
    }

    override fun initView() {
        super.initView()
        isHiddenToolbar(true)
        val navigationView = findViewById<BottomNavigationView>(R.id.navigation_view)
        val userInfo = UserHelper.getInstance().userBean
        if (userInfo.belongEnterpriseInfos.size==0){
            //如果用户未加入企业，则隐藏工作Tab
            navigationView.menu.removeItem(R.id.tab_work)
        }
        // Clearing the tint list lets the menu icons show their own colors instead of the bar's
        // tint.
        navigationView.itemIconTintList = null
        navigationView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.tab_upcoming -> {
                    switchFrag(mUpcomingFragment)
                }
                R.id.tab_work -> {
                    switchFrag(mWorkFragment)
                }
                R.id.tab_my -> {
                    switchFrag(mMyFragment)
                }
            }
            // Returning true marks the tapped item as selected in the bar.
            return@setOnNavigationItemSelectedListener true
        }
        //因为设置了监听器，所以这里默认选中待办
        navigationView.selectedItemId = R.id.tab_upcoming



    }

    @SuppressLint("NewApi")
    private fun switchFrag(fragment: BaseFragment) {
        // Reselecting the visible tab does nothing, so no empty transaction is committed and the
        // status bar is not reset.
        if (mCurrentFrag != null && mCurrentFrag == fragment) {
            return
        }
        mTransaction = mFragmentManager.beginTransaction()
        // A fragment already added is only shown again, and one not yet added is added to
        // ll_content, so no fragment is added twice; in both cases the previous fragment is
        // hidden, not removed.
        if (fragment.isAdded) {
            if (mCurrentFrag != null) {
                mTransaction.hide(mCurrentFrag!!)
            }
        } else {
            if (mCurrentFrag != null) {
                mTransaction.hide(mCurrentFrag!!)
            }
            mTransaction.add(R.id.ll_content, fragment)
        }
        mTransaction.show(fragment)
        mCurrentFrag = fragment
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though the change may then be lost if the activity is restored.
        mTransaction.commitAllowingStateLoss()
        // Upcoming and work tabs call changeStatusBarUiDark on a white bar, while the my tab calls
        // changeStatusBarUiLight on the frag_my_header_bg color.
        if (fragment is OlaUpcomingFragment){
            changeStatusBarUiDark();
            window.statusBarColor = Color.WHITE
        }
        if (fragment is OlaWorkFragment){
            changeStatusBarUiDark();
            window.statusBarColor = Color.WHITE
        }
        if (fragment is OlaMyFragment){
            changeStatusBarUiLight()
            window.statusBarColor = resources.getColor(R.color.frag_my_header_bg)
        }
    }

    /**
     * 监听返回，再按一次退出程序
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Example: a first back press at 10000 ms stores the time, shows the hint and consumes the
        // key; a second at 12000 ms is within 3000 ms and exits through AppManager; had it come at
        // 14000 ms, the hint would show again.
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (System.currentTimeMillis() - mCurrentTime> 3000) {
                    mCurrentTime = System.currentTimeMillis()
                    showTs(R.string.quit_app_hint)
                    return true
                }else{
                    AppManager.getAppManager().AppExit(this)
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Adds the navigation-alpha action to the filter passed in, so that receiveBroadcast receives
     * this broadcast.
     */
    override fun registerReceiver(intentFilter: IntentFilter) {
        super.registerReceiver(intentFilter)
        intentFilter.addAction("com.zaltetec.tieqi_CHANGE_NAVIGATION_ALPHA")
    }

    override fun receiveBroadcast(context: Context?, intent: Intent) {
        super.receiveBroadcast(context, intent)
        // Applies the "alpha" extra, or 0 if missing, to navi_layer here and to layer inside the
        // work fragment; mWorkFragment.view must be non-null, which holds only once the work tab
        // has been shown and its view created.
        if (intent.action == "com.zaltetec.tieqi_CHANGE_NAVIGATION_ALPHA"){
            val navigationBar = findViewById<TextView>(R.id.navi_layer)
            navigationBar.alpha = intent.getFloatExtra("alpha",0f)
            val statusBar = mWorkFragment.view!!.findViewById<View>(R.id.layer)
            statusBar.alpha = intent.getFloatExtra("alpha",0f)
        }
    }

}
