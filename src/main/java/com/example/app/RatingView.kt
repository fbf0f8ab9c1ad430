/*
 * Horizontal row of star image views, each showing an empty, full or half drawable. initAttributes
 * reads the styled attributes once, then creates one clickable child per star. setStar paints the
 * children from a float rating and stores it in _starStep. onStarClick reads _starStep to turn a
 * tapped star into a new rating, so the current rating is the state shared between clicks and
 * painting.
 */
package com.example.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.wiring.StarRatingRunnable
import com.proxy.fly.R
import deviceinfo.DialogClickListener
import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class RatingView : LinearLayout {

    /**
     * notNull delegates throw if read before assignment, so every constructor must call
     * initAttributes before these are used.
     */
    private var _starCount: Int by Delegates.notNull()
    private var _starImageSize: Float by Delegates.notNull()
    private var _starPadding: Float by Delegates.notNull()
    /**
     * Holds the current rating: it starts from attribute 6 (default 0), setStar overwrites it, and
     * onStarClick reads it.
     */
    private var _starStep: Float by Delegates.notNull()
    private var _stepSize: StepSize by Delegates.notNull()

    var emptyStarDrawable: Drawable? = null
    var fullStarDrawable: Drawable? = null
    var halfStarDrawable: Drawable? = null

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        orientation = HORIZONTAL //方向
        gravity = Gravity.CENTER

        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.RatingView, defStyle, 0
        )

        // Attribute indices: 0 count, 1-3 empty/full/half drawables, 4 image size, 5 padding, 6 step, 7 step size
        _starCount = attributes.getInteger(0, 5)
        if (attributes.hasValue(1)) {
            emptyStarDrawable =
                (attributes.getDrawable(1))

        }
        if (attributes.hasValue(2)) {
            fullStarDrawable =
                (attributes.getDrawable(2))

        }
        if (attributes.hasValue(3)) {
            halfStarDrawable =
                (attributes.getDrawable(3))
        }
        _starImageSize = attributes.getDimension(4, 20f)
        _starPadding = attributes.getDimension(5, 10f)
        _starStep = attributes.getFloat(6, 0f)
        // Must be 0 (Half) or 1 (Full) to match a StepSize, defaulting to Full; any other value
        // makes construction throw.
        val ratingStepSize = attributes.getInt(7, 1)
        var stepSizeFound = false
        for (ratingStep in StepSize.values()) {
            if (ratingStep.step == ratingStepSize) {
                _stepSize = ratingStep
                stepSizeFound = true
                break
            }
        }
        if (!stepSizeFound) throw IllegalArgumentException()
        attributes.recycle()
        // Every star is the same square, rounded from the pixel dimension (e.g. 20.4f gives 20),
        // and the last star gets no right margin, so padding appears only between stars.
        for (i in 0 until _starCount) {
            val starImageView = AppCompatImageView(context)
            val starParams = LayoutParams(
                _starImageSize.roundToInt(),
                _starImageSize.roundToInt()
            )//组件数大小
            if (i == _starCount - 1) starParams.setMargins(0, 0, 0, 0)
            else starParams.setMargins(0, 0, _starPadding.roundToInt(), 0)//组件间隔

            starImageView.layoutParams = starParams //对组件的参数设置


            starImageView.adjustViewBounds = true //是否调整原动图的宽高
            starImageView.scaleType = ImageView.ScaleType.CENTER_CROP //压缩转换的类
            starImageView.minimumWidth = 10 //最小宽度
            starImageView.maxHeight = 10 //最大高度
            // All stars start empty whatever attribute 6 holds, because nothing is painted until
            // setStar is called.
            starImageView.setImageDrawable(emptyStarDrawable)
            starImageView.setOnClickListener(DialogClickListener(this, starImageView))
            addView(starImageView)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }


    enum class StepSize(val step: Int) {
        Half(0), Full(1)
    }

    var ratingChangeListener: OnRatingChangeListener? = null

    interface OnRatingChangeListener {
        fun onRatingChange(rating: Float)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.ratingChangeListener = listener
    }

    /**
     * Example with 5 stars and 2.5: count 2 and fraction 0.5, so children 0 and 1 are full, 2 to 4
     * are empty, then child 2 becomes half. Any positive fraction, such as 2.2, also shows a half
     * star.
     */
    fun setStar(rating: Float) {

        this._starStep = rating
        val count = rating.toInt()
        // Subtracting through the decimal strings keeps the fraction exact, so 2.7 gives 0.7
        // rather than a float rounding remainder.
        var indeterminate = BigDecimal(rating.toString()).subtract(BigDecimal(count.toString())).toFloat()
        for (i in 0 until count) {
            (getChildAt(i) as ImageView).setImageDrawable(fullStarDrawable)
        }

        for (i in count until _starCount) {
            (getChildAt(i) as ImageView).setImageDrawable(emptyStarDrawable)
        }
        if (indeterminate > 0) (getChildAt(count) as ImageView).setImageDrawable(halfStarDrawable)
        postDelayed(StarRatingRunnable(this, rating), 200)
    }

    companion object{
        @JvmStatic
        fun onStarClick(ratingView: RatingView, imageView: AppCompatImageView, view: View){
        // This finds the index of the highest lit star: 3.0 gives 2, 2.5 gives 2 (the half star),
        // and 0 gives -1.
        var stepSize = ratingView._starStep.toInt()
        val indeterminate = BigDecimal(ratingView._starStep.toString()).subtract(BigDecimal(stepSize.toString())).toFloat()
        stepSize = if (indeterminate == 0f) stepSize - 1 else stepSize
        val rating: Float
        // The first test implies the second, so any star other than the highest lit one sets the
        // rating to index + 1; for example, tapping index 3 gives 4.0.
        if (ratingView.indexOfChild(view) > stepSize || ratingView.indexOfChild(view) != stepSize) {
            rating = (ratingView.indexOfChild(view) + 1).toFloat()
        } else {
            // In Full mode, tapping the highest lit star leaves the rating unchanged.
            if (ratingView._stepSize == StepSize.Full) {
                return
            }
            // In Half mode the tapped star toggles by matching its drawable against
            // halfStarDrawable: from 3.0, tapping index 2 gives 2.5, and tapping it again gives
            // 3.0.
            val constantState = imageView.drawable.current.constantState
            val isHalf = constantState != null && constantState == ratingView.halfStarDrawable?.constantState
            rating = if (!isHalf) ratingView.indexOfChild(view) + 0.5f else (ratingView.indexOfChild(view) + 1).toFloat()
        }
        // setStar writes the new rating into _starStep, so the next tap is judged against it.
        ratingView.setStar(rating)
    }}}
