/*
 * Shows a document as a vertical stack of page images in a ScrollView, with signature images laid
 * over each page at stored positions. The root layout alternates a RelativeLayout per page (page
 * image first, then signatures) with a 1dp divider, so page k sits at child index 2k. setDate
 * builds the stack and needs a measured width, because page height comes from it. setSignImgUrl
 * replaces the signatures in place, setScroll2Page scrolls to a page, and onScrollChanged reports
 * the current page to the listener.
 */
package com.zaltetec.olading.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ralnetra.mylib.utils.ImageLoaderKit
import com.ralnetra.mylib.utils.ResUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.tieqi.bean.ContractDetailBean

/**
 * 用来显示签章合同
 */
class FileSignScrollView : ScrollView {

    /**
     * Width from the latest measure pass; it is 0 until onMeasure has run.
     */
    private var mFileWidth: Int = 0
    private var mFileImgHeight: Int = 0
    private var mOnScrollListener: OnScrollListener? = null
    /**
     * Set by setDate; calling setSignImgUrl before setDate throws because this is still
     * uninitialized.
     */
    private lateinit var mSignInfoBeans: ArrayList<ContractDetailBean.SignInfosBean>
    private var mSignImgWidth: Int = 0
    private var mSignImgHeight: Int = 0
    /**
     * The only direct child of the ScrollView; it holds every page layout and divider.
     */
    private val mRootLayout = LinearLayout(context)

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        mRootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        mRootLayout.orientation = LinearLayout.VERTICAL
        addView(mRootLayout)

    }


    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Pages that already exist keep the sizes worked out from the width at the time setDate
        // ran.
        mFileWidth = measuredWidth
    }

    fun setDate(fileImgUrls: ArrayList<String>, signInfoBeans: ArrayList<ContractDetailBean.SignInfosBean>, signImgUrl: String?, width: Float, height: Float) {
        mSignInfoBeans = signInfoBeans
        // Keeps the page aspect ratio: a measured width of 1080 and a page of 595×842 give
        // 1080/595*842 ≈ 1528 px.
        mFileImgHeight = ((mFileWidth / width) * height).toInt()
        // Signatures are squares 2/15 of the page height, using integer division: 1528*2/15 = 203.
        mSignImgWidth = mFileImgHeight * 2 / 15
        mSignImgHeight = mSignImgWidth
        // i is the zero-based page index, while belong is one-based, hence the -1 below.
        var i = 0
        fileImgUrls.forEach { filePath ->

            // 子布局放文件图片和图片签名
            val viewItem = RelativeLayout(context)
            viewItem.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mFileImgHeight)
            mRootLayout.addView(viewItem)


            // 分割线
            val viewParting = TextView(context)
            viewParting.setBackgroundColor(ResUtil.getColor(context, R.color.gray_eee))
            viewParting.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp2px(1))
            mRootLayout.addView(viewParting)

            // 添加文件图片
            val fileImgView = ImageView(context)
            val layoutParamsFile = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            fileImgView.layoutParams = layoutParamsFile
            ImageLoaderKit.loadImage(filePath, fileImgView)
            viewItem.addView(fileImgView)

            // 添加图片签章
            signInfoBeans.forEach { signImage ->

                // 如果当前fileImgView是签章目标view
                if (i == signImage.paramValue.belong.toInt() - 1) {

                    // 计算签名的位置
                    val paddingLeft = (mFileWidth * signImage.paramValue.x.toFloat())
                    val paddingTop = (mFileImgHeight * signImage.paramValue.y.toFloat())

                    // 添加签名图片
                    val signImgView = ImageView(context)
                    ImageLoaderKit.loadImage(signImgUrl, signImgView)
                    val params = RelativeLayout.LayoutParams(mSignImgWidth, mSignImgHeight)
                    // x and y are fractions of the page width and height: x=0.5 on a width of 1080
                    // gives a left margin of 540 px.
                    params.setMargins(paddingLeft.toInt(), paddingTop.toInt(), 0, 0)
                    viewItem.addView(signImgView, params)

                }

            }
            i++
        }
    }

    fun setSignImgUrl(url: String) {
        var i = 0
        // Steps over page layouts only and skips the dividers at odd indices. j - i gives the page
        // index: j=4 with i=2 is page 2.
        for (j in 0 until mRootLayout.childCount step 2) {
            var rela: RelativeLayout = mRootLayout.getChildAt(j) as RelativeLayout
            var size = rela.childCount
            // 从后往前移除旧签章，保留第一个文件图片
            for (k in size - 1 downTo 1) {
                rela.removeViewAt(k)
            }


            // 添加图片签章
            mSignInfoBeans.forEach { signImage ->

                // 如果当前fileImgView是签章目标view
                if (j - i == signImage.paramValue.belong.toInt() - 1) {

                    // 计算签名的位置
                    val paddingLeft = (mFileWidth * signImage.paramValue.x.toFloat())
                    val paddingTop = (mFileImgHeight * signImage.paramValue.y.toFloat())

                    // 添加签名图片
                    val signImgView = ImageView(context)
                    ImageLoaderKit.loadImage(url, signImgView)
                    val params = RelativeLayout.LayoutParams(mSignImgWidth, mSignImgHeight)
                    params.setMargins(paddingLeft.toInt(), paddingTop.toInt(), 0, 0)
                    rela.addView(signImgView, params)

                }

            }
            i++

        }

    }

    fun setScroll2Page(pageIndex: Int) {
        // Each page before this one is followed by its 1dp divider.
        this.smoothScrollTo(0, pageIndex * (mFileImgHeight + dp2px(1)))
    }

    public fun setOnScrollListener(onScrollListener: OnScrollListener) {
        this.mOnScrollListener = onScrollListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Each page adds two children, so half the child count is the number of pages.
        var pageCount = mRootLayout.childCount / 2
        var page = 1
        for (i in 1..pageCount) {
            // Picks the first page i whose offset mFileImgHeight*i is below the scroll top t: a
            // height of 1528 and t=2000 give page 2.
            if (t < (mFileImgHeight * i)) {
                page = i
                break
            }
        }

        // The index is one-based and is reported on every scroll change, even when the page has
        // not changed.
        mOnScrollListener?.onScrollPageIndex(page)
    }

    private fun dp2px(dp: Int): Int {
        // Converts dp to pixels with the display density, and the fraction is dropped by toInt.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), this.resources.displayMetrics).toInt()
    }

    /**
     * Receives the one-based page index from onScrollChanged.
     */
    interface OnScrollListener {
        fun onScrollPageIndex(index: Int)
    }

}
