/*
 * Shows the user's current enterprise name and, when the user belongs to more than one, lets them
 * pick another from a dropdown popup and switch to it on the server. onViewCreated reads the user
 * bean from UserHelper, labels the current enterprise and, if needed, builds the popup in initPop.
 * Tapping the company row opens the popup, rotates the arrow and broadcasts a dim alpha; any
 * dismissal reverses both. Picking a different name calls changeEnterprise, which stores the
 * returned string as TOKEN, updates role and enterprise on the bean, and refreshes the list's
 * selection flags.
 */
package com.zaltetec.olading.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnetra.mylib.base.BaseFragment
import com.ralnetra.mylib.utils.SPUtil
import com.ralnetra.mylib.utils.ScreenUtil
import com.ralnetra.mylib.widget.RecycleViewDivider
import com.zaltetec.olading.R
import com.zaltetec.olading.adpter.CompanyAdapter
import com.zaltetec.olading.bean.UserBean
import com.zaltetec.olading.helper.UserHelper
import com.zaltetec.olading.model.OlaModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.ChangeEnterpriseParams
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity

class OlaWorkFragment : BaseFragment() {
    private lateinit var mUserBean: UserBean
    private lateinit var mCompanyAdapter: CompanyAdapter
    private lateinit var mPopupWindow: PopupWindow

    /**
     * The two lazy animations are exact reverses: the start one turns the arrow from 0 to -180
     * degrees about its centre, the end one turns it back, each over 200 ms. fillAfter keeps the
     * arrow at its final angle between plays.
     */
    private val mStartAnim by lazy {
        val rotateAnimation = RotateAnimation(
            0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.setDuration(200)
        rotateAnimation.setFillAfter(true)
        rotateAnimation
    }
    private val mEndAnim by lazy {
        val rotateAnimation = RotateAnimation(
            -180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.setDuration(200)
        rotateAnimation.setFillAfter(true)
        rotateAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tieqi).setOnClickListener {
            startActivity(Intent(mContext, TieqiMaiinActivity::class.java))
        }
        mUserBean = UserHelper.getInstance().getUserBean();
        for (belongEnterpriseInfo in mUserBean.belongEnterpriseInfos) {
            // belongEnterpriseX is compared as a string with belongEnterprise. If nothing matches,
            // the label keeps its layout text. If several match, the last one wins.
            if (belongEnterpriseInfo.belongEnterpriseX.toString() == mUserBean.belongEnterprise) {
                requireView().findViewById<TextView>(R.id.tv_company_name).text =
                    belongEnterpriseInfo.nameX;
            }
        }
        // With one company the popup is never built, so mPopupWindow stays uninitialised. Nothing
        // then calls startArrow or endArrow, which are only reached through the popup.
        if (mUserBean.belongEnterpriseInfos.size == 1) {
            requireView().findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE;
        } else {
            initPop()
        }

    }

    private fun initPop() {
        val inflate = layoutInflater.inflate(R.layout.company_popup_layout, null)
        val recyclerView = inflate.findViewById<RecyclerView>(com.zaltetec.tieqi.R.id.recycler_view)
        var userBean = UserHelper.getInstance().getUserBean();
        mCompanyAdapter = CompanyAdapter(R.layout.item_company_layout, userBean.belongEnterpriseInfos)
        mCompanyAdapter.setOnItemClickListener { adapter, view, position ->
            mPopupWindow.dismiss()
            val charSequence = requireView().findViewById<TextView>(R.id.tv_company_name).text;
            // The check compares displayed names, not ids: choosing an entry whose nameX equals
            // the current label sends no request.
            if (charSequence != mUserBean.belongEnterpriseInfos[position].nameX) {
                changeEnterprise(mUserBean.belongEnterpriseInfos[position])
            }
        }
        recyclerView.adapter = mCompanyAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, Color.LTGRAY))

