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

    constructor(context: Context) : this(context, null)

    /**
     * Read in the constructor because attrs is only available here; onFinishInflate reads the
     * indices 0–7 from this array, then recycles it.
     */
    val attributes: TypedArray = context.obtainStyledAttributes(attrs, com.proxy.fly.R.styleable.TopBar)

    /**
     * Inflating with this as parent attaches the layout to the bar and returns the bar itself, so
     * root is this view.
     */
    private val root: View by lazy { inflate(context, com.proxy.fly.R.layout.toolbar_bar, this) }

    private val leftIcon: ImageView by lazy { root.findViewById(com.proxy.fly.R.id.back) }

    private val titleView: TextView by lazy { root.findViewById(com.goodl.aes.R.id.title) }

    private val rightIcon: ImageView by lazy { root.findViewById(com.goodl.aes.R.id.right) }

    private val right1Icon: ImageView by lazy { root.findViewById(com.proxy.fly.R.id.right1) }

    /**
     * Runs only when the bar is inflated from XML; a bar built with the one-argument constructor
     * never gets title, icons, colour or the default back action.
     */
    override fun onFinishInflate() = with(attributes) {
        super.onFinishInflate()
        val titleText = getString(7)
        val leftIconSrc = getResourceId(3, com.proxy.fly.R.drawable.ic_tab_back)
        val setPadding = getBoolean(6, false)
        val showLeftIcon = getBoolean(1, true)
        val rightIc1 = getResourceId(4, ZERO)
        val left = getBoolean(2, true)
        val bkColor = getColor(0, Color.parseColor("#282C31"))
        val rightIconSrc = getResourceId(5, ZERO)
        recycle()

        // An empty or missing title leaves the layout's own text unchanged.
        titleText?.takeIf { it.isNotEmpty() }?.also {
            titleView.text = it
        }

        if (showLeftIcon) {
            leftIcon.setImageResource(leftIconSrc)
        }

        // Resource id 0 means no icon was given, so the layout's drawable stays.
        if (rightIconSrc != 0) {
            rightIcon.setImageResource(rightIconSrc)
        }

        if (rightIc1 != 0) {
            right1Icon.setImageResource(rightIc1)
        }

        // Visibility is driven by the index-2 flag, separately from the index-1 flag that only
        // controls whether the image is set.
        leftIcon.visibility = if (left) View.VISIBLE else View.GONE

        root.setBackgroundColor(bkColor)

        if (setPadding) {
            // top padding for the status bar
            root.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0)
        }

        // Default back action; replaced by setOnClickListener below.
        leftIcon.setOnClickListener {
            val ctx = context
            if (ctx is Activity) {
                (ctx as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    fun setOnClickListener(left: () -> Unit) {
        leftIcon.setOnClickListener { left() }
    }
    fun setOnRight1ClickListener(left: () -> Unit) {
        right1Icon.setOnClickListener { left() }
    }

    fun setOnRightClickListener(left: () -> Unit) {
        rightIcon.setOnClickListener {
            left()
        }
    }

    fun setTitle(title: String){
        titleView.text = title
    }
}
