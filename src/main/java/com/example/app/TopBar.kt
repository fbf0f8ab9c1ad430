/*
 * A toolbar view that reads its title, icons, background color and status-bar padding from XML
 * styled attributes and applies them to an inflated child layout. The attribute array is obtained
 * in the constructor and consumed once in onFinishInflate, which then recycles it. Child views are
 * lazy, so the layout is inflated the first time any of them is touched. Callers can then replace
 * click handlers and the title through the setters.
 */
package com.example.app

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity

class TopBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val ZERO = 0
    }

    /**
     * The framework calls onFinishInflate only for XML inflation, so a bar built with this
     * constructor gets none of the attribute setup.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Read in the constructor because attrs is only available here; onFinishInflate reads the
     * indices 0–7 from this array, then recycles it.
     */
    val attributes: TypedArray = context.obtainStyledAttributes(attrs, com.proxy.fly.R.styleable.TopBar)

    /**
     * inflate with this as the parent attaches the layout here and returns the parent, so root is
     * this bar itself.
     */
    private val root: View by lazy { inflate(context, com.proxy.fly.R.layout.toolbar_bar, this) }

    private val leftIcon: ImageView by lazy { root.findViewById(com.proxy.fly.R.id.back) }

    private val titleView: TextView by lazy { root.findViewById(com.goodl.aes.R.id.title) }

    private val rightIcon: ImageView by lazy { root.findViewById(com.goodl.aes.R.id.right) }

    private val right1Icon: ImageView by lazy { root.findViewById(com.proxy.fly.R.id.right1) }

    /**
     * Every attribute is read before recycle, so all reads happen while the array is still valid.
     */
    override fun onFinishInflate() = with(attributes) {
        super.onFinishInflate()
        val titleText = getString(com.proxy.fly.R.styleable.TopBar_titleText)
        val leftIconSrc = getResourceId(com.proxy.fly.R.styleable.TopBar_leftSrc, com.proxy.fly.R.drawable.ic_tab_back)
        val setPadding = getBoolean(com.proxy.fly.R.styleable.TopBar_statusPadding, false)
        val showLeftIcon = getBoolean(com.proxy.fly.R.styleable.TopBar_hasLeftIcon, true)
        // A value of 0 means no resource was given, and the checks below then keep the layout's
        // own drawable.
        val rightIc1 = getResourceId(com.proxy.fly.R.styleable.TopBar_right1Src, ZERO)
        val left = getBoolean(com.proxy.fly.R.styleable.TopBar_leftShown, true)
        val bkColor = getColor(com.proxy.fly.R.styleable.TopBar_barColor, Color.parseColor("#282C31"))
        val rightIconSrc = getResourceId(com.proxy.fly.R.styleable.TopBar_rightSrc, ZERO)
        recycle()

        // A null or empty title leaves the layout's text unchanged.
        titleText?.takeIf { it.isNotEmpty() }?.also {
            titleView.text = it
        }

        // This only chooses whether the drawable is replaced. Visibility comes from leftShown
        // below, so hasLeftIcon=false with leftShown=true still shows the layout's icon.
        if (showLeftIcon) {
            leftIcon.setImageResource(leftIconSrc)
        }

        if (rightIconSrc != 0) {
            rightIcon.setImageResource(rightIconSrc)
        }

        if (rightIc1 != 0) {
            right1Icon.setImageResource(rightIc1)
        }

        leftIcon.visibility = if (left) View.VISIBLE else View.GONE

        root.setBackgroundColor(bkColor)

        if (setPadding) {
            // top padding for the status bar
            root.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0)
        }

        // Default back action; replaced by setOnLeftClickListener below.
        leftIcon.setOnClickListener {
            // Contexts that are not a ComponentActivity, such as wrapped contexts, make the click
            // do nothing.
            val ctx = context
            if (ctx is Activity) {
                (ctx as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * A listener set before onFinishInflate runs is overwritten by the default back action.
     */
    fun setOnLeftClickListener(onClick: () -> Unit) {
        leftIcon.setOnClickListener { onClick() }
    }
    fun setOnRight1ClickListener(onClick: () -> Unit) {
        right1Icon.setOnClickListener { onClick() }
    }

    fun setOnRightClickListener(onClick: () -> Unit) {
        rightIcon.setOnClickListener {
            onClick()
        }
    }

    fun setTitle(title: String){
        titleView.text = title
    }
}