        val screenHeightPixels: Int = ScreenUtil.getScreenHeight(context);
        // Integer division comes first: a 2400-pixel screen gives 2400 / 3 = 800, then 1600. A
        // 2000-pixel screen gives 666, then 1332 rather than 1333.
        val height: Int = screenHeightPixels / 3 * 2;
        val popupHeight: Int
        // Up to 5 items wrap their content, more are capped at two thirds of the screen
        popupHeight = if (mCompanyAdapter.itemCount <= 5) {
            ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            height;
        }
        mPopupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
        // A background drawable together with isOutsideTouchable and isFocusable lets a touch
        // outside the popup dismiss it, which then runs the dismiss listener.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.isOutsideTouchable = true
        // This runs on every dismissal, whether from an item click or an outside touch. It undoes
        // what the row click did: the arrow turns back and alpha 0.0 is broadcast.
        mPopupWindow.setOnDismissListener {
            endArrow()
            context?.sendBroadcast(Intent("com.zaltetec.tieqi_CHANGE_NAVIGATION_ALPHA").putExtra("alpha", 0.0f))
        }
        mPopupWindow.isFocusable = true
        requireView().findViewById<LinearLayout>(R.id.ll_company).setOnClickListener {
            // The isShowing guard stops a second tap from replaying the start animation and
            // re-sending the 0.3 broadcast while the popup is already open.
            if (!mPopupWindow.isShowing) {
                startArrow()
                mPopupWindow.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_company))
                context?.sendBroadcast(Intent("com.zaltetec.tieqi_CHANGE_NAVIGATION_ALPHA").putExtra("alpha", 0.3f))
            }
        }
    }

    /**
     * 切换用户企业
     */
    private fun changeEnterprise(belongEnterpriseInfosBean: UserBean.BelongEnterpriseInfosBean) {
        // The bean fetched here receives the new roleType and belongEnterprise. The selection loop
        // below walks mUserBean's list instead.
        val userBean = UserHelper.getInstance().getUserBean()
        OlaModel.changeEnterprise(
            ChangeEnterpriseParams(belongEnterpriseInfosBean.belongEnterpriseX),
            object : ApiSubscribeCallback<ApiBaseEntity<String>>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(tApiBaseEntity: ApiBaseEntity<String>?) {
                    // Null or empty data counts as failure. The token, the role, the displayed name
                    // and the selection then stay as they were.
                    if (tApiBaseEntity?.data.isNullOrEmpty()) {
                        showTs("切换失败，请稍后尝试")
                        return
                    }
                    SPUtil.put(context, "TOKEN", tApiBaseEntity?.data ?: "")
                    userBean.roleType = belongEnterpriseInfosBean.roleTypeX
                    userBean.belongEnterprise = belongEnterpriseInfosBean.belongEnterpriseX.toString()
                    requireView().findViewById<TextView>(R.id.tv_company_name).text =
                        belongEnterpriseInfosBean.nameX
                    // Only entries whose belongEnterpriseX equals the chosen one become selected;
                    // all others are cleared. notifyDataSetChanged then redraws the whole list.
                    for (infosBean in mUserBean.belongEnterpriseInfos) {
                        infosBean.isSelected = infosBean.belongEnterpriseX.equals(
                            belongEnterpriseInfosBean.belongEnterpriseX
                        )
                    }
                    mCompanyAdapter.notifyDataSetChanged()
                }

                // onSuccess never hides the loading indicator itself; this callback and
                // onCompletee are the ones that call dismissLoading.
                override fun onFailure(t: Throwable?) {
                    dismissLoading()
                }

                override fun onCompletee() {
                    dismissLoading()
                }
            })
    }

    /**
     * Both arrow helpers look up iv_arrow through requireView on every call. requireView throws
     * IllegalStateException when the fragment has no view, so they must only run while the view
     * exists.
     */
    private fun startArrow() {
        requireView().findViewById<ImageView>(R.id.iv_arrow).startAnimation(mStartAnim)
    }

    private fun endArrow() {
        requireView().findViewById<ImageView>(R.id.iv_arrow).startAnimation(mEndAnim)
    }

}
